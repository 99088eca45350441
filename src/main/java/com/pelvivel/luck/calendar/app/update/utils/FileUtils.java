/*
 * Collects all of a reader's text into one string.
 */
package com.pelvivel.luck.calendar.app.update.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * File text helpers.
 */
public class FileUtils {
    /**
     * Reads the whole text and closes the reader.
     */
    public static String jsonFileToString(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the BufferedReader, and with it the wrapped reader, even when
        // a read throws.
        try (BufferedReader buffered = new BufferedReader(reader)) {
            char[] chunk = new char[4096];
            int n;
            // read returns -1 at the end, and only the n chars actually read are appended.
            while ((n = buffered.read(chunk)) != -1) {
                builder.append(chunk, 0, n);
            }
        }
        return builder.toString();
    }
}
