/*
 * Shows a switch that mirrors whether the system exempts this app from battery optimizations.
 * Touching it opens the app's settings page, and onResume reads the setting again after the user
 * returns.
 */
package com.symevio.kjv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

public class BatteryActivity extends AppCompatActivity implements View.OnClickListener {

    private SwitchCompat switch1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);

        switch1 = findViewById(R.id.switch1);
        switch1.setOnClickListener(this);
        // Returning false on ACTION_DOWN lets the switch handle the press after settings are
        // opened; later events of the gesture return true, so the listener consumes them.
        switch1.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                goToBatterySettings();
                return false;
            }
            return true;
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume so the switch reflects any change made in system settings.
        switch1.setChecked(isIgnoringBatteryOptimizations());
    }

    private boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        String name = BatteryActivity.this.getPackageName();
        // Shows the current value in a toast on every call, including each onResume.
        Toast.makeText(this, "Setting is set to " + powerManager.isIgnoringBatteryOptimizations(name), Toast.LENGTH_SHORT).show();
        return powerManager.isIgnoringBatteryOptimizations(name);
    }

    private void goToBatterySettings() {
        Toast.makeText(this, "Battery -> " + this.getResources().getString(R.string.app_name) + " -> Unrestricted",
                Toast.LENGTH_LONG).show();
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        this.startActivity(intent);
    }

    /**
     * Opens the battery optimization list only when the app is not yet exempt; otherwise it does
     * nothing.
     */
    private void checkBattery() {
        if (!isIgnoringBatteryOptimizations()) {
            Toast.makeText(this, "Battery optimization -> All apps -> " + this.getResources().getString(R.string.app_name) + " -> Don't optimize",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch1) {
            checkBattery();
        }
    }
}
