/*
 * Settings for one Glide load or clear, built through Builder. The constructor copies each builder
 * field into this object, including the url, view, placeholder and error image fields it inherits.
 * Rounding and blur have no flags of their own: isRounded and isBlur are true only for a positive
 * radius, so 0 or a negative radius turns the effect off.
 */
package app.weather.imageloader;

import android.widget.ImageView;

import com.agile.frame.http.imageloader.ImageConfig;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageConfigImpl extends ImageConfig {

    /**
     * Code read by GlideImageLoader: 1 to 4 pick a specific disk cache strategy, and 0 or any
     * other value picks ALL; unset means 0.
     */
    public int cacheStrategy;
    /**
     * Resource shown when the URL is null; 0 means none.
     */
    public int fallbackPic;
    public int roundedRadius;
    //圖片高斯模糊的值
    public int blurRadius;

    @Deprecated
    public BitmapTransformation transformation;

    /**
     * Extra views cleared together by GlideImageLoader.clear; loadImage uses only imageView.
     */
    public ImageView[] imageViews;

    public boolean crossFade;
    public boolean centerCrop;
    public boolean circleCrop;
    /**
     * These two flags are acted on only by clear, not by loadImage.
     */
    public boolean clearMemory;
    public boolean clearDiskCache;

    /**
     * The builder's fallback field is stored as fallbackPic; every other field keeps its name.
     */
    public ImageConfigImpl(Builder builder) {

        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.fallbackPic = builder.fallback;
        this.cacheStrategy = builder.cacheStrategy;
        this.roundedRadius = builder.roundedRadius;
        this.blurRadius = builder.blurRadius;
        this.transformation = builder.transformation;
        this.imageViews = builder.imageViews;
        this.crossFade = builder.crossFade;
        this.centerCrop = builder.centerCrop;
        this.circleCrop = builder.circleCrop;
        this.clearMemory = builder.clearMemory;
        this.clearDiskCache = builder.clearDiskCache;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public int getFallbackPic() {
        return fallbackPic;
    }

    public int getRoundedRadius() {
        return roundedRadius;
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    /**
     * For example, a blur radius of 15 applies BlurTransform with radius 15, while 0 leaves the
     * image unblurred.
     */
    public boolean isBlur() {
        return blurRadius > 0;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isClearDiskCache() {
        return clearDiskCache;
    }

    public boolean isClearMemory() {
        return clearMemory;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    /**
     * Same rule as isBlur: a roundedRadius of 8 gives RoundedCorners(8), and 0 leaves the corners
     * square.
     */
    public boolean isRounded() {
        return roundedRadius > 0;
    }

    /**
     * Fields start at 0, false or null, so an untouched builder gives cache code 0 (ALL), no
     * placeholder, error or fallback image, and no transforms.
     */
    public static final class Builder {
        public String url;
        public ImageView imageView;

        public int placeholder;//加载图片
        public int errorPic;   //错误图片
        public int fallback;   //url为空的时候,显示的图片
        public int cacheStrategy;

        public int roundedRadius;
        //圖片高斯模糊的值
        public int blurRadius;

        @Deprecated
        public BitmapTransformation transformation;

        public ImageView[] imageViews;

        public boolean crossFade;
        public boolean centerCrop;
        public boolean circleCrop;
        public boolean clearMemory;
        public boolean clearDiskCache;

        public Builder() {
        }

        public Builder setUrl(String val) {
            url = val;
            return this;
        }

        public Builder setCacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setErrorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder setFallback(int fallback) {
            this.fallback = fallback;
            return this;
        }

        public Builder setRoundedRadius(int roundedRadius) {
            this.roundedRadius = roundedRadius;
            return this;
        }

        public Builder setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        @Deprecated
        public Builder setTransformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        /**
         * The varargs array is stored as passed, so later changes to that array show in the built
         * config.
         */
        public Builder setImageViews(ImageView... imageViews) {
            this.imageViews = imageViews;
            return this;
        }

        public Builder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public Builder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public Builder setClearDiskCache(boolean clearDiskCache) {
            this.clearDiskCache = clearDiskCache;
            return this;
        }

        public Builder setClearMemory(boolean clearMemory) {
            this.clearMemory = clearMemory;
            return this;
        }

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder setImageView(ImageView val) {
            imageView = val;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so the builder can be
         * reused.
         */
        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
