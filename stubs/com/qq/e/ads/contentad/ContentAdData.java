// Stand-in for the GDT SDK (com.qq.e): one item of the content union.
package com.qq.e.ads.contentad;

import com.qq.e.ads.ContentAdType;

public class ContentAdData {
    private final ContentAdType type;
    private final String title;

    public ContentAdData(ContentAdType type, String title) {
        this.type = type;
        this.title = title;
    }

    public ContentAdType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ContentAdData{" + type + ", " + title + "}";
    }
}
