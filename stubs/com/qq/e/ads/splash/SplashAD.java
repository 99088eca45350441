// Stand-in for the GDT (优量汇, Tencent) ad SDK's SplashAD: fetchAdOnly loads one plain ad;
// showAd puts it in the container (present, exposure once on screen) and counts five seconds down
// with a tick each second, then dismisses; a tap on the ad is the click, on the skip view the end.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StubAds;

public class SplashAD {
    static final long SHOW_MS = 5000;
    static final long EXPIRE_MS = 30 * 60 * 1000;

    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StubAds.answer(posId, listener::onNoAD, () -> {
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MS);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        View view = StubAds.placeholder(container.getContext(), posId);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (skipView != null) {
            skipView.setOnClickListener(v -> dismiss());
        }
        listener.onADPresent();
        StubAds.whenAttached(view, () -> {
            listener.onADExposure();
            tick(SHOW_MS);
        });
    }

    private void tick(long left) {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        StubAds.MAIN.postDelayed(() -> tick(left - 1000), 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
