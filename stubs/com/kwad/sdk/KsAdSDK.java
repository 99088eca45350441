// Stand-in for the Kuaishou (快手) ad SDK's entry KsAdSDK: no ad manager before init; after it,
// draw loads answer on the main thread with one plain draw video ad built from the scene's position
// id, or error 40003 (no fill) for a position id of 0 or less.
package com.kwad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsDrawAd;

import java.util.Collections;

public class KsAdSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IAdRequestManager adManager;

    public static void init(Context context, SdkConfig config) {
        adManager = (scene, listener) -> MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(40003, "无广告返回");
            } else {
                listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd(scene.posId)));
            }
        });
    }

    public static IAdRequestManager getAdManager() {
        return adManager;
    }
}
