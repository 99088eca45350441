/*
 * Shows the title at once, then asks WeatherRepository for the 16-day forecast built from the
 * area's cached data and the passed temperature. It fills the detail views from the day whose date
 * text equals the date extra. The area code, city name, date and temperature all arrive as intent
 * extras set by launch.
 */
package com.pelvivel.jk.weather.modules.weatherdetail.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.luck.calendar.app.R;

import java.util.ArrayList;

import app.module.weather.WeatherRepository;
import common.weather.module.core.utils.cache.CacheUtils;
import lib.shared.weather.core.data.callback.Days16Callback;

/**
 * One day of a city's 16-day forecast (from the kept forecast of the area): date, day and night
 * sky, range, wind and air quality.
 */
public class WeatherDetailActivity extends AppCompatActivity {
    public static final String EXTRA_TEMPERATURE = "temperature";
    public static final String EXTRA_AREA_CODE = "areaCode";
    public static final String EXTRA_CITY_NAME = "cityName";
    public static final String EXTRA_DATE = "date";

    public static void launch(Activity activity, String temperature, String areaCode, String cityName, String date) {
        // A null activity starts nothing.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, WeatherDetailActivity.class)
                .putExtra(EXTRA_TEMPERATURE, temperature).putExtra(EXTRA_AREA_CODE, areaCode)
                .putExtra(EXTRA_CITY_NAME, cityName).putExtra(EXTRA_DATE, date));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx_activity_weather_detail);
        Intent intent = getIntent();
        String date = intent.getStringExtra(EXTRA_DATE);
        ((TextView) findViewById(R.id.weather_detail_title)).setText(intent.getStringExtra(EXTRA_CITY_NAME) + " " + date);
        // The area's cached 16-day data and the temperature extra go to the repository, which
        // answers through Days16Callback.
        WeatherRepository.load16Days(this, CacheUtils.read16DaysCache(intent.getStringExtra(EXTRA_AREA_CODE)), new Days16Callback() {
            @Override
            public void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> list) {
                for (Days16Bean.DaysEntity day : list) {
                    // TextUtils.equals is null-safe. Each matching day is shown in turn, so with
                    // several matches the last one wins, and with none the views keep their layout
                    // text.
                    if (TextUtils.equals(day.date, date)) {
                        show(day);
                    }
                }
            }

            // The two-day result is ignored; only the 16-day list fills this screen.
            @Override
            public void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> list) {
            }
        }, intent.getStringExtra(EXTRA_TEMPERATURE));
        findViewById(R.id.weather_detail_back).setOnClickListener(v -> finish());
    }

    /**
     * The sky line joins the day and night texts with " / ". A missing wind direction or scope
     * becomes empty text, so no "null" appears.
     */
    private void show(Days16Bean.DaysEntity day) {
        ((TextView) findViewById(R.id.weather_detail_sky)).setText(day.getDayDesc() + " / " + day.getNightDesc());
        ((TextView) findViewById(R.id.weather_detail_range)).setText(day.getTemperRang());
        ((TextView) findViewById(R.id.weather_detail_wind)).setText(
                (day.getWindDirection() == null ? "" : day.getWindDirection()) + " " + (day.getWindScope() == null ? "" : day.getWindScope()));
        ((TextView) findViewById(R.id.weather_detail_aqi)).setText(day.getAqiDesc());
    }
}
