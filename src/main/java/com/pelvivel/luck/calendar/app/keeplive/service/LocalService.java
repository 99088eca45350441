package com.pelvivel.luck.calendar.app.keeplive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.R;

/**
 * The app's foreground service: it keeps the process alive and receives the out-of-app page
 * requests (extras isBackground, action, time).
 */
public class LocalService extends Service {
    public static final String CHANNEL_ID = "local_service";
    public static final int NOTIFICATION_ID = 1101;

    public String lastAction;
    public boolean isBackground;
    public int time;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        if (intent != null) {
            lastAction = intent.getStringExtra("action");
            isBackground = intent.getBooleanExtra("isBackground", false);
            time = intent.getIntExtra("time", 0);
            LogUtils.d("LocalService", "action:" + lastAction + " background:" + isBackground + " time:" + time);
        }
        return START_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.welcom_icon)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
