/*
 * A title bar that inflates its own layout with a back button, time and weather. Back taps go to
 * the listener if one is set. The time and weather texts change only when updateTime and
 * updateWeather are called; nothing here refreshes them.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.luck.calendar.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The bar shown while the feed is pinned to the top: back, time and weather.
 */
public class LockXidingTitleView extends LinearLayout {
    public TextView tvTime;
    public TextView tvWeather;
    private OnBackClickListener listener;

    public LockXidingTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lock_view_xiding_title, this, true);
        tvTime = findViewById(R.id.tv_xiding_time);
        tvWeather = findViewById(R.id.tv_xiding_weather);
        findViewById(R.id.tv_xiding_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            }
        });
    }

    public void setListener(OnBackClickListener listener) {
        this.listener = listener;
    }

    public void updateTime() {
        // Uses the same 24-hour format as LockTimeWeatherView's clock, so the two show matching
        // times.
        tvTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    public void updateWeather(HomeItemBean data) {
        // Reuses LockTimeWeatherView.weatherText, so null data gives the same no-weather text and
        // the wording matches the main clock view.
        tvWeather.setText(LockTimeWeatherView.weatherText(getContext(), data));
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
