/*
 * Custom view that draws a two-sided on-screen ruler: white strips at both edges, a centimetre
 * scale along the right edge counted down from the top, and an inch scale along the left edge
 * counted up from the bottom. Tick spacing comes from ScreenUnits conversions of 1 mm and 1/8
 * inch. Tick lengths, strip width and label position come from dimension resources read once in
 * the constructor. onDraw uses only these final fields plus the measured size, so each redraw
 * gives the same picture.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ruler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvivel.luck.calendar.app.R;

import lib.shared.core.app.base.kit.util.ScreenUnits;

public class Ruler extends View {
    public final Paint tickPaint;
    public final Paint backgroundPaint;

    // 1mm的像素值
    public final float mmStep = ScreenUnits.mmToPx(1.0F);
    // 1/8英寸的像素值
    public final float eighthInchStep = ScreenUnits.inchToPx(0.125F);

    // 这几个值通过Resources获取
    public final int shortTickLength;
    public final int mediumTickLength;
    public final int longTickLength;

    public final int sideBarWidth;
    public final int labelOffset;

    public Ruler(Context context) {
        this(context, null);
    }

    public Ruler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Ruler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        final int shortLabelOffset = res.getDimensionPixelSize(R.dimen.dp_5);
        shortTickLength = res.getDimensionPixelSize(R.dimen.dp_12);
        mediumTickLength = res.getDimensionPixelSize(R.dimen.dp_18);
        longTickLength = res.getDimensionPixelSize(R.dimen.dp_24);

        // 左右两边留出一个dimen的空白
        sideBarWidth = res.getDimensionPixelSize(R.dimen.dp_50);
        final int textSize = res.getDimensionPixelSize(R.dimen.sp_14);
        // Distance from the ruler edge to the label baseline: the long tick, a small gap, then one
        // text height, so the rotated digits fit between the baseline and the gap.
        labelOffset = longTickLength + shortLabelOffset + textSize;
        // 画笔
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setTextSize(textSize);
        tickPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.dp_1));
        // 绘制侧边栏的背景的画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float w = getMeasuredWidth();
        final float h = getMeasuredHeight();
        // 绘制左右两边的白色空白
        canvas.drawRect(0, 0, sideBarWidth, h, backgroundPaint);
        canvas.drawRect(w - sideBarWidth, 0, w, h, backgroundPaint);

        final float centerX = w / 2;
        final float centerY = h / 2;
        // 当前刻度的纵坐标
        float top = 0;
        // 总共的毫米数（从上到下）
        int mmCount = 0;
        // 总共的1/8英寸数
        int eighthCount = 0;
        // 短刻度起始
        final float shortLeft = w - shortTickLength;
        // 中刻度起始
        final float mediumLeft = w - mediumTickLength;
        // 长刻度起始
        final float longLeft = w - longTickLength;

        // 右侧厘米刻度尺 画线
        while (top < h) {
            // Position 0 at the very top gets only the short tick and no "0" label.
            if (mmCount != 0) {
                // For example, mmCount 20 draws a long tick labelled "2", 25 a medium tick, and 23
                // only a short one.
                if (mmCount % 10 == 0) {
                    // 每10个是一个长刻度
                    canvas.drawLine(longLeft, top, w, top, tickPaint);
                    // 每10毫米为1厘米
                    String label = (mmCount / 10) + "";
                    canvas.save();
                    // 旋转90度写字
                    canvas.rotate(90, centerX, centerY);
                    // 计算旋转后文字的位置
                    float x = top + centerX - centerY - (tickPaint.measureText(label) / 2);
                    float y = centerY - centerX + labelOffset;
                    canvas.drawText(label, x, y, tickPaint);
                    canvas.restore();
                } else if (mmCount % 5 == 0) {
                    // 每隔5有一个中刻度
                    canvas.drawLine(mediumLeft, top, w, top, tickPaint);
                }
            }
            // 短刻度总是绘制
            canvas.drawLine(shortLeft, top, w, top, tickPaint);
            // The loop stops once top reaches h, so no tick is drawn on the bottom edge itself.
            top += mmStep;
            mmCount++;
        }

        // 侧边尺起始刻读
        float rightTop = h;

        // 绘制左侧的英寸尺
        while (rightTop > 0) {
            // The inch scale starts at the bottom edge and climbs, so count 0 at y = h gets only
            // the short tick.
            if (eighthCount != 0) {
                // Every 8th step is a whole inch with a label and every 4th a half inch. For
                // example, count 12 gives a medium tick and 16 a long tick labelled "2".
                if (eighthCount % 8 == 0) {
                    // 每8是长刻度
                    canvas.drawLine(0, rightTop, longTickLength, rightTop, tickPaint);
                    // 每8个1/8英寸为1英寸
                    String label = (eighthCount / 8) + "";
                    float labelW2 = tickPaint.measureText(label) / 2;
                    canvas.save();
                    // 需要逆时针旋转
                    canvas.rotate(-90, centerX, centerY);
                    // After the -90 turn, screen y is centerY - (x - centerX), which with this x
                    // equals rightTop + labelW2. The text runs upward from there, centred on the
                    // tick, with its baseline at screen x = labelOffset.
                    float x = h - rightTop + centerX - centerY - labelW2;

                    float y = centerY - centerX + labelOffset;
                    canvas.drawText(label, x, y, tickPaint);
                    canvas.restore();
                } else if (eighthCount % 4 == 0) {
                    // 每隔4有一个中刻度
                    canvas.drawLine(0, rightTop, mediumTickLength, rightTop, tickPaint);
                }
            }
            // 短刻度总是绘制
            canvas.drawLine(0, rightTop, shortTickLength, rightTop, tickPaint);
            // The loop ends while rightTop is still above 0, so the top edge itself gets no inch
            // tick.
            rightTop -= eighthInchStep;
            eighthCount++;
        }
    }
}
