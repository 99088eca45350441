/*
 * Offers a static hook that takes an AppLocationHelper.LocationCallback and keeps nothing.
 */
package app.helper;

public final class LocationCallbackUtil {

    public static void attachCallback(AppLocationHelper.LocationCallback targetCallback) {
        // No-op.
    }
}
