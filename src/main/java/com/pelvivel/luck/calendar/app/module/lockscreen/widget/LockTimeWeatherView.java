/*
 * A vertical widget that inflates its own layout and shows time, date and an optional weather
 * line. Taps on the date and weather lines go to the listener if one is set. The time and date are
 * filled on construction and refreshed only when a caller calls updateDate. weatherText is shared
 * with LockXidingTitleView, so both show the same wording.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.luck.calendar.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock screen's clock and date, with the city's weather under them when no weather card shows.
 */
public class LockTimeWeatherView extends LinearLayout {
    public TextView tvTime;
    public TextView tvDate;
    public TextView tvWeather;
    private OnTimeWeatherClickListener listener;

    public LockTimeWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaches the inflated children to this view, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.lock_view_time_weather, this, true);
        tvTime = findViewById(R.id.tv_lock_time);
        tvDate = findViewById(R.id.tv_lock_date);
        tvWeather = findViewById(R.id.tv_lock_weather);
        // Clicks before setListener is called, or after it is given null, do nothing.
        tvDate.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateClick();
            }
        });
        tvWeather.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWeatherClick();
            }
        });
        // Fills the text at once, so the view shows the current time as soon as it is built;
        // nothing here refreshes it later.
        updateDate();
    }

    public void setListener(OnTimeWeatherClickListener listener) {
        this.listener = listener;
    }

    public void updateDate() {
        Date now = new Date();
        // Uses a 24-hour clock, so 9:05 pm shows as 21:05. Locale.CHINA makes EEEE a Chinese
        // weekday name in the date line.
        tvTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(now));
        tvDate.setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(now));
    }

    public void showDateOnly() {
        tvWeather.setVisibility(View.GONE);
    }

    public void showWeather(HomeItemBean data) {
        tvWeather.setVisibility(View.VISIBLE);
        tvWeather.setText(weatherText(getContext(), data));
    }

    /** "北京 晴 23°": the city, the sky and the temperature now (or today's range), or "暂无天气". */
    public static String weatherText(Context context, HomeItemBean data) {
        if (data == null) {
            return context.getString(R.string.lock_weather_none);
        }
        // The city is followed by a space only when present. The final trim removes that space
        // when no weather part follows, leaving just the city name.
        StringBuilder text = new StringBuilder(data.cityName == null ? "" : data.cityName + " ");
        if (data.realTime != null) {
            // Real-time data wins. For example, description 晴 and temperature 23.6 give 晴 24°,
            // since Math.round goes to the nearest whole degree.
            text.append(data.realTime.getWeatherDesc()).append(' ').append(Math.round(data.realTime.getTemperature())).append('°');
        } else if (data.day2List != null && !data.day2List.isEmpty()) {
            // Without real-time data, the first of the two days is used with its range. For
            // example, dayDesc 多云 with 18 and 26 gives 多云 18~26°.
            Days16Bean.DaysEntity today = data.day2List.get(0);
            text.append(today.getDayDesc()).append(' ').append(today.getMinTemper()).append("~").append(today.getMaxTemper()).append('°');
        }
        return text.toString().trim();
    }

    public interface OnTimeWeatherClickListener {
        void onDateClick();

        void onWeatherClick();
    }
}
