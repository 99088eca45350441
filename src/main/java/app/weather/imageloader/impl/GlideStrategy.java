/*
 * Turns an ImageRequest into a Glide request, then sends it either into the request's ImageView or
 * into a target that reports to the request's callback. init must run before any request without
 * its own context, since build falls back to the application context it stores. build applies
 * options in a fixed order, so later size settings replace earlier ones.
 */
package app.weather.imageloader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import app.weather.imageloader.core.ImageRequest;
import app.weather.imageloader.core.ImageStrategy;
import app.weather.imageloader.core.InitConfig;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * WeatherImageLoader's Glide implementation: set numbers (greater than 0) become the placeholder,
 * error image, size and corner radius; a rounded request without a radius is cropped to a circle.
 */
public class GlideStrategy implements ImageStrategy {
    /**
     * Set by init; the context used for requests whose context is null.
     */
    private Context appContext;

    @Override
    public void init(InitConfig config) {
        // Throws if config.context is null; the application context outlives any activity passed
        // in.
        appContext = config.context.getApplicationContext();
    }

    private RequestBuilder<Drawable> build(ImageRequest request) {
        Context context = request.context != null ? request.context : appContext;
        // A non-null url wins over resource, so a request with both loads the url.
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(request.url != null ? request.url : request.resource);
        if (request.placeholder > 0) builder = builder.placeholder(request.placeholder);
        if (request.errorPic > 0) builder = builder.error(request.errorPic);
        if (request.resizeTo > 0) builder = builder.override(request.resizeTo);
        if (request.width > 0 && request.height > 0) builder = builder.override(request.width, request.height);
        // Each override replaces the last: resizeTo 200 with size 100x50 ends at 100x50, and
        // SOURCE then replaces that with the original size.
        if (request.source == ImageRequest.Source.SOURCE) builder = builder.override(Target.SIZE_ORIGINAL);
        // Rounded with roundedRadius 12 gives 12-pixel corners; rounded with the radius left at -1
        // or set to 0 gives a circle crop.
        if (request.rounded) {
            builder = request.roundedRadius > 0
                    ? builder.transform(new RoundedCorners(request.roundedRadius))
                    : builder.transform(new CircleCrop());
        }
        return builder;
    }

    @Override
    public void load(ImageRequest request) {
        build(request).into(request.imageView);
    }

    @Override
    public void loadWithCallback(final ImageRequest request) {
        // The result goes to the callback instead of a view; with no callback the load still runs
        // and its result is dropped.
        build(request).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (request.callback != null) request.callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (request.callback != null) request.callback.onFailed();
            }

            // Nothing to release: this target keeps no reference to the drawable.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide's clearMemory must be called on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void clearDiskCache(Context context) {
        // Glide clears its disk cache only off the main thread.
        Completable.fromAction(() -> Glide.get(context).clearDiskCache())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
