// Stand-in for the statistics SDK's error-page statistics (com.xiaoniu.statistic): logs only.
package com.xiaoniu.statistic;

import android.util.Log;

public class ErrorPageStatisticUtil {
    public static void errorShowPageEnd(String page, String reason) {
        Log.d("ErrorPageStatistic", page + " " + reason);
    }
}
