/*
 * Emptiness checks that accept null, plus a map factory: null and empty both count as empty, and
 * createMap returns a fresh mutable HashMap on each call.
 */
package com.agile.frame.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static Map<String, Object> createMap() {
        return new HashMap<>();
    }
}
