// Stand-in for the xiaoniu statistics SDK's ApiErrorStatisticUtil: API errors are written to the
// log, nothing is sent.
package com.xiaoniu.statistic;

import android.util.Log;

public class ApiErrorStatisticUtil {
    public static void errorMsg(String api, String code) {
        Log.d("ApiErrorStatistic", api + " " + code);
    }
}
