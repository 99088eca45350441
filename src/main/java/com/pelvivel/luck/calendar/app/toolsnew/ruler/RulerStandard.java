/*
 * Draggable measuring overlay. Two pointer images, one starting at the top centre and one at the
 * bottom centre, can be dragged only vertically, and a line is drawn through the centre of each.
 * ViewDragHelper receives the touch stream through onInterceptTouchEvent and onTouchEvent, moves
 * the captured pointer and triggers a redraw. onDraw reads and stores the pointers' current tops,
 * draws the two lines and writes the gap in centimetres and inches into two rotated labels.
 * onLayout then puts the pointers back at the stored tops, since the frame layout would otherwise
 * return them to their gravity positions.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ruler;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.pelvivel.luck.calendar.app.R;

import java.text.DecimalFormat;

import app.config.DebugConfig;
import lib.shared.core.app.base.kit.util.ScreenUnits;

public class RulerStandard extends FrameLayout {
    public static final String TAG = RulerStandard.class.getSimpleName();
    /**
     * Copied from the debug flag once, when the class is loaded.
     */
    public static final boolean DEBUG = DebugConfig.debugMode;

    // 每英寸的像素数
    public float pixelsPerInch;
    // 两个点
    public ImageView upperPointer;
    /**
     * Created in initViews with dragCallback; it decides which child moves and where it may go.
     */
    public ViewDragHelper dragHelper;
    public ImageView lowerPointer;

    // 两条线段的paint
    public Paint linePaint;

    // 显示厘米和英寸的文字
    public TextView cmLabel;
    public TextView inchLabel;

    // 保存一下top (Integer.MIN_VALUE until the first draw; a dragged top may be 0 or below)
    public int upperPointerTop = Integer.MIN_VALUE;
    public int lowerPointerTop = Integer.MIN_VALUE;
    /* 数字保留两位小数 */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public RulerStandard(Context context) {
        this(context, null);
    }

    public RulerStandard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerStandard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 如果是ViewGroup，应该调用此方法允许绘制
        setWillNotDraw(false);
        // Builds the labels, pointers and drag helper here, so they exist before the first layout
        // and draw.
        initViews(context);
    }

    private void initViews(Context context) {
        if (DebugConfig.debugMode) Log.d(TAG, "init()-> ");
        // 获取屏幕每英寸的像素数
        pixelsPerInch = ScreenUnits.getPixelsPerInch();
        Resources res = getResources();
        int cmInchLabelHeight = res.getDimensionPixelSize(R.dimen.dp_30);
        int cmInchLabelWidth = res.getDimensionPixelSize(R.dimen.dp_100);
        // Both labels are centred and then pushed sideways by one and a half label heights; a 30
        // dp height gives a 45 dp margin. The cm label moves right and the inch label moves left.
        int cmInchLabelMargin = cmInchLabelHeight / 2 + cmInchLabelHeight;
        // 数字的背景色
        final int labelBgClr = Color.parseColor("#3C3D3E");
        cmLabel = new TextView(context);
        cmLabel.setBackgroundColor(labelBgClr);
        cmLabel.setTextColor(Color.WHITE);
        LayoutParams cmLP = new LayoutParams(cmInchLabelWidth, cmInchLabelHeight);
        cmLP.gravity = Gravity.CENTER;
        cmLP.leftMargin = cmInchLabelMargin;
        cmLabel.setLayoutParams(cmLP);
        cmLabel.setGravity(Gravity.CENTER);
        // 文字竖向显示
        cmLabel.setRotation(90f);
        // Added before the pointers, so the pointers, added later, are drawn on top of the labels.
        addView(cmLabel);

        inchLabel = new TextView(context);
        inchLabel.setBackgroundColor(labelBgClr);
        inchLabel.setTextColor(Color.WHITE);
        LayoutParams inchLP = new LayoutParams(cmInchLabelWidth, cmInchLabelHeight);
        inchLP.gravity = Gravity.CENTER;
        inchLP.rightMargin = cmInchLabelMargin;
        inchLabel.setLayoutParams(inchLP);
        inchLabel.setGravity(Gravity.CENTER);
        inchLabel.setRotation(-90f);
        addView(inchLabel);

        int linePaintStrokeWidth = getResources().getDimensionPixelSize(R.dimen.dp_1);
        final int linePaintColor = Color.rgb(245, 144, 56);
        // Both pointers share this size, so the difference of their tops equals the distance
        // between their centres, which onDraw relies on.
        int pointWidthHeight = getResources().getDimensionPixelSize(R.dimen.dp_45);
        // 上面的点
        upperPointer = new ImageView(context);
        LayoutParams lp = new LayoutParams(pointWidthHeight, pointWidthHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        upperPointer.setLayoutParams(lp);
        upperPointer.setImageResource(R.drawable.bm_tap_point);
        addView(upperPointer);

        lowerPointer = new ImageView(context);
        LayoutParams lp1 = new LayoutParams(pointWidthHeight, pointWidthHeight);
        // Bottom gravity makes the lower pointer start at the bottom edge until it is dragged.
        lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lowerPointer.setLayoutParams(lp1);
        lowerPointer.setImageResource(R.drawable.bm_tap_point);
        addView(lowerPointer);

        // dragCallback is a field initializer, which runs right after the superclass constructor,
        // so it is already assigned when the constructor calls initViews.
        dragHelper = ViewDragHelper.create(this, dragCallback);
        // 两根线段的画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(linePaintColor);
        // 设置线段宽度
        linePaint.setStrokeWidth(linePaintStrokeWidth);
    }

    /**
     * Drag callback
     */
    public final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the upper pointer or the lower pointer can be captured.
            return child == upperPointer || child == lowerPointer;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning the current left blocks any sideways movement.
            return child.getLeft();
        }

        // Example: with a height of 1000 and a 90 px pointer, top is held between -45 and 955, so
        // the centre can reach both 0 and 1000.
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // 允许控件中心移动到上下边缘
            final int halfHeight = child.getHeight() / 2;
            // 限制上下移动的范围
            return Math.min(Math.max(-halfHeight, top), getHeight() - halfHeight);
        }

        // Each move triggers onDraw, which reads the new top and updates the lines and labels.
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 请求重绘
            invalidate();
        }
    };


    /**
     * The tops saved here are what onLayout later restores; they also feed the measurement.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // 获取上方点最新的top
        upperPointerTop = upperPointer.getTop();
        // 获取下方点最新的top
        lowerPointerTop = lowerPointer.getTop();
        if (DebugConfig.debugMode) Log.d(RulerStandard.class.getSimpleName(), "onDraw()-> top1: " + upperPointerTop);
        if (DebugConfig.debugMode) Log.d(RulerStandard.class.getSimpleName(), "onDraw()-> top2: " + lowerPointerTop);
        // 需要画中心点
        float upperY = upperPointerTop + upperPointer.getHeight() / 2f;
        float lowerY = lowerPointerTop + lowerPointer.getHeight() / 2f;

        float w = getMeasuredWidth();

        // 画横线
        canvas.drawLine(0, upperY, w, upperY, linePaint);
        canvas.drawLine(0, lowerY, w, lowerY, linePaint);

        // Example: 400 pixels per inch and tops 100 and 900 give 800 px, which is 2.00 inch and
        // 5.08 cm. Swapping the pointers gives the same result because of abs.
        float cmCount = 2.54f * Math.abs(upperPointerTop - lowerPointerTop) / pixelsPerInch;
        float inchCount = Math.abs(upperPointerTop - lowerPointerTop) / pixelsPerInch;
        String cm = decimalFormat.format(cmCount);
        String inch = decimalFormat.format(inchCount);
        String cmStr = cm + "  cm";
        String inchStr = inch + "  inch";
        // Setting the text here refreshes the labels on every redraw, so they follow each drag
        // step.
        cmLabel.setText(cmStr);
        inchLabel.setText(inchStr);
    }

    /**
     * When ViewDragHelper starts a drag, it returns true and the touch stream is taken from the
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        // DragHelper具备拦截触摸消息
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    /**
     * 重新布局后恢复两个点保存的位置
     *
     * @param changed boolean
     * @param left    int
     * @param top     int
     * @param right   int
     * @param bottom  int
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The base layout places each child by gravity, which would snap dragged pointers back to
        // top and bottom. The checks below re-lay them at the stored tops, keeping their left and
        // right.
        super.onLayout(changed, left, top, right, bottom);
        if (DEBUG) Log.d(TAG, "onLayout()-> ");
        // 保存的位置与当前位置不同时恢复保存的位置
        if (upperPointerTop != Integer.MIN_VALUE && (upperPointerTop != upperPointer.getTop())) {
            // Before the first draw, the stored top is still Integer.MIN_VALUE, so the gravity
            // position is kept.
            upperPointer.layout(upperPointer.getLeft(), upperPointerTop, upperPointer.getRight(),
                    upperPointerTop + upperPointer.getMeasuredHeight());
        }
        // 保存的位置与当前位置不同时恢复保存的位置
        if (lowerPointerTop != Integer.MIN_VALUE && (lowerPointerTop != lowerPointer.getTop())) {
            lowerPointer.layout(lowerPointer.getLeft(), lowerPointerTop, lowerPointer.getRight(),
                    lowerPointerTop + lowerPointer.getMeasuredHeight());
        }
    }

    /**
     * Returning true consumes the down event, so the rest of the gesture keeps arriving here for
     * ViewDragHelper.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // 触摸事件都交给ViewDragHelper处理
        dragHelper.processTouchEvent(event);
        return true;
    }
}
