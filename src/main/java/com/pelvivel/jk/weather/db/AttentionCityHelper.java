package com.pelvivel.jk.weather.db;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities the user follows, kept as one JSON list in the app's key-value store.
 */
public class AttentionCityHelper {
    public static final String KEY_ATTENTION_CITIES = "attention_city_list";

    public static synchronized List<AttentionCityEntity> selectAllAttentionCity() {
        String json = MMKVSpUtils.getString(KEY_ATTENTION_CITIES, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<AttentionCityEntity> cities = new Gson().fromJson(json, new TypeToken<List<AttentionCityEntity>>() {
        }.getType());
        return cities == null ? new ArrayList<>() : cities;
    }

    private static void save(List<AttentionCityEntity> cities) {
        MMKVSpUtils.putString(KEY_ATTENTION_CITIES, new Gson().toJson(cities));
    }

    public static AttentionCityEntity queryAttentionCityByAreaCode(String areaCode) {
        for (AttentionCityEntity city : selectAllAttentionCity()) {
            if (TextUtils.equals(city.getAreaCode(), areaCode)) {
                return city;
            }
        }
        return null;
    }

    public static AttentionCityEntity selectLocationedAttentionCity() {
        for (AttentionCityEntity city : selectAllAttentionCity()) {
            if (city.isPositionCity()) {
                return city;
            }
        }
        return null;
    }

    public static AttentionCityEntity selectDefaultedAttentionCity() {
        for (AttentionCityEntity city : selectAllAttentionCity()) {
            if (city.isDefaultCity()) {
                return city;
            }
        }
        return null;
    }

    /**
     * Makes the city the located one, in place of the earlier located city. It is also the default
     * city when there is none or the earlier located city was the default.
     */
    public static synchronized void insertOrReplacePositionAttentionCity(AttentionCityEntity position) {
        List<AttentionCityEntity> cities = selectAllAttentionCity();
        boolean isDefault = true;
        List<AttentionCityEntity> kept = new ArrayList<>();
        for (AttentionCityEntity city : cities) {
            if (city.isPositionCity() || TextUtils.equals(city.getAreaCode(), position.getAreaCode())) {
                continue;
            }
            if (city.isDefaultCity()) {
                isDefault = false;
            }
            kept.add(city);
        }
        position.setIsPosition(1);
        position.setIsDefault(isDefault ? 1 : 0);
        kept.add(0, position);
        save(kept);
    }

    /**
     * Saves the cities: an entry of the same area code is replaced in its place, a new one is
     * added at the end.
     */
    public static synchronized void insertOrReplaceAttentionCitys(List<AttentionCityEntity> entities) {
        if (entities == null) {
            return;
        }
        List<AttentionCityEntity> cities = selectAllAttentionCity();
        for (AttentionCityEntity entity : entities) {
            int index = cities.indexOf(entity);
            if (index >= 0) {
                cities.set(index, entity);
            } else {
                cities.add(entity);
            }
        }
        save(cities);
    }

    public static void insertOrReplaceAttentionCity(AttentionCityEntity entity) {
        insertOrReplaceAttentionCitys(java.util.Collections.singletonList(entity));
    }

    public static synchronized void deleteAttentionCity(String areaCode) {
        List<AttentionCityEntity> cities = selectAllAttentionCity();
        for (java.util.Iterator<AttentionCityEntity> it = cities.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getAreaCode(), areaCode)) {
                it.remove();
            }
        }
        save(cities);
    }

    /** The default city's area code (its push tag), or null without a default city. */
    public static String reportDefaultCityTag() {
        AttentionCityEntity city = selectDefaultedAttentionCity();
        return city == null ? null : city.getAreaCode();
    }
}
