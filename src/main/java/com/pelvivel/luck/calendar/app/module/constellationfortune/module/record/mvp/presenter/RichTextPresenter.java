/*
 * Loads a star archive for the rich-text screen from a star value and sex supplied by the caller.
 * It then passes either the data or an error message to the view. The request runs on the io
 * scheduler, results arrive on the main thread, and the subscription is bound to the view's
 * lifecycle.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.RxLifecycleUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RichTextContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class RichTextPresenter extends BasePresenter<RichTextContract.Model, RichTextContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public AppManager mAppManager;

    public final int pageSize = 6;
    public final int pageStart = 1;
    public int pageNumber;

    @Inject
    public RichTextPresenter(RichTextContract.Model model, RichTextContract.View rootView) {
        super(model, rootView);
    }

    public void getStarArchive(String starEnglish,int sex) {
        if (mModel == null || mRootView == null) {
            return;
        }

        // starEnglish is forwarded unchanged as the star query value.
        mModel.getStarArchive(starEnglish,sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<StarArchive>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<StarArchive> starArchiveBaseResponse) {
                        if(mRootView == null){ return;}
                        if (starArchiveBaseResponse != null
                                && starArchiveBaseResponse.isSuccess()
                                && starArchiveBaseResponse.getData() != null) {
                            mRootView.setStarArchive(starArchiveBaseResponse.getData());
                        } else {
                            // Reached when the response failed or had no data; a failed request
                            // goes to onError instead.
                            mRootView.setError("ERROR_NET_REQUEST");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // onError skips super, so RxErrorHandler is not involved, and the view
                        // receives the throwable's message directly.
                        LogUtils.e(t.getMessage());
                        mRootView.setError(t.getMessage());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected collaborators after the base presenter tears down.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
