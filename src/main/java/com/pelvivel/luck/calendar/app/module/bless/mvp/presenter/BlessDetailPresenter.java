/*
 * Drives the wish detail screen. Each public method shows the loading dialog and subscribes to one
 * model request off the main thread; back on the main thread, it hides the dialog before calling
 * the matching view callback. Create and modify go through saveBless and share one success and
 * failure pair, while load and delete have their own. Every subscription is bound to the view's
 * lifecycle.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.presenter;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.RxLifecycleUtils;
import com.pelvivel.luck.calendar.app.base.http.BaseObserver;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.entity.BlessDetailResp;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import shared.app.calendar.core.main.module.bless.mvp.contract.BlessDetailContract;

/**
 * Loads, creates, changes and deletes a wish, with the loading dialog shown while it waits.
 */
@ActivityScope
public class BlessDetailPresenter extends BasePresenter<BlessDetailContract.Model, BlessDetailContract.BlessDetailView> {

    @Inject
    public BlessDetailPresenter(BlessDetailContract.Model model, BlessDetailContract.BlessDetailView view) {
        super(model, view);
    }

    /**
     * On failure the base observer's own handling runs first, then the view receives the server's
     * message.
     */
    public void getBlessDetailInfo(String code) {
        request(mModel.getBlessDetail(code), new BaseObserver<BlessDetailResp>() {
            @Override
            public void onSuccess(BlessDetailResp data) {
                mRootView.hideLoading();
                mRootView.getDetailInfoSuccess(data);
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                super.onFailure(e, errorCode, errorMsg);
                mRootView.hideLoading();
                mRootView.getDetailInfoFailure(errorMsg);
            }
        });
    }

    /**
     * The four values go out as createBless's form fields; success is reported through the shared
     * create-and-modify callback.
     */
    public void buildBless(String type, String content, String targets, String name) {
        saveBless(mModel.createBless(type, content, targets, name));
    }

    /**
     * Uses the same callbacks as buildBless, so the view sees no difference between the two
     * outcomes.
     */
    public void modifyBless(String code, String content, String targets) {
        saveBless(mModel.modifyBless(code, content, targets));
    }

    /**
     * Delete has its own success and failure callbacks, separate from saving.
     */
    public void deleteBless(String code) {
        request(mModel.deleteBless(code), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                mRootView.hideLoading();
                mRootView.deleteSuccess();
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                super.onFailure(e, errorCode, errorMsg);
                mRootView.hideLoading();
                mRootView.deleteFailure(errorMsg);
            }
        });
    }

    /**
     * Shared by create and modify, so its callback alone does not tell the view which of the two
     * succeeded.
     */
    private void saveBless(Observable<BaseResponse<String>> request) {
        request(request, new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                mRootView.hideLoading();
                mRootView.createAndModifyBlessSuccess();
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                super.onFailure(e, errorCode, errorMsg);
                mRootView.hideLoading();
                mRootView.createAndModifyBlessFailure(errorMsg);
            }
        });
    }

    /**
     * showLoading runs on the caller's thread before subscribing. The request runs on the io
     * scheduler and its results arrive on the main thread, where views may be touched. The
     * lifecycle binding ends the stream when the view's lifecycle ends.
     */
    private <T> void request(Observable<BaseResponse<T>> request, BaseObserver<T> observer) {
        mRootView.showLoading();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(observer);
    }
}
