// Stand-in for the niuburied buried-point SDK's user binding: the SDK keeps no user here, so
// logout only writes to the log.
package com.pelvivel.niuburied.entry;

import android.util.Log;

public class NiuLogin {
    public static void logout() {
        Log.d("BuriedPoint", "logout");
    }
}
