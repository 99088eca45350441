// Stand-in for the JPush SDK (cn.jpush.android), a push service SDK that is not rebuilt: it takes
// the calls and receives no pushes.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** JPush's entry point. */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "init: no push service here");
        }
    }

    /**
     * Asks whether the device is bound to the tag. The SDK answers through a push message
     * receiver; with no push service there is no answer.
     */
    public static void checkTagBindState(Context context, int sequence, String tag) {
        if (sDebug) {
            Log.d(TAG, "checkTagBindState " + sequence + " " + tag + ": no push service here");
        }
    }
}
