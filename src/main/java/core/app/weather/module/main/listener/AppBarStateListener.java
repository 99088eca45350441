package core.app.weather.module.main.listener;

/**
 * Hears whether a page's list top is expanded (scrolled to the top) or collapsed.
 */
public abstract class AppBarStateListener {
    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    public void onStateChanged(AppBarState state) {
    }
}
