package com.pelvivel.luck.calendar.app.module.home.handler;

import com.agile.frame.mvp.IView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Loads the news stream types for a page that shows the news feed.
 */
public interface INewsDelegate {
    void loadNewsStreamType(INewsStreamTypeModel model, RxErrorHandler errorHandler, IView view, Callback callback);

    interface Callback {
        /** No types came from the server: the page uses the stored or the bundled ones. */
        void error();

        default void success() {
        }
    }
}
