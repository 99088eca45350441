/*
 * Fills the video card from the item's WeatherVideoBean: the forecast's title, its cover loaded
 * with Glide, and two taps that hand the whole bean to the listener, one on the cover and one on
 * the more link.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;
import com.pelvivel.luck.calendar.app.refactory.weather.WeatherVideoBean;

import java.util.List;

import app.model.HomeMultiItem;

/**
 * The weather forecast video card: its title and cover; the cover plays, "more" lists more.
 */
public class HomeWeatherVideoViewHolder extends BaseViewHolder<HomeMultiItem> {
    private final CalendarHomeAdapter.OnHomeClickListener onItemClick;

    public HomeWeatherVideoViewHolder(@NonNull View itemView, @Nullable CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
        WeatherVideoBean video = data.getWeatherVideoBean();
        // Without a bean or a forecast the bind sets nothing at all.
        if (video == null || video.getForecast() == null) {
            return;
        }
        ((TextView) itemView.findViewById(R.id.tv_home_weather_video_title)).setText(video.getForecast().getTitle());
        ImageView cover = itemView.findViewById(R.id.iv_home_weather_video_cover);
        // Glide is tied to the cover's context, so the load follows that context's lifecycle.
        Glide.with(cover.getContext()).load(video.getForecast().getCoverUrl()).into(cover);
        // The lambda captures this bind's bean, so a tap reports the bean most recently bound.
        cover.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onWeatherVideoClick(video);
            }
        });
        itemView.findViewById(R.id.tv_home_weather_video_more).setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onWeatherVideoMoreClick(video);
            }
        });
    }
}
