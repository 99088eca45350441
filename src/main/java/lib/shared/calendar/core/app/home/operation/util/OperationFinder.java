package lib.shared.calendar.core.app.home.operation.util;

import android.text.TextUtils;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

/**
 * Finds operations in a page's list.
 */
public class OperationFinder {
    /** The first operation of that name, or null. */
    public static OperationBean findByName(List<OperationBean> operations, String name) {
        if (operations == null) {
            return null;
        }
        for (OperationBean operation : operations) {
            if (operation != null && TextUtils.equals(operation.getName(), name)) {
                return operation;
            }
        }
        return null;
    }
}
