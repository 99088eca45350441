/*
 * Turns an AQI number into a rounded label whose text and colour index both come from
 * AqiFormatter, and builds a fresh background on every call.
 */
package com.pelvivel.jk.weather.modules.widget.radius;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import sdk.weather.app.main.utils.AqiFormatter;

/**
 * A rounded label of the air quality: its level's text on its level's colour.
 */
public class RadiusTextView extends TextView {
    /**
     * Background colours, indexed by AqiFormatter.levelIndex.
     */
    private static final int[] COLORS = {0xFF43A047, 0xFFFDD835, 0xFFFB8C00, 0xFFE53935, 0xFF8E24AA, 0xFF6D4C41};

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAirQualityGrade(double aqi) {
        String level = AqiFormatter.format(aqi);
        setText(level);
        // An empty level text hides the label, though the background below is still replaced.
        setVisibility(level.isEmpty() ? GONE : VISIBLE);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24);
        background.setColor(COLORS[AqiFormatter.levelIndex(aqi)]);
        setBackground(background);
    }
}
