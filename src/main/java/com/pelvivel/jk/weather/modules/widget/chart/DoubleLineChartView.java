/*
 * Plots day and night temperatures as two polylines over equal-width columns, one per index, using
 * only as many indexes as both arrays share. The setters store arrays (null becomes empty) and
 * today's index, and onDraw scales both series to one shared range.
 */
package com.pelvivel.jk.weather.modules.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two temperature lines over the days, one column a day: the day's highs and the night's lows;
 * days before today are faded.
 */
public class DoubleLineChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] tempDay = new int[0];
    private int[] tempNight = new int[0];
    private int today;

    public DoubleLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    public void setTempDay(int[] tempDay) {
        this.tempDay = tempDay == null ? new int[0] : tempDay;
    }

    public void setTempNight(int[] tempNight) {
        this.tempNight = tempNight == null ? new int[0] : tempNight;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int[] getTempDay() {
        return tempDay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If either series is empty there is nothing to connect, so drawing stops here.
        int count = Math.min(tempDay.length, tempNight.length);
        if (count == 0) {
            return;
        }
        // The scale runs from the lowest night value to the highest day value.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, tempNight[i]);
            max = Math.max(max, tempDay[i]);
        }
        float column = getWidth() / (float) count;
        // The range is clamped to 1 so that equal extremes never divide by zero. Lines fall within
        // the middle 60% of the height: with height 100, max 30 and min 10, a value of 20 lands at
        // 20 + 60 * 10 / 20 = 50.
        float range = Math.max(1, max - min);
        float top = getHeight() * 0.2f;
        float height = getHeight() * 0.6f;
        for (int i = 1; i < count; i++) {
            paint.setAlpha(i <= today ? 100 : 255);
            // Each segment joins the centre of column i - 1 to the centre of column i, so the loop
            // starts at 1 and draws count - 1 segments per series.
            float x0 = column * (i - 0.5f);
            float x1 = column * (i + 0.5f);
            paint.setColor(Color.rgb(255, 183, 77));
            canvas.drawLine(x0, top + height * (max - tempDay[i - 1]) / range, x1, top + height * (max - tempDay[i]) / range, paint);
            paint.setColor(Color.rgb(79, 195, 247));
            canvas.drawLine(x0, top + height * (max - tempNight[i - 1]) / range, x1, top + height * (max - tempNight[i]) / range, paint);
        }
    }
}
