/*
 * Activity-scoped presenter that hands the pop-layer model and view to its base class and gets an
 * error handler, app manager, image loader and Application through field injection; its behaviour
 * here is limited to construction and teardown.
 */
package com.pelvivel.luck.calendar.app.module.launchercp.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import x.app.calendar.common.base.module.poplayer.mvp.contract.PopLayerContract;

@ActivityScope
public class PopLayerActivityPresenter extends BasePresenter<PopLayerContract.Model, PopLayerContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public PopLayerActivityPresenter(PopLayerContract.Model model, PopLayerContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are nulled only after the base teardown, so the presenter keeps
        // none of them once the activity scope ends.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
