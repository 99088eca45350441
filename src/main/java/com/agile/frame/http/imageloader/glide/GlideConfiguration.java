/*
 * Hooks into Glide's one-time setup: it fetches the configured strategy through the AppComponent
 * and lets it set Glide's options if it implements GlideAppliesOptions.
 */
package com.agile.frame.http.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.agile.frame.http.imageloader.BaseImageLoaderStrategy;
import com.agile.frame.utils.AppComponentUtils;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module (its generated entry is GlideAgileFrame): lets the configured image
 * strategy set Glide's options.
 */
@GlideModule(glideName = "GlideAgileFrame")
public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Glide calls this while building its instance, so the AppComponent must be obtainable
        // from this context then; a strategy without GlideAppliesOptions leaves Glide's defaults.
        BaseImageLoaderStrategy strategy = AppComponentUtils.obtainAppComponentFromContext(context)
                .imageLoader().getLoadImgStrategy();
        if (strategy instanceof GlideAppliesOptions) {
            ((GlideAppliesOptions) strategy).applyGlideOptions(context, builder);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Manifest-declared Glide modules are ignored.
        return false;
    }
}
