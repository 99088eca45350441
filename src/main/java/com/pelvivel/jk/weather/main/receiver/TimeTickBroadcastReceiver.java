/*
 * Posts or refreshes an ongoing, low-importance notification that shows the default followed
 * city's stored temperature and weather description. onReceive and direct calls run the same
 * steps. They look up the default city, load its stored real-time weather, create the channel on
 * Android O and later, and notify under a fixed id so that each update replaces the last.
 */
package com.pelvivel.jk.weather.main.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.agile.frame.app.BaseApplication;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

import app.helper.RealTimeWeatherHelper;

/**
 * Every minute, and when asked, shows the default city's current weather (as cached) in the
 * status-bar notification.
 */
public class TimeTickBroadcastReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "weather_now";
    /**
     * A fixed id, so each notify replaces the same notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1010;

    @Override
    public void onReceive(Context context, Intent intent) {
        updateNotification();
    }

    public void updateNotification() {
        // Uses the application context, not the one delivered with the broadcast.
        Context context = BaseApplication.getContext();
        AttentionCityEntity city = AttentionCityHelper.selectDefaultedAttentionCity();
        // With no context or no default city, any notification already shown stays as it was.
        if (context == null || city == null) {
            return;
        }
        RealTimeWeatherBean realTime = RealTimeWeatherHelper.loadRealTimeWeather(context, city.getAreaCode(), city.getCityName());
        // Nothing is posted until weather for that city has been stored.
        if (realTime == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel with an existing id does not duplicate it, so this runs on
            // every update.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "天气", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(realTime.cityName + " " + Math.round(realTime.getTemperature()) + "℃")
                .setContentText(realTime.getWeatherDesc())
                .setOngoing(true)
                .build());
    }
}
