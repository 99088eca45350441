package adsdk.core.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adlib.model.AdInfoModel;

import java.util.List;

/**
 * Binds a self-rendered ad's SDK object to the template view it is drawn in (show and click
 * reporting), and follows that view's life.
 */
public abstract class AdRenderer {
    public abstract void bindAdView(AdInfoModel adInfoModel, ViewGroup templateView, ViewGroup bindView, List<View> clickViews,
                                    List<View> creativeViews, FrameLayout.LayoutParams adLayoutParams, AdCallback adCallback);

    public void onAdResume(AdInfoModel adInfoModel) {
    }

    public void onAdPause(AdInfoModel adInfoModel) {
    }

    public void onAdDestroy(AdInfoModel adInfoModel) {
    }

    public View getVideoView(AdInfoModel adInfoModel, ViewGroup container) {
        return null;
    }
}
