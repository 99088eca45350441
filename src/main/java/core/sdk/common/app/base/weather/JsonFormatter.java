package core.sdk.common.app.base.weather;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * Indents a JSON text for reading; text that is not JSON comes back as it was.
 */
public class JsonFormatter {
    public static String format(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            return json;
        }
    }
}
