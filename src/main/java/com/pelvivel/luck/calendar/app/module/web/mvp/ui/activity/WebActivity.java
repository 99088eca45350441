/*
 * Shows a URL in a WebView with JavaScript on, under a title bar. The title comes from the launch
 * extras, or from the loaded page when that extra is empty. The bar's back button and the system
 * back key both step back through the page history before they close the screen, and the WebView
 * is destroyed with the activity.
 */
package com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.mvp.IPresenter;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;

/**
 * A web page in the app: the given URL in a WebView, under a title bar (the page's own title when
 * none is given).
 */
public class WebActivity extends AppBaseActivity<IPresenter> {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public WebView webView;
    public TextView titleView;

    public static void startWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_bar_title);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_view);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page title fills only an empty title, so a caller's title wins. Once it is
                // filled, later pages in the same view keep the first page's title.
                if (TextUtils.isEmpty(titleView.getText()) && !TextUtils.isEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the base class finishes tearing down the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
