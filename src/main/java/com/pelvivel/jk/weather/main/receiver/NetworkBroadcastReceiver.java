/*
 * Forwards each broadcast it receives to one registered NetworkChangeListener as a single flag:
 * whether NetworkUtils reports a network available.
 */
package com.pelvivel.jk.weather.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.utils.NetworkUtils;
import sdk.weather.app.main.home.listener.NetworkChangeListener;

/** Tells the weather tab when the connectivity changes. */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    private NetworkChangeListener listener;

    public void setNetworkChangeListener(NetworkChangeListener listener) {
        // Replaces any earlier listener; null silences the receiver.
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onNetworkChanged(NetworkUtils.isNetworkAvailable(context));
        }
    }
}
