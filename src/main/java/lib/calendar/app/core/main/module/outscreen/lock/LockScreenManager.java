package lib.calendar.app.core.main.module.outscreen.lock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the lock screen when the screen goes off. The lock screen is looked up by name in the
 * manifest, so it opens once its activity is declared there.
 */
public class LockScreenManager {
    public static final String LOCK_ACTIVITY = "com.pelvivel.luck.calendar.app.module.lockscreen.LockActivity";

    public static boolean isLockActivity(Activity activity) {
        return activity != null && LOCK_ACTIVITY.equals(activity.getClass().getName());
    }

    public static void onScreenChanged(Context context, boolean isScreenOff) {
        if (!isScreenOff) {
            return;
        }
        Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(), LOCK_ACTIVITY));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
