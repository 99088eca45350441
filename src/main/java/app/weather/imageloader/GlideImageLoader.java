/*
 * A Glide-backed loading strategy driven by ImageConfigImpl. loadImage checks its inputs, builds a
 * request for the URL and maps the int cache code to a disk cache strategy. It then adds the
 * options the config turns on (cross-fade, crops, rounded corners, blur, a custom transformation,
 * and placeholder, error and fallback images) and loads into the view. clear cancels pending loads
 * on a single view and on an array of views, and can wipe Glide's disk cache or memory cache.
 */
package app.weather.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.http.imageloader.BaseImageLoaderStrategy;
import com.agile.frame.http.imageloader.glide.GlideAgileFrame;
import com.agile.frame.http.imageloader.glide.GlideAppliesOptions;
import com.agile.frame.http.imageloader.glide.GlideRequest;
import com.agile.frame.utils.PreconditionUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideImageLoader implements BaseImageLoaderStrategy<ImageConfigImpl>, GlideAppliesOptions {

    @Override
    public void loadImage(@Nullable Context context, @Nullable ImageConfigImpl config) {

        // Checked in this order because config must be non-null before getImageView can be called
        // on it.
        PreconditionUtils.checkNotNull(context, "Context is required");

        PreconditionUtils.checkNotNull(config, "ImageConfigImpl is required");

        PreconditionUtils.checkNotNull(config.getImageView(), "ImageView is required");

        GlideRequest<Drawable> requestBuilder = GlideAgileFrame.with(context).load(config.getUrl());

        // 磁盘缓存策略
        switch (config.getCacheStrategy()) {

            // Codes: 1 is NONE, 2 RESOURCE, 3 DATA and 4 AUTOMATIC; 0 and any other value, such as
            // 7 or -1, fall through to ALL.
            case 1:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;

            case 2:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;

            case 3:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;

            case 4:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;

            case 0:
            default:
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
        }

        if (config.isCrossFade()) {
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        }

        if (config.isCenterCrop()) {
            requestBuilder.centerCrop();
        }

        if (config.isCircleCrop()) {
            requestBuilder.circleCrop();
        }

        // Enabled by a positive radius rather than by a flag; blur below works the same way.
        if (config.isRounded()) {
            requestBuilder.transform(new RoundedCorners(config.getRoundedRadius()));
        }

        if (config.isBlur()) {
            requestBuilder.transform(new BlurTransform(config.getBlurRadius()));
        }

        if (config.getTransformation() != null) {
            requestBuilder.transform(config.getTransformation());
        }

        // A resource id of 0 means not set, so each of these images is applied only when given.
        if (config.getPlaceholder() != 0) requestBuilder.placeholder(config.getPlaceholder());

        if (config.getErrorPic() != 0) requestBuilder.error(config.getErrorPic());

        if (config.getFallbackPic() != 0) requestBuilder.fallback(config.getFallbackPic());

        // into starts the load and binds it to the target view.
        requestBuilder.into(config.getImageView());
    }

    @Override
    public void applyGlideOptions(@NonNull Context context, @NonNull GlideBuilder builder){

        // Only logs; the builder is left unchanged.
        Timber.i("applyGlideOptions");
    }

    @Override
    public void clear(@Nullable Context context, @Nullable ImageConfigImpl config) {

        PreconditionUtils.checkNotNull(context, "Context is required");

        PreconditionUtils.checkNotNull(config, "ImageConfigImpl is required");

        // The single view and the array are each cleared when present, and a config may carry
        // both.
        if (config.getImageView() != null) {
            GlideAgileFrame
                    .get(context)
                    .getRequestManagerRetriever()
                    .get(context)
                    .clear(config.getImageView());
        }

        if (config.getImageViews() != null && config.getImageViews().length > 0) {
            for (ImageView imageView : config.getImageViews()) {

                GlideAgileFrame
                        .get(context)
                        .getRequestManagerRetriever()
                        .get(context)
                        .clear(imageView);
            }
        }

        if (config.isClearDiskCache()) {//清除本地缓存
            // Glide's disk cache must be cleared off the main thread, so this runs on the IO
            // scheduler and is not waited for.
            Completable.fromAction(() -> Glide.get(context).clearDiskCache())
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }

        if (config.isClearMemory()) {//清除内存缓存
            // Glide's memory cache must be cleared on the main thread, so this clear is scheduled
            // there.
            Completable.fromAction(() -> Glide.get(context).clearMemory())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }
}
