package com.symevio.kjv;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.symevio.kjv.database.FavoriteDbHelper;
import java.util.List;

public class BibleOldActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    NotificationCompat.Builder mBuilder;
    NotificationManager nm;

    private SharedPreferences settings;
    private SQLiteDatabase mDb;


    private Spinner spinner1, spinner2;

    private int selectedPosition1, selectedPosition2;

    private long downloadID;
    private Button downBt;

    private FavoriteDbHelper favoriteDbHelper;
    private MediaPlayer mp;

    private String admob_remove_string = "";

    private void getStoragePermission(String url){
        // From API 33 the media permission stands in for storage access; older versions need both
        // external-storage permissions.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU){
            Dexter.withContext(this)
                    .withPermission(Manifest.permission.READ_MEDIA_IMAGES)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            Log.d("tag", "Storage Permission is Granted: ");
                            startDownload(url);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            // A denial that isn't permanent does nothing, and the download doesn't
                            // start.
                            if (response.isPermanentlyDenied()) {
                                showSettingsDialog("Photos and videos permissions are required to download audio files to phone's storage. Go back to setting's permission menu and enable them if you encounter some problems.");
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Skips any custom rationale and goes straight on to the system
                            // prompt.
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

    private void startDownload(String url) {
        // disable the Download Button...
        downBt.setEnabled(false);

        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The title keeps everything after the last '/', including any query string; a URL with no
        // '/' is used whole.
        request.setTitle(url.substring(url.lastIndexOf('/') + 1));
        request.setDescription("Downloading");
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name comes from the decoded last path segment, so it can differ from the title
        // set above.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadUri.getLastPathSegment());
        // Each enqueue overwrites the stored id, so only the most recent download is tracked.
        downloadID = mgr.enqueue(request);
    }

    public boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm != null ? cm.getActiveNetworkInfo() : null;

            // && binds tighter than ||, so this is true only for a non-null network of type Wi-Fi
            // or mobile; any other type, or an exception, leaves it false.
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
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu, menu);

        return true;
    }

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

        // Every menu choice, settings included, stops playback and auto scrolling first.
        stopAutoScrolling();

        if (item.getItemId() == R.id.action_add_favorite) {
            // add favorite
            String bible_chapter, spinner1_select, spinner2_select;
            spinner1_select = spinner1.getSelectedItem().toString().trim();
            spinner2_select = spinner2.getSelectedItem().toString().trim();
            // The key is the book text plus whatever follows the last "." of the chapter text,
            // e.g. "Genesis" and "Ch.3" give "Genesis3"; with no "." lastIndexOf gives -1, so the
            // whole chapter text is appended.
            bible_chapter = spinner1_select + spinner2_select.substring(spinner2_select.lastIndexOf(".") + 1);

            // Duplicates are detected by this key alone, so the same key under a different
            // chapter_type still counts as already saved.
            if(CheckIsInDBorNot(bible_chapter)){
                Toast.makeText(BibleOldActivity.this, "Already saved!", Toast.LENGTH_SHORT).show();
            }else{
                ContentValues cv_record = new ContentValues();
                String temp = getSupportActionBar().getTitle().toString();
                // "Old" is tested before "New", so a title holding both maps to 0; a title holding
                // neither maps to 2.
                cv_record.put("chapter_type", temp.contains("Old")?0:(temp.contains("New")?1:2));
                cv_record.put("chapter", bible_chapter);
                cv_record.put("chapter_name", spinner1.getSelectedItem().toString());
                cv_record.put("chapter_number", spinner2.getSelectedItem().toString());
                cv_record.put("spinner1_number", spinner1.getSelectedItemPosition());
                cv_record.put("spinner2_number", spinner2.getSelectedItemPosition());
                cv_record.put("fav_status", "1");

                // write to the database
                mDb.insert("favorite_table", null, cv_record);

                Toast.makeText(BibleOldActivity.this, "Added to Favorites!", Toast.LENGTH_SHORT).show();
            }

            return true;

        } else if(item.getItemId() == android.R.id.home) {
           try {
				// Releasing and then nulling lets later null checks skip a player that no longer
				// exists.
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

    public boolean CheckIsInDBorNot(String book_chapter) {
        // This assignment gives mDb its value; the insert below relies on it, since it only runs
        // after this call.
        mDb = favoriteDbHelper.getReadableDatabase();
        String Query = "Select EXISTS (Select * from favorite_table where " +
                "chapter" + "=? Limit 1)";

        Cursor cursor = mDb.rawQuery(Query, new String[]{String.valueOf(book_chapter)});
        // SELECT EXISTS always yields exactly one row holding 0 or 1, so moveToFirst never lands
        // on an empty cursor here.
        cursor.moveToFirst();
        if (cursor.getInt(0) == 1) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    protected void pauseMedia() {
        // mp must not be null here, because it is dereferenced without a check.
        if (mp.isPlaying()) {
            mp.pause();
        }
    }

    private void initNotification(String url){
        Intent notificationIntent = new Intent(this, BibleOldActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required from API 31. With request code 0 and UPDATE_CURRENT, each
        // call replaces the previous intent. CLEAR_TOP and SINGLE_TOP reuse an existing instance
        // instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE |PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.largebible);

        // Channels exist only from API 26. Creating one with an existing id leaves that channel as
        // it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            // This id must match the channel id passed to the builder below, or the notification
            // won't show on API 26 and above.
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

        // Id 2 is shared with cancelNotification; posting again replaces the earlier notification.
        nm.notify(2, mBuilder.build());
    }

    private void cancelNotification(){
        nm.cancel(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if onDownloadComplete isn't registered at this point.
        unregisterReceiver(onDownloadComplete);

        // save the most recent chapter
        String spinner1Str;
        SharedPreferences.Editor editor = settings.edit();
        spinner1Str = spinner1.getSelectedItem().toString().trim();

        // Positions are zero-based; they are stored as-is so the spinners can be restored by
        // index.
        selectedPosition1 = spinner1.getSelectedItemPosition();
        selectedPosition2 = spinner2.getSelectedItemPosition();

        // The chapter label is position + 1, e.g. Genesis at position 0 gives "Old Testament,
        // Genesis,  Ch.1".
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
        // Showing a dialog on an activity that is finishing can fail with a window token error.
        if (!isFinishing()){
            builder.show();
        }

    }

    //navigating user to app settings
    private void openSettings() {
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a change made in the settings screen takes effect on
        // return.
        admob_remove_string = settings.getString("admob_remove_key", "");
    }
}
