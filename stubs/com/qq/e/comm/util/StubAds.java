// Part of the GDT (优量汇, Tencent) ad SDK stand-in (no such class in the SDK): what its ads share;
// the Pangle and Kuaishou stand-ins use its main-thread handler, show-on-screen hook and dialog too.
// A load answers on the main thread: error 2003 before GDTADManager.initWith, 5004 (no fill) for an
// empty position id, else one plain ad built from the position id.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

import java.util.function.Consumer;

public final class StubAds {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StubAds() {
    }

    public static void answer(String posId, Consumer<AdError> onError, Runnable fill) {
        MAIN.post(() -> {
            if (!GDTADManager.getInstance().isInitialized()) {
                onError.accept(new AdError(2003, "SDK未初始化"));
            } else if (TextUtils.isEmpty(posId)) {
                onError.accept(new AdError(5004, "没有广告"));
            } else {
                fill.run();
            }
        });
    }

    public static String title(String posId) {
        return "优量汇广告 " + posId;
    }

    public static String imageUrl(String posId, int width, int height) {
        return "stub://gdt/" + posId + "/" + width + "x" + height;
    }

    public static View placeholder(Context context, String posId) {
        TextView view = new TextView(context);
        view.setText(title(posId));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF000000 | (posId.hashCode() & 0x7F7F7F));
        return view;
    }

    /** Runs once when the view is on screen (at once if it already is). */
    public static void whenAttached(View view, Runnable run) {
        if (view.isAttachedToWindow()) {
            run.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                run.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static Dialog showDialog(Activity activity, View view, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
