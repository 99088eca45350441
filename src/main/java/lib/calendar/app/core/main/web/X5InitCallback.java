package lib.calendar.app.core.main.web;

import android.content.Context;

import com.agile.frame.utils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Hears the X5 kernel's start-up; whether X5 or the system WebView is used is remembered.
 */
public class X5InitCallback implements QbSdk.PreInitCallback {
    public static boolean x5Ready;

    private final Context context;

    public X5InitCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCoreInitFinished() {
        LogUtils.d("X5InitCallback", "X5 core init finished for " + context.getPackageName());
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        x5Ready = isX5;
        LogUtils.d("X5InitCallback", "X5 view init finished, x5: " + isX5);
    }
}
