/*
 * Sends debug messages to the Android log under one tag; the three ad-aware entry points all lead
 * into one overload, which decorates the message only when request params exist.
 */
package adsdk.core.util;

import android.util.Log;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;

/**
 * 广告日志. A line about one ad carries its position, source and slot id.
 */
public class AdLog {
    private static final String TAG = "AdSdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg, AdInfoModel adInfoModel) {
        AdRequestParams params = adInfoModel == null ? null : adInfoModel.getAdRequestParams();
        if (params == null) {
            log(msg);
        } else {
            // For example, position P, union U and id 7 give "msg [P, U, 7]"; a null model or null
            // params log the bare message.
            log(msg + " [" + params.getAdPosition() + ", " + params.getAdUnion() + ", " + params.getAdId() + "]");
        }
    }

    public static void logAd(String msg, AdInfoModel adInfoModel) {
        log(msg, adInfoModel);
    }

    public static void logWithAd(String msg, AdInfoModel adInfoModel) {
        log(msg, adInfoModel);
    }
}
