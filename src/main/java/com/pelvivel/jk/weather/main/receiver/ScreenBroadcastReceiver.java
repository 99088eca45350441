/*
 * Turns screen-off, screen-on and user-present broadcasts into calls on one ScreenStateListener;
 * any other action is ignored.
 */
package com.pelvivel.jk.weather.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.weather.app.main.home.listener.ScreenStateListener;

/** Tells the weather tab when the screen goes off or on and when the user unlocks. */
public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private ScreenStateListener listener;

    public void setScreenStateListener(ScreenStateListener listener) {
        // Replaces any earlier listener; null makes onReceive return at once.
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action is ignored, since the switch cannot take a null string.
        if (listener == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                // true means the screen went off; the screen-on case below passes false.
                listener.onScreenStateChanged(true);
                break;
            case Intent.ACTION_SCREEN_ON:
                listener.onScreenStateChanged(false);
                break;
            case Intent.ACTION_USER_PRESENT:
                // Unlocking is reported through its own method, not as a screen state.
                listener.onUserPresent();
                break;
            default:
        }
    }
}
