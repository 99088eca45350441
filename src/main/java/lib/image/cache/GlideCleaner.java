package lib.image.cache;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees Glide's image caches when the system is short of memory.
 */
public class GlideCleaner {
    private final Glide glide;

    private GlideCleaner(Glide glide) {
        this.glide = glide;
    }

    public static GlideCleaner get(Context context) {
        return new GlideCleaner(Glide.get(context));
    }

    public void onLowMemory() {
        glide.onLowMemory();
    }

    public void onTrimMemory(int level) {
        glide.onTrimMemory(level);
    }
}
