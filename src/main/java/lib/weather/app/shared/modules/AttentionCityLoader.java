/*
 * For each key of the given map, looks up the stored AttentionCityEntity through
 * AttentionCityHelper and returns those found; the map's values are never read.
 */
package lib.weather.app.shared.modules;

import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stored copies of the asked cities, for those the server gave nothing new.
 */
public class AttentionCityLoader {
    public static List<AttentionCityEntity> loadAttentionCities(Map<String, AttentionCityEntity> cities) {
        List<AttentionCityEntity> list = new ArrayList<>();
        for (String areaCode : cities.keySet()) {
            // Keys with no stored row are skipped, so the list can be shorter than the map and is
            // empty for an empty map; its order follows the map's key iteration.
            AttentionCityEntity stored = AttentionCityHelper.queryAttentionCityByAreaCode(areaCode);
            if (stored != null) {
                list.add(stored);
            }
        }
        return list;
    }
}
