/*
 * Binds the top card of a city page: the real-time temperature and sky text, today's range, a
 * minute-rain line and an alert entry. The constructor looks up the views once and sets their
 * click handlers. bindData only writes text and visibility, and it stores the alert list in a
 * field that the alert click reads later. Voice and rain taps go to the LivingCallback; the rain
 * tap passes the city name currently on screen.
 */
package com.pelvivel.jk.weather.main.holder.item;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelvivel.jk.weather.jpush.entitys.WarnWeatherPushEntity;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.modules.alertDetail.mvp.ui.activity.AlertWarnDetailActivity;
import com.pelvivel.luck.calendar.app.R;

import java.util.ArrayList;
import java.util.List;

import core.app.weather.module.main.listener.LivingCallback;

/**
 * The top card: the city's real-time weather, today's range, minute rain, alerts and the voice
 * broadcast button.
 */
public class HomeItemHolder extends CommItemHolder<HomeItemBean> {
    private final TextView cityView;
    private final TextView temperatureView;
    private final TextView skyconView;
    private final TextView rangeView;
    private final TextView rainView;
    private final TextView alertView;
    private final ImageView voiceView;
    /**
     * May be null; both callback clicks check for this and then do nothing.
     */
    private final LivingCallback callback;
    /**
     * Replaced on every bind with the bean's list, which may be null, and handed unchanged to the
     * alert detail screen on tap.
     */
    private ArrayList<WarnWeatherPushEntity> warnings;

    public HomeItemHolder(@NonNull View itemView, Fragment fragment, LivingCallback callback) {
        super(itemView, fragment);
        this.callback = callback;
        cityView = itemView.findViewById(R.id.weather_home_city);
        temperatureView = itemView.findViewById(R.id.weather_home_temperature);
        skyconView = itemView.findViewById(R.id.weather_home_skycon);
        rangeView = itemView.findViewById(R.id.weather_home_range);
        rainView = itemView.findViewById(R.id.weather_home_rain);
        alertView = itemView.findViewById(R.id.weather_home_alert);
        voiceView = itemView.findViewById(R.id.weather_home_voice);
        voiceView.setOnClickListener(v -> {
            if (this.callback != null) {
                // Always called with an empty string.
                this.callback.onVoiceClick("");
            }
        });
        // Reads warnings at click time, so it shows the alerts from the most recent bind; the 0 is
        // passed through as given.
        alertView.setOnClickListener(v -> AlertWarnDetailActivity.clickNotifyLaunch(v.getContext(), 0, warnings));
        rainView.setOnClickListener(v -> {
            if (this.callback != null) {
                // Uses the text on screen, which is the name from the latest bindData.
                this.callback.onMinuteItemClick(cityView.getText().toString());
            }
        });
    }

    /** The voice button's playing animation. */
    public AnimationDrawable getVoiceDrawable() {
        // Returns null when the image's drawable is not an AnimationDrawable, so callers must
        // check before starting it.
        return voiceView.getDrawable() instanceof AnimationDrawable ? (AnimationDrawable) voiceView.getDrawable() : null;
    }

    @Override
    public void bindData(HomeItemBean bean, List<Object> payloads) {
        if (bean == null) {
            // A null bean leaves every view as the last bind left it.
            return;
        }
        cityView.setText(bean.cityName);
        if (bean.realTime != null) {
            // Rounds to a whole degree: 23.5 shows as "24°" and -0.6 as "-1°".
            temperatureView.setText(Math.round(bean.realTime.getTemperature()) + "°");
            skyconView.setText(bean.realTime.getWeatherDesc());
        }
        if (bean.day2List != null && !bean.day2List.isEmpty()) {
            // Only the first entry of day2List is treated as today.
            Days16Bean.DaysEntity today = bean.day2List.get(0);
            rangeView.setText(today.getTemperRang());
        }
        String rain = bean.waterEntity == null ? null : bean.waterEntity.getDescription();
        rainView.setText(rain);
        // Hidden when the bean has no water entity or its description is null or empty.
        rainView.setVisibility(TextUtils.isEmpty(rain) ? View.GONE : View.VISIBLE);
        warnings = bean.warnList;
        // The alert entry shows only when the list holds at least one warning.
        alertView.setVisibility(bean.warnList == null || bean.warnList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
