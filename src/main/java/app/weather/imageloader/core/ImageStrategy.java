/*
 * A loading library's contract: init with the config, then load into a view or a callback, and
 * clear either cache.
 */
package app.weather.imageloader.core;

import android.content.Context;

/**
 * One image library behind WeatherImageLoader.
 */
public interface ImageStrategy {
    void init(InitConfig config);

    void load(ImageRequest request);

    void loadWithCallback(ImageRequest request);

    void clearMemoryCache(Context context);

    void clearDiskCache(Context context);
}
