package adsdk.core.util;

import android.text.TextUtils;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRenderStyle;

/**
 * Checks on a loaded ad: whether its load asked to be cached, and whether it is the ad of a given
 * position (screens ask under the names check, isValid and isAdSlot).
 */
public class AdCacheChecker {
    private static AdRenderStyle slotStyle;

    public static boolean isCacheable(AdInfoModel adInfoModel) {
        return adInfoModel != null && adInfoModel.isCache();
    }

    public static boolean shouldCache(AdInfoModel adInfoModel) {
        return isCacheable(adInfoModel);
    }

    public static boolean check(AdInfoModel adInfoModel, String adPosition) {
        return adInfoModel != null && adInfoModel.getAdRequestParams() != null
                && TextUtils.equals(adPosition, adInfoModel.getAdRequestParams().getAdPosition());
    }

    public static boolean isValid(AdInfoModel adInfoModel, String adPosition) {
        return check(adInfoModel, adPosition);
    }

    /** Also remembers the matched ad's render style for {@link #getAdStyle}. */
    public static boolean isAdSlot(AdInfoModel adInfoModel, String adPosition) {
        boolean match = check(adInfoModel, adPosition);
        if (match) {
            slotStyle = adInfoModel.getAdRenderStyle();
        }
        return match;
    }

    /** The render style of the ad last matched by {@link #isAdSlot}. */
    public static AdRenderStyle getAdStyle() {
        return slotStyle;
    }
}
