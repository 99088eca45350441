/*
 * Builds a centred vertical stack of a message and a reload button in code, and starts in the
 * loading state. showLoading and showEmpty each make the view visible, set the message, and hide
 * or show the button. The view never hides itself; that is left to the caller. Reload runs
 * whatever listener setOnReloadListener installed last.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the vow tabs while they load, or when none came: then with a reload button.
 */
public class BlessEmptyView extends LinearLayout {
    private final TextView messageView;
    private final TextView reloadView;

    public BlessEmptyView(Context context) {
        this(context, null);
    }

    public BlessEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        addView(messageView);
        reloadView = new TextView(context);
        reloadView.setText("重新加载");
        // Padding values are raw pixels, not dp.
        reloadView.setPadding(24, 16, 24, 16);
        addView(reloadView);
        // The view starts as "loading", so it never appears blank before the first answer.
        showLoading();
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        messageView.setText("暂无祈福信息");
        reloadView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        messageView.setText("加载中…");
        reloadView.setVisibility(GONE);
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        reloadView.setOnClickListener(listener);
    }
}
