/*
 * Binds the weather card from the item's HomeItemBean, switching between the filled card and an
 * empty view; weather counts as missing when the bean or its realTime is null. When present it
 * shows the rounded current temperature with its description and up to two forecast days. All
 * three tap targets forward to OnHomeClickListener and are set on every bind, empty or not.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;

import java.util.List;
import java.util.Locale;

import app.model.HomeMultiItem;

/**
 * The weather card: the city, the weather now and today's and tomorrow's forecast; without weather
 * an empty page asking to locate.
 */
public class HomeWeatherCardViewHolder extends BaseViewHolder<HomeMultiItem> {
    private final CalendarHomeAdapter.OnHomeClickListener onItemClick;

    public HomeWeatherCardViewHolder(@NonNull View itemView, @Nullable CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
        HomeItemBean weather = data.getWeatherItem();
        // A bean with a city but no realTime counts as empty, yet its city name is still shown.
        boolean empty = weather == null || weather.realTime == null;
        TextView city = itemView.findViewById(R.id.tv_home_weather_city);
        TextView now = itemView.findViewById(R.id.tv_home_weather_now);
        TextView days = itemView.findViewById(R.id.tv_home_weather_days);
        ImageView voice = itemView.findViewById(R.id.iv_home_weather_voice);
        TextView emptyView = itemView.findViewById(R.id.tv_home_weather_empty);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        now.setVisibility(empty ? View.GONE : View.VISIBLE);
        days.setVisibility(empty ? View.GONE : View.VISIBLE);
        city.setText(weather == null ? "" : weather.cityName);
        if (!empty) {
            // Math.round of the temperature, e.g. 23.6 shows as 24° followed by the description.
            now.setText(String.format(Locale.CHINA, "%d° %s", Math.round(weather.realTime.getTemperature()), weather.realTime.getWeatherDesc()));
            StringBuilder forecast = new StringBuilder();
            if (weather.day2List != null) {
                String[] names = {"今天", "明天"};
                // Stops at the shorter of the list and the two names, so a three-day list shows
                // today and tomorrow and a one-day list only today.
                for (int i = 0; i < weather.day2List.size() && i < names.length; i++) {
                    Days16Bean.DaysEntity day = weather.day2List.get(i);
                    // The four-space gap goes only between entries, e.g. 今天 晴 18~26°    明天 多云
                    // 17~24°.
                    if (forecast.length() > 0) {
                        forecast.append("    ");
                    }
                    forecast.append(names[i]).append(' ').append(day.getDayDesc()).append(' ')
                            .append(day.getMinTemper()).append('~').append(day.getMaxTemper()).append('°');
                }
            }
            days.setText(forecast);
        }
        emptyView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onWeatherCardEmptyPageClick();
            }
        });
        voice.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onWeatherCardVoiceClick(voice);
            }
        });
        itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onWeatherCardClick();
            }
        });
    }
}
