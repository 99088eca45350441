package calendar.shared.core.app.base.module.bless.utils;

import com.pelvivel.luck.calendar.app.app.config.AppConfig;

/**
 * Whether bless data is needed at all: not while the bless (qifu) switch is off.
 */
public class BlessGuardUtils {
    public static boolean shouldSkipDefaultBless() {
        return !AppConfig.getQifuSwitch();
    }
}
