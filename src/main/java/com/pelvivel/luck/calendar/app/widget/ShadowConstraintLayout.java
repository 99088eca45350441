package com.pelvivel.luck.calendar.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A card raised above the page by a shadow, its children placed relative to each other.
 */
public class ShadowConstraintLayout extends RelativeLayout {

    public ShadowConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}
