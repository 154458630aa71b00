/*
 * Tests AudioPlayerActivity with Robolectric's MediaPlayer shadow, which plays only data sources
 * registered with a duration. startPlayer registers two tracks, records every MediaPlayer created,
 * sets the speed preference and starts the activity with two file names and titles. Each test then
 * acts through the buttons and reads the player, labels, toasts and notifications. Clicks are
 * followed by idle, so the main looper runs what the activity posts before anything is asserted.
 */
package com.symevio.kjv;

import static com.symevio.kjv.Screens.idle;
import static com.symevio.kjv.Screens.latestAlert;
import static com.symevio.kjv.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    /**
     * Prefix the activity is expected to put before each file name. The shadow matches data
     * sources by this exact URL.
     */
    private static final String AUDIO = "http://www.audio-files.example/kjv/world_new2/";
    /**
     * Filled by the create listener. Its first entry is the player the activity makes on start,
     * and every test uses that one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private AudioPlayerActivity activity;
    private MediaPlayer player;

    @Before
    public void startPlayer() {
        // The track is prepared in an AsyncTask: run its background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // gen1 lasts 65000 ms. gen2's 3723000 ms is 1 h 2 min 3 s, which drives the hour label
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "gen1.mp3"),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "gen2.mp3"),
                new ShadowMediaPlayer.MediaInfo(3723000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));
        Context app = RuntimeEnvironment.getApplication();
        // The stored speed value "4" is the one the playback check below expects to give 1.5 times
        // speed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_audio_speed", "4").commit();
        activity = start(AudioPlayerActivity.class, new Intent(app, AudioPlayerActivity.class)
                .putExtra("newArrayMyUrls", new String[] { "gen1.mp3", "gen2.mp3" })
                .putExtra("newArrayMyTitles", new String[] { "Genesis 1", "Genesis 2" })).get();
        player = players.get(0);
    }

    @Test
    public void playsStepsThroughTracksAndStopsAfterTheLast() {
        ImageButton play = activity.findViewById(R.id.btnPlay);
        play.performClick();
        idle();
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(AUDIO + "gen1.mp3"), shadowOf(player).getDataSource());
        assertEquals(1.5f, player.getPlaybackParams().getSpeed(), 0f);
        assertEquals("Genesis 1", label(R.id.songTitle));
        assertEquals(R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The activity only starts the service intent. Building the service here and running
        // startCommand is what posts notification 1.
        Intent service = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("Genesis 1", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("gen1.mp3", notification.extras.getString(Notification.EXTRA_TEXT));

        // Forward adds exactly 5000 ms. Two backward taps, which would take the position below
        // zero, end at 0, so backward stops at the start.
        int position = player.getCurrentPosition();
        click(R.id.btnForward);
        assertEquals(position + 5000, player.getCurrentPosition());
        click(R.id.btnBackward);
        click(R.id.btnBackward);
        assertEquals(0, player.getCurrentPosition());

        // Changing the shadow's call state reaches the activity's phone listener: ringing pauses
        // playback and idle resumes it.
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player.isPlaying());

        // Next from the last track wraps to the first, and previous from the first wraps to the
        // last.
        next(R.id.btnNext, "gen2.mp3", "Genesis 2");
        next(R.id.btnNext, "gen1.mp3", "Genesis 1");
        next(R.id.btnPrevious, "gen2.mp3", "Genesis 2");

        // Forward near the end stops at the end, and the last track's end stops playback.
        player.seekTo(3722000);
        idle();
        click(R.id.btnForward);
        // 3722000 plus 5000 would pass 3723000, so the position equals the track's length.
        assertEquals(3723000, player.getCurrentPosition());
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.playbutton, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void timeLabelsAndTheBarFollowThePosition() {
        activity.findViewById(R.id.btnNext).performClick();
        // Next loads gen2. Moving the looper clock 100 ms lets delayed work run, so both time
        // labels are filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1:02:03", label(R.id.songTotalDurationLabel));
        assertEquals("0:00", label(R.id.songCurrentDurationLabel));

        // 1861500 ms is half of 3723000. 1861 s reads as 31:01, and 1861500 * 100 / 3723000 puts
        // the bar at 50.
        player.seekTo(1861500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("31:01", label(R.id.songCurrentDurationLabel));
        SeekBar bar = activity.findViewById(R.id.songProgressBar);
        assertEquals(50, bar.getProgress());

        // Setting the bar does not seek by itself; the seek happens on stop-tracking. 25 * 3723000
        // / 100 gives 930750 ms, as progressToTimer computes.
        bar.setProgress(25);
        activity.onStopTrackingTouch(bar);
        idle();
        assertEquals(930750, player.getCurrentPosition());
    }

    @Test
    public void allFiveButtonsFitOnAPhoneScreen() {
        int width = activity.getWindow().getDecorView().getWidth();
        for (int id : new int[] { R.id.btnPrevious, R.id.btnBackward, R.id.btnPlay, R.id.btnForward, R.id.btnNext }) {
            View button = activity.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // Each button must have a laid-out width, and its right edge must lie inside the
            // window.
            assertTrue(button.getWidth() > 0 && at[0] + button.getWidth() <= width);
        }
    }

    @Test
    public void aTrackThatFailsToLoadSaysSoAndPlayTriesAgain() {
        // From now on, setting gen1 as data source throws. Each play tap therefore fails, and the
        // toast count rises with every tap.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO + "gen1.mp3"), new IOException("server error"));
        ImageButton play = activity.findViewById(R.id.btnPlay);
        for (int tap = 1; tap <= 2; tap++) {
            play.performClick();
            idle();
            assertFalse(player.isPlaying());
            assertEquals(R.drawable.playbutton, shadowOf(play.getDrawable()).getCreatedFromResId());
            assertEquals("The audio could not be loaded. Please try again.", ShadowToast.getTextOfLatestToast());
            assertEquals(tap, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void offlinePlayShowsTheAlert() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline, so it shows the
        // alert instead of starting the player.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnPlay).performClick();
        assertEquals("Network is not connected!", latestAlert());
        assertFalse(player.isPlaying());
    }

    /**
     * Clicks a button, then runs pending main-looper work, such as an AsyncTask's result, before
     * the caller asserts.
     */
    private void click(int button) {
        activity.findViewById(button).performClick();
        idle();
    }

    /**
     * Checks a track change on the same MediaPlayer the activity created first: it plays again,
     * has the file's URL as data source and shows the new title.
     */
    private void next(int button, String file, String title) {
        click(button);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(AUDIO + file), shadowOf(player).getDataSource());
        assertEquals(title, label(R.id.songTitle));
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
