/*
 * Drives the Apocrypha reader through Robolectric. It checks the first book and chapter on start,
 * moving by the two spinners, the first and last alerts of a one-chapter book, and a step with the
 * up button. It then destroys the reader to check the place saved in MYPREFS and reopens it there.
 * Last, it opens the reader with spinner1 and spinner2 extras, as a bookmark does.
 */
package com.symevio.kjv;

import static com.symevio.kjv.Screens.latestAlert;
import static com.symevio.kjv.Screens.select;
import static com.symevio.kjv.Screens.selected;
import static com.symevio.kjv.Screens.shown;
import static com.symevio.kjv.Screens.start;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApocryphaReaderTest {

    @Test
    public void readsStepsAndReopensWhereLeft() {
        ActivityController<BibleOtherActivity> reader = start(BibleOtherActivity.class);
        BibleOtherActivity activity = reader.get();
        assertEquals("Apocrypha", activity.getSupportActionBar().getTitle());
        assertEquals("1 Esdras", selected(activity, R.id.spinner1));
        assertEquals("Ch.1", selected(activity, R.id.spinner2));
        assertEquals("1 Esdras 1", shown(activity));

        // Spinner positions count from zero: book 14 with chapter position 14 shows as 2 Maccabees
        // 15.
        select(activity, R.id.spinner1, 14);
        select(activity, R.id.spinner2, 14);
        assertEquals("2 Maccabees 15", shown(activity));

        // A one-chapter book is both the first and the last chapter.
        select(activity, R.id.spinner1, 12);
        assertEquals("Prayer of Manasseh 1", shown(activity));
        activity.findViewById(R.id.TextView).performClick();
        activity.findViewById(R.id.btDown).performClick();
        assertEquals("First Chapter.", latestAlert());
        activity.findViewById(R.id.btUp).performClick();
        assertEquals("Last Chapter.", latestAlert());

        // Tobit is book 2, and chapter position 1 is chapter 2. Up moves to chapter 3, which shows
        // only after the main looper runs.
        select(activity, R.id.spinner1, 2);
        select(activity, R.id.spinner2, 1);
        activity.findViewById(R.id.btUp).performClick();
        Screens.idle();
        assertEquals("Tobit 3", shown(activity));
        // The full lifecycle runs so the reader stores its place before the preference is read
        // back.
        reader.pause().stop().destroy();
        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
        assertEquals("Apocrypha, Tobit, Ch.3", settings.getString("mylastchapter", ""));
        assertEquals("Tobit 3", shown(start(BibleOtherActivity.class).get()));

        // Extras as BookmarkActivity sends them: book 7 and chapter position 5 show Baruch 6, even
        // though the saved place is still Tobit 3.
        Intent bookmark = new Intent(RuntimeEnvironment.getApplication(), BibleOtherActivity.class)
                .putExtra("spinner1", 7).putExtra("spinner2", 5);
        assertEquals("Baruch 6", shown(start(BibleOtherActivity.class, bookmark).get()));
    }
}
