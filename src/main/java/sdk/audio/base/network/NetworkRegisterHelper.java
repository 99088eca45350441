/*
 * Registers a broadcast receiver for connectivity changes on the given context and removes it
 * again; on each broadcast the receiver only logs whether NetworkUtils reports the network
 * available.
 */
package sdk.audio.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.utils.NetworkUtils;
import lib.common.core.utils.Logger;

/**
 * Watches the network while the weather tab lives (for the voice broadcast's audio download).
 */
public class NetworkRegisterHelper {
    private BroadcastReceiver receiver;

    public void register(Context context) {
        // The field keeps only the latest receiver, so each register should be followed by
        // unregister before registering again.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Logger.debug("NetworkRegisterHelper", "network available: " + NetworkUtils.isNetworkAvailable(c));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Needs the same context that register used; the null check makes a second call do nothing.
     */
    public void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
