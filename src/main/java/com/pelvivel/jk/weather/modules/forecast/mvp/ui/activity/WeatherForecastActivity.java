/*
 * Shows the city name as the title and a back button, picks a video URL and starts it in a
 * VideoView. The URL comes from the intent when it is non-empty, otherwise from the forecast
 * entity cached as JSON in preferences. With neither, nothing plays.
 */
package com.pelvivel.jk.weather.modules.forecast.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.luck.calendar.app.R;

import lib.weather.app.shared.utils.PreferenceCache;

/**
 * The forecast video page of an area: plays the video URL it is given, else the kept forecast
 * video's ("HOME_WEATHER_FORECAST_VIDEO").
 */
public class WeatherForecastActivity extends AppCompatActivity {
    public static final String EXTRA_CITY_NAME = "cityName";
    public static final String EXTRA_AREA_CODE = "areaCode";
    public static final String EXTRA_VIDEO_URL = "videoUrl";

    public static void launch(Context context, String cityName, String areaCode) {
        // Passes no URL, so onCreate falls back to the cached forecast.
        launch(context, cityName, areaCode, null);
    }

    public static void launch(Context context, String cityName, String areaCode, String videoUrl) {
        Intent intent = new Intent(context, WeatherForecastActivity.class).putExtra(EXTRA_CITY_NAME, cityName)
                .putExtra(EXTRA_AREA_CODE, areaCode).putExtra(EXTRA_VIDEO_URL, videoUrl);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx_activity_weather_forecast);
        ((TextView) findViewById(R.id.weather_forecast_title)).setText(getIntent().getStringExtra(EXTRA_CITY_NAME));
        findViewById(R.id.weather_forecast_back).setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        if (TextUtils.isEmpty(url)) {
            // Reads the cached JSON with an empty default, so an absent cache skips Gson and
            // leaves no URL.
            String json = (String) PreferenceCache.get(this, "HOME_WEATHER_FORECAST_VIDEO", "");
            WeatherForecastResponseEntity kept = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, WeatherForecastResponseEntity.class);
            url = kept == null ? null : kept.getVideoUrl();
        }
        // An empty or null URL leaves the video view idle.
        if (!TextUtils.isEmpty(url)) {
            VideoView video = findViewById(R.id.weather_forecast_video);
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }
}
