// Stand-in for the GDT (优量汇, Tencent) ad SDK's NativeUnifiedADData: a 1280x720 image-and-text
// ad built from the position id. bindAdToView reports the exposure once the container is on screen
// and the clicks on the given views to the event listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StubAds;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    static final int WIDTH = 1280;
    static final int HEIGHT = 720;

    private final String posId;
    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return StubAds.title(posId);
    }

    public String getDesc() {
        return "广告位 " + posId + " · " + WIDTH + "x" + HEIGHT;
    }

    public String getIconUrl() {
        return StubAds.imageUrl(posId, 100, 100);
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public String getImgUrl() {
        return StubAds.imageUrl(posId, WIDTH, HEIGHT);
    }

    public boolean isAppAd() {
        return false;
    }

    public String getCTAText() {
        return "";
    }

    /** 1: two images and two texts (an image ad). */
    public int getAdPatternType() {
        return 1;
    }

    public int getPictureWidth() {
        return WIDTH;
    }

    public int getPictureHeight() {
        return HEIGHT;
    }

    /**
     * No ad logo is added, so params is unused; the SDK places its logo with it.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null && !destroyed) {
                        listener.onADClicked();
                    }
                });
            }
        }
        StubAds.whenAttached(container, () -> {
            if (listener != null && !destroyed) {
                listener.onADExposed();
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * Only adds a placeholder and reports init and ready; no video plays, so start, completion and
     * the other playback callbacks never arrive, unlike the SDK.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        mediaView.addView(StubAds.placeholder(mediaView.getContext(), posId));
        mediaListener.onVideoInit();
        mediaListener.onVideoReady();
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
