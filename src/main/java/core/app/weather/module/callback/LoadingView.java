package core.app.weather.module.callback;

/**
 * A page that shows the offline page and reloads from it.
 */
public interface LoadingView {
    void retry();

    void forceUpdate();

    void updateNetwork(boolean needRefresh, boolean isNetworkConnected);
}
