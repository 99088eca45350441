// Stand-in for the Pangle (穿山甲) ad SDK's TTFeedAd: a self-rendered big-image ad whose title,
// text and image address come from the slot id and size. registerViewForInteraction reports the
// show once the container is on screen and the clicks on the given views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StubAds;

import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    final Context context;
    final AdSlot slot;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public String getTitle() {
        return TTAdSdk.title(slot);
    }

    public String getDescription() {
        return "广告位 " + slot.codeId + " · " + slot.width() + "x" + slot.height();
    }

    public String getSource() {
        return "穿山甲";
    }

    public TTImage getIcon() {
        return new TTImage(TTAdSdk.imageUrl(slot) + "/icon");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(TTAdSdk.imageUrl(slot)));
    }

    /** 3: opens a page in the browser (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public String getButtonText() {
        return "查看详情";
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    /** 3: big image. */
    public int getImageMode() {
        return 3;
    }

    public View getAdView() {
        return TTAdSdk.placeholder(context, slot, getTitle());
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onAdClicked(view, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
            }
        }
        StubAds.whenAttached(container, () -> listener.onAdShow(this));
    }
}
