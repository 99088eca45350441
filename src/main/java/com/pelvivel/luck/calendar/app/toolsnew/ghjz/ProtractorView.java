/*
 * Draws a half protractor whose centre sits on the view's left edge at mid-height, and lets the
 * user aim an indicator line by touch. onTouchEvent stores the touch point and invalidates the
 * view. onDraw projects that point onto a circle just outside the scale with intersectCircle,
 * draws the indicator and converts its end to an angle. On every draw it reports that angle to the
 * AngleChangeListener through BackgroundThreads.execute.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pelvivel.luck.calendar.app.R;

import java.text.DecimalFormat;

import app.config.BackgroundThreads;
import app.config.DebugConfig;

public class ProtractorView extends View {

    public static final boolean DEBUG = DebugConfig.debugMode;
    public static final String TAG = ProtractorView.class.getSimpleName();

    public interface AngleChangeListener {
        void onAngleChanged(double angle);
    }

    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public Paint circlePaint;
    public Paint ringPaint;
    public Paint tickPaint;
    public Paint indicatorPaint;

    /**
     * tickInset sets how far the minor ticks reach in from the scale's edge. indicatorOffset sets
     * both the reach of every fifth tick and how far beyond the scale the indicator ends.
     */
    public float tickInset;
    public float indicatorOffset;
    public float padding;

    public float[] tickLines;
    public float[] touchPoint;
    public float[] indicatorEnd;

    public boolean dragged;

    public AngleChangeListener angleListener;

    public ProtractorView(Context context) {
        this(context, null);
    }

    public ProtractorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtractorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final int color = Color.parseColor("#80ffffff");

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(color);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(color);
        ringPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.BLACK);

        Resources res = getResources();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.parseColor("#4BB0E3"));
        indicatorPaint.setStrokeWidth(res.getDimension(R.dimen.dp_1));

        tickInset = res.getDimension(R.dimen.dp_12);
        indicatorOffset = res.getDimension(R.dimen.dp_18);
        padding = res.getDimension(R.dimen.dp_20);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Example: a height of 600 and padding of 30 give a radius of 270. The disc then has
        // radius 60, and the ring, stroked 90 wide at radius 225, covers radius 180 to 270.
        final float radius = getMeasuredHeight() / 2f - padding;
        final float circleCenterX = 0;
        final float circleCenterY = getMeasuredHeight() / 2f;

        canvas.drawCircle(circleCenterX, circleCenterY, radius * 2 / 9, circlePaint);

        float ringWidth = radius / 3;
        ringPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(circleCenterX, circleCenterY, radius - ringWidth + ringWidth / 2, ringPaint);

        // The ticks and the first touch point are built from the first draw's geometry and then
        // reused, so later size changes keep the first layout. Touch handling writes into
        // touchPoint, which exists only after a draw.
        if (tickLines == null) {
            tickLines = buildTickLines(radius, circleCenterX, circleCenterY);
        }

        canvas.drawLines(tickLines, tickPaint);

        if (touchPoint == null) {
            touchPoint = new float[2];
            touchPoint[0] = circleCenterX + radius + indicatorOffset;
            touchPoint[1] = circleCenterY;
        }

        if (indicatorEnd == null) {
            indicatorEnd = new float[2];
            indicatorEnd[0] = circleCenterX + radius + indicatorOffset;
            indicatorEnd[1] = circleCenterY;
        } else {
            intersectCircle(circleCenterX, circleCenterY, radius, indicatorOffset, touchPoint[0], touchPoint[1], indicatorEnd);
        }

        canvas.drawLine(circleCenterX, circleCenterY, indicatorEnd[0], indicatorEnd[1], indicatorPaint);

        // With the end on the right half, the x offset over the outer radius lies between 0 and 1.
        // So degrees is 0 to 90 measured from horizontal, and degrees2 is the angle from vertical;
        // points above and below the centre give the same value. An end at (cx+60, cy+80) with an
        // outer radius of 100 gives 53.13 and 36.87.
        final double degrees = Math.toDegrees(Math.acos((indicatorEnd[0] - circleCenterX) / (radius + indicatorOffset)));

        final double degrees2 = 90 - degrees;

        if (angleListener != null) {
            BackgroundThreads.execute(new Runnable() {
                @Override
                public void run() {
                    angleListener.onAngleChanged(degrees2);
                }
            });


        }

        if (DEBUG) {
            Log.d(TAG, "onDraw()-> degrees2: " + decimalFormat.format(degrees2));
            Log.d(TAG, "onDraw()-> degrees: " + decimalFormat.format(degrees));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionIndex = event.getAction();
        float eventX = event.getX();
        float eventY = event.getY();

        switch (actionIndex) {
            case MotionEvent.ACTION_MOVE:
                touchPoint[0] = eventX;
                touchPoint[1] = eventY;
                invalidate();
                // A drag moves the indicator continuously. The flag stops the following UP from
                // re-applying the lift-off point.
                dragged = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap with no movement sets the indicator where the finger lifts.
                if (!dragged) {
                    touchPoint[0] = eventX;
                    touchPoint[1] = eventY;
                    invalidate();
                }
                dragged = false;
                break;
            default:
                break;
        }
        // Returning true for every action, DOWN included, keeps the gesture's later events coming
        // to this view.
        return true;
    }

    // 求圆心到触摸点的直线与半径为 circleR + lengthR 的圆在右侧的交点
    private void intersectCircle(double circleCenterX, double circleCenterY, double circleR, float lengthR,
                                 double lineX, double lineY, float[] point) {
        // k is computed before the vertical check. A double division by zero yields an infinite or
        // NaN slope, which the early return below never uses.
        double k = (lineY - circleCenterY) / (lineX - circleCenterX);
        double transformR = circleR + lengthR;
        // A touch straight above or below the centre has no finite slope: the point is straight up
        // or down.
        if (lineX == circleCenterX) {
            point[0] = (float) circleCenterX;
            point[1] = (float) (lineY < circleCenterY ? circleCenterY - transformR : circleCenterY + transformR);
            return;
        }

        // Solving y = kx together with x² + y² = R'² gives x = ±sqrt(R'²/(k²+1)). Example: with R'
        // of 100 and a touch offset of (3, 4), k is 4/3, x1 is 60 and y1 is 80.
        double x1 = Math.sqrt(transformR * transformR / (k * k + 1));
        double y1 = k * x1;

        float xa = (float) (x1 + circleCenterX);
        float ya = (float) (y1 + circleCenterY);
        float xb = (float) (-x1 + circleCenterX);
        float yb = (float) (-y1 + circleCenterY);

        // x1 is never negative, so the positive root is kept. A touch left of the centre therefore
        // maps through the centre onto the right half; for example, an offset of (-10, -10) ends
        // below and to the right.
        if (xa > circleCenterX) {
            point[0] = xa;
            point[1] = ya;
        } else {
            point[0] = xb;
            point[1] = yb;
        }
    }

    /**
     * The 360-entry array holds 90 ticks of four floats each. The angle is doubled into radians
     * and shifted by -π/2, so ticks run in 2-degree steps from 88 degrees above horizontal at i =
     * 0 to straight down at i = 89, covering the right half circle.
     */
    private float[] buildTickLines(float radius, float circleCenterX, float circleCenterY) {
        float lineRadius = radius - tickInset;
        float lineRadius5 = radius - indicatorOffset;
        float angle;
        float[] tickLines = new float[360];
        double radian;

        int values = 90;
        for (int i = 0; i < values; i++) {
            angle = i + 1;
            radian = angle * (2 * Math.PI / 180) - Math.PI / 2;
            tickLines[4 * i] = (float) Math.cos(radian) * radius + circleCenterX;
            tickLines[4 * i + 1] = (float) Math.sin(radian) * radius + circleCenterY;

            // Every fifth tick, where i + 1 is 5, 10 and so on, reaches in to radius minus
            // indicatorOffset instead of radius minus tickInset.
            if ((i + 1) % 5 == 0) {

                tickLines[4 * i + 2] = (float) Math.cos(radian) * lineRadius5 + circleCenterX;
                tickLines[4 * i + 3] = (float) Math.sin(radian) * lineRadius5 + circleCenterY;
            } else {
                tickLines[4 * i + 2] = (float) Math.cos(radian) * lineRadius + circleCenterX;
                tickLines[4 * i + 3] = (float) Math.sin(radian) * lineRadius + circleCenterY;
            }
        }
        return tickLines;
    }

    public void setAngleChangedListener(AngleChangeListener angleListener) {
        this.angleListener = angleListener;
    }
}
