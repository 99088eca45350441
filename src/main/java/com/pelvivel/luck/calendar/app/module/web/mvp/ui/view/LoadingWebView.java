/*
 * A WebView with JavaScript and DOM storage on, whose own client passes page start, finish and
 * main-frame load errors to one optional listener; release detaches that listener and destroys the
 * view.
 */
package com.pelvivel.luck.calendar.app.module.web.mvp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that tells its listener when a page starts, finishes or fails to load.
 */
public class LoadingWebView extends WebView {
    /**
     * At most one listener, possibly null; each callback checks it before calling.
     */
    private OnLoadingWebViewListener listener;

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A WebView has only one client, so calling setWebViewClient later would replace this one
        // and stop all listener calls.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images or scripts are not reported, only
                // failures of the main document.
                if (listener != null && request.isForMainFrame()) {
                    listener.onPageLoadError(request.getUrl().toString(), error.getErrorCode(),
                            String.valueOf(error.getDescription()));
                }
            }
        });
    }

    public void setOnLoadingWebViewListener(OnLoadingWebViewListener listener) {
        this.listener = listener;
    }

    public void startLoad(String url) {
        loadUrl(url);
    }

    /** Scrolls the page itself to the offset. */
    public void setOffset(int x, int y) {
        scrollTo(x, y);
    }

    public void release() {
        // The listener is cleared first, so callbacks raised while loading stops are not passed
        // on; the view must not be used after destroy.
        listener = null;
        stopLoading();
        destroy();
    }

    public interface OnLoadingWebViewListener {
        void onPageStarted(String url);

        void onPageFinished(String url);

        void onPageLoadError(String url, int errorCode, String description);
    }
}
