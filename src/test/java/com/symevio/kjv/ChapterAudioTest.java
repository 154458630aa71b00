/*
 * Tests the chapter reader's audio and download buttons in BibleOldActivity, with MediaPlayer,
 * DownloadManager, TelephonyManager and ConnectivityManager shadowed. The first test plays a
 * chapter, pauses, resumes, pauses on a ringing call and lets the track finish. The second queues
 * a download and checks that only the completion broadcast with the reader's own id re-enables the
 * button. The third checks both buttons with no network.
 */
package com.symevio.kjv;

import static com.symevio.kjv.Screens.idle;
import static com.symevio.kjv.Screens.latestAlert;
import static com.symevio.kjv.Screens.select;
import static com.symevio.kjv.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChapterAudioTest {
    /**
     * URL prefix that the reader's audio and download requests are checked against.
     */
    private static final String AUDIO = "http://www.bible-reader.example/kjv/world_new2/";

    @Test
    public void playsPausesOnRingAndEndsTheNotification() {
        // Only gen3.mp3 is registered, 60 s long; chapter position 2 of the first book plays this
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "gen3.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        BibleOldActivity activity = start(BibleOldActivity.class).get();
        select(activity, R.id.spinner2, 2);
        Button play = activity.findViewById(R.id.btAudio);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        play.performClick();
        idle();
        // The reader may create several players, so the most recently created one is checked.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(AUDIO + "gen3.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("Pause", play.getText().toString());
        // The reader posts its own notification with id 2, apart from the audio player's id 1.
        Notification notification = shadowOf(nm).getNotification(2);
        assertEquals("gen3.mp3", notification.extras.getString(Notification.EXTRA_TEXT));
        // Pausing stops the player at once, but the label turns back to Play only after looper
        // time passes.
        play.performClick();
        assertFalse(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Play", play.getText().toString());
        play.performClick();
        idle();
        // Playing again after a pause leaves the old player released (state END) and starts a new
        // one, so the list's last entry is fetched again.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback and puts the label back to Play.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        assertEquals("Play", play.getText().toString());

        play.performClick();
        idle();
        // 61 s is past the 60 s track, so completion has run and notification 2 is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(shadowOf(nm).getNotification(2));
    }

    @Test
    public void downloadIsQueuedAndOnlyItsOwnCompletionEnablesTheButton() {
        BibleOldActivity activity = start(BibleOldActivity.class).get();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Another app's download comes first, so the reader's own gets id 1.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://other.example/file")));
        // Book 18 with chapter position 22 gives the file ps23.mp3.
        select(activity, R.id.spinner1, 18);
        select(activity, R.id.spinner2, 22);
        Button download = activity.findViewById(R.id.downBt);

        download.performClick();
        // The button is disabled as soon as the request is queued and stays so until that download
        // completes.
        assertFalse(download.isEnabled());
        // Request 1 is the reader's, since the other download took id 0. Its destination ends in
        // the public Download folder.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(1));
        assertEquals(AUDIO + "ps23.mp3", request.getUri().toString());
        assertEquals("ps23.mp3", request.getTitle().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/ps23.mp3"));

        // Id 0 belongs to the other app's download, so this broadcast must leave the button
        // disabled.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertFalse(download.isEnabled());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        idle();
        assertTrue(download.isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Downloaded successfully!"));
    }

    @Test
    public void withoutNetworkBothButtonsSaySo() {
        BibleOldActivity activity = start(BibleOldActivity.class).get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network neither button acts. Play keeps its Play label and download stays
        // enabled, and each shows the same alert.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.findViewById(R.id.btAudio).performClick();
        assertEquals("Network is not connected!", latestAlert());
        assertEquals("Play", ((Button) activity.findViewById(R.id.btAudio)).getText().toString());
        activity.findViewById(R.id.downBt).performClick();
        assertEquals("Network is not connected!", latestAlert());
        assertTrue(activity.findViewById(R.id.downBt).isEnabled());
    }
}
