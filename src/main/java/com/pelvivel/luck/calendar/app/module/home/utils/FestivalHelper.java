package com.pelvivel.luck.calendar.app.module.home.utils;

import android.icu.util.ChineseCalendar;

import com.agile.frame.utils.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.Festival;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Festival dates and the festival list shipped with the app (assets/festival.json), which fills
 * the database until the server's list is imported.
 */
public class FestivalHelper {
    public static final String ASSET_FILE = "festival.json";

    public interface LoadCallback {
        void onLoaded(List<Festival> festivals);
    }

    /** The solar "MMdd" of this year's lunar date "MMdd" (the lunar year that starts this year). */
    public static String lunarToSolar(String dateKey) {
        if (dateKey == null || dateKey.length() != 4) {
            return "";
        }
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), Calendar.JUNE, 1).getTimeInMillis());
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        lunar.set(ChineseCalendar.MONTH, Integer.parseInt(dateKey.substring(0, 2)) - 1);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, Integer.parseInt(dateKey.substring(2)));
        Calendar solar = Calendar.getInstance();
        solar.setTimeInMillis(lunar.getTimeInMillis());
        return mmdd(solar);
    }

    /**
     * The solar "MMdd" this year of a week-based key "MMnn": the nn-th Sunday of month MM (Mother's
     * day "0502").
     */
    public static String weekToSolar(String dateKey) {
        if (dateKey == null || dateKey.length() != 4) {
            return "";
        }
        Calendar day = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), Integer.parseInt(dateKey.substring(0, 2)) - 1, 1);
        int sundays = 0;
        int target = Integer.parseInt(dateKey.substring(2));
        while (true) {
            if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && ++sundays == target) {
                return mmdd(day);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static String mmdd(Calendar c) {
        return String.format(Locale.CHINA, "%02d%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Reads the shipped list off the main thread, stores it when the database has no festivals
     * yet, and hands it to the callback on the main thread.
     */
    public static void loadLocalFestivalList(LoadCallback callback) {
        Observable.fromCallable(() -> {
            List<Festival> festivals;
            try (Reader reader = new InputStreamReader(MainApp.getContext().getAssets().open(ASSET_FILE), StandardCharsets.UTF_8)) {
                festivals = new Gson().fromJson(reader, new TypeToken<List<Festival>>() {
                }.getType());
            }
            if (festivals == null) {
                festivals = new ArrayList<>();
            }
            if (CollectionUtils.isEmpty(GreenDaoManager.getInstance().queryFestivalAll()) && !festivals.isEmpty()) {
                GreenDaoManager.getInstance().insertFestivalAllList(festivals);
            }
            return festivals;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(festivals -> {
                    if (callback != null) {
                        callback.onLoaded(festivals);
                    }
                }, Throwable::printStackTrace);
    }

    public static void loadLocalFestivalList() {
        loadLocalFestivalList(null);
    }
}
