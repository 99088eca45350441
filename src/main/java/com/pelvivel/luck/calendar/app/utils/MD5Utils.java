/*
 * Hashes text with MD5 and returns the 16-byte digest as hex: the text is encoded as UTF-8,
 * digested, and each byte is formatted as two digits.
 */
package com.pelvivel.luck.calendar.app.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {
    private MD5Utils() {
    }

    /** MD5 of the UTF-8 bytes as 32 upper-case hex digits. */
    public static String string2MD5UpperCase(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps each byte's leading zero, so 16 bytes always give 32 digits; a
                // negative byte such as -1 prints as FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this wrap is not expected to fire.
            throw new IllegalStateException(e);
        }
    }
}
