// Stand-in for the niuburied buried-point (click statistics) SDK: events are written to the log,
// nothing is sent.
package com.pelvivel.niuburied;

import android.util.Log;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

public class BuriedPointClick {
    public static final String TAG = "BuriedPoint";

    public static void click(String name, String page) {
        Log.d(TAG, "click " + name + " @" + page);
    }

    public static void customOperation(String page, String position, String code, String name) {
        Log.d(TAG, "operation " + name + " @" + page + "/" + position + "/" + code);
    }

    public static void clickOperation(OperationBean operation) {
        Log.d(TAG, "operation click " + operation.getReportName() + " @" + operation.getPageCode() + "/"
                + operation.getPositionCode() + "/" + operation.getProductId());
    }

    public static void customOperation(OperationBean operation) {
        Log.d(TAG, "operation show " + operation.getReportName() + " @" + operation.getPageCode() + "/"
                + operation.getPositionCode() + "/" + operation.getProductId());
    }
}
