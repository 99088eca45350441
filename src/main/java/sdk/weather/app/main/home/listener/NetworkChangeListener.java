/*
 * Callback for connectivity changes, with connected telling whether a network is up.
 */
package sdk.weather.app.main.home.listener;

public interface NetworkChangeListener {
    void onNetworkChanged(boolean connected);
}
