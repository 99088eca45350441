/*
 * Shows its text turned 90 degrees clockwise. It measures with the width and height specs swapped,
 * and on the first measure it rotates about its top-left corner and shifts right so that it lands
 * back inside its frame.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class AngleTextView extends AppCompatTextView {

    public boolean rotated;

    public AngleTextView(Context context) {
        this(context, null);
    }

    public AngleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 旋转90度显示，宽高互换测量
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        // Guarded by the flag so the pivot, rotation and shift are applied only once.
        if (!rotated) {
            rotated = true;
            setPivotX(0);
            setPivotY(0);
            setRotation(90);

            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                // Turning about the top-left corner swings the view left of its origin by its
                // height. Under END gravity, a shift of the measured width instead aligns it flush
                // right. The test needs every bit of Gravity.END.
                int translation = (flp.gravity & Gravity.END) == Gravity.END ? getMeasuredWidth() : getMeasuredHeight();
                setTranslationX(translation);
            }
            requestLayout();
        }
    }
}
