package com.agile.frame.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.agile.frame.app.BaseApplication;

/**
 * Short toasts; a call from a worker thread is shown on the main thread.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void setToastStrShort(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> setToastStrShort(text));
            return;
        }
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void setToastIntShort(int resId) {
        setToastStrShort(BaseApplication.getContext().getString(resId));
    }

    /** Shows a toast built by the caller. */
    public static void show(Toast toast) {
        toast.show();
    }
}
