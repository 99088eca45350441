/*
 * A Glide bitmap transformation that blurs through FastBlurUtils at a fixed radius. equals,
 * hashCode and the disk cache key all include the radius, so images blurred at different radii are
 * cached and matched separately.
 */
package app.weather.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.agile.frame.utils.FastBlurUtils;
import com.jess.arms.http.imageloader.glide.BlurTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransform extends BitmapTransformation {

    public static final String ID = BlurTransformation.class.getName();
    /**
     * Disk cache key bytes from the class name; updateDiskCacheKey adds the radius to them.
     */
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public static final int DEFAULT_RADIUS = 15;

    public int radius = DEFAULT_RADIUS;

    public BlurTransform(@IntRange(from = 0) int radius) {
        super();
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested output size are not used; the blur works at the incoming
        // bitmap's own size.
        return FastBlurUtils.doBlur(toTransform, radius, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID bytes as four big-endian bytes; for example, 15 adds 00 00 00
        // 0F.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

}
