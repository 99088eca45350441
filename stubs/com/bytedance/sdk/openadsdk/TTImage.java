// Stand-in for the Pangle (穿山甲) ad SDK's TTImage.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    final String url;

    TTImage(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }
}
