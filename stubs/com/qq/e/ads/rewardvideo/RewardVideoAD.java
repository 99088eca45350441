// Stand-in for the GDT (优量汇, Tencent) ad SDK's RewardVideoAD: showAD opens a dialog (show,
// expose), a tap is the click, the "video" completes with the reward after a few seconds, closing
// the dialog is the close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.StubAds;

public class RewardVideoAD {
    static final long VIDEO_MS = 3000;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.answer(posId, listener::onError, () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            return;
        }
        View view = StubAds.placeholder(activity, posId);
        view.setOnClickListener(v -> listener.onADClick());
        boolean[] closed = {false};
        StubAds.showDialog(activity, view, () -> {
            closed[0] = true;
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        StubAds.MAIN.postDelayed(() -> {
            if (!closed[0]) {
                listener.onVideoComplete();
                listener.onReward();
            }
        }, VIDEO_MS);
    }
}
