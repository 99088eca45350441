/*
 * Event carrying the deleted cities, keyed by area code.
 */
package com.pelvivel.jk.weather.modules.events;

import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

import java.util.HashMap;
import java.util.Map;

/** The city manager deleted these cities (by area code). */
public class CitymanagerDeleteMultiEvent {
    private final Map<String, AttentionCityEntity> deleteAttentionCityMaps;

    public CitymanagerDeleteMultiEvent(Map<String, AttentionCityEntity> cities) {
        // A null map becomes an empty one, so the getter never returns null. A map that is given
        // is kept as is, not copied.
        deleteAttentionCityMaps = cities == null ? new HashMap<>() : cities;
    }

    public Map<String, AttentionCityEntity> getDeleteAttentionCityMaps() {
        return deleteAttentionCityMaps;
    }
}
