package calendar.shared.core.app.base.module.bless.utils;

import com.pelvivel.luck.calendar.app.app.config.AppConfig;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * Whether bless data is needed at all (not while the bless (qifu) switch is off), and the bless
 * page's first-run state: the vow guide done, the user having vows.
 */
public class BlessGuardUtils {
    public static final String KEY_GUIDE_FINISHED = "bless_guide_finished";
    public static final String KEY_HAS_MY_BLESS = "bless_has_my_bless";

    public static boolean shouldSkipDefaultBless() {
        return !AppConfig.getQifuSwitch();
    }

    public static boolean isBlessGuideFinished() {
        return MMKVSpUtils.getBoolean(KEY_GUIDE_FINISHED, false);
    }

    public static void setBlessGuideFinished() {
        MMKVSpUtils.putBoolean(KEY_GUIDE_FINISHED, true);
    }

    public static void setHasMyBless(boolean hasMyBless) {
        MMKVSpUtils.putBoolean(KEY_HAS_MY_BLESS, hasMyBless);
    }
}
