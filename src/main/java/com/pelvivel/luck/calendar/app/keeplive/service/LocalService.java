package com.pelvivel.luck.calendar.app.keeplive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.ui.activity.PopLayerActivity;
import com.pelvivel.luck.calendar.app.module.launcherop.LauncherOpActivity;
import com.pelvivel.luck.calendar.app.module.launcherpush.LauncherPushAdActivity;
import com.pelvivel.luck.calendar.app.module.launcherpush.LauncherPushOpActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's foreground service: it keeps the process alive and receives the out-of-app page
 * requests (extras isBackground, action, time). Once the app has been in the background for the
 * page's time (seconds), the page opens; coming back to the foreground first cancels it.
 */
public class LocalService extends Service {
    public static final String CHANNEL_ID = "local_service";
    public static final int NOTIFICATION_ID = 1101;

    public String lastAction;
    public boolean isBackground;
    public int time;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        if (intent != null) {
            lastAction = intent.getStringExtra("action");
            isBackground = intent.getBooleanExtra("isBackground", false);
            time = intent.getIntExtra("time", 0);
            LogUtils.d("LocalService", "action:" + lastAction + " background:" + isBackground + " time:" + time);
            Runnable page = pageOf(lastAction);
            Runnable old = pending.remove(lastAction);
            if (old != null) {
                handler.removeCallbacks(old);
            }
            if (page != null && isBackground) {
                pending.put(lastAction, page);
                handler.postDelayed(page, time * 1000L);
            }
        }
        return START_STICKY;
    }

    private Runnable pageOf(String action) {
        if ("outScreenPage_desktop_cp".equals(action)) {
            return () -> LauncherOpActivity.startLauncherOpActivity(this);
        } else if ("launcher_cp".equals(action)) {
            return () -> PopLayerActivity.startPopLayerActivity(this);
        } else if ("out_screen_push_ad".equals(action)) {
            return () -> LauncherPushAdActivity.startLauncherPushAdActivity(this);
        } else if ("outScreenPage_newoutpush".equals(action)) {
            return () -> LauncherPushOpActivity.startLauncherPushOpActivity(this);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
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
