// Stand-in for the GDT (优量汇, Tencent) ad SDK's VideoOption.
package com.qq.e.ads.cfg;

/**
 * Only the muted flag is kept; autoplay policy, cover image, progress bar and detail page settings
 * are ignored here, unlike the GDT SDK, which applies them.
 */
public class VideoOption {
    final boolean autoPlayMuted;

    VideoOption(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
    }

    public static class Builder {
        boolean autoPlayMuted;

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
