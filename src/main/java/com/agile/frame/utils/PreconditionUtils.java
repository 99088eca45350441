/*
 * Throws NullPointerException with the given message on null; otherwise returns the reference so
 * it can be assigned inline.
 */
package com.agile.frame.utils;

public final class PreconditionUtils {
    private PreconditionUtils() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
