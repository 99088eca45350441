/*
 * Draws a red right-angle mark near the top-right of the view: a horizontal and a vertical stroke
 * crossing at a point inset from that corner. The whole drawing is rotated about the crossing
 * point by the angle passed to setDegrees, which invalidates the view so it redraws.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvivel.luck.calendar.app.R;

public class PicCalibrationView extends View {

    public Paint paint;
    public float inset;
    public float tickLength;
    public float degrees;


    public PicCalibrationView(Context context) {
        this(context, null);
    }

    public PicCalibrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(res.getDimension(R.dimen.dp_3));
        paint.setStrokeCap(Paint.Cap.ROUND);
        inset = res.getDimension(R.dimen.dp_20);
        tickLength = res.getDimension(R.dimen.dp_150);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float paddingTop = getPaddingTop();
        float right = getMeasuredWidth() - getPaddingRight();
        float tickEndX = right - inset;
        float tickEndY = paddingTop + inset;

        // Rotating about the crossing point keeps that point fixed while both strokes turn. For a
        // width of 1080, no padding, inset 60 and tickLength 450, the crossing is at (1020, 60)
        // and the horizontal stroke runs from x 630 to 1080.
        canvas.rotate(degrees, tickEndX, tickEndY);

        canvas.drawLine(Math.max(0, right - tickLength), tickEndY, right, tickEndY, paint);

        canvas.drawLine(tickEndX, paddingTop, tickEndX, Math.min(getMeasuredHeight(), paddingTop + tickLength), paint);
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
        invalidate();
    }
}
