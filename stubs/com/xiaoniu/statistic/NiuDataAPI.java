// Stand-in for the xiaoniu statistics SDK's NiuDataAPI: keeps the common event parameters that
// every event would carry; nothing is sent.
package com.xiaoniu.statistic;

import java.util.LinkedHashMap;
import java.util.Map;

public class NiuDataAPI {
    private static final Map<String, String> EVENT_PARAMS = new LinkedHashMap<>();

    public static synchronized void addEventParam(String key, String value) {
        EVENT_PARAMS.put(key, value);
    }

    /** The OAID the SDK carries in its common parameters, or "". */
    public static synchronized String getOaid() {
        String oaid = EVENT_PARAMS.get("oaid");
        return oaid == null ? "" : oaid;
    }
}
