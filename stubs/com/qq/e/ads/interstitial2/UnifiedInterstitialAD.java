// Stand-in for the GDT (优量汇, Tencent) ad SDK's UnifiedInterstitialAD: loadAD receives one plain
// ad; showAsPopupWindow shows it in a dialog (opened, exposure), a tap is the click, closing the
// dialog is the close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.util.StubAds;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean received;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.answer(posId, listener::onNoAD, () -> {
            received = true;
            listener.onADReceive();
        });
    }

    public void showAsPopupWindow() {
        if (!received) {
            return;
        }
        View view = StubAds.placeholder(activity, posId);
        view.setOnClickListener(v -> listener.onADClicked());
        StubAds.showDialog(activity, view, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }
}
