// Stand-in for the app's ad library (com.adlib): what one ad request asks for (position, source,
// slot id, timeout in seconds, where to show it, whether to cache it), built with its Builder.
package com.adlib.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.entry.view.listener.AdCustomerListener;
import ad.entry.view.listener.AdTemplateLoadListener;

/**
 * Carries one ad request's settings, copied from the Builder into final fields that the getters
 * return unchanged; builder fields left unset keep Java defaults (null, 0, false). setAppId,
 * setNeedSelfRenderCache and setPriority return the builder without keeping their argument, so no
 * getter reports them.
 */
public class AdRequestParams {
    private final Activity activity;
    private final String adId;
    private final String eventName;
    private final String adPosition;
    private final int adTimeout;
    private final String adUnion;
    private final ViewGroup viewContainer;
    private final View skipView;
    private final int index;
    private final long requestTimestamp;
    private final boolean cache;
    private final int videoWidth;
    private final boolean skipSwitch;
    private final boolean isRewardAd;
    private final AdCustomerListener adCustomerViewListener;
    private final AdTemplateLoadListener adTemplateLoadListener;

    public AdRequestParams(Builder builder) {
        activity = builder.activity;
        adId = builder.adId;
        eventName = builder.eventName;
        adPosition = builder.adPosition;
        adTimeout = builder.adTimeout;
        adUnion = builder.adUnion;
        viewContainer = builder.viewContainer;
        skipView = builder.skipView;
        index = builder.index;
        requestTimestamp = builder.requestTimestamp;
        cache = builder.cache;
        videoWidth = builder.videoWidth;
        skipSwitch = builder.skipSwitch;
        isRewardAd = builder.isRewardAd;
        adCustomerViewListener = builder.adCustomerViewListener;
        adTemplateLoadListener = builder.adTemplateLoadListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdId() {
        return adId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public int getAdTimeout() {
        return adTimeout;
    }

    public String getAdUnion() {
        return adUnion;
    }


    public ViewGroup getViewContainer() {
        return viewContainer;
    }


    public View getSkipView() {
        return skipView;
    }

    public int getIndex() {
        return index;
    }

    public long getRequestTimestamp() {
        return requestTimestamp;
    }

    public boolean isCache() {
        return cache;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isSkipSwitch() {
        return skipSwitch;
    }

    public boolean isRewardAd() {
        return isRewardAd;
    }

    public AdCustomerListener getAdCustomerViewListener() {
        return adCustomerViewListener;
    }

    public AdTemplateLoadListener getAdTemplateLoadListener() {
        return adTemplateLoadListener;
    }


    public static class Builder {
        Activity activity;
        String adId;
        String eventName;
        String adPosition;
        int adTimeout;
        String adUnion;
        ViewGroup viewContainer;
        View skipView;
        int index;
        long requestTimestamp;
        boolean cache;
        int videoWidth;
        boolean skipSwitch;
        boolean isRewardAd;
        AdCustomerListener adCustomerViewListener;
        AdTemplateLoadListener adTemplateLoadListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setAdPosition(String adPosition) {
            this.adPosition = adPosition;
            return this;
        }

        public Builder setAdTimeout(int adTimeout) {
            this.adTimeout = adTimeout;
            return this;
        }

        public Builder setAdUnion(String adUnion) {
            this.adUnion = adUnion;
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setViewContainer(ViewGroup viewContainer) {
            this.viewContainer = viewContainer;
            return this;
        }

        public Builder setNeedSelfRenderCache(boolean needSelfRenderCache) {
            return this;
        }

        public Builder setSkipView(View skipView) {
            this.skipView = skipView;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setRequestTimestamp(long requestTimestamp) {
            this.requestTimestamp = requestTimestamp;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public Builder setSkipSwitch(boolean skipSwitch) {
            this.skipSwitch = skipSwitch;
            return this;
        }

        public Builder setIsRewardAd(boolean isRewardAd) {
            this.isRewardAd = isRewardAd;
            return this;
        }

        public Builder setAdCustomerViewListener(AdCustomerListener adCustomerViewListener) {
            this.adCustomerViewListener = adCustomerViewListener;
            return this;
        }

        public Builder setAdTemplateLoadListener(AdTemplateLoadListener adTemplateLoadListener) {
            this.adTemplateLoadListener = adTemplateLoadListener;
            return this;
        }

        public Builder setPriority(String priority) {
            return this;
        }

        public AdRequestParams build() {
            return new AdRequestParams(this);
        }
    }
}
