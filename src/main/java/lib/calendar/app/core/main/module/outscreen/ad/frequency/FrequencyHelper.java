package lib.calendar.app.core.main.module.outscreen.ad.frequency;

import android.text.TextUtils;

import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.ad.listener.FrequencyCallBack;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModel;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

/**
 * Whether an out-of-app ad or operation may show now.
 */
public class FrequencyHelper {
    public static final String OUT_SCREEN_PAGE = "outScreenPage";

    /**
     * Ads follow the per-position frequency of the ad config.
     */
    public static void checkFrequency(String adPosition, FrequencyCallBack callBack) {
        new AdModel(null).frequencyAd(adPosition, null, callBack);
    }

    /**
     * An operation shows when the stored out-of-screen page has one at this position and its
     * frequency (the page's show count, the slots shown today) allows it.
     */
    public static void checkOutScreenFrequency(String positionCode, FrequencyCallBack callBack) {
        boolean isContain = false;
        List<OperationBean> operations = GreenDaoManager.getInstance().queryOperation(OUT_SCREEN_PAGE);
        if (operations != null) {
            for (OperationBean operation : operations) {
                if (TextUtils.equals(positionCode, operation.getPositionCode())) {
                    isContain = true;
                    break;
                }
            }
        }
        if (isContain) {
            checkFrequency(positionCode, callBack);
        } else {
            callBack.needShow(positionCode, null, false);
        }
    }
}
