/*
 * Loads the page configuration for the detail screen from the model and passes the result to the
 * view. A successful response is shown and then saved as JSON under the preference key
 * old_calendar_config. An unsuccessful response or a stream error reads that saved copy instead,
 * or the bundled old_calendar.json asset when nothing has been saved. The request runs on the io
 * scheduler, results arrive on the main thread, and delivery is tied to the view's lifecycle.
 */
package com.pelvivel.luck.calendar.app.module.huanglidetail.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.RxLifecycleUtils;
import com.agile.frame.utils.SPUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.fortunes.mvp.model.entity.PageConfigInfoEntity;
import com.pelvivel.luck.calendar.app.utils.AssetsJsonUtils;
import com.pelvivel.luck.calendar.app.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import calendar.shared.app.core.base.module.huanglidetail.mvp.contract.HuangliDetailContract;

@ActivityScope
public class HuangliDetailPresenter extends BasePresenter<HuangliDetailContract.Model, HuangliDetailContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public HuangliDetailPresenter(HuangliDetailContract.Model model, HuangliDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Each call starts its own request and ends in its own view update; pageId goes to the model
     * unchanged.
     */
    public void getPageConfigInfo(String pageId) {
        // subscribeOn(io) keeps the network call off the main thread, observeOn(mainThread) lets
        // onNext and onError touch the view, and the lifecycle binding ties delivery to the view's
        // lifecycle.
        mModel.getPageConfigInfo(pageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<PageConfigInfoEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<PageConfigInfoEntity>> response) {
                        // isSuccess chooses between fresh data and the fallback, so a response
                        // that arrives but reports failure takes the same route as a failed
                        // request.
                        if (response.isSuccess()) {
                            List<PageConfigInfoEntity> results = response.getData();
                            mRootView.setPageConfigInfo(results);
                            // The cache is written only here, after the view has been updated. The
                            // fallback below can therefore only see data from an earlier
                            // successful load, and on the first failure after a fresh install it
                            // uses the asset.
                            SPUtils.putString("old_calendar_config", JsonUtils.encode(results));
                        } else {
                            // fall back to the cached config, or the bundled asset if nothing is cached
                            List<PageConfigInfoEntity> fallback=null;
                            try {
                                String old_calendar_config= SPUtils.getString("old_calendar_config","");
                                // getString defaults to an empty string, so a missing key and a
                                // stored empty value both fall through to the asset.
                                if (TextUtils.isEmpty(old_calendar_config)){
                                    old_calendar_config= AssetsJsonUtils.getJsonByName("old_calendar.json");
                                }
                                // The same parser reads both the cache and the asset, so both must
                                // hold a JSON array that jsonToArrayList can map to
                                // PageConfigInfoEntity.
                                fallback= JsonUtils.jsonToArrayList(old_calendar_config, PageConfigInfoEntity.class);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // If reading or parsing threw, fallback is still null here, and the
                            // view receives that null.
                            mRootView.setPageConfigInfo(fallback);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Stream errors take the cache-then-asset route described for an
                        // unsuccessful response, and null reaches the view when reading or parsing
                        // throws. Because super.onError is not called, the superclass's error
                        // handling is skipped for this request.
                        List<PageConfigInfoEntity> fallback=null;
                        try {
                            String old_calendar_config= SPUtils.getString("old_calendar_config","");
                            if (TextUtils.isEmpty(old_calendar_config)){
                                old_calendar_config= AssetsJsonUtils.getJsonByName("old_calendar.json");
                            }
                            fallback= JsonUtils.jsonToArrayList(old_calendar_config, PageConfigInfoEntity.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        mRootView.setPageConfigInfo(fallback);
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler, app manager, image loader and application are released after the base
        // teardown, so code that runs after onDestroy must not use them.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
