package core.app.weather.module.utils;

import android.graphics.Color;

/**
 * Colours of the weather pages' titles.
 */
public class ThemeColors {
    public static final int DEFAULT_COLOR = Color.WHITE;
}
