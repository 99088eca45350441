/*
 * Loads dream-interpretation data for one screen through the injected Model and hands results to
 * the View on the main thread, each subscription bound to the view lifecycle. Category lists and
 * dream-item lists are synced into the local GreenDao database: the response timestamp is stored
 * in SPUtils, returned rows are upserted, deleted rows are removed on partial syncs, and the view
 * receives either the server list (full sync) or the local table. List failures fall back to the
 * cached table, detail failures clear the view and signal an error, and hot-data failures are only
 * logged.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.RxLifecycleUtils;
import com.agile.frame.utils.SPUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract.ZGOneiromancyContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGCategoryListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGDreamInfoListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGInfoContentEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGOneiromancyHotEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ZGOneiromancyPresenter extends BasePresenter<ZGOneiromancyContract.Model, ZGOneiromancyContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public ZGOneiromancyPresenter(ZGOneiromancyContract.Model model, ZGOneiromancyContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup the injected references are cleared; the subscriptions below are
        // bound to the view lifecycle, so their callbacks are not expected after destruction.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }



    /**
     * 请求title列表
     * @param classify
     */
    public void requestCategoryList(int classify, final long timestamp){
        // The caller's timestamp goes to the Model unchanged; what the response returns then
        // decides how the local category table is updated.
        mModel.getCategoryList(classify, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                //使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .compose(RxLifecycleUtils.<BaseResponse<ZGCategoryListEntity>>bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ZGCategoryListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ZGCategoryListEntity> groupListEntityResult) {
                        // Zero counts as no timestamp, so the stored value is kept. A nonzero
                        // value is saved even when the response reports failure, because this runs
                        // before the success check.
                        if (groupListEntityResult.getTimestamp() != 0){
                            SPUtils.putLong("zg_list_timestamp", groupListEntityResult.getTimestamp());
                        }

                        // On a failed response nothing is written to the database; the view gets
                        // whatever categories are already cached.
                        if(!groupListEntityResult.isSuccess()){
                            mRootView.setCategoryList(GreenDaoManager.getInstance().queryCategoryList());
                            LogUtils.e("request CommonConfig fail, code: " + groupListEntityResult.getCode());
                            return;
                        }

                        // Every returned category is written to the local table first, whether the
                        // sync is full or partial, so the cache matches the server rows before any
                        // deletion or view update.
                        if (groupListEntityResult.getData().getCategoryInfo() != null)
                            for (CategoryListDB db : groupListEntityResult.getData().getCategoryInfo())
                                GreenDaoManager.getInstance().updateCategoryList(db);
                        // Deletions apply only when isAll is not 1; on a full sync the delete list
                        // is ignored. Example: isAll = 1 with 30 categories gives the view those
                        // 30 response rows, while isAll = 0 with 2 updates and 1 deletion gives
                        // the view the local table after that merge.
                        if (groupListEntityResult.getData().getIsAll() != 1 && groupListEntityResult.getData().getDeleteInfo() != null)
                            for (CategoryListDB db : groupListEntityResult.getData().getDeleteInfo())
                                GreenDaoManager.getInstance().deleteCategoryList(db);
                        //请求所有数据
                        if (groupListEntityResult.getData().getIsAll() == 1 && groupListEntityResult.getData().getCategoryInfo() != null)
                            mRootView.setCategoryList(groupListEntityResult.getData().getCategoryInfo());
                         else//请求升级数据，或者请求null数据
                             //读取本地缓存
                            mRootView.setCategoryList(GreenDaoManager.getInstance().queryCategoryList());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport or parse error also falls back to the cache, so the view
                        // still gets a category list on every outcome.
                        mRootView.setCategoryList(GreenDaoManager.getInstance().queryCategoryList());
                        LogUtils.e("request CommonConfig fail, message: " + t.getMessage());
                    }
                });
    }

    /**
     * 请求详情
     * @param title
     */
    public void requestDreamInfoContent(String title){
        // Detail content is neither cached nor timestamped; each call goes straight to the Model
        // with the title.
        mModel.getInfoContent(title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                //使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .compose(RxLifecycleUtils.<BaseResponse<ZGInfoContentEntity>>bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ZGInfoContentEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ZGInfoContentEntity> groupListEntityResult) {
                        if(!groupListEntityResult.isSuccess()){
                            // The view is cleared with null before the error callback, so stale
                            // content from an earlier title is not left showing.
                            mRootView.setInfoContent(null);
                            mRootView.setInfoContentError();
                            LogUtils.e("request CommonConfig fail, code: " + groupListEntityResult.getCode());
                            return;
                        }
                        // The data object is handed to the view as returned, without any null
                        // check here.
                        mRootView.setInfoContent(groupListEntityResult.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRootView.setInfoContent(null);
                        LogUtils.e("request CommonConfig fail, message: " + t.getMessage());
                        // Unlike the failed-response path, the error is logged between clearing
                        // the content and signalling the error.
                        mRootView.setInfoContentError();
                    }
                });
    }

    /**
     * 请求列表信息中的"item"
     * @param categoryId
     * @param timestamp
     */
    public void requestDreamInfoList(int categoryId, final long timestamp){
        // Same sync pattern as requestCategoryList, but for DreamInfoDB rows, whose fallback reads
        // queryCategoryInfo instead of the category table.
        mModel.getDreamInfoList(categoryId, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                //使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .compose(RxLifecycleUtils.<BaseResponse<ZGDreamInfoListEntity>>bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ZGDreamInfoListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ZGDreamInfoListEntity> groupListEntityResult) {
                        if (groupListEntityResult.getTimestamp() != 0){
                            // Stored under its own key, separate from zg_list_timestamp, so
                            // category and item syncs track their timestamps independently.
                            SPUtils.putLong("zg_info_timestamp", groupListEntityResult.getTimestamp());
                        }

                        if(!groupListEntityResult.isSuccess()){
                            mRootView.setDreamInfoList(GreenDaoManager.getInstance().queryCategoryInfo());
                            LogUtils.e("request CommonConfig fail, code: " + groupListEntityResult.getCode());
                            return;
                        }

                        if (groupListEntityResult.getData().getDreamInfo() != null)
                            for (DreamInfoDB db : groupListEntityResult.getData().getDreamInfo())
                                GreenDaoManager.getInstance().updateDreamInfo(db);
                        // On a partial sync each listed item is removed via deleteCategoryInfo
                        // after the upserts; a full sync skips removal.
                        if (groupListEntityResult.getData().getIsAll() != 1 && groupListEntityResult.getData().getDeleteInfo() != null)
                            for (DreamInfoDB db : groupListEntityResult.getData().getDeleteInfo())
                                GreenDaoManager.getInstance().deleteCategoryInfo(db);
                        //请求所有数据
                        if (groupListEntityResult.getData().getIsAll() == 1 && groupListEntityResult.getData().getDreamInfo() != null)
                            mRootView.setDreamInfoList(groupListEntityResult.getData().getDreamInfo());
                        else {//请求升级数据，或者请求null数据
                            // Partial sync, or a full sync with no item list: the view gets the
                            // local table after the merge above.
                            mRootView.setDreamInfoList(GreenDaoManager.getInstance().queryCategoryInfo());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error the view still receives the cached items, so the list is filled
                        // even when offline.
                        mRootView.setDreamInfoList(GreenDaoManager.getInstance().queryCategoryInfo());
                        LogUtils.e("request CommonConfig fail, message: " + t.getMessage());
                    }
                });
    }

    /**
     * 请求热点数据
     */
    public void requestHotData(int size){
        // The size goes to the Model's getHottestData; hot items are never written to the
        // database.
        mModel.getHottestData(size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                //使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .compose(RxLifecycleUtils.<BaseResponse<List<ZGOneiromancyHotEntity>>>bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ZGOneiromancyHotEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ZGOneiromancyHotEntity>> groupListEntityResult) {
                        // A failed response is only logged; the view is not called, so it keeps
                        // whatever hot list it already had.
                        if(!groupListEntityResult.isSuccess()){
                            LogUtils.e("request CommonConfig fail, code: " + groupListEntityResult.getCode());
                            return;
                        }

                        mRootView.setHotDataList(groupListEntityResult.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged here, with no cache fallback and no error
                        // callback to the view.
                        LogUtils.e("request CommonConfig fail, message: " + t.getMessage());
                    }
                });
    }
}
