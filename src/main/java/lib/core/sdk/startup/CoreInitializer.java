package lib.core.sdk.startup;

import android.text.TextUtils;

import unnamed.UserIdManager;

/**
 * Core start-up work of every process: the user id is fetched once when none is stored yet.
 */
public class CoreInitializer {
    public static void init() {
        if (TextUtils.isEmpty(UserIdManager.getInstance().getXnId())) {
            UserIdManager.getInstance().requestXnId(true);
        }
    }
}
