/*
 * Drives the record fragment by paging through star texts and loading the star archive for the
 * user's default record, handing the results to the view. getStarText keeps a loading flag and the
 * last StarText, so each call asks for the page after the last one received. getStarArchive chains
 * a local record lookup into a network request, hopping between io and main threads so the view
 * gets the record before the archive. Both methods return early if the model or view has been
 * released.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.FragmentScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RecordFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;
import com.pelvivel.luck.calendar.app.utils.AppTimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class RecordFragmentPresenter extends BasePresenter<RecordFragmentContract.Model, RecordFragmentContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public AppManager mAppManager;

    /**
     * Six items are requested per page, and pages are numbered from pageStart, so the first
     * request is page 1.
     */
    public final int pageSize = 6;
    public final int pageStart = 1;
    public int pageNumber;
    /**
     * Holds the last successful page response, whose current page decides the next page to
     * request; it stays null until the first success.
     */
    public StarText starText;
    /**
     * Guards against overlapping page requests; it is set before subscribing and cleared in both
     * onNext and onError.
     */
    public boolean isLoadingData = false;

    @Inject
    public RecordFragmentPresenter(RecordFragmentContract.Model model, RecordFragmentContract.View rootView) {
        super(model, rootView);
    }

    public void getStarText() {
        if (mModel == null || mRootView == null) {
            return;
        }

        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        if (starText == null) {
            pageNumber = pageStart;
        } else {
            // For example, if the last response reported page 2, this call asks for page 3 with
            // pageSize 6. A failed response leaves starText unchanged, so the same page is
            // requested again on the next call.
            pageNumber = starText.getCurrentPage() + 1;
        }
        mModel.getStarText(pageSize, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<StarText>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<StarText> starTextResponse) {
                        if (starTextResponse != null
                                && starTextResponse.isSuccess()
                                && starTextResponse.getData() != null) {
                            starText = starTextResponse.getData();
                            mRootView.setStarText(starText);
                        }
                        // Cleared even when the response is unsuccessful, so a later call can
                        // retry.
                        isLoadingData = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The superclass passes the error to RxErrorHandler, but the flag must
                        // still be reset here; otherwise every later call would return early.
                        super.onError(t);
                        isLoadingData = false;
                    }
                });
    }


    public void getStarArchive(){
        if (mModel == null || mRootView == null) {
            return;
        }
        mModel.getDefaultRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Record>() {
                    @Override
                    public void accept(Record record) throws Exception {
                        mRootView.setDefaultRecord(record);

                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Record, Observable<BaseResponse<StarArchive>>>() {
                    @Override
                    public Observable<BaseResponse<StarArchive>> apply(Record record) throws Exception {
                        // The stored birthday becomes a Date, from which AppTimeUtils derives the
                        // star value and a date string.
                        Date date = new Date(record.getBrithday());
                        String starPY = AppTimeUtils.getZodiacPY(date);
                        String dateStr = AppTimeUtils.DateToStrByDefault(date);
                        int sex = record.getSex();
                        return mModel.getStarArchive(starPY, dateStr, sex);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<StarArchive>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<StarArchive> starArchiveBaseResponse) {
                        if(mRootView == null){ return;}
                        if (starArchiveBaseResponse != null
                                && starArchiveBaseResponse.isSuccess()
                                && starArchiveBaseResponse.getData() != null) {
                            mRootView.setStarArchive(starArchiveBaseResponse.getData());
                        } else {
                            // A response that arrived but failed, or carried no data, is shown to
                            // the view as ERROR_NET_REQUEST.
                            mRootView.setError("ERROR_NET_REQUEST");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike getStarText, this onError does not call super, so RxErrorHandler
                        // is bypassed. The view gets the raw message instead, such as
                        // ERROR_NO_RECORD when no default record is stored.
                        LogUtils.e(t.getMessage());
                        mRootView.setError(t.getMessage());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
