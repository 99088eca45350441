/*
 * Overlays two draggable round handles on a full-size frame and draws a horizontal line through
 * the centre of each. ViewDragHelper moves the handles vertically only, clamped so that each
 * handle's centre stays inside the view, and each position change invalidates the view. Every
 * onDraw records both handle tops, draws the lines and reports the gap to the listener in pixels,
 * metres and inches. onLayout reuses those recorded tops, so a relayout keeps the dragged
 * positions.
 */
package com.pelvivel.luck.calendar.app.toolsnew.distancemeasure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.pelvivel.luck.calendar.app.R;

import app.config.ConfigHelper;
import app.config.DebugConfig;

public class RulerStandard2 extends FrameLayout {
    public static final String TAG = RulerStandard2.class.getSimpleName();
    public static final boolean DEBUG = DebugConfig.debugMode;

    public ImageView bottomHandle, topHandle;
    /**
     * Integer.MIN_VALUE means no draw has recorded a position yet. After the first draw, these
     * hold the handles' last drawn top offsets.
     */
    public int topHandleY = Integer.MIN_VALUE, bottomHandleY = Integer.MIN_VALUE;
    public Paint paint;

    public ViewDragHelper dragHelper;
    /**
     * Pixel density from ConfigHelper, used to turn pixels into inches and metres.
     */
    public float pixelsPerInch;

    public interface DistanceChangedListener {
        void onDistanceChanged(float pixDistance, float mDistance, float inchDistance);
    }

    public DistanceChangedListener distanceChangedListener;

    public RulerStandard2(@NonNull Context context) {
        this(context, null);
    }

    public RulerStandard2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerStandard2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; without this call the guide lines and the distance
        // callback would never run.
        setWillNotDraw(false);
        init(context);
    }

    private void init(Context context) {
        if (DebugConfig.debugMode) {
            Log.d("RulerStandard", "init()-> ");
        }

        pixelsPerInch = ConfigHelper.getPixelsPerInch();
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.dp_1);
        int ls_color = Color.rgb(245, 144, 56);
        int handle_height_width = getResources().getDimensionPixelSize(R.dimen.dp_45);

        // Both handles are the same square size and centred horizontally. Through gravity, the top
        // one starts at the top edge and the bottom one at the bottom edge.
        topHandle = new ImageView(context);
        FrameLayout.LayoutParams topHandleLayoutParams = new FrameLayout.LayoutParams(handle_height_width,
                handle_height_width);
        topHandleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        topHandle.setLayoutParams(topHandleLayoutParams);
        topHandle.setImageResource(R.drawable.bm_tap_point);
        addView(topHandle);

        bottomHandle = new ImageView(context);
        FrameLayout.LayoutParams bottomHandleLayoutParams = new FrameLayout.LayoutParams(handle_height_width,
                handle_height_width);
        bottomHandleLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bottomHandle.setLayoutParams(bottomHandleLayoutParams);
        bottomHandle.setImageResource(R.drawable.bm_tap_point);
        addView(bottomHandle);
        dragHelper = ViewDragHelper.create(this, dragCallback);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ls_color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        topHandleY = topHandle.getTop();
        bottomHandleY = bottomHandle.getTop();
        if (DebugConfig.debugMode) {
            Log.d(RulerStandard2.class.getSimpleName(), "onDraw()-> top1: " + topHandleY);
            Log.d(RulerStandard2.class.getSimpleName(), "onDraw()-> top2: " + bottomHandleY);
        }

        float startX = 0;
        float startY = topHandleY + topHandle.getHeight() / 2f;
        float stopX = getMeasuredWidth();
        float stopY = startY;
        canvas.drawLine(startX, startY, stopX, stopY, paint);

        startX = 0;
        startY = bottomHandleY + bottomHandle.getHeight() / 2f;
        stopX = getMeasuredWidth();
        stopY = startY;
        canvas.drawLine(startX, startY, stopX, stopY, paint);

        // Both handles share a height, so the gap between their tops equals the gap between the
        // two lines. Example: 800 px at 400 px per inch gives 2 inches and 0.0508 m.
        float pixDistance = Math.abs(topHandleY - bottomHandleY);//像素
        float mDistance = 0.0254f * pixDistance / pixelsPerInch;
        float inchDistance = pixDistance / pixelsPerInch;
        // The listener fires on every draw, not only after a drag, so it also receives the gap
        // from the very first draw.
        if (distanceChangedListener != null) {
            distanceChangedListener.onDistanceChanged(pixDistance, mDistance, inchDistance);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the drag helper take over the gesture once it detects a drag on a handle.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, even when the touch started
        // away from a handle.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (DEBUG) {
            Log.d(TAG, "onLayout()-> ");
        }

        // super.onLayout puts the handles back at their gravity positions (top and bottom); this
        // reapplies the last drawn positions, also 0 or above the edge. Before the first draw
        // (Integer.MIN_VALUE), gravity placement stands.
        if (topHandleY != Integer.MIN_VALUE && topHandleY != topHandle.getTop()) {
            topHandle.layout(topHandle.getLeft(), topHandleY,// 左顶右底
                    topHandle.getRight(), topHandleY + topHandle.getMeasuredHeight());
        }

        if (bottomHandleY != Integer.MIN_VALUE && bottomHandleY != bottomHandle.getTop()) {
            bottomHandle.layout(bottomHandle.getLeft(), bottomHandleY,// 左顶右底
                    bottomHandle.getRight(), bottomHandleY + bottomHandle.getMeasuredHeight());
        }
    }


    public final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the two handles can be dragged; a touch anywhere else captures nothing.
            return child == topHandle || child == bottomHandle;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The top may range from minus half the handle height to the view height minus half,
            // so the handle's centre line stays inside the view. Example: a 90 px handle in a 1000
            // px view allows tops from −45 to 955.
            int halfChildHeight = child.getHeight() / 2;
            return Math.min(Math.max(-halfChildHeight, top), getHeight() - halfChildHeight);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning the current left pins each handle horizontally.
            return child.getLeft();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Redrawing on each move recomputes the lines and sends the new distance to the
            // listener.
            invalidate();
        }
    };

    public void setDistanceChangedListener(DistanceChangedListener listener) {
        this.distanceChangedListener = listener;
    }
}
