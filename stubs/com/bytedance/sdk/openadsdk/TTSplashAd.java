// Stand-in for the Pangle (穿山甲) ad SDK's TTSplashAd: a plain splash view; shown once it is on
// screen, clicked when tapped; unless setNotAllowSdkCountdown was called it counts down five seconds
// with its own skip label and then reports time over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.StubAds;

/**
 * Clicks and shows always report type 1 in this stub, while the SDK passes the ad's own
 * interaction type, which differs from ad to ad.
 */
public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    static final int COUNTDOWN_SECONDS = 5;

    final Context context;
    final AdSlot slot;
    boolean sdkCountdown = true;
    boolean ended;
    AdInteractionListener listener;
    FrameLayout view;

    TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view != null) {
            return view;
        }
        view = new FrameLayout(context);
        View content = TTAdSdk.placeholder(context, slot, TTAdSdk.title(slot));
        content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 1);
            }
        });
        view.addView(content, new FrameLayout.LayoutParams(-1, -1));
        StubAds.whenAttached(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, 1);
            }
            if (sdkCountdown) {
                TextView skip = new TextView(context);
                skip.setOnClickListener(v -> end(true));
                view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                tick(skip, COUNTDOWN_SECONDS);
            }
        });
        return view;
    }

    private void tick(TextView skip, int left) {
        if (ended) {
            return;
        }
        if (left <= 0) {
            end(false);
            return;
        }
        skip.setText(left + "s 跳过");
        StubAds.MAIN.postDelayed(() -> tick(skip, left - 1), 1000);
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (listener != null) {
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }
}
