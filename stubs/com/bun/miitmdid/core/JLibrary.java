// Stand-in for the MSA OAID SDK (com.bun.miitmdid), whose native library is not rebuilt: start-up
// does nothing and no device id is made.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /** The SDK loads its native part here; nothing to load. */
    public static void InitEntry(Context context) {
    }
}
