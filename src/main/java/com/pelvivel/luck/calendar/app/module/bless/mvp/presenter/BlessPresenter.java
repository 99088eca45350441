/*
 * Drives one fragment's view. It submits a new entry, loads operation slots and groups them into
 * four titled sections plus one separate slot, loads a piece of master info, and loads the user's
 * own list. Every request runs on an IO thread, is observed on the main thread and is bound to the
 * view's lifecycle. Results go to BlessView callbacks. Most failures pass only through the error
 * handler, without reaching the view. onDestroy drops the injected references.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.FragmentScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.RxLifecycleUtils;
import com.pelvivel.luck.calendar.app.app.config.OperationConstants;
import com.pelvivel.luck.calendar.app.base.http.BaseObserver;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessMasterInfo;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessOperationType;
import com.pelvivel.luck.calendar.app.module.operation.util.OperationHelper;

/**
 * Fragment-scoped, so one instance is shared within that fragment's injection component.
 */
@FragmentScope
public class BlessPresenter extends BasePresenter<BlessContract.Model, BlessContract.BlessView> {

    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public Application mApplication;

    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public AppManager mAppManager;

    @Inject
    public BlessPresenter(BlessContract.Model model, BlessContract.BlessView view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after the base teardown so the destroyed presenter no longer holds the
        // handler, manager, loader or application.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 许愿
     */
    public void createBless(String vowType, String vowContent, String vowObject, String typeName) {
        // Logs all four arguments before the request is sent.
        LogUtils.d(TAG, "!--->createBless--vowType:" + vowType + "; vowContent:" + vowContent + "; vowObject: " + vowObject + "; vowTypeName:" + typeName);
        mModel.createBless(vowType, vowContent, vowObject, typeName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The view is checked for null before each callback.
                        if (mRootView != null) {
                            mRootView.createBlessSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        // The base observer's own failure handling runs before the view is told.
                        super.onFailure(e, errorCode, errorMsg);
                        if (mRootView != null) {
                            mRootView.createBlessFailure();
                        }
                    }
                });
    }


    /**
     * 获取运营位信息
     */
    public void getOperation(String operationTabType) {
        mModel.getOperation(operationTabType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse<List<OperationBean>>>(mErrorHandler) {
            @Override
            public void onNext(BaseResponse<List<OperationBean>> response) {
                // A failed response or empty data leaves the view untouched, and no failure
                // callback is made.
                if (response.isSuccess() && !CollectionUtils.isEmpty(response.getData())) {
                    if (mRootView != null) {
                        // Sections are appended in a fixed order: QINGGAN, SHIYE, MINGYUE, then
                        // JIEMI. addAll works because getOperationBeanByPosition always returns a
                        // fresh ArrayList.
                        List<OperationBean> operationBeanList = getOperationBeanByPosition(response.getData(), OperationConstants.getDispelDoubtsQinggan(), BlessOperationType.QINGGAN);
                        operationBeanList.addAll(getOperationBeanByPosition(response.getData(), OperationConstants.getDispelDoubtsShiye(), BlessOperationType.SHIYE));
                        operationBeanList.addAll(getOperationBeanByPosition(response.getData(), OperationConstants.getDispelDoubtsMingyue(), BlessOperationType.MINGYUE));
                        operationBeanList.addAll(getOperationBeanByPosition(response.getData(), OperationConstants.getDispelDoubtsJiemi(), BlessOperationType.JIEMI));
                        // The mascot slot is looked up separately and may be null, because
                        // findOperation can return null, as the check in
                        // getOperationBeanByPosition shows.
                        mRootView.setOperation(OperationHelper.findOperation(response.getData(), OperationConstants.getCalendarMascot()), operationBeanList);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors go only to the error handler, and the view is not notified.
                super.onError(t);
            }
        });

    }

    /**
     * 从运营位获取对应Position的运营位数据
     */
    public List<OperationBean> getOperationBeanByPosition(List<OperationBean> response, List<String> positionKeys, BlessOperationType type) {
        List<OperationBean> list = new ArrayList<>();
        boolean existOperation = false;
        for (String position : positionKeys) {
            OperationBean operationBean = OperationHelper.findOperation(response, position);
            if (operationBean != null) {
                // a header entry precedes the first found item of this type
                if (!existOperation) {
                    list.add(new OperationBean(type.getTitle()));
                    existOperation = true;
                }
                list.add(operationBean);
            }
        }
        return list;
    }


    /**
     * 返回许愿文案
     */
    public void getVowMasterInfo() {
        // The view always gets onGetBlessMasterInfoSuccess, with null for both a server failure
        // and a transport error, so it must treat null as failure. Unlike the other callbacks
        // here, this one does not check mRootView for null.
        mModel.getVowMasterInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse<BlessMasterInfo>>(mErrorHandler) {
            @Override
            public void onNext(BaseResponse<BlessMasterInfo> response) {
                if (response.isSuccess()) {
                    mRootView.onGetBlessMasterInfoSuccess(response.getData());
                } else {
                    mRootView.onGetBlessMasterInfoSuccess(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mRootView.onGetBlessMasterInfoSuccess(null);
            }
        });
    }

    /**
     * 许愿任务列表
     */
    public void getXyvowInfo() {
        // Loads the list through mModel.myBless(). Only a successful response reaches the view.
        mModel.myBless().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<MyBlessBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<MyBlessBean>> response) {
                        // A null response, a failed response or a missing view each skip the
                        // callback silently.
                        if (response != null && response.isSuccess() && mRootView != null) {
                            mRootView.myBless(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


}
