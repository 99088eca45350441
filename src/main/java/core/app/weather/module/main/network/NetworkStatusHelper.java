package core.app.weather.module.main.network;

import android.content.Context;

import com.xiaoniu.statusview.StatusView;

import core.app.weather.module.callback.LoadingView;

/**
 * The offline page of a weather page: a tap on it asks the page to load again.
 */
public class NetworkStatusHelper {
    private final StatusView statusView;
    private LoadingView retryListener;

    public NetworkStatusHelper(Context context, StatusView statusView) {
        this.statusView = statusView;
        if (statusView != null) {
            statusView.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.retry();
                }
            });
        }
    }

    public void setRetryListener(LoadingView retryListener) {
        this.retryListener = retryListener;
    }
}
