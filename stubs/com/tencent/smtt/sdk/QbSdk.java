// Stand-in for the Tencent X5 web SDK (com.tencent.smtt, TBS), which is not rebuilt: there is no X5
// kernel, so web pages use the system android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

/** X5 start-up. */
public class QbSdk {
    /** Hears the outcome of {@link #initX5Environment}. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5 is false: the system WebView is used. */
        void onViewInitFinished(boolean isX5);
    }

    /** Reports at once that setup finished with the system WebView (no X5 kernel). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
