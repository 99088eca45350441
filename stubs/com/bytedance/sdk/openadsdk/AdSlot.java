// Stand-in for the Pangle (穿山甲) ad SDK's AdSlot: the request a load is built from.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps the slot settings the stub ads read, copied at build(); adCount starts at 1. For example,
 * express size 300.5 x 0 with no image size gives width() 300 and height() 320.
 */
public class AdSlot {
    final String codeId;
    final int imgWidth;
    final int imgHeight;
    final float expressWidth;
    final float expressHeight;
    final int adCount;
    final String rewardName;
    final int rewardAmount;

    AdSlot(Builder b) {
        codeId = b.codeId;
        imgWidth = b.imgWidth;
        imgHeight = b.imgHeight;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        adCount = b.adCount;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
    }

    public String getCodeId() {
        return codeId;
    }

    /** Width asked for: the image size, else the express size, else 640. */
    int width() {
        return imgWidth > 0 ? imgWidth : expressWidth > 0 ? (int) expressWidth : 640;
    }

    int height() {
        return imgHeight > 0 ? imgHeight : expressHeight > 0 ? (int) expressHeight : 320;
    }

    public static class Builder {
        String codeId;
        int imgWidth;
        int imgHeight;
        float expressWidth;
        float expressHeight;
        int adCount = 1;
        String rewardName;
        int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Ignored here, whereas Pangle's AdSlot keeps the deep-link, user id, media extra and
         * orientation settings for its getters.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imgWidth = width;
            imgHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public Builder setRewardName(String name) {
            rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
