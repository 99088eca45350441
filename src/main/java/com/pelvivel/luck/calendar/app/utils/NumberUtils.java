package com.pelvivel.luck.calendar.app.utils;

/**
 * Numbers read from text.
 */
public class NumberUtils {
    /** The integer of the text, or 0 when it is not one. */
    public static int getInteger(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
