package sdk.weather.app.main.home.listener;

public interface ScreenStateListener {
    /** True when the screen went off. */
    void onScreenStateChanged(boolean screenOff);

    void onUserPresent();
}
