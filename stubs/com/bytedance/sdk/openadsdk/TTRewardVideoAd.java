// Stand-in for the Pangle (穿山甲) ad SDK's TTRewardVideoAd: showing opens a dialog over the
// activity (the show), a tap on it is the bar click, the "video" completes and the reward is
// verified after a few seconds, closing the dialog is the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.util.StubAds;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    static final long VIDEO_MS = 3000;

    final AdSlot slot;
    RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        View view = TTAdSdk.placeholder(activity, slot, TTAdSdk.title(slot));
        boolean[] closed = {false};
        StubAds.showDialog(activity, view, () -> {
            closed[0] = true;
            if (listener != null) {
                listener.onAdClose();
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
        StubAds.MAIN.postDelayed(() -> {
            if (!closed[0] && listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            }
        }, VIDEO_MS);
    }
}
