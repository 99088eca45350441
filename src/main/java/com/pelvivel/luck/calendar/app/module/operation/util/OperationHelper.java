package com.pelvivel.luck.calendar.app.module.operation.util;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks operation slots out of a page's list by position code.
 */
public class OperationHelper {

    /** The first slot at this position, or null. */
    public static OperationBean findOperation(List<OperationBean> operations, String position) {
        if (operations == null || position == null) {
            return null;
        }
        for (OperationBean operation : operations) {
            if (position.equals(operation.getPositionCode())) {
                return operation;
            }
        }
        return null;
    }

    /** The slots found at these positions, in the positions' order. */
    public static List<OperationBean> findOperation(List<OperationBean> operations, List<String> positions) {
        List<OperationBean> found = new ArrayList<>();
        for (String position : positions) {
            OperationBean operation = findOperation(operations, position);
            if (operation != null) {
                found.add(operation);
            }
        }
        return found;
    }
}
