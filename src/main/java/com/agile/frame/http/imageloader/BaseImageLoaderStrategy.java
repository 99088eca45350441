package com.agile.frame.http.imageloader;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * How images are loaded and cleared; the app sets one in its ConfigModule.
 */
public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(@Nullable Context ctx, @Nullable T config);

    void clear(@Nullable Context ctx, @Nullable T config);
}
