package com.symevio.kjv;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class BibleOldActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final Handler handler = new Handler();
    private ScrollView verticalScrollview;
    private Timer scrollTimer = null;
    private TimerTask scrollerSchedule;
    private LinearLayout verticalOuterLayout;

    private int verticalScrollMax;
    private int speed;
    private float textSizeFloat;
    private int backColorInt, textColorInt;
    private float selectedAudioSpeed;

    private String textSize;
    private String textScrollSpeed;
    private String audioSpeed;
    private String backgroundColorIndex;
    private String backColor;
    private String textColorIndex;
    private String textColor;

    private TextView tv;
    private Spinner spinner2;
    private Button btUp;
    private Button btDown;
    private Button downBt;
    private FButton bt3;
    private SeekBar sb;
    private MediaPlayer mp;
    private AlertDialog dialog;
    private TelephonyManager telephonyManager;

    private InterstitialAd interstitialAd;
    private String admob_remove_string = "";

    public void startPlayProgressUpdater() {
        try {
            sb.setProgress(mp.getCurrentPosition());
            if (mp.isPlaying()) {
                // Re-posts itself once a second while playing. The first check after playback
                // stops resets the button label and the bar.
                Runnable notification = this::startPlayProgressUpdater;
                handler.postDelayed(notification, 1000);
            } else {
                mp.pause();
                bt3.setText(getString(R.string.play_str));
                bt3.setTextColor(Color.WHITE);
                sb.setProgress(0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void seekChange(View v) {
        try {
            // Seeking is applied only while playing.
            if (mp.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                mp.seekTo(sb.getProgress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void display(InputStream is) {
        try {
            // The buffer is sized from available() and filled by a single read(). The bytes are
            // decoded with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            CharSequence str = new String(buffer);
            tv.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeText(int spinnerPosition) {
        // Both listeners capture spinnerPosition when changeText is called. This method must be
        // called again after each selection, or the buttons keep stepping from the old position.
        btDown.setOnClickListener(v ->{
            try {
                // Registered on the player current at click time. The player pauses at its next
                // buffering update. A null player lands in the catch below.
                mp.setOnBufferingUpdateListener((mp, percent) -> mp.pause() );
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (spinnerPosition == 0) {
                showAlertFirst();
            } else {
                spinner2.setSelection(spinnerPosition - 1);
            }
        });
        btUp.setOnClickListener(v ->{
            if (spinnerPosition == spinner2.getAdapter().getCount() - 1) {
                showAlertLast();
            } else {
                spinner2.setSelection(spinnerPosition + 1);
            }
        });
    }

    private void rolling() {
// reset txtView scroll parameters when run unstopped thread;
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        getScrollMaxAmount();
        startAutoScrolling();
    }

    public void getScrollMaxAmount() {
        // The scroll limit is the measured layout height minus a fixed 768 pixels, so a height of
        // 2000 wraps at 1232. A height of 768 or less, including an unmeasured 0, gives a limit of
        // 0 or below, and every tick then snaps back to the top.
        verticalScrollMax = verticalOuterLayout.getMeasuredHeight() - 768;
    }

    public void startAutoScrolling() {
        verticalScrollview.scrollTo(0, 0);

        btUp.setVisibility(View.GONE);
        btDown.setVisibility(View.GONE);

        // A timer that is already running is kept with its old period. rolling() clears it first
        // so that a new speed takes effect.
        if (scrollTimer == null) {
            scrollTimer = new Timer();
            final Runnable Timer_Tick = this::moveScrollView;
            // Drop the previous task before replacing it, so two tasks never drive the same
            // scroll.
            if (scrollerSchedule != null) {
                scrollerSchedule.cancel();
                scrollerSchedule = null;
            }
            scrollerSchedule = new TimerTask() {
                public void run() {
                    // TimerTask runs on the timer's own thread, so the scroll has to be handed to
                    // the UI thread.
                    runOnUiThread(Timer_Tick);
                }
            };
            // The first scroll step waits 20 seconds, then one step runs every "speed"
            // milliseconds. For example, a speed of 50 moves the text 20 pixels per second.
            scrollTimer.schedule(scrollerSchedule, 20000, speed);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAutoScrolling();//stop the autoscroll
                    cancelNotification();
                    // The interstitial shows only at selections 0, 5, 10 and so on, only when the
                    // removal string is empty, and only when an ad has loaded.
                    if ((spinner2.getSelectedItemPosition() % 5 == 0)
                            && admob_remove_string.equals("")
                            && interstitialAd !=null){
                        interstitialAd.show(BibleOldActivity.this);
                        // This callback replaces the one set in loadAd, so dismissing the ad loads
                        // a new one instead of clearing the field.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                loadAd();
                            }
                        });
                    }
                }
            });
        }
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(BibleOldActivity.this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
                // The callbacks below clear the field, so an ad that was dismissed or failed to
                // show is never shown twice.
                interstitialAd = mInterstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    public void moveScrollView() {

        double dnewY = verticalScrollview.getScrollY() + 1.0;
        int newY = (int) dnewY;

        // Once the limit is reached the view jumps back to the top, so scrolling loops for as long
        // as the timer runs.
        if (newY >= verticalScrollMax) {
            newY = 0;
        }
        verticalScrollview.scrollTo(0, newY);
    }

    public void stopAutoScrolling() {
        if (scrollTimer != null) {
            // Buttons are shown again only if scrolling was actually running.
            scrollTimer.cancel();
            scrollTimer = null;
            btUp.setVisibility(View.VISIBLE);
            btDown.setVisibility(View.VISIBLE);
        }
    }

    private void sound(String url){
        // Storage permission is requested only after the network check passes.
        downBt.setOnClickListener(v ->{
            if (! isNetworkOnline() ){
                showAlertNetwork();
            }else {
                getStoragePermission(url);
            }
        });
        bt3.setOnClickListener(v ->{
            getPostPermission();
            if (! isNetworkOnline() ) {
                showAlertNetwork();
            } else {
                // The button's label holds the play/pause state, so its text decides the branch.
                if (bt3.getText().toString().equals(getString(R.string.play_str))) {
                    bt3.setText(getString(R.string.pause_str));
                    bt3.setTextColor(Color.RED);
                    btUp.setVisibility(View.GONE);
                    btDown.setVisibility(View.GONE);
                    dialog.show();
                    // Every press from the play state creates a new player, so playback restarts
                    // rather than resuming a paused position.
                    mp = new MediaPlayer();
                    try {
                        mp.setDataSource(url);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.prepareAsync();

                    //  The delay dialog will be dismissed when mediaplayer prepared.
                    mp.setOnPreparedListener( mp -> {
                        try {
                            mp.start();
                            // The speed is applied after start; an illegal player state is only
                            // logged.
                            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(selectedAudioSpeed));
                        }catch (IllegalStateException e){
                            e.printStackTrace();
                        }

                        startPlayProgressUpdater();
                        // The bar's maximum is in milliseconds, matching getCurrentPosition().
                        sb.setMax(mp.getDuration());
                        // The wait dialog stays up if the player did not actually start.
                        if (mp.isPlaying()) {
                            dialog.dismiss();
                        }
                    });
                    verticalScrollview.scrollTo(0, 0);
                    rolling();//开始滚动
                    initNotification(url);
                } else {
                    try {
                        mp.pause();
                        // Pausing also stops the scroll and returns to the top. Buttons are
                        // restored only if a timer was running.
                        if (scrollTimer != null) {
                            scrollTimer.cancel();
                            scrollTimer = null;
                            verticalScrollview.scrollTo(0, 0);
                            btUp.setVisibility(View.VISIBLE);
                            btDown.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false lets the SeekBar still handle the touch itself.
                sb.setOnTouchListener((v1, event) -> {
                    seekChange(v1);
                    return false;
                });
            }
        });

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference stores an index into a resource array. For example, text size "2"
        // selects the third entry of the float values.
        if (key.equals("key_text_size")) {
            textSize = sharedPreferences.getString("key_text_size", "2");
            String[] sizeArray = getResources().getStringArray(R.array.pref_text_size_float_values);
            textSizeFloat = Float.parseFloat(sizeArray[Integer.parseInt(textSize)]);
            tv.setTextSize(textSizeFloat);
        }

        if (key.equals("key_scroll_speed")) {
            textScrollSpeed = sharedPreferences.getString("key_scroll_speed", "3");
            String[] scrollSpeedArray = getResources().getStringArray(R.array.pref_scroll_speed_int_values);
            // speed is the timer period in milliseconds and takes effect only at the next
            // rolling() call.
            speed = Integer.parseInt(scrollSpeedArray[Integer.parseInt(textScrollSpeed)]);
        }

        if (key.equals("key_audio_speed")) {
            audioSpeed = sharedPreferences.getString("key_audio_speed", "2");
            String[] audioSpeedArray = getResources().getStringArray(R.array.pref_audio_speed_float_values);
            selectedAudioSpeed = Float.parseFloat(audioSpeedArray[Integer.parseInt(audioSpeed)]);
        }

        if (key.equals("key_background_color")) {
            backgroundColorIndex = sharedPreferences.getString("key_background_color", "1");
            String[] backColorArray = getResources().getStringArray(R.array.pref_background_color_code_values);
            backColor = backColorArray[Integer.parseInt(backgroundColorIndex)];
            // parseColor throws IllegalArgumentException unless the entry is #RRGGBB or #AARRGGBB.
            backColorInt = Color.parseColor(backColor);
            verticalOuterLayout.setBackgroundColor(backColorInt);
        }

        if (key.equals("key_text_color")) {
            textColorIndex = sharedPreferences.getString("key_text_color", "0");
            String[] textColorArray = getResources().getStringArray(R.array.pref_text_color_code_values);
            textColor = textColorArray[Integer.parseInt(textColorIndex)];
            textColorInt = Color.parseColor(textColor);
            tv.setTextColor(textColorInt);
        }

    }

    private void getTelephonyPermission(){
        Dexter.withContext(this)
                .withPermission("android.permission.READ_PHONE_STATE")
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        Log.d("tag", "Phone permission is granted!! ");
                        // Call-state events are listened for only once the permission is granted.
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            // open device settings when the permission is
                            // denied permanently
                            showSettingsDialog("Phone permission is required because an incoming voice call will interrupt the audio play. Go back to setting's permission menu and enable them if you encounter some problems.");

                        }
                    }
                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continue the request so the system dialog still appears when a rationale
                        // is due.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    private void getPostPermission(){
        // POST_NOTIFICATIONS exists only from API 33; older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermission("android.permission.POST_NOTIFICATIONS")
                    .withListener(new PermissionListener() {
                        @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                            Log.d("tag", "Notifications Permission is granted!!");
                        }
                        @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                            if (response.isPermanentlyDenied()) {
                                // open device settings when the permission is
                                // denied permanently
                                showSettingsDialog("Notifications permission is required to show a notification on the display. Go back to setting's permission menu and enable them if you encounter some problems.");
                            }
                        }
                        @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).onSameThread().check();
        }
    }
}
