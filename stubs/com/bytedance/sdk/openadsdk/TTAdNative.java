// Stand-in for the Pangle (穿山甲) ad SDK's TTAdNative: loads answer on the main thread with one
// plain ad built from the slot, or with error 20001 (no fill) for an empty slot id, or 40000 when
// TTAdSdk.init was not called.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.StubAds;

import java.util.Collections;
import java.util.List;

/**
 * Both checks run inside the posted task, init before slot id. So a TTAdSdk.init made after the
 * load call, but before the post runs, still counts.
 */
public class TTAdNative {
    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface ErrorSink {
        void onError(int code, String message);
    }

    /** Posts the answer: the error, or the fill when the slot can be served. */
    private void answer(AdSlot slot, ErrorSink sink, Runnable fill) {
        StubAds.MAIN.post(() -> {
            if (TTAdSdk.context == null) {
                sink.onError(40000, "sdk not init");
            } else if (TextUtils.isEmpty(slot.codeId)) {
                sink.onError(20001, "no ad");
            } else {
                fill.run();
            }
        });
    }

    /**
     * timeoutMs is ignored and onTimeout is never called here, unlike Pangle's SDK.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener::onError, () -> listener.onFeedAdLoad(
                Collections.singletonList(new TTFeedAd(context, slot))));
    }
}
