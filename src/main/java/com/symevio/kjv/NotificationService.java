package com.symevio.kjv;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Posts the audio player's now-playing notification, id 1, showing the track's title (extra
 * myTitle) and file name (extra myUrl). AudioPlayerActivity cancels it by that id.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("KJV Bible", "Notification",
                    NotificationManager.IMPORTANCE_LOW));
        }
        nm.notify(1, new NotificationCompat.Builder(this, "KJV Bible")
                .setSmallIcon(R.drawable.bible)
                .setContentTitle(intent.getStringExtra("myTitle"))
                .setContentText(intent.getStringExtra("myUrl"))
                .build());
        // The notification stays; the service has nothing more to do.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
