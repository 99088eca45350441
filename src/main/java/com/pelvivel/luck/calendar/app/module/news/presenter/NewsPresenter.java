/*
 * Forwards each news feed request, with this presenter's view, model, category ID, refresh flag
 * and injected error handler, to a delegate that NewsModelFactory creates when the presenter is
 * constructed.
 */
package com.pelvivel.luck.calendar.app.module.news.presenter;

import com.agile.frame.mvp.base.BasePresenter;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsDelegate;
import com.pelvivel.luck.calendar.app.module.home.handler.NewsModelFactory;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import x.s.c.a.a.i.v.b.NewsContract;

public class NewsPresenter extends BasePresenter<NewsContract.Model, NewsContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    /**
     * Built during construction, before field injection, so the delegate exists before
     * mErrorHandler is set; the handler is read only when a request runs.
     */
    public INewsDelegate iNewsDelegate = NewsModelFactory.newInstance().create();

    @Inject
    public NewsPresenter(NewsContract.Model model, NewsContract.View rootView) {
        super(model, rootView);
    }

    public void checkRequestStream(String mNewsCategoryId, boolean isRefresh) {
        iNewsDelegate.loadNewsFeeds(mRootView,mModel, mNewsCategoryId,isRefresh, mErrorHandler);
    }
}
