// Stand-in for the Kuaishou (快手) ad SDK's IAdRequestManager.
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {
    interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> list);

        void onError(int code, String msg);
    }

    void loadDrawAd(AdScene scene, DrawAdListener listener);
}
