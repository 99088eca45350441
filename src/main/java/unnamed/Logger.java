/*
 * Writes debug messages to the Android log under the fixed tag UserIdManager.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static final String TAG = "UserIdManager";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
