package com.pelvivel.luck.calendar.app.module.ad.manager;

import android.view.View;
import android.view.ViewGroup;

import com.adlib.model.AdInfoModel;

/**
 * Puts a loaded ad's view (its template view, else the SDK's own view) into a screen's container,
 * in place of what the container held.
 */
public class ShowADManager {
    public static void showAdView(AdInfoModel adInfoModel, ViewGroup container) {
        if (adInfoModel == null || container == null) {
            return;
        }
        View view = adInfoModel.getView() != null ? adInfoModel.getView() : adInfoModel.getTemplateView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }
}
