// Stand-in for the GDT (优量汇, Tencent) ad SDK's NativeUnifiedAD: loadData answers with one plain
// self-rendered ad (see NativeUnifiedADData), or onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StubAds;

import java.util.Collections;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        StubAds.answer(posId, listener::onNoAD,
                () -> listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(posId))));
    }
}
