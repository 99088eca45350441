/*
 * Forwards load and clear requests to a swappable strategy. The strategy is checked for null on
 * each call, not at construction, so a loader created without one works once setLoadImgStrategy
 * supplies it.
 */
package com.agile.frame.http.imageloader;

import android.content.Context;

import com.agile.frame.utils.PreconditionUtils;

/**
 * Loads images through the strategy the app configured; the strategy can be swapped at run time.
 */
public final class ImageLoader {
    /**
     * Not final so it can be replaced at run time; null until a ConfigModule or setLoadImgStrategy
     * provides a strategy.
     */
    private BaseImageLoaderStrategy mStrategy;

    public ImageLoader(BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        PreconditionUtils.checkNotNull(mStrategy, "Please implement BaseImageLoaderStrategy and call setLoadImgStrategy");
        mStrategy.loadImage(context, config);
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void clear(Context context, T config) {
        PreconditionUtils.checkNotNull(mStrategy, "Please implement BaseImageLoaderStrategy and call setLoadImgStrategy");
        mStrategy.clear(context, config);
    }

    /**
     * GlideConfiguration reads this to let the strategy set Glide's options.
     */
    public BaseImageLoaderStrategy getLoadImgStrategy() {
        return mStrategy;
    }

    /**
     * Unlike the constructor, this rejects null.
     */
    public void setLoadImgStrategy(BaseImageLoaderStrategy strategy) {
        PreconditionUtils.checkNotNull(strategy, "strategy == null");
        this.mStrategy = strategy;
    }
}
