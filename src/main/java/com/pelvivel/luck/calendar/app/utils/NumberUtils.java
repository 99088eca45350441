package com.pelvivel.luck.calendar.app.utils;

/**
 * Numbers from text.
 */
public class NumberUtils {
    /** The integer the text holds, or 0. */
    public static int getInteger(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
