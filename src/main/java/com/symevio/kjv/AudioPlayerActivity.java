/*
 * Plays the remote audio tracks passed in by the launching intent, one at a time. It offers
 * play/pause, 5-second skips, next/previous that wrap around, and a draggable progress bar. Each
 * track change runs PlayerAsync, which resets and prepares the shared MediaPlayer off the UI
 * thread. It then starts playback at the saved speed, starts the notification service and clears
 * initialStage, so later Play taps resume instead of preparing again. A Handler loop refreshes the
 * time labels and bar every 100 ms, and incoming calls pause playback and later resume it.
 */
package com.symevio.kjv;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import com.symevio.kjv.Util.Utilities;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class AudioPlayerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Created while the activity is constructed on the UI thread, so the progress runnable it
     * posts also runs there and may touch views.
     */
    private final Handler mHandler = new Handler();
    /**
     * Base address; each entry of myUrls is appended to it to form the data source, so the entries
     * are relative paths.
     */
    private static final String URL_STRING = "http://www.audio-files.example/kjv/world_new2/";
    private ImageButton btnPlay;
    private SeekBar songProgressBar;
    private TextView songTitleLabel;
    private TextView songCurrentDurationLabel;
    private TextView songTotalDurationLabel;
    private AlertDialog dialog;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private FrameLayout adContainerView;
    private MediaPlayer mp;
    boolean playPause;
    /**
     * True until a PlayerAsync run prepares a track; while true, Play prepares the current track
     * instead of resuming, and the end of the list or a failed load sets it back to true.
     */
    boolean initialStage;
    /**
     * Parallel arrays from the intent extras, both indexed by currentSongIndex: myUrls[i] is the
     * path for the track titled myTitles[i].
     */
    private String[] myUrls;
    private String[] myTitles;
    private Utilities utils;
    private final int seekForwardTime = 5000; // 5000 milliseconds
    private final int seekBackwardTime = 5000; // 5000 milliseconds
    /**
     * Stays within 0 to myUrls.length - 1; the Next and Previous buttons wrap it around at either
     * end.
     */
    private int currentSongIndex = 0;
    /**
     * Null while a preparation runs or after it fails, true once prepare() has returned;
     * doInBackground returns it as its result.
     */
    Boolean prepared;
    /**
     * Set only when a ringing call paused active playback, so that the end of the call resumes
     * only that pause.
     */
    private boolean isPausedInCall = false;
    private TelephonyManager telephonyManager;
    /**
     * Reapplied after each start, since the player is reset and prepared again for every track.
     */
    private float selectedAudioSpeed;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        // Keeps the display on while the player is in front, so the screen does not time out
        // during playback.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Shown by PlayerAsync while a track is being prepared and dismissed when it finishes.
        dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setMessage("Please wait...")
                .build();

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);

        SharedPreferences prefs = this.getSharedPreferences("MYPREFS", MODE_PRIVATE);
        String removeKeyValue = prefs.getString(getString(R.string.admob_remove_key), "");

        // With no removal key stored, the banner load is posted so that it runs after layout, when
        // getAdSize can read the container's real width.
        if (removeKeyValue.equals("")) {
            adContainerView.post(this::loadBanner);
            this.loadInterstitialAd();
        } else {
            // When a key is stored, neither ad is loaded; the view is hidden only when the key
            // matches the subscription product id.
            if (removeKeyValue.equals(getString(R.string.sub_product_id)))
                adView.setVisibility(View.GONE);
        }

        // Without extras both arrays stay null, and the title is then left unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            myUrls = bundle.getStringArray("newArrayMyUrls");

            myTitles = bundle.getStringArray("newArrayMyTitles");
        }

        // All player buttons
        btnPlay = findViewById(R.id.btnPlay);
        ImageButton btnForward = findViewById(R.id.btnForward);
        ImageButton btnBackward = findViewById(R.id.btnBackward);
        ImageButton btnNext = findViewById(R.id.btnNext);
        ImageButton btnPrevious = findViewById(R.id.btnPrevious);
        songProgressBar = findViewById(R.id.songProgressBar);
        songTitleLabel = findViewById(R.id.songTitle);
        songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);

        if (myTitles != null) {
            songTitleLabel.setText(myTitles[currentSongIndex]);
        }

        // The stored preference is an index string, "2" by default, into
        // pref_audio_speed_float_values; for example "2" selects element 2 of that array, which is
        // parsed as the playback speed.
        String selectedAudioSpeedValue = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.key_audio_speed), "2");
        selectedAudioSpeed = Float.parseFloat(this.getResources().getStringArray(R.array.pref_audio_speed_float_values)[Integer.parseInt(selectedAudioSpeedValue)]);
        // Mediaplayer
        mp = new MediaPlayer();
        // Starts true so that the first Play tap prepares the current track instead of calling
        // start() on an unprepared player.
        initialStage = true;

        utils = new Utilities();

        // Listeners
        songProgressBar.setOnSeekBarChangeListener(this);

        // Call-state listening begins only after the phone permission is granted.
        checkIncomingCall();
        btnPlay.setOnClickListener(v -> {

            // Asks for the notification permission on each tap (Android 13 and up), because a
            // successful preparation starts the notification service.
            this.getPostPermission();
            if (isNetworkOnline()) {
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        // Changing button image to play button
                        btnPlay.setImageResource(R.drawable.playbutton);
                        if (mp.isPlaying())
                            mp.pause();

                        playPause = false;
                    }
                } else {
                    // Resume song
                    // Changing button image to pause button
                    btnPlay.setImageResource(R.drawable.ic_media_pause);

                    // The pause icon is set before preparation finishes; if preparation fails,
                    // onPostExecute puts the play icon back.
                    if (initialStage) {
                        new PlayerAsync(AudioPlayerActivity.this).execute();
                    } else {
                        if (!mp.isPlaying())
                            mp.start();
                    }
                    playPause = true;

                }
            } else {
                showAlertNetwork();
            }
        });

        btnForward.setOnClickListener(v -> {
            if (isNetworkOnline()) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // forward song, but not past the song duration
                mp.seekTo(Math.min(currentPosition + seekForwardTime, mp.getDuration()));
            } else {
                showAlertNetwork();
            }
        });

        btnBackward.setOnClickListener(v -> {
            if (isNetworkOnline()) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // rewind song, but not before 0 sec
                mp.seekTo(Math.max(currentPosition - seekBackwardTime, 0));
            } else {
                showAlertNetwork();
            }
        });

        btnNext.setOnClickListener(v -> {
            if (isNetworkOnline()) {
                // Stops the current update loop first, because the new PlayerAsync run starts
                // another one through publishProgress, and two loops would double the updates.
                mHandler.removeCallbacks(mUpdateTimeTask);
                // check if next song is there or not
                if (currentSongIndex < (myUrls.length - 1)) {
                    currentSongIndex = currentSongIndex + 1;
                    if (!mp.isPlaying()) {

                        // Changing button image to pause button
                        btnPlay.setImageResource(R.drawable.ic_media_pause);
                    }
                    new PlayerAsync(AudioPlayerActivity.this).execute();
                } else {
                    // play first song
                    currentSongIndex = 0;
                    new PlayerAsync(AudioPlayerActivity.this).execute();
                    if (!mp.isPlaying()) {
                        // Changing button image to pause button
                        btnPlay.setImageResource(R.drawable.ic_media_pause);
                    }
                }
            } else {
                showAlertNetwork();
            }
        });


        btnPrevious.setOnClickListener(v -> {
            if (isNetworkOnline()) {
                mHandler.removeCallbacks(mUpdateTimeTask);
                if (currentSongIndex > 0) {
                    // Example with three tracks: index 0 wraps to 2 and any higher index steps
                    // back by one.
                    currentSongIndex = currentSongIndex - 1;
                } else {
                    // play last song
                    currentSongIndex = myUrls.length - 1;
                }
                new PlayerAsync(AudioPlayerActivity.this).execute();

                if (!mp.isPlaying()) {
                    // Changing button image to pause button
                    btnPlay.setImageResource(R.drawable.ic_media_pause);
                }
            } else {
                showAlertNetwork();
            }
        });
    }

    /**
     * Loads a single interstitial into mInterstitialAd; it is shown only when the last track
     * finishes, and its callbacks clear the reference after it is dismissed or fails to show, so
     * each load is shown at most once.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.d("tag", "AudioPlayerActivity: onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                                Log.d("tag", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when ad fails to show.
                                mInterstitialAd = null;
                                Log.d("tag", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("tag", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("tag", loadAdError.getMessage());
                        // Leaving the reference null means the end of the list simply skips the
                        // ad.
                        mInterstitialAd = null;
                    }
                });
    }

    private void checkIncomingCall() {
        // Fetched before the permission request because the grant callback registers the listener
        // on it.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        this.getTelephonyPermission();
    }

    /**
     * Receiver of any phone state changed
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Ringing pauses only if something is playing and records that; idle resumes only after
        // such a pause, so a track the user paused stays paused. Off-hook is not handled, so an
        // answered call keeps playback paused until the call ends.
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mp.isPlaying()) {
                        pauseMedia();
                        isPausedInCall = true;
                    } else {
                        isPausedInCall = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if ((mp != null) && isPausedInCall) {
                        isPausedInCall = false;
                        playMedia();
                        btnPlay.setImageResource(R.drawable.ic_media_pause);
                    }
                    break;
            }
        }
    };

    /**
     * Play the music
     */
    private void playMedia() {
        // Skipped while already playing, so the speed is applied only when playback actually
        // starts.
        if (!mp.isPlaying()) {
            mp.start();
            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(selectedAudioSpeed));
        }
    }

    /**
     * Pause the music
     */
    protected void pauseMedia() {
        if (mp.isPlaying()) {
            mp.pause();
        }
    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // The first refresh runs 100 ms after this call; after that the runnable reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Background Runnable thread
     */
    private final Runnable mUpdateTimeTask = new Runnable() {
        // Reads the duration and position, updates both labels and the bar, then reposts itself
        // for 100 ms later. Once mp has been set to null in onDestroy, the first read throws
        // NullPointerException, which is caught, and the loop ends without reposting.
        public void run() {
            try {
                long totalDuration = mp.getDuration();
                long currentDuration = mp.getCurrentPosition();
                // Displaying Total Duration time
                songTotalDurationLabel.setText(utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                songCurrentDurationLabel.setText(utils.milliSecondsToTimer(currentDuration));
                // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                songProgressBar.setProgress(progress);
                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * While playing, the bar value is converted back to milliseconds, the player seeks there and
     * refreshing restarts. When paused after a track was prepared, the current track is prepared
     * again and plays from its start, not from the dragged point. Before the first preparation, a
     * drag only stops refreshing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (isNetworkOnline()) {
            mHandler.removeCallbacks(mUpdateTimeTask);

            if (!mp.isPlaying()) {
                if (!initialStage) {
                    new PlayerAsync(AudioPlayerActivity.this).execute();
                    // Changing button image to pause button
                    btnPlay.setImageResource(R.drawable.ic_media_pause);
                }
            } else {
                int totalDuration = mp.getDuration();
                int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
                mp.seekTo(currentPosition);
                updateProgressBar();
            }
        } else {
            showAlertNetwork();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * True only when an active network exists and is Wi-Fi or mobile; other network types, a
     * missing service or any exception give false.
     */
    public boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm != null ? cm.getActiveNetworkInfo() : null;
            if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                status = true;
            } else if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return status;
    }

    private void showAlertNetwork() {

        // Cannot be dismissed by tapping outside or by Back; only Close removes it.
        new AlertDialog.Builder(this)
                .setTitle("Notice")
                .setMessage("Network is not connected!")
                .setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * On grant, registers phoneStateListener so calls pause playback; without the permission calls
     * do not affect playback. A permanent denial offers the settings screen, and the rationale
     * case just continues the request.
     */
    private void getTelephonyPermission() {
        Dexter.withContext(this)
                .withPermission(
                        Manifest.permission.READ_PHONE_STATE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Log.d("tag", "Phone permission is granted!! ");
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // check for permanent denial of permission
                        if (response.isPermanentlyDenied()) {
                            AudioPlayerActivity.this.showSettingsDialog("Phone permission is required because an incoming voice call will interrupt the audio play. Go back to setting's permission menu and enable them if you encounter some problems.");
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                }).onSameThread()
                .check();
    }

    private void getPostPermission() {
        // The runtime notification permission exists only from Android 13 (TIRAMISU), so older
        // versions skip the request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermission(
                            Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(new PermissionListener() {

                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            Log.d("tag", "Notifications Permission is granted!!");
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            // check for permanent denial of permission
                            if (response.isPermanentlyDenied()) {
                                AudioPlayerActivity.this.showSettingsDialog("Notifications permission is required to show a notification on the display. Go back to setting's permission menu and enable them if you encounter some problems.");
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }

                    }).onSameThread()
                    .check();
        }
    }

    /**
     * Removes this app's notification with id 1; called on Back, on destroy and when the last
     * track ends.
     */
    private void cancelNotification() {
        NotificationManager mNotificationManager;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1);
        }
    }

    private void showSettingsDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle(getString(R.string.need_permissions));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.goto_settings), (dialog, which) -> {
            dialog.dismiss();
            AudioPlayerActivity.this.openSettings();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        // Skipped while the activity is finishing, since a dialog cannot be attached to its window
        // then.
        if (!this.isFinishing()) {
            builder.show();
        }
    }

    // navigating user to app settings
    private void openSettings() {
        // Opens this app's system details screen; if no activity can handle the intent, the
        // exception is only logged.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelNotification();
        finish();
    }

    /**
     * Prepares and starts the track at currentSongIndex. onPreExecute shows the wait dialog,
     * doInBackground blocks in prepare() off the UI thread, and onPostExecute starts playback on
     * the UI thread.
     */
    private static class PlayerAsync extends AsyncTask<Void, Void, Boolean> {
        /**
         * Weak, so a pending preparation does not keep a closed activity in memory.
         */
        private final WeakReference<AudioPlayerActivity> activityWeakReference;

        PlayerAsync(AudioPlayerActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AudioPlayerActivity activity = activityWeakReference.get();

            if (activity != null && !activity.isFinishing()) {
                activity.dialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            AudioPlayerActivity activity = activityWeakReference.get();
            activity.prepared = null;
            try {
                // Returns the player to the idle state so that a new data source can be set
                // whatever state the previous track left it in.
                activity.mp.reset();
                activity.mp.setDataSource(AudioPlayerActivity.URL_STRING + activity.myUrls[activity.currentSongIndex]);
                // Blocks while the stream buffers over the network, which is why this runs in the
                // background.
                activity.mp.prepare();

                activity.prepared = true;

                // Set again on each run; MediaPlayer delivers it on the UI thread because the
                // player was created there, so it may change views directly.
                activity.mp.setOnCompletionListener(mp -> {
                    AudioPlayerActivity activityLocal = activityWeakReference.get();
                    activityLocal.mHandler.removeCallbacks(activityLocal.mUpdateTimeTask);
                    // check if next song is there or not
                    if (activityLocal.currentSongIndex < (activityLocal.myUrls.length - 1)) {
                        activityLocal.currentSongIndex = activityLocal.currentSongIndex + 1;
                        new PlayerAsync(activityLocal).execute();
                    } else {
                        // last song finished: stop and show the interstitial
                        activityLocal.initialStage = true;
                        activityLocal.playPause = false;
                        mp.pause();
                        activityLocal.btnPlay.setImageResource(R.drawable.playbutton);
                        activityLocal.cancelNotification();
                        if (activityLocal.mInterstitialAd != null) {
                            activityLocal.mInterstitialAd.show(activityLocal);
                        }
                    }
                });

            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            // Runs onProgressUpdate on the UI thread to start the refresh loop; if preparation
            // failed, onPostExecute removes it again.
            publishProgress();
            return activity.prepared;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            activityWeakReference.get().updateProgressBar();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            AudioPlayerActivity activity = activityWeakReference.get();

            try {
                activity.dialog.dismiss();
                // Nothing was prepared: say so, and let the next Play tap prepare the track again.
                if (!Boolean.TRUE.equals(aBoolean)) {
                    activity.mHandler.removeCallbacks(activity.mUpdateTimeTask);
                    activity.initialStage = true;
                    activity.playPause = false;
                    activity.btnPlay.setImageResource(R.drawable.playbutton);
                    Toast.makeText(activity, "The audio could not be loaded. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                activity.songTitleLabel.setText(activity.myTitles[activity.currentSongIndex]);
                // Speed is set after start() so it applies to the newly prepared track.
                activity.mp.start();
                activity.mp.setPlaybackParams(activity.mp.getPlaybackParams().setSpeed(activity.selectedAudioSpeed));
                Intent serviceIntent = new Intent(activity, NotificationService.class);
                serviceIntent.putExtra("myTitle", activity.myTitles[activity.currentSongIndex]);
                // Passes only the last path segment; for example "dir/track.mp3" gives
                // "track.mp3", and a path with no slash gives lastIndexOf -1 + 1 = 0, the whole
                // string.
                serviceIntent.putExtra("myUrl", activity.myUrls[activity.currentSongIndex].substring(activity.myUrls[activity.currentSongIndex].lastIndexOf('/') + 1));
                activity.startService(serviceIntent);
            } catch (Exception e) {
                // An exception here is only logged, and initialStage is still cleared below.
                e.printStackTrace();
            }
            // Cleared after every run that prepared the track, so the next play tap resumes
            // instead of preparing again.
            activity.initialStage = false;
        }
    }

    @Override
    public void onPause() {
        // Keeps the banner's refresh in step with the activity's visibility.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null)
            adView.destroy();
        // Stops the refresh loop before the player is released, and mp is set to null afterwards,
        // so any run that is still queued ends in the caught NullPointerException.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // Release errors, such as calling stop() in a state that does not allow it, are only
        // logged so that the rest of the cleanup still runs.
        try {
            if (mp != null) {
                mp.pause();
                mp.stop();
                mp.release();
                mp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unregisters call-state updates so the listener no longer touches the released player.
        if (phoneStateListener != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        this.cancelNotification();
        finish();

    }

    /**
     * Load a banner ad.
     *
     * Uses {@link AdSize#getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, int)} to get an
     * adaptive sized banner containing an ad.
     */
    private void loadBanner() {
        // Sets up the ad unit, then replaces any views in the container with adView before
        // requesting an ad sized to the container.
        adView.setAdUnitId(getString(R.string.banner_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        adView.loadAd(adRequest);
    }

    /**
     * Gives an anchored adaptive size from the container width in dp; for example, a width of 1080
     * px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Before layout the container width reads 0, so the full display width is used
            // instead.
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
