package app.weather.imageloader.core;

import android.graphics.drawable.Drawable;

/**
 * Told when a callback load is done.
 */
public interface ImageCallback {
    void onSuccess(Drawable drawable);

    void onFailed();
}
