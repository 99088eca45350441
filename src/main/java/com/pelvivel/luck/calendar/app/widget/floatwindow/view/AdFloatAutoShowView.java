package com.pelvivel.luck.calendar.app.widget.floatwindow.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import x.app.calendar.common.base.widget.floating.FloatHideListener;

/**
 * A view floating at the top of the screen in a window of its own (so it takes taps while the
 * host window takes none). A tap hands on to the listener; with autoHide it leaves by itself
 * after AUTO_HIDE_MILLIS. One float per position: a new one replaces the one shown.
 */
public class AdFloatAutoShowView extends FrameLayout {
    public static final long AUTO_HIDE_MILLIS = 5000;
    private static final Map<String, AdFloatAutoShowView> SHOWING = new HashMap<>();

    private final String position;
    private final FloatHideListener listener;
    private final WindowManager windowManager;

    private AdFloatAutoShowView(Context context, String position, FloatHideListener listener) {
        super(context);
        this.position = position;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void show(View content, String position, int offset, FloatHideListener listener, boolean autoHide) {
        AdFloatAutoShowView old = SHOWING.get(position);
        if (old != null) {
            old.dismiss();
        }
        AdFloatAutoShowView floatView = new AdFloatAutoShowView(content.getContext(), position, listener);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        floatView.addView(content);
        floatView.setOnClickListener(v -> {
            floatView.dismiss();
            listener.onClick();
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        params.y = offset;
        floatView.windowManager.addView(floatView, params);
        SHOWING.put(position, floatView);
        if (autoHide) {
            floatView.postDelayed(() -> {
                if (floatView.dismiss()) {
                    listener.onHide();
                }
            }, AUTO_HIDE_MILLIS);
        }
    }

    /** Takes the float off the screen; false if it was gone already. */
    private boolean dismiss() {
        if (SHOWING.get(position) == this) {
            SHOWING.remove(position);
        }
        if (!isAttachedToWindow()) {
            return false;
        }
        windowManager.removeViewImmediate(this);
        return true;
    }
}
