/*
 * Searches the list in order and returns the first slot whose position code matches, skipping null
 * entries; a null list or no match gives null, and TextUtils.equals lets a null code match a slot
 * with a null code.
 */
package core.app.weather.module.utils;

import android.text.TextUtils;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

/**
 * Finds an operation slot by its position code.
 */
public class OperationUtils {
    public static OperationBean getOperationBean(List<OperationBean> operations, String positionCode) {
        if (operations == null) {
            return null;
        }
        for (OperationBean operation : operations) {
            if (operation != null && TextUtils.equals(operation.getPositionCode(), positionCode)) {
                return operation;
            }
        }
        return null;
    }
}
