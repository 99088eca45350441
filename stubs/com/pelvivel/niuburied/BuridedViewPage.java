// Stand-in for the niuburied buried-point SDK's page statistics: page starts and ends are written
// to the log with the time spent, nothing is sent.
package com.pelvivel.niuburied;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BuridedViewPage {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static void onPageStart(String pageName) {
        STARTS.put(pageName, SystemClock.uptimeMillis());
    }

    public static void onPageEnd(String pageName, String pageId, String extra) {
        Long start = STARTS.remove(pageName);
        long spent = start == null ? 0 : SystemClock.uptimeMillis() - start;
        Log.d(BuriedPointClick.TAG, "page " + pageName + " (" + pageId + ") " + spent + " ms " + extra);
    }
}
