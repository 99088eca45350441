/*
 * Loads the fortune page's data for the view. getFortuneData chains two requests: first the
 * default record, then the fortune for that record's star. getOperation and getStarText are single
 * independent requests. Each chain subscribes on io, delivers on the main thread and is bound to
 * the view's lifecycle. Errors go to the RxErrorHandler; only the fortune chain also reports
 * errors to the view.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.RxLifecycleUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.FortuneData;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.Operation;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.contract.FortuneFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;
import com.pelvivel.luck.calendar.app.utils.AppTimeUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads the fortune page: the default record (or the demo one) and its star's fortune, the page's
 * operations and the first page of star texts.
 */
@ActivityScope
public class FortuneFragmentPresenter extends BasePresenter<FortuneFragmentContract.Model, FortuneFragmentContract.View> {
    /** The operations' page code of the fortune page. */
    public static final String PAGE_CODE = "fate";
    /**
     * Row count for the star-text request, which fetches only page 1.
     */
    public static final int PAGE_SIZE = 6;

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public AppManager mAppManager;

    @Inject
    public FortuneFragmentPresenter(FortuneFragmentContract.Model model, FortuneFragmentContract.View rootView) {
        super(model, rootView);
    }

    public void getFortuneData() {
        // The record is loaded on io and shown on the main thread. The chain then moves back to io
        // to request the fortune for the zodiac of the record's birthday, and returns to main for
        // the result. The record therefore always reaches the view before its fortune. Binding to
        // the lifecycle drops the result once the view is gone.
        mModel.getDefaultRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(record -> mRootView.setDefaultRecord(record))
                .observeOn(Schedulers.io())
                .flatMap(record -> mModel.getFortuneData(AppTimeUtils.getZodiacPY(new Date(record.getBrithday()))))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<FortuneData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<FortuneData> response) {
                        // A failed code or empty data is shown the same way as a network error.
                        if (response.isSuccess() && response.getData() != null) {
                            mRootView.setFortuneData(response.getData());
                        } else {
                            mRootView.setError("ERROR_NET_REQUEST");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Calling super first lets the shared error handler process the error; the
                        // view then shows its error text.
                        super.onError(t);
                        mRootView.setError("ERROR_NET_REQUEST");
                    }
                });
    }

    public void getOperation() {
        mModel.getOperation(PAGE_CODE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<Operation>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<Operation>> response) {
                        // Non-success responses are ignored. A success with null data is still
                        // passed on, and the fragment then hides the banner.
                        if (response.isSuccess()) {
                            mRootView.setOperation(response.getData());
                        }
                    }
                });
    }

    public void getStarText() {
        mModel.getStarText(PAGE_SIZE, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<StarText>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<StarText> response) {
                        // Both a failure and empty data are ignored here, so the star-text area
                        // simply stays as it was.
                        if (response.isSuccess() && response.getData() != null) {
                            mRootView.setStarText(response.getData());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops these references so the destroyed presenter no longer holds the application and
        // app-wide managers.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
