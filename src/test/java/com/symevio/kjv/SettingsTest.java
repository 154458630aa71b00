/*
 * Tests the settings screen in Robolectric, starting each screen from the intent that the previous
 * one fired, as the system would. The first test opens settings from the Old Testament reader's
 * menu and picks list entries through choose, which calls the change listener before storing the
 * value. It then expects both readers that are already open to take the new size and colour. The
 * second test fakes the battery exemption in the power manager, opens the battery screen from its
 * preference, and checks which system settings page the switch launches in each exemption state.
 */
package com.symevio.kjv;

import static com.symevio.kjv.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aChosenTextSizeAndColourApplyAtOnceToBothReaders() {
        BibleOldActivity old = start(BibleOldActivity.class).get();
        BibleOtherActivity other = start(BibleOtherActivity.class).get();
        // Defaults before any choice: 18sp text, and black in the other reader.
        assertEquals(18f, sizeSp(old), 0.01f);
        assertEquals(Color.BLACK, text(other).getCurrentTextColor());

        shadowOf(old).clickMenuItem(R.id.action_settings);
        // The intent that the menu item fired is what starts the settings screen, so the screen
        // opens just as it would from the menu.
        PreferenceFragmentCompat settings = fragment(start(SettingsActivity.class,
                shadowOf(old).getNextStartedActivity()).get());
        // Entry values are passed, not labels: "4" must give 26sp and "2" the colour #0D47A1
        // below.
        choose(settings.findPreference("key_text_size"), "4");
        choose(settings.findPreference("key_text_color"), "2");

        // Neither reader is restarted, so the change must reach views that are already laid out.
        for (Activity reader : new Activity[] { old, other }) {
            assertEquals(26f, sizeSp(reader), 0.01f);
            assertEquals(Color.parseColor("#0D47A1"), text(reader).getCurrentTextColor());
        }
    }

    @Test
    public void batteryScreenShowsTheExemptionAndOpensTheSystemPages() {
        Context app = RuntimeEnvironment.getApplication();
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        SettingsActivity settingsScreen = start(SettingsActivity.class).get();
        fragment(settingsScreen).findPreference("key_battery").performClick();
        BatteryActivity battery = start(BatteryActivity.class,
                shadowOf(settingsScreen).getNextStartedActivity()).get();
        SwitchCompat exempt = battery.findViewById(R.id.switch1);
        assertTrue(exempt.isChecked());

        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN reaching the switch is enough to launch the details page while the
        // app is exempt.
        exempt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent details = shadowOf(battery).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.symevio.kjv", details.getDataString());

        // A click while the app is not exempt opens the system's optimisation list.
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        exempt.performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(battery).getNextStartedActivity().getAction());
    }

    private static PreferenceFragmentCompat fragment(SettingsActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** What the list dialog does with the entry the user picks. */
    private static void choose(ListPreference preference, String value) {
        // A false return from the listener leaves the stored value as it was, as the dialog would.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
    }

    private static TextView text(Activity reader) {
        return reader.findViewById(R.id.TextView);
    }

    private static float sizeSp(Activity reader) {
        // getTextSize is in pixels, so dividing by scaledDensity gives sp: for example, 52px at a
        // scaledDensity of 2 is 26sp.
        return text(reader).getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity;
    }
}
