// Stand-in for the vendor status view (com.xiaoniu.statusview), which no registry serves: a page
// that shows an error message over the content, or nothing.
package com.xiaoniu.statusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows the network-error page ({@link #showErrorView()}) or hides itself ({@link #setCurViewGone()}). */
public class StatusView extends FrameLayout {
    public static final String ERROR_TEXT = "网络连接失败，点击重试";

    private TextView mErrorView;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showErrorView() {
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            mErrorView.setGravity(Gravity.CENTER);
            mErrorView.setTextColor(Color.DKGRAY);
            mErrorView.setText(ERROR_TEXT);
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mErrorView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void setCurViewGone() {
        if (mErrorView != null) {
            mErrorView.setVisibility(GONE);
        }
        setVisibility(GONE);
    }
}
