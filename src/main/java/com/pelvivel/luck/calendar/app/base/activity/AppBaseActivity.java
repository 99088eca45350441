package com.pelvivel.luck.calendar.app.base.activity;

import com.agile.frame.activity.BaseActivity;
import com.agile.frame.mvp.IPresenter;

/**
 * The app's screens over the framework's activity (layout, ButterKnife, component, initData).
 */
public abstract class AppBaseActivity<P extends IPresenter> extends BaseActivity<P> {

    /** Fits the screen's title bar to the status bar; screens that have one say how. */
    public void setStatusBar() {
    }
}
