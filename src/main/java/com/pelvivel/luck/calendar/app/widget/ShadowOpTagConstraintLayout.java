package com.pelvivel.luck.calendar.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The root of an operation-slot card, tagged with the kind of slots it shows (10003 mascots,
 * 10004 dispel doubts) for exposure reporting.
 */
public class ShadowOpTagConstraintLayout extends ConstraintLayout {
    public static final int TAG_MASCOT = 10003;
    public static final int TAG_DISPEL_DOUBTS = 10004;

    private int viewTag;

    public ShadowOpTagConstraintLayout(Context context) {
        super(context);
    }

    public ShadowOpTagConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewTag() {
        return viewTag;
    }

    public void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }
}
