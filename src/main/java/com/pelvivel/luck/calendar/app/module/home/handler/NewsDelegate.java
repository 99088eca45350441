/*
 * Runs one screen's news requests on RxJava. Each request subscribes on the io scheduler, delivers
 * on the main thread, is bound to the view's lifecycle and goes through an ErrorHandleSubscriber,
 * so a failure reaches the RxErrorHandler before the screen's own error path runs.
 * loadNewsStreamType picks the source from the app config, stores a non-empty successful list in
 * the database off the main thread, then hands the list to the view and calls the callback.
 * loadNewsFeeds keeps pageNum, the last page that loaded, so one instance's paging state belongs
 * to one list.
 */
package com.pelvivel.luck.calendar.app.module.home.handler;

import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.RxLifecycleUtils;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.InforStream;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.RPInforStream;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import x.s.c.a.a.i.v.b.NewsContract;

/**
 * The news feed from the app's server: stream types (the "hippo" source's own types when the
 * config's stream type is {@link #STREAM_TYPE_HIPPO}) and the info stream paged by stream type.
 */
public class NewsDelegate implements INewsDelegate {
    public static final String STREAM_TYPE_HIPPO = "2";
    public static final int PAGE_SIZE = 10;
    /** No city: the common tabs only. */
    public static final int NO_CITY = 0;

    /**
     * Last page that loaded successfully. It is 0 before any load, so the first non-refresh call
     * asks for page 1.
     */
    private int pageNum;

    @Override
    public void loadNewsStreamType(INewsStreamTypeModel model, RxErrorHandler errorHandler, final INewsStreamTypeView view, final Callback callback) {
        // Any config value other than "2", including null, picks the common types with NO_CITY.
        Observable<BaseResponse<List<SteamType>>> request = STREAM_TYPE_HIPPO.equals(BaseAppConfig.getmStreamType())
                ? model.requestHippoSteamTypes() : model.requestSteamTypes(NO_CITY);
        request.subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    // Runs on the io thread, before observeOn, so the database write stays off the
                    // main thread. Failed or empty answers are not stored.
                    if (response.isSuccess() && !CollectionUtils.isEmpty(response.getData())) {
                        GreenDaoManager.getInstance().setStreamTpye(response.getData());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<SteamType>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<SteamType>> response) {
                        // Uses the same test as the storing step, so the view receives exactly the
                        // list that was stored.
                        if (!response.isSuccess() || CollectionUtils.isEmpty(response.getData())) {
                            callback.error();
                            return;
                        }
                        view.setStreamTypes(response.getData());
                        callback.success();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError lets the RxErrorHandler handle the throwable first; the
                        // caller's error path then runs, just as it does for an empty answer.
                        super.onError(t);
                        callback.error();
                    }
                });
    }

    @Override
    public void loadNewsFeeds(final NewsContract.View view, NewsContract.Model model, String categoryId, final boolean isRefresh, RxErrorHandler errorHandler) {
        // Example: after pages 1 and 2 have loaded, pageNum is 2 and a load-more asks for page 3.
        // A refresh asks for page 1 and, on success, resets pageNum to 1.
        final int page = isRefresh ? 1 : pageNum + 1;
        model.getInforStrem(new RPInforStream(categoryId, page, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<InforStream>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<InforStream> response) {
                        if (!response.isSuccess() || response.getData() == null) {
                            view.setInforStreamError(isRefresh);
                            return;
                        }
                        // Set only on success, so a failed load-more asks for the same page again
                        // next time.
                        pageNum = page;
                        view.setInforStream(response.getData(), isRefresh);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.setInforStreamError(isRefresh);
                    }
                });
    }
}
