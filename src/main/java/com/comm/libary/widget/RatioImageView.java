/*
 * ImageView that measures normally, then replaces its height with the measured width times
 * heightRatio; a ratio of 0 or below keeps the normal size.
 */
package com.comm.libary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose height is its width times a ratio (0 keeps the usual measure).
 */
public class RatioImageView extends ImageView {
    private float heightRatio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(float heightRatio) {
        // Only a changed ratio starts a new layout pass.
        if (this.heightRatio != heightRatio) {
            this.heightRatio = heightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightRatio > 0) {
            int width = getMeasuredWidth();
            // Example: width 300 and ratio 0.75 give a height of 225; the cast drops any fraction.
            setMeasuredDimension(width, (int) (width * heightRatio));
        }
    }
}
