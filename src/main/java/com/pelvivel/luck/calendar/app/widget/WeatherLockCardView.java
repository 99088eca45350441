/*
 * Shows the lock screen weather card. It inflates its layout into itself, keeps the city,
 * current-weather and forecast text views, and turns taps into calls on one
 * OnWeatherCardClickListener. Callers fill it through setCity and setWeather. setWeather takes the
 * current text from LockTimeWeatherView and builds a one-line forecast from the bean's day list.
 */
package com.pelvivel.luck.calendar.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.lockscreen.widget.LockTimeWeatherView;

/**
 * The lock screen's weather card: the city, the weather now, today and tomorrow.
 */
public class WeatherLockCardView extends LinearLayout {
    public TextView tvCity;
    public TextView tvWeather;
    public TextView tvDays;
    private OnWeatherCardClickListener listener;

    public WeatherLockCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot set to true the inflated views become children of this card, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.lock_view_weather_card, this, true);
        tvCity = findViewById(R.id.tv_card_city);
        tvWeather = findViewById(R.id.tv_card_weather);
        tvDays = findViewById(R.id.tv_card_days);
        // The listener field is read at tap time, so setListener may be called after construction,
        // or never, without a crash.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onCardClick();
            }
        });
        // The minute view has its own click listener, so a tap on it fires onMinuteClick and not
        // onCardClick.
        findViewById(R.id.tv_card_minute).setOnClickListener(v -> {
            if (listener != null) {
                listener.onMinuteClick();
            }
        });
    }

    public void setListener(OnWeatherCardClickListener listener) {
        this.listener = listener;
    }

    public void setCity(AttentionCityEntity city) {
        // A null city clears the text.
        tvCity.setText(city == null ? "" : city.getCityName());
    }

    public void setWeather(HomeItemBean data) {
        tvWeather.setText(LockTimeWeatherView.weatherText(getContext(), data));
        StringBuilder days = new StringBuilder();
        if (data != null && data.day2List != null) {
            String[] names = getResources().getStringArray(R.array.lock_day_names);
            // Stops at the shorter of the day list and the names array. Entries are joined by two
            // spaces and each reads name, description, then min~max°; for example, two days give
            // "<name0> <desc> 3~12°  <name1> <desc> 5~10°".
            for (int i = 0; i < data.day2List.size() && i < names.length; i++) {
                Days16Bean.DaysEntity day = data.day2List.get(i);
                days.append(i == 0 ? "" : "  ").append(names[i]).append(' ').append(day.getDayDesc()).append(' ')
                        .append(day.getMinTemper()).append("~").append(day.getMaxTemper()).append('°');
            }
        }
        // A null bean or day list sets an empty forecast.
        tvDays.setText(days);
    }

    public interface OnWeatherCardClickListener {
        void onCardClick();

        void onMinuteClick();
    }
}
