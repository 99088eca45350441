/*
 * Static helpers for the lock screen: window flags, a background loaded from a stored address,
 * switches read from stored booleans with fixed defaults, and a fade-in. All state lives in
 * MMKVSpUtils storage; this class keeps none.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * The lock screen's window, background and switches (set from the startup config and the lock
 * settings).
 */
public class LockUtils {

    public static void setWindowFlags(Window window) {
        // Lets the activity appear over the keyguard and dismiss it, in full screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The configured background picture, or the plain one. */
    public static void loadBackground(Activity activity, ImageView imageView) {
        String url = MMKVSpUtils.getString("lock_background_url", "");
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.lock_bg_default);
        } else {
            // Placeholder and error both use the plain picture, so it shows while loading and when
            // the address fails.
            Glide.with(activity).load(url).placeholder(R.drawable.lock_bg_default)
                    .error(R.drawable.lock_bg_default).into(imageView);
        }
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view gives up its layout space. A null view
            // is ignored.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isFeedOpen() {
        return MMKVSpUtils.getBoolean("lock_feed_switch", false);
    }

    public static boolean isLockEnabled() {
        // Both flags default to true, so the lock stays on unless the server or the local setting
        // has stored false.
        return MMKVSpUtils.getBoolean("lock_main_switch_from_service", true)
                && MMKVSpUtils.getBoolean("lock_main_switch_from_local", true);
    }

    public static boolean isWeatherCardShow() {
        return MMKVSpUtils.getBoolean("lock_weather_switch_from_service", false);
    }

    public static void playShowAnim(View view) {
        // Alpha is reset to 0 first, so each call replays the full 300 ms fade, even on a view
        // already showing.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300).start();
    }
}
