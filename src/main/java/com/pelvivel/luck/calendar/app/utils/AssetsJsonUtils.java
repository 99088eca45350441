package com.pelvivel.luck.calendar.app.utils;

import com.pelvivel.luck.calendar.app.app.MainApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the JSON files bundled in the app's assets.
 */
public class AssetsJsonUtils {
    /**
     * The text of the asset, or null when it cannot be read.
     */
    public static String getJsonByName(String assetName) {
        try (InputStream in = MainApp.getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
