package ad.entry.core.cache;

import adsdk.core.cache.AdCache;

/**
 * Starts the ad cache empty: ads kept by an earlier start are not shown again.
 */
public class AdCacheManager {
    public static void init() {
        AdCache.clearAll();
    }
}
