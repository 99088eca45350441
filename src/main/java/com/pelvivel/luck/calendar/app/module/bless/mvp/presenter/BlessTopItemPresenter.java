/*
 * Sends a request with a code, type and name, and on success passes the data to the view together
 * with the caller's isLightUp flag. The request runs on an IO thread, is delivered on the main
 * thread and is bound to the view's lifecycle. Non-success responses and errors never reach the
 * view. onDestroy drops the injected references.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.FragmentScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.RxLifecycleUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessLightUpBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessTopItemContract;

@FragmentScope
public class BlessTopItemPresenter extends BasePresenter<BlessTopItemContract.Model, BlessTopItemContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public Application mApplication;

    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public AppManager mAppManager;

    @Inject
    public BlessTopItemPresenter(BlessTopItemContract.Model model, BlessTopItemContract.View view) {
        super(model, view);
    }

    /**
     * isLightUp is not sent to the model. The subscriber captures it and returns it to the view
     * with the response, so the view can tell which action started the call.
     */
    public void diandengQingshen(boolean isLightUp, String vowInfoCode, String vowType, String name) {
        mModel.diandengQingshen(vowInfoCode, vowType, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<BlessLightUpBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<BlessLightUpBean> response) {
                        // A non-success response is dropped with no view callback.
                        if (response.isSuccess()) {
                            mRootView.onDiandengQingshenSuccess(isLightUp, response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error goes only to mErrorHandler.
                        super.onError(t);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the destroyed presenter no longer holds these
        // references.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
