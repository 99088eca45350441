// Stand-in for the Pangle (穿山甲) ad SDK's TTNativeExpressAd (draw video and interstitial express
// ads): render() reports success with the plain view; the view reports its show once on screen and
// its clicks; a draw video starts playing when shown; an interstitial shows in a dialog whose
// closing is the dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.StubAds;

/**
 * Builds its placeholder view once, at construction, and reads the listener fields only when an
 * event fires. Listeners set after construction, but before the view is attached or before
 * render()'s post runs, still get those events. Every click and show reports type 1.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    final AdSlot slot;
    final View view;
    ExpressAdInteractionListener listener;
    ExpressVideoAdListener videoListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = TTAdSdk.placeholder(context, slot, TTAdSdk.title(slot));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 1);
            }
        });
        StubAds.whenAttached(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, 1);
            }
            if (videoListener != null) {
                videoListener.onVideoAdStartPlay();
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        StubAds.MAIN.post(() -> {
            if (videoListener != null) {
                videoListener.onVideoLoad();
            }
            if (listener != null) {
                listener.onRenderSuccess(view, slot.width(), slot.height());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        StubAds.showDialog(activity, view, () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }
}
