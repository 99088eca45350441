package com.pelvivel.luck.calendar.app.base.activity;

import com.agile.frame.activity.BaseActivity;
import com.agile.frame.mvp.IPresenter;

/**
 * Base of the app's screens: the framework's activity (layout, ButterKnife binding, component,
 * then initData).
 */
public abstract class AppBaseActivity<P extends IPresenter> extends BaseActivity<P> {

    /** Fits the screen's title bar to the status bar; screens that have one say how. */
    public void setStatusBar() {
    }
}
