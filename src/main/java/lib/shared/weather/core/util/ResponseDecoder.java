package lib.shared.weather.core.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Undoes the weather servers' payload encoding: Base64 of the UTF-8 JSON text.
 */
public class ResponseDecoder {
    public static String decode(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
