/*
 * Loads a price configuration for a category id and sends a four-code request through the injected
 * Model. Each request is built the same way: it runs on an IO thread, its result is delivered on
 * the Android main thread, and it is bound to the view's lifecycle. Each emitted response goes to
 * a private handler, which hides loading and then passes either the data or the server's code and
 * message to the view. A transport error skips that handler: it goes to the injected
 * RxErrorHandler, and the view gets a failure with code -1. The getters and setters read and
 * replace the four injected fields.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.RxLifecycleUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.bean.InviteGodLampModel;
import com.pelvivel.luck.calendar.app.module.bless.bean.VowConfigModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessGodDetailContract;

/**
 * Activity-scoped, so the injector shares one instance within that activity's component.
 */
@ActivityScope
public final class BlessGodDetailPresenter extends BasePresenter<
        BlessGodDetailContract.Model, BlessGodDetailContract.View> {

    /**
     * Public so the injector can set it after construction, and readable or replaceable through
     * the getter and setter pairs at the end of the class.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public AppManager mAppManager;

    /**
     * The base class keeps the model and view, which later code uses as mModel and mRootView.
     */
    @Inject
    public BlessGodDetailPresenter(BlessGodDetailContract.Model model, BlessGodDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 请求神灵还愿价格配置表
     */
    public final void requestBlessPrice(@Nullable String categoryId) {
        // This method never calls showLoading, yet both the response path and the error path call
        // hideLoading. The request ends when the screen is destroyed.
        mModel.getBlessPriceConfig(categoryId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<VowConfigModel>>(mErrorHandler) {
                    // Every emitted response reaches here, including server-side failures. Only
                    // transport errors go to onError.
                    @Override
                    public void onNext(@NotNull BaseResponse<VowConfigModel> response) {
                        onGetBlessPriceResp(response);
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        // The superclass hands the throwable to mErrorHandler first, and only then
                        // is the view told.
                        super.onError(t);
                        LogUtils.e(TAG, "!--->r55---onError------");
                        // Code -1 separates a network or transport failure from codes returned by
                        // the server.
                        mRootView.onGetBlessPriceConfigFailed(-1, "网络异常");
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * 还愿价格之后处理
     */
    private void onGetBlessPriceResp(BaseResponse<VowConfigModel> response) {
        // Loading is hidden before branching, so it is cleared whether the server reports success
        // or failure.
        mRootView.hideLoading();
        if (response.isSuccess()) {
            mRootView.onGetBlessPriceConfig(response.getData());
        } else {
            // The server's code and message are forwarded unchanged, the same as the -1 path uses
            // for transport errors.
            mRootView.onGetBlessPriceConfigFailed(response.getCode(), response.getMsg());
            LogUtils.e(TAG, "!--->R71----failed----code:" + response.getCode() + "; msg:" + response.getMsg());
        }
    }

    /**
     * 点灯请神
     */
    public final void inviteGodLamp(@Nullable String vowInfoCode, @Nullable String vowType, @Nullable String vowConfigType, @Nullable String vowConfigCode) {
        // Loading is shown before subscribing. The response handler and onError both hide it, so
        // each outcome clears it.
        mRootView.showLoading();
        mModel.inviteGodLamp(vowInfoCode, vowType, vowConfigType, vowConfigCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<InviteGodLampModel>>(mErrorHandler) {
                    @Override
                    public void onNext(@NotNull BaseResponse<InviteGodLampModel> response) {
                        onInviteGodLampResp(response);
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        super.onError(t);
                        LogUtils.e(TAG, "!--->R88---onError----onError----");
                        // Transport failure uses the same view callback as a server failure, so
                        // the view handles both in one place.
                        mRootView.onAddIncenseFailed(-1, "网络异常");
                        mRootView.hideLoading();
                    }
                });


    }

    /**
     * 点灯请神之后处理
     */
    private void onInviteGodLampResp(BaseResponse<InviteGodLampModel> response) {
        mRootView.hideLoading();
        if (response.isSuccess()) {
            // Success only signals the view. The response data is not passed on.
            mRootView.onAddIncenseSuccess();
        } else {
            LogUtils.e(TAG, "!--->--R100--failed----code:" + response.getCode() + "; msg:" + response.getMsg());
            mRootView.onAddIncenseFailed(response.getCode(), response.getMsg());
        }
    }

    /**
     * Only delegates to the base class. The injected fields keep their references, unlike the
     * onDestroy of the other presenters here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void setMErrorHandler(@NotNull RxErrorHandler rxErrorHandler) {
        this.mErrorHandler = rxErrorHandler;
    }

    @NotNull
    public final Application getMApplication() {
        return this.mApplication;
    }

    public final void setMApplication(@NotNull Application application) {
        this.mApplication = application;
    }

    @NotNull
    public final ImageLoader getMImageLoader() {
        return this.mImageLoader;
    }

    public final void setMImageLoader(@NotNull ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    @NotNull
    public final AppManager getMAppManager() {
        return this.mAppManager;
    }

    public final void setMAppManager(@NotNull AppManager appManager) {
        this.mAppManager = appManager;
    }

    @NotNull
    public final RxErrorHandler getMErrorHandler() {
        return this.mErrorHandler;
    }
}
