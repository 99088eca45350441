/*
 * Starts LockActivity whenever the screen turns off; screen-on events are ignored.
 */
package lib.calendar.app.core.main.module.outscreen.lock;

import android.content.Context;
import android.content.Intent;

import com.pelvivel.luck.calendar.app.module.lockscreen.LockActivity;

/**
 * Shows the lock screen when the screen goes off.
 */
public class LockScreenManager {

    public static void onScreenChanged(Context context, boolean isScreenOff) {
        if (!isScreenOff) {
            return;
        }
        Intent intent = new Intent(context, LockActivity.class);
        // NEW_TASK is needed when the context is not an activity, for example a receiver's.
        // NO_ANIMATION makes the lock screen appear without a transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
