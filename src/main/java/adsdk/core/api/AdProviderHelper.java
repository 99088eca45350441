package adsdk.core.api;

import com.adlib.model.AdInfoModel;

/**
 * A request is over for its provider once the dispatcher marked the model timed out: answers that
 * come later are dropped.
 */
public class AdProviderHelper {
    public static boolean isTimeOut(AdProvider adProvider, AdInfoModel adInfoModel) {
        return adInfoModel != null && adInfoModel.isTimeOut();
    }

    public static boolean isExpired(AdProvider adProvider, AdInfoModel adInfoModel) {
        return isTimeOut(adProvider, adInfoModel);
    }
}
