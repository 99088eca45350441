package com.pelvivel.luck.calendar.app.module.home.handler;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import x.s.c.a.a.i.v.b.NewsContract;

/**
 * Loads the news feed for a screen: its stream types, and the pages of one stream type's list.
 */
public interface INewsDelegate {
    /**
     * Fetches the stream types; on success they are stored and handed to the view, then
     * callback.success(); when the fetch fails or brings none, callback.error().
     */
    void loadNewsStreamType(INewsStreamTypeModel model, RxErrorHandler errorHandler, INewsStreamTypeView view, Callback callback);

    /**
     * Loads the first page of the stream type's list when isRefresh, else the page after the last
     * one loaded, and hands it to the view.
     */
    void loadNewsFeeds(NewsContract.View view, NewsContract.Model model, String categoryId, boolean isRefresh, RxErrorHandler errorHandler);

    interface Callback {
        void error();

        default void success() {
        }
    }
}
