/*
 * Shows one Old Testament chapter at a time as text read from a raw resource, chosen through a
 * book spinner and a chapter spinner, and adds streamed audio, audio download, auto-scrolling
 * text, favorites and display settings for that chapter. Picking a book refills the chapter
 * spinner from books. Picking a chapter joins the book's entry in prefixes with the chapter number
 * into one name. That name selects the raw text and the mp3 under URL_STRING, and the arrow,
 * download and play buttons are rebound to that chapter. A play press builds a MediaPlayer, starts
 * a Timer-driven scroll and posts a notification, and playback completion stops the scroll and may
 * show an interstitial ad. Display settings come from the default SharedPreferences through
 * onSharedPreferenceChanged, while the last book and chapter and the ad flag live in the separate
 * MYPREFS file.
 */
package com.symevio.kjv;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.symevio.kjv.database.FavoriteDbHelper;

import dmax.dialog.SpotsDialog;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Old Testament screen that also listens for SharedPreferences changes. The book names in chapter
 * keep canonical order, so Genesis is position 0 and Malachi is 38. The chapter arrays below
 * follow that same order, and each numbered book puts its number after the name.
 *
 * Old Testament chapter reader that also auto-scrolls text, plays audio, downloads audio files and
 * reacts to preference changes.
 */
public class BibleOldActivity extends AppCompatActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Base of every audio URL: the chapter listener appends the chapter name and ".mp3", so
	 * Genesis chapter 3 streams the file gen3.mp3 under this base, and the same string is what
	 * startDownload enqueues.
	 */
	private static final String URL_STRING = "http://www.bible-reader.example/kjv/world_new2/";
	/**
	 * Id of the chapter-audio notification that initNotification posts and cancelNotification
	 * removes.
	 */
	static final int uniqueIDKJV = 2;
	// Old Testament book names shown in the book list
	private static final String[] chapter = {
		"  Genesis", "  Exodus", "  Leviticus", "  Numbers", "  Deuteronomy",
		"  Joshua", "  Judges", "  Ruth", "  1 Samuel", "  2 Samuel",
		"  1 Kings", "  2 Kings", "  1 Chronicles", "  2 Chronicles",
		"  Ezra", "  Nehemiah", "  Esther", "  Job", "  Psalms",
		"  Proverbs", "  Ecclesiastes", "  Song", "  Isaiah",
		"  Jeremiah", "  Lamentations", "  Ezekiel", "  Daniel",
		"  Hosea", "  Joel", "  Amos", "  Obadiah", "  Jonah",
		"  Micah", "  Nahum", "  Habakkuk", "  Zephaniah", "  Haggai",
		"  Zechariah", "  Malachi"
	};
	/**
	 * Chapter label arrays hold one entry per chapter, so an array's length is the book's chapter
	 * count and spinner2 position p is chapter p + 1; Genesis has 50 entries, positions 0 to 49.
	 */
	private static final String[] Genesis = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29",
		"  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34",
		"  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38", "  Ch.39",
		"  Ch.40", "  Ch.41", "  Ch.42", "  Ch.43", "  Ch.44",
		"  Ch.45", "  Ch.46", "  Ch.47", "  Ch.48", "  Ch.49",
		"  Ch.50" };
	private static final String[] Exodus = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29",
		"  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34",
		"  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38", "  Ch.39",
		"  Ch.40" };
	private static final String[] Leviticus = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27" };
	private static final String[] Numbers = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29",
		"  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34",
		"  Ch.35", "  Ch.36" };
	private static final String[] Deuteronomy = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28",
		"  Ch.29", "  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33",
		"  Ch.34" };
	private static final String[] Joshua = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24" };
	private static final String[] Judges = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21" };
	/**
	 * Ruth has only 4 labels, so valid indices run from 0 to 3.
	 */
	private static final String[] Ruth = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4" };
	/**
	 * Both books of a numbered pair use identical label arrays; only their entries in prefixes
	 * tell the raw files apart.
	 */
	private static final String[] Samuel1 = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28",
		"  Ch.29", "  Ch.30", "  Ch.31" };
	private static final String[] Samuel2 = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24" };
	private static final String[] Kings1 = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22" };
	private static final String[] Kings2 = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25" };
	private static final String[] Chronicles1 = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28",
		"  Ch.29" };
	private static final String[] Chronicles2 = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28",
		"  Ch.29", "  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33",
		"  Ch.34", "  Ch.35", "  Ch.36" };
	private static final String[] Ezra = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10" };
	private static final String[] Nehemiah = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13" };
	private static final String[] Esther = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10" };
	private static final String[] Job = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29",
		"  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34",
		"  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38", "  Ch.39",
		"  Ch.40", "  Ch.41", "  Ch.42" };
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
	/**
	 * A single chapter means position 0 is both first and last, so in Obadiah Down shows the
	 * first-chapter alert and Up shows the last-chapter alert.
	 */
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
	 * Declared after Malachi, but books places it at index 18, and only the order inside books
	 * matters for the spinner positions.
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
	 * Chapter labels and raw file prefixes by book position: book n shows books[n] in spinner2,
	 * and its chapter c is raw resource prefixes[n] + (c+1), with audio file of the same name.
	 */
	private static final String[][] books = { Genesis, Exodus, Leviticus, Numbers, Deuteronomy,
		Joshua, Judges, Ruth, Samuel1, Samuel2, Kings1, Kings2, Chronicles1, Chronicles2,
		Ezra, Nehemiah, Esther, Job, Psalms, Proverbs, Ecclesiastes, Song, Isaiah,
		Jeremiah, Lamentations, Ezekiel, Daniel, Hosea, Joel, Amos, Obadiah, Jonah,
		Micah, Nahum, Habakkuk, Zephaniah, Haggai, Zechariah, Malachi };
	/**
	 * Must keep the same length and order as books and chapter, because all three are indexed by
	 * the spinner1 position. The second book of a numbered pair repeats the last letter of the
	 * first book's prefix (sam and samm, kgs and kgss, chron and chronn), so 2 Kings chapter 5
	 * resolves to the raw resource kgss5 and the audio file kgss5.mp3.
	 */
	private static final String[] prefixes = { "gen", "ex", "lev", "num", "deut",
		"josh", "judg", "ruth", "sam", "samm", "kgs", "kgss", "chron", "chronn",
		"ezra", "neh", "esth", "job", "ps", "prov", "eccl", "song", "isa",
		"jer", "lam", "ezek", "dan", "hosea", "joel", "amos", "obad", "jonah",
		"micah", "nahum", "hab", "zeph", "hag", "zech", "mal" };
	/**
	 * Built in the field initializer while the activity is constructed on the main thread, so
	 * runnables posted here, such as the one-second progress loop, run on the main thread and may
	 * touch views.
	 */
	private final Handler handler = new Handler();
	/**
	 * Fetched in onCreate, but call-state events only arrive after getTelephonyPermission's grant
	 * callback registers phoneStateListener.
	 */
	private TelephonyManager telephonyManager;
	private LinearLayout verticalOuterLayout;
	private TextView tv;
	private ScrollView verticalScrollview;
	/**
	 * Scroll offset at which moveScrollView wraps back to the top; recomputed by
	 * getScrollMaxAmount every time rolling starts a new scroll.
	 */
	private int verticalScrollMax;
	private TimerTask scrollerSchedule;
	/**
	 * Also serves as the running flag for auto-scroll: null means stopped, startAutoScrolling only
	 * builds a timer when it is null, and stopAutoScrolling only reshows the arrows when it is
	 * not.
	 */
	private Timer scrollTimer = null;
	/**
	 * Period in milliseconds between one-pixel scroll steps, taken from
	 * pref_scroll_speed_int_values; it is read only when a timer is scheduled, so a changed
	 * setting applies from the next play press.
	 */
	private int speed;
	/**
	 * True while the arrows shown by a text tap are visible; only the delayed btDown callback
	 * resets it, which reopens the tap handler.
	 */
	private boolean isTextTouch = false;
	private int selectedPosition1;
	private Spinner spinner1;
	private Spinner spinner2;
	/**
	 * Chapter index to select in the first chapter list after launch; spinner1's listener applies
	 * it once and zeroes it, and onDestroy refills it before saving.
	 */
	private int selectedPosition2;
	/**
	 * The private MYPREFS file, holding the last position and admob_remove_key, kept apart from
	 * the default preferences that hold text size, speeds and colours.
	 */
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
	/**
	 * Playback speed applied to each player once it is prepared; a changed setting does not reach
	 * a player that is already playing.
	 */
	private float selectedAudioSpeed;
	private String backgroundColorIndex;
	NotificationManager nm;
	NotificationCompat.Builder mBuilder;
	/**
	 * Null until the first play press; each press from the play state releases the old player and
	 * builds a new one, and home or onDestroy releases it and sets it back to null.
	 */
	private MediaPlayer mp;
	/**
	 * Range and progress are in milliseconds: max is set to the player's duration and
	 * startPlayProgressUpdater writes the current position into it.
	 */
	private SeekBar sb;
	/**
	 * Play and pause toggle whose label text is its state: a press compares the label with
	 * play_str to decide whether to start a new player or pause the current one.
	 */
	private FButton bt3;
	/**
	 * Opened writable in onCreate; CheckIsInDBorNot replaces it with the readable handle each time
	 * it runs, and the favorite insert uses whichever handle was assigned last.
	 */
	private SQLiteDatabase mDb;
	private FavoriteDbHelper favoriteDbHelper;
	private Button downBt;
	private Button btUp;
	private Button btDown;
	/**
	 * Wait dialog shown on a play press and dismissed by the prepared listener once the player
	 * reports playing.
	 */
	private AlertDialog dialog;
	/**
	 * Ads are loaded and shown only while this equals the empty default; it is reread in onCreate,
	 * onResume and on each matching download completion.
	 */
	private String admob_remove_string = "";
	/**
	 * Null whenever no ad is ready: loadAd sets it on success and clears it when loading fails,
	 * and loadAd's own callback clears it when the ad is dismissed or fails to show.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Id of the most recent enqueue; only a completion broadcast carrying this id is handled, so
	 * if an earlier download finishes after a newer one was enqueued, its broadcast is ignored.
	 */
	private long downloadID;

	/*
	 * when an audio download completes
	 * */
	private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
		// Receives download-complete broadcasts while registered between onCreate and onDestroy;
		// an intent without the id extra reads as -1.
		public void onReceive(Context ctxt,
				Intent intent) {

			//check if the broadcast message is for our Enqueued download
			long referenceId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			// A match re-enables the download button that startDownload disabled, so only one
			// tracked download runs from this screen at a time.
			if (downloadID == referenceId) {
				downBt.setEnabled(true);
				// Reread here rather than trusting the field, so a change to admob_remove_key
				// since onCreate or onResume takes effect at this point.
				admob_remove_string = settings.getString("admob_remove_key", "");
				if (admob_remove_string.equals("") && interstitialAd != null) {
					interstitialAd.show(BibleOldActivity.this);
					// Replaces the callback loadAd installed on this ad, so on dismissal the field
					// is not cleared; instead the next ad is requested, and it overwrites
					// interstitialAd when it loads.
					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							super.onAdDismissedFullScreenContent();
							loadAd();
						}
					});
				}
				// Shown whether or not an ad appeared; the file was saved to the public Downloads
				// directory by startDownload.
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
		// Only the ringing state is handled; other states, including the end of a call, do not
		// resume playback.
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// With no player yet there is nothing to pause, so the bar and button are left
				// untouched as well.
				if (mp != null) {
					// pauseMedia pauses only a player that is playing, so a ring during a paused
					// chapter changes nothing in the player itself.
					pauseMedia();
					stopAutoScrolling();
					bt3.setText(R.string.play);
					sb.setProgress(0);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Favorites are written through this helper's database in onOptionsItemSelected and looked
		// up in CheckIsInDBorNot.
		favoriteDbHelper = new FavoriteDbHelper(this);
		mDb = favoriteDbHelper.getWritableDatabase();

		// The ad flag must be read before any ad work; when it is not empty no ad is ever loaded,
		// interstitialAd stays null, and every show site skips.
		settings = getSharedPreferences("MYPREFS", MODE_PRIVATE);
		admob_remove_string = settings.getString("admob_remove_key", "");
		if (admob_remove_string.equals("")) {
			loadAd();
		}

		Toolbar myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);
		// The favorite insert reads this title back and stores chapter_type 0 when it contains
		// "Old", so the old_bible string decides the stored type.
		getSupportActionBar().setTitle(getString(R.string.old_bible));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The toolbar arrow only finishes; player release for the home item happens in
		// onOptionsItemSelected and in onDestroy.
		myToolbar.setNavigationOnClickListener(v -> finish());

		tv = findViewById(R.id.TextView);
		btDown = findViewById(R.id.btDown);
		btUp = findViewById(R.id.btUp);
		spinner1 = findViewById(R.id.spinner1);
		spinner2 = findViewById(R.id.spinner2);
		verticalScrollview = findViewById(R.id.vertical_scrollview_id);
		verticalOuterLayout = findViewById(R.id.vertical_outer_layout_id);
		downBt = findViewById(R.id.downBt);
		bt3 = findViewById(R.id.btAudio);
		sb = findViewById(R.id.seekBar1);
		// Built once and reused for every play press.
		dialog = new SpotsDialog.Builder()
				.setContext(this)
				.setMessage("Please wait...")
				.build();

		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The grant callback needs telephonyManager, so the lookup above must come first.
		getTelephonyPermission();
		// Unregistered in onDestroy.
		registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		// The same lookups as a live change, with the same keys and defaults, in the same order.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Must run after tv and verticalOuterLayout are bound, because the text size and colour
		// branches write to those views.
		for (String key : new String[] { "key_text_size", "key_scroll_speed", "key_audio_speed",
				"key_background_color", "key_text_color" }) {
			onSharedPreferenceChanged(prefs, key);
		}
		// Registered only after the direct calls above, so the initial values are applied exactly
		// once; onDestroy unregisters it.
		prefs.registerOnSharedPreferenceChangeListener(this);

		// prevents the screen to be locked
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// A tap on the text shows both arrows for 4000 ms; taps while they show are ignored.
		tv.setOnClickListener(v -> {
			if (!isTextTouch) {
				// Both delays are 4000 ms, so the arrows hide together; only this one clears
				// isTextTouch, so a new tap is accepted only after the arrows are hidden.
				btDown.postDelayed(() -> {
					btDown.setVisibility(View.INVISIBLE);
					isTextTouch = false;
				}, 4000);
				btUp.postDelayed(() -> btUp.setVisibility(View.INVISIBLE), 4000);
				btDown.setVisibility(View.VISIBLE);
				btUp.setVisibility(View.VISIBLE);
				isTextTouch = true;
			}
		});

		// The book list never changes, so this adapter is built once; spinner2's adapter is
		// rebuilt on each book change.
		final ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, chapter);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);

		// An intent carrying spinner1 (a bookmark) overrides the pair saved in onDestroy.
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("spinner1")) {
			selectedPosition1 = intent.getIntExtra("spinner1", 0);
			// A bookmark intent without a spinner2 extra opens chapter 1 of its book.
			selectedPosition2 = intent.getIntExtra("spinner2", 0);
		} else {
			selectedPosition1 = settings.getInt("spinnerSelection1", 0);
			selectedPosition2 = settings.getInt("spinnerSelection2", 0);
		}

		// The spinner reports its initial selection to the listener attached just below once it is
		// laid out, which builds the first chapter list for this book.
		spinner1.setSelection(selectedPosition1);
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Each book change rebuilds spinner2's adapter and attaches a new chapter listener
			// that captures this book index, so chapter picks always pair with the current book's
			// prefix.
			public void onItemSelected(AdapterView<?> parent, View view, int book, long id) {
				// Resets the text position so a new book does not open partway down.
				verticalScrollview.scrollTo(0, 0);
				final ArrayAdapter<String> adapter2 = new ArrayAdapter<>(BibleOldActivity.this,
						android.R.layout.simple_spinner_item, books[book]);
				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner2.setAdapter(adapter2);
				// The restored chapter applies only to the first chapter list after launch.
				spinner2.setSelection(selectedPosition2);
				selectedPosition2 = 0;

				spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					// Every chapter pick reloads the text, rebinds the arrows and rebinds the
					// audio buttons, but it does not stop a player that is already running.
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						verticalScrollview.scrollTo(0, 0);
						// Example: book 8 (1 Samuel) at chapter position 4 gives "sam" + 5 =
						// "sam5", the raw resource name and the audio file name.
						String name = prefixes[book] + (position + 1);
						display(getResources().openRawResource(
								getResources().getIdentifier(name, "raw", getPackageName())));
						// Rebinds the arrows with this position captured, so Up and Down move
						// relative to the chapter now shown.
						changeText(position);
						// Only binds the download and play buttons to this chapter's URL; nothing
						// is fetched or played until a button is pressed.
						sound(URL_STRING + name + ".mp3");
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

    /**
     * Polls once a second on the main handler, copying the player position in milliseconds into
     * sb. The loop stops the first time the player is found not playing, and that exit pauses it,
     * sets bt3 back to play_str in white and zeroes the bar. This exit is also what turns the
     * label back after the pause branch of the play button. A null player throws
     * NullPointerException, which is caught and logged.
     */
    public void startPlayProgressUpdater() {
        try {
            sb.setProgress(mp.getCurrentPosition());
            if (mp.isPlaying()) {
                handler.postDelayed(this::startPlayProgressUpdater, 1000);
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

    /**
     * Seeks only while the player is playing, so touching the bar while paused leaves the player
     * position unchanged; progress is in milliseconds because the bar's max is the duration.
     */
    private void seekChange(View v) {
        try {
            if (mp.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                mp.seekTo(sb.getProgress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole stream into one buffer and shows it in tv; try-with-resources closes the
     * stream, and new String(byte[]) decodes with the platform default charset, which is UTF-8 on
     * Android.
     */
    public void display(InputStream is) {
        try (is) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            CharSequence str = new String(buffer);
            tv.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every chapter change, so both lambdas capture the chapter shown now. Down goes to
     * the previous chapter and Up to the next. For example, Down at position 0 shows the
     * first-chapter alert, and Up at position 3 in Ruth shows the last-chapter alert. Any other
     * press changes spinner2's selection, and its listener then loads the new chapter.
     */
    private void changeText(int spinnerPosition) {
        btDown.setOnClickListener(v ->{
            try {
                // Attaches to the current player a listener that pauses it on any buffering
                // update; with no player yet the exception is caught and the navigation below
                // still runs.
                mp.setOnBufferingUpdateListener((mp, percent) -> mp.pause() );
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (spinnerPosition == 0) {
                showAlertFirst();
            } else {
                // setSelection triggers spinner2's listener, which loads the text and rebinds the
                // arrows with the new position.
                spinner2.setSelection(spinnerPosition - 1);
            }
        });
        btUp.setOnClickListener(v ->{
            // The bound comes from spinner2's adapter, which is the current book's label array, so
            // the last index is its length minus one.
            if (spinnerPosition == spinner2.getAdapter().getCount() - 1) {
                showAlertLast();
            } else {
                spinner2.setSelection(spinnerPosition + 1);
            }
        });
    }

    /**
     * Restarts auto-scroll from scratch: cancelling and clearing the old timer makes
     * startAutoScrolling's null check build a new one, and the wrap limit is recomputed for the
     * text now shown.
     */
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
        // The wrap limit is the laid-out content height minus a fixed 768. If the content is
        // shorter than that, the limit is zero or negative and each step wraps straight back to 0;
        // for example, a limit of -100 gives newY 1, which is at least -100, so the offset is 0.
        verticalScrollMax = verticalOuterLayout.getMeasuredHeight() - 768;
    }

    /**
     * Hides the arrows and, when no timer is running, schedules moveScrollView every speed
     * milliseconds after a 20000 ms delay. It also installs the completion listener on mp, so it
     * must run after the play handler has created the player.
     */
    public void startAutoScrolling() {
        verticalScrollview.scrollTo(0, 0);

        btUp.setVisibility(View.GONE);
        btDown.setVisibility(View.GONE);

        if (scrollTimer == null) {
            scrollTimer = new Timer();
            final Runnable Timer_Tick = this::moveScrollView;
            // A leftover task from an earlier schedule is cancelled, so only the new task drives
            // the scroll.
            if (scrollerSchedule != null) {
                scrollerSchedule.cancel();
                scrollerSchedule = null;
            }
            scrollerSchedule = new TimerTask() {
                public void run() {
                    // Timer tasks run on the timer's own thread, and views may only change on the
                    // UI thread, so each tick is handed to runOnUiThread.
                    runOnUiThread(Timer_Tick);
                }
            };
            // Example: with speed 50, scrolling begins 20 seconds after rolling and then advances
            // 1000 / 50 = 20 pixels per second.
            scrollTimer.schedule(scrollerSchedule, 20000, speed);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion stops the scroll and clears the notification; the seek bar and
                    // label are reset by startPlayProgressUpdater when it sees the player stopped.
                    stopAutoScrolling();//stop the autoscroll
                    cancelNotification();
                    // An ad follows completion only at chapter positions divisible by 5, that is
                    // chapters 1, 6, 11 and so on, and only while ads are enabled and one is
                    // loaded.
                    if ((spinner2.getSelectedItemPosition() % 5 == 0)
                            && admob_remove_string.equals("")
                            && interstitialAd !=null){
                        interstitialAd.show(BibleOldActivity.this);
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

    /**
     * Requests one interstitial. On success it stores the ad and attaches a callback that clears
     * the field after the ad is dismissed or fails to show. On a load failure the field stays
     * null, and every show site checks for that.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(BibleOldActivity.this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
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

    /**
     * Advances one pixel per tick and wraps to the top instead of stopping; with a limit of 3000
     * the offset goes 2998, 2999 and then 0, because 2999 + 1 reaches the limit.
     */
    public void moveScrollView() {

        int newY = verticalScrollview.getScrollY() + 1;

        if (newY >= verticalScrollMax) {
            newY = 0;
        }
        verticalScrollview.scrollTo(0, newY);
    }

    /**
     * Does anything, and reshows the arrows, only while a timer exists, so a second call in a row
     * does nothing.
     */
    public void stopAutoScrolling() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
            btUp.setVisibility(View.VISIBLE);
            btDown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both lambdas capture url, so a press always refers to the chapter that was showing when
     * sound was last called.
     */
    private void sound(String url){
        downBt.setOnClickListener(v ->{
            // Connectivity is checked before any permission request, so with no network the user
            // sees only the network alert.
            if (! isNetworkOnline() ){
                showAlertNetwork();
            }else {
                getStoragePermission(url);
            }
        });
        bt3.setOnClickListener(v ->{
            // The notification permission is requested on every press, but playback goes ahead
            // without waiting for the answer.
            getPostPermission();
            if (! isNetworkOnline() ) {
                showAlertNetwork();
            } else {
                // play_str means idle or paused, so a press starts fresh playback; any other label
                // means playing, and the press pauses.
                if (bt3.getText().toString().equals(getString(R.string.play_str))) {
                    bt3.setText(getString(R.string.pause_str));
                    bt3.setTextColor(Color.RED);
                    btUp.setVisibility(View.GONE);
                    btDown.setVisibility(View.GONE);
                    dialog.show();
                    // Every press from the play state creates a new player, so playback restarts
                    // rather than resuming a paused position. The previous player is released
                    // first.
                    if (mp != null) {
                        mp.release();
                    }
                    mp = new MediaPlayer();
                    try {
                        mp.setDataSource(url);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Preparation runs asynchronously. Callbacks go to the main looper that this
                    // handler is running on, so the prepared listener set on the next line is in
                    // place before the result can arrive.
                    mp.prepareAsync();

                    //  The delay dialog will be dismissed when mediaplayer prepared.
                    mp.setOnPreparedListener( mp -> {
                        try {
                            mp.start();
                            // Speed is applied right after start; an IllegalStateException here is
                            // caught, and the progress loop still runs.
                            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(selectedAudioSpeed));
                        }catch (IllegalStateException e){
                            e.printStackTrace();
                        }

                        startPlayProgressUpdater();
                        // The range is set to the duration in milliseconds, matching the positions
                        // that startPlayProgressUpdater writes.
                        sb.setMax(mp.getDuration());
                        // The wait dialog closes only if the player reports playing at this point;
                        // otherwise it stays open.
                        if (mp.isPlaying()) {
                            dialog.dismiss();
                        }
                    });
                    verticalScrollview.scrollTo(0, 0);
                    // Runs right after prepareAsync, before the audio has started, so the 20
                    // second scroll delay counts from the press rather than from the first sound.
                    rolling();//开始滚动
                    // The notification text is the mp3 file name, for example gen3.mp3.
                    initNotification(url);
                } else {
                    // The pause branch leaves bt3's label as it is; startPlayProgressUpdater sets
                    // it back to play_str on its next tick after it sees the player paused.
                    try {
                        mp.pause();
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
                // Reattached on each press; every touch on the bar seeks to its current progress
                // while playing, and returning false lets the bar still handle the drag itself.
                sb.setOnTouchListener((v1, event) -> {
                    seekChange(v1);
                    return false;
                });
            }
        });

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference is stored as a string index into a matching resource array, and each
        // branch maps that index to the real value. For example, key_text_size "2" picks the third
        // entry of pref_text_size_float_values. A non-numeric or out-of-range index throws, and a
        // key not listed here has no effect.
        if (key.equals("key_text_size")) {
            textSize = sharedPreferences.getString("key_text_size", "2");
            String[] sizeArray = getResources().getStringArray(R.array.pref_text_size_float_values);
            textSizeFloat = Float.parseFloat(sizeArray[Integer.parseInt(textSize)]);
            tv.setTextSize(textSizeFloat);
        }

        if (key.equals("key_scroll_speed")) {
            textScrollSpeed = sharedPreferences.getString("key_scroll_speed", "3");
            String[] scrollSpeedArray = getResources().getStringArray(R.array.pref_scroll_speed_int_values);
            // Used only when startAutoScrolling next schedules a timer, so a scroll already
            // running keeps its old period.
            speed = Integer.parseInt(scrollSpeedArray[Integer.parseInt(textScrollSpeed)]);
        }

        if (key.equals("key_audio_speed")) {
            audioSpeed = sharedPreferences.getString("key_audio_speed", "2");
            String[] audioSpeedArray = getResources().getStringArray(R.array.pref_audio_speed_float_values);
            // Reaches playback only through the prepared listener, so it applies from the next
            // play press.
            selectedAudioSpeed = Float.parseFloat(audioSpeedArray[Integer.parseInt(audioSpeed)]);
        }

        if (key.equals("key_background_color")) {
            backgroundColorIndex = sharedPreferences.getString("key_background_color", "1");
            String[] backColorArray = getResources().getStringArray(R.array.pref_background_color_code_values);
            backColor = backColorArray[Integer.parseInt(backgroundColorIndex)];
            // Entries of pref_background_color_code_values must be strings that Color.parseColor
            // accepts, such as "#RRGGBB", or this throws.
            backColorInt = Color.parseColor(backColor);
            verticalOuterLayout.setBackgroundColor(backColorInt);
        }

        if (key.equals("key_text_color")) {
            textColorIndex = sharedPreferences.getString("key_text_color", "0");
            String[] textColorArray = getResources().getStringArray(R.array.pref_text_color_code_values);
            textColor = textColorArray[Integer.parseInt(textColorIndex)];
            // Same rule as the background colour: each entry of pref_text_color_code_values must
            // parse with Color.parseColor.
            textColorInt = Color.parseColor(textColor);
            tv.setTextColor(textColorInt);
        }

    }

    /**
     * Call-state listening starts only once READ_PHONE_STATE is granted, so without it a ringing
     * call does not pause playback. A plain denial does nothing; only a permanent denial shows the
     * settings dialog.
     */
    private void getTelephonyPermission(){
        Dexter.withContext(this)
                .withPermission("android.permission.READ_PHONE_STATE")
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        Log.d("tag", "Phone permission is granted!! ");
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
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Runs only on API 33 and above, where posting notifications needs a runtime grant; below that
     * the play handler calls it and nothing happens.
     */
    private void getPostPermission(){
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

    /**
     * On API 33 and above only READ_MEDIA_AUDIO is requested; below that, both storage permissions
     * must be granted before the download starts, and a denial there shows no dialog at all.
     */
    private void getStoragePermission(String url){
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU){
            Dexter.withContext(this)
                    .withPermission(Manifest.permission.READ_MEDIA_AUDIO)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            Log.d("tag", "Storage Permission is Granted: ");
                            startDownload(url);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            if (response.isPermanentlyDenied()) {
                                showSettingsDialog("Music and audio permission is required to download audio files to phone's storage. Go back to setting's permission menu and enable them if you encounter some problems.");
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).onSameThread().check();
        }else {
            Dexter.withContext(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check if all permissions are granted or not.
                            if (report.areAllPermissionsGranted()) {
                                startDownload(url);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).onSameThread().check();
        }
    }

    /**
     * Disables the download button until the matching completion broadcast arrives, and records
     * the id in downloadID. The file goes to the public Downloads directory under the URL's last
     * path segment, for example gen3.mp3. Roaming is not allowed, and a notification stays after
     * completion.
     */
    private void startDownload(String url) {
        // disable the Download Button...
        downBt.setEnabled(false);

        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(url.substring(url.lastIndexOf('/') + 1));
        request.setDescription("Downloading");
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadUri.getLastPathSegment());
        downloadID = mgr.enqueue(request);
    }

    /**
     * With && binding tighter than ||, this is true only when an active network exists and its
     * type is Wi-Fi or mobile; any other type counts as offline, and an exception leaves the
     * result false.
     */
    public boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm != null ? cm.getActiveNetworkInfo() : null;

            status = netInfo != null
                    && netInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                    netInfo != null
                            && netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the extra finish has no further
        // effect.
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu, menu);

        return true;
    }

    /**
     * Every menu item, including settings, notes and bookmarks, first pauses and stops any player
     * and stops auto-scroll.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // pause music if the music is playing
        try {
            if (mp != null) {
                mp.pause();
                mp.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopAutoScrolling();

        if (item.getItemId() == R.id.action_add_favorite) {
            // add favorite
            String bible_chapter, spinner1_select, spinner2_select;
            // Labels are trimmed of their two leading spaces before they are combined.
            spinner1_select = spinner1.getSelectedItem().toString().trim();
            spinner2_select = spinner2.getSelectedItem().toString().trim();
            // The key is the book name plus the text after the last dot of the chapter label, so
            // "Genesis" and "Ch.12" become "Genesis12"; duplicates are checked against this key.
            bible_chapter = spinner1_select + spinner2_select.substring(spinner2_select.lastIndexOf(".") + 1);

            if(CheckIsInDBorNot(bible_chapter)){
                Toast.makeText(BibleOldActivity.this, "Already saved!", Toast.LENGTH_SHORT).show();
            }else{
                ContentValues cv_record = new ContentValues();
                String title = getSupportActionBar().getTitle().toString();
                // Based on the toolbar title set in onCreate: 0 if it contains "Old", 1 if it
                // contains "New", otherwise 2.
                cv_record.put("chapter_type", title.contains("Old")?0:(title.contains("New")?1:2));
                cv_record.put("chapter", bible_chapter);
                cv_record.put("chapter_name", spinner1.getSelectedItem().toString());
                cv_record.put("chapter_number", spinner2.getSelectedItem().toString());
                // These are the same index spaces as the spinner1 and spinner2 extras read in
                // onCreate.
                cv_record.put("spinner1_number", spinner1.getSelectedItemPosition());
                cv_record.put("spinner2_number", spinner2.getSelectedItemPosition());
                cv_record.put("fav_status", "1");

                // write to the database
                mDb.insert("favorite_table", null, cv_record);

                Toast.makeText(BibleOldActivity.this, "Added to Favorites!", Toast.LENGTH_SHORT).show();
            }

            return true;

        } else if(item.getItemId() == android.R.id.home) {
           // Unlike the other items, home also releases the player and sets it to null before
           // finishing.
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

            finish();
            return true;
        }else if(item.getItemId() == R.id.addNote){
            startActivity(new Intent(BibleOldActivity.this, NoteSelectActivity.class));
            return true;
        }else if(item.getItemId() == R.id.action_go_bookmark){
            startActivity(new Intent(BibleOldActivity.this, BookmarkActivity.class));
            return true;
        }else if (item.getItemId() == R.id.action_settings) {
                startActivity(new Intent(BibleOldActivity.this, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * SELECT EXISTS always returns exactly one row holding 1 or 0, so moveToFirst always has a row
     * to read. The chapter key is bound as a query argument rather than joined into the SQL. The
     * method also replaces mDb with the readable handle.
     */
    public boolean CheckIsInDBorNot(String book_chapter) {
        mDb = favoriteDbHelper.getReadableDatabase();
        String Query = "Select EXISTS (Select * from favorite_table where " +
                "chapter" + "=? Limit 1)";

        Cursor cursor = mDb.rawQuery(Query, new String[]{book_chapter});
        cursor.moveToFirst();
        if (cursor.getInt(0) == 1) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Expects a player; the phone listener checks for null before calling it.
     */
    protected void pauseMedia() {
        if (mp.isPlaying()) {
            mp.pause();
        }
    }

    /**
     * On API 26 and above it creates the low-importance "KJV Bible" channel; creating it again
     * with the same id does not add a second channel. It then posts a notification whose tap opens
     * this activity, using CLEAR_TOP and SINGLE_TOP so an instance already at the top of the task
     * is reused. FLAG_IMMUTABLE is set, which API 31 and above require.
     */
    private void initNotification(String url){
        Intent notificationIntent = new Intent(this, BibleOldActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE |PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.largebible);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel("KJV Bible", "Notification", importance);
            notificationChannel.setDescription("KJV Audio Bible");
            nm.createNotificationChannel(notificationChannel);
        }

        mBuilder =
                new NotificationCompat.Builder(this, "KJV Bible")
                        .setAutoCancel(true)
                        .setTicker("Playing KJV Audio Bible. Click to open the app.")
                        .setSmallIcon(R.drawable.bible)
                        .setLargeIcon(icon)
                        .setContentTitle("KJV Audio Bible")
                        .setContentText(url.substring(url.lastIndexOf('/') + 1))
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent);

        // cancelNotification uses the same id; posting again replaces the earlier notification.
        nm.notify(uniqueIDKJV, mBuilder.build());
    }

    private void cancelNotification(){
        // Removes the notification posted under this id, called on completion and on destroy.
        nm.cancel(uniqueIDKJV);
    }

    /**
     * Saves the current book and chapter to MYPREFS, which onCreate reads back when no bookmark
     * extra arrives, plus a label such as "Old Testament, Genesis,  Ch.3" for chapter position 2.
     * It then cancels the notification, releases the player and unregisters the preference
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(onDownloadComplete);

        // save the most recent chapter
        String spinner1Str;
        SharedPreferences.Editor editor = settings.edit();
        spinner1Str = spinner1.getSelectedItem().toString().trim();

        // Refreshed from the spinners just before saving, so the stored pair is what was on
        // screen, not what was restored at launch.
        selectedPosition1 = spinner1.getSelectedItemPosition();
        selectedPosition2 = spinner2.getSelectedItemPosition();

        editor.putString("mylastchapter", "Old Testament, "  + spinner1Str + ",  Ch." + (selectedPosition2 + 1) );
        editor.putInt("spinnerSelection1", selectedPosition1);
        editor.putInt("spinnerSelection2", selectedPosition2);

        editor.apply();

        // cancel notification
        cancelNotification();

        // STOP MUSIC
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

        // unregister for shared preference changes
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);

        finish();

    }

    /**
     * Not cancelable by back or an outside tap, so only Close dismisses it; the same holds for the
     * last-chapter and network alerts.
     */
    private void showAlertFirst() {
        new AlertDialog.Builder(this)
                .setTitle("Notice")
                .setMessage("First Chapter.").setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> {
                    dialog.cancel();
                })
                .show();
    }

    private void showAlertLast() {
        new AlertDialog.Builder(this)
                .setTitle("Notice")
                .setMessage("Last Chapter.").setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> {
                    dialog.cancel();
                })
                .show();
    }

    private void showAlertNetwork() {
        new AlertDialog.Builder(this)
                .setTitle("Notice")
                .setMessage("Network is not connected!").setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> {
                    dialog.cancel();
                })
                .show();
    }

    /**
     * A generic permission notice with a single Close button that only dismisses it.
     */
    private void showNotificationDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(BibleOldActivity.this);
        builder1.setTitle("Need Permissions");
        builder1.setMessage("This app needs permission to use this feature. ");
        builder1.setPositiveButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder1.show();
    }

    /**
     * Not shown while the activity is finishing; "go to settings" dismisses and opens this app's
     * details page, and cancel only dismisses.
     */
    private void showSettingsDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle(getString(R.string.need_permissions));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.goto_settings), (dialog, which) -> {
            dialog.dismiss();
            openSettings();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        if (!isFinishing()){
            builder.show();
        }

    }

    //navigating user to app settings
    private void openSettings() {
        // A device without the app-details settings screen throws ActivityNotFoundException, which
        // is caught and logged so the dialog simply closes.
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the ad flag so that a value written to MYPREFS while this activity was in the
     * background takes effect when it returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        admob_remove_string = settings.getString("admob_remove_key", "");
    }
}
