/*
 * Adds nothing to HorizontalScrollView; the two-argument constructor lets layouts inflate it from
 * XML.
 */
package com.pelvivel.jk.weather.modules.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The 16-day chart's horizontal scroller.
 */
public class HomeDashHorizontalScrollView extends HorizontalScrollView {
    public HomeDashHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
