// Stand-in for the GDT (优量汇, Tencent) ad SDK's NativeADMediaListener.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoClicked();

    void onVideoError(AdError error);

    void onVideoCompleted();

    void onVideoStop();
}
