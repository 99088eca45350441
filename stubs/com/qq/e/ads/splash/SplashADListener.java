// Stand-in for the GDT (优量汇, Tencent) ad SDK's SplashADListener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);

    void onADExposure();

    void onADTick(long millisUntilFinished);
}
