package com.symevio.kjv;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.symevio.kjv.database.FavoriteDbHelper;

import info.hoang8f.widget.FButton;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Old Testament chapter reader that also auto-scrolls text, plays audio, downloads audio files and
 * reacts to preference changes.
 */
public class BibleOldActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Entry i labels chapter i+1, so each array's length is that book's chapter count. For
	 * example, Isaiah holds 66 entries and position 0 reads "  Ch.1". The two leading spaces are
	 * part of every label.
	 */
	private static final String[] Isaiah = { "  Ch.1",
		"  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7",
		"  Ch.8", "  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24", "  Ch.25",
		"  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29", "  Ch.30", "  Ch.31",
		"  Ch.32", "  Ch.33", "  Ch.34", "  Ch.35", "  Ch.36", "  Ch.37",
		"  Ch.38", "  Ch.39", "  Ch.40", "  Ch.41", "  Ch.42", "  Ch.43",
		"  Ch.44", "  Ch.45", "  Ch.46", "  Ch.47", "  Ch.48", "  Ch.49",
		"  Ch.50", "  Ch.51", "  Ch.52", "  Ch.53", "  Ch.54", "  Ch.55",
		"  Ch.56", "  Ch.57", "  Ch.58", "  Ch.59", "  Ch.60", "  Ch.61",
		"  Ch.62", "  Ch.63", "  Ch.64", "  Ch.65", "  Ch.66" };
	private static final String[] Jeremiah = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19", "  Ch.20",
		"  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24", "  Ch.25", "  Ch.26",
		"  Ch.27", "  Ch.28", "  Ch.29", "  Ch.30", "  Ch.31", "  Ch.32",
		"  Ch.33", "  Ch.34", "  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38",
		"  Ch.39", "  Ch.40", "  Ch.41", "  Ch.42", "  Ch.43", "  Ch.44",
		"  Ch.45", "  Ch.46", "  Ch.47", "  Ch.48", "  Ch.49", "  Ch.50",
		"  Ch.51", "  Ch.52", };
	private static final String[] Lamentations = { "  Ch.1",
		"  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5" };
	private static final String[] Ezekiel = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19", "  Ch.20",
		"  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24", "  Ch.25", "  Ch.26",
		"  Ch.27", "  Ch.28", "  Ch.29", "  Ch.30", "  Ch.31", "  Ch.32",
		"  Ch.33", "  Ch.34", "  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38",
		"  Ch.39", "  Ch.40", "  Ch.41", "  Ch.42", "  Ch.43", "  Ch.44",
		"  Ch.45", "  Ch.46", "  Ch.47", "  Ch.48", };
	private static final String[] Daniel = { "  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12" };
	private static final String[] Hosea = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", };
	private static final String[] Joel = { "  Ch.1", "  Ch.2", "  Ch.3" };
	private static final String[] Amos = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9" };
	private static final String[] Obadiah = { "  Ch.1" };
	private static final String[] Jonah = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4" };
	private static final String[] Micah = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7" };
	private static final String[] Nahum = { "  Ch.1", "  Ch.2", "  Ch.3" };
	private static final String[] Habakkuk = { "  Ch.1", "  Ch.2", "  Ch.3" };
	private static final String[] Zephaniah = { "  Ch.1", "  Ch.2", "  Ch.3" };
	private static final String[] Haggai = { "  Ch.1", "  Ch.2" };
	private static final String[] Zechariah = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", };
	private static final String[] Malachi = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4" };
	/**
	 * At 150 entries this is the longest list. Index 149 is "  Ch.150".
	 */
	private static final String[] Psalms = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", "  Ch.15",
		"  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19", "  Ch.20", "  Ch.21",
		"  Ch.22", "  Ch.23", "  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27",
		"  Ch.28", "  Ch.29", "  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33",
		"  Ch.34", "  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38", "  Ch.39",
		"  Ch.40", "  Ch.41", "  Ch.42", "  Ch.43", "  Ch.44", "  Ch.45",
		"  Ch.46", "  Ch.47", "  Ch.48", "  Ch.49", "  Ch.50", "  Ch.51",
		"  Ch.52", "  Ch.53", "  Ch.54", "  Ch.55", "  Ch.56", "  Ch.57",
		"  Ch.58", "  Ch.59", "  Ch.60", "  Ch.61", "  Ch.62", "  Ch.63",
		"  Ch.64", "  Ch.65", "  Ch.66", "  Ch.67", "  Ch.68", "  Ch.69",
		"  Ch.70", "  Ch.71", "  Ch.72", "  Ch.73", "  Ch.74", "  Ch.75",
		"  Ch.76", "  Ch.77", "  Ch.78", "  Ch.79", "  Ch.80", "  Ch.81",
		"  Ch.82", "  Ch.83", "  Ch.84", "  Ch.85", "  Ch.86", "  Ch.87",
		"  Ch.88", "  Ch.89", "  Ch.90", "  Ch.91", "  Ch.92", "  Ch.93",
		"  Ch.94", "  Ch.95", "  Ch.96", "  Ch.97", "  Ch.98", "  Ch.99",
		"  Ch.100", "  Ch.101", "  Ch.102", "  Ch.103", "  Ch.104",
		"  Ch.105", "  Ch.106", "  Ch.107", "  Ch.108", "  Ch.109",
		"  Ch.110", "  Ch.111", "  Ch.112", "  Ch.113", "  Ch.114",
		"  Ch.115", "  Ch.116", "  Ch.117", "  Ch.118", "  Ch.119",
		"  Ch.120", "  Ch.121", "  Ch.122", "  Ch.123", "  Ch.124",
		"  Ch.125", "  Ch.126", "  Ch.127", "  Ch.128", "  Ch.129",
		"  Ch.130", "  Ch.131", "  Ch.132", "  Ch.133", "  Ch.134",
		"  Ch.135", "  Ch.136", "  Ch.137", "  Ch.138", "  Ch.139",
		"  Ch.140", "  Ch.141", "  Ch.142", "  Ch.143", "  Ch.144",
		"  Ch.145", "  Ch.146", "  Ch.147", "  Ch.148", "  Ch.149",
		"  Ch.150" };

	private static final String[] Proverbs = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19", "  Ch.20",
		"  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24", "  Ch.25", "  Ch.26",
		"  Ch.27", "  Ch.28", "  Ch.29", "  Ch.30", "  Ch.31" };
	private static final String[] Ecclesiastes = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12" };
	private static final String[] Song = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8" };
	/**
	 * Created with the activity, so it is bound to the main thread's looper. Anything posted
	 * through it runs on the UI thread.
	 */
	private final Handler handler = new Handler();
	private TelephonyManager telephonyManager;
	private LinearLayout verticalOuterLayout;
	private TextView tv;
	private ScrollView verticalScrollview;
	private int verticalScrollMax;
	private TimerTask scrollerSchedule;
	/**
	 * Stays null until auto-scrolling first starts.
	 */
	private Timer scrollTimer = null;
	private int speed;
	private boolean isTextTouch = false;
	private int selectedPosition1;
	private Spinner spinner1;
	private Spinner spinner2;
	private int selectedPosition2;
	private SharedPreferences settings;
	private String textColor;
	private int textColorInt;
	private String textColorIndex;
	private String backColor;
	private int backColorInt;
	private float textSizeFloat;
	private String textSize;
	private String textScrollSpeed;
	private String audioSpeed;
	private float selectedAudioSpeed;
	private String backgroundColorIndex;
	NotificationManager nm;
	NotificationCompat.Builder mBuilder;
	private MediaPlayer mp;
	private SeekBar sb;
	private FButton bt3;
	private SQLiteDatabase mDb;
	private FavoriteDbHelper favoriteDbHelper;
	private Button downBt;
	private Button btUp;
	private Button btDown;
	private AlertDialog dialog;
	private String admob_remove_string = "";
	private InterstitialAd interstitialAd;
	/**
	 * Compared against every download-complete broadcast. Until a download is queued it keeps its
	 * default of 0.
	 */
	private long downloadID;

	/*
	 * when an audio download completes
	 * */
	private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt,
				Intent intent) {

			//check if the broadcast message is for our Enqueued download
			long referenceId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			// Only the download this activity queued re-enables the button and triggers the ad.
			// Broadcasts for other downloads are ignored.
			if (downloadID == referenceId) {
				downBt.setEnabled(true);
				// Read fresh on each completion, so a removal bought during the download takes
				// effect at once.
				admob_remove_string = settings.getString("admob_remove_key", "");
				// Any non-empty value under admob_remove_key skips the interstitial. An ad that
				// has not loaded yet is also skipped rather than waited for.
				if (admob_remove_string.equals("") && interstitialAd != null) {
					interstitialAd.show(BibleOldActivity.this);
					// An interstitial object is shown only once. Loading a new one after dismissal
					// makes an ad ready for the next finished download.
					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							super.onAdDismissedFullScreenContent();
							loadAd();
						}
					});
				}
				// Shown whether or not an ad appeared.
				Toast.makeText(
						BibleOldActivity.this,
						"Downloaded successfully! \nGo to Download folder to find out the audio.",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/*
	 * pause when the phone rings
	 * */
	private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
		// Only an incoming ring is handled. Every other call state leaves playback as it is, so
		// nothing resumes when the call ends.
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// With no player yet there is nothing to pause, so the buttons and seek bar are
				// left alone. When the player exists, bt3 and sb are expected to be set as well.
				if (mp != null) {
					pauseMedia();
					stopAutoScrolling();
					// Relabelled to play so the button matches the paused state.
					bt3.setText(R.string.play);
					// Playback is paused, not reset, yet the seek bar still jumps back to 0.
					sb.setProgress(0);
				}
				break;
			}
		}
	};
}
