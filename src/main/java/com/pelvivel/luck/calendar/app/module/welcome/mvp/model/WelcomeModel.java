/*
 * Supplies the welcome screen's network streams for common config, default blessing text, festival
 * data, work/rest duty data, video tab config and lock-screen switches. Three streams come from
 * the Retrofit service held by the injected repository manager, and the other three from services
 * built by ApiCreator. No scheduling happens here: the presenter subscribes and picks the threads.
 * The injected Gson and Application are released in onDestroy.
 */
package com.pelvivel.luck.calendar.app.module.welcome.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.agile.frame.utils.CollectionUtils;
import com.pelvivel.luck.calendar.app.app.api.ApiService;
import com.pelvivel.luck.calendar.app.base.http.ApiCreator;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.bean.DefaultWishModel;
import com.pelvivel.luck.calendar.app.module.home.entity.TabConfigBean;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.bean.SwitchWrapper;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.CommonConfigEntity;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.WorkOrRestEntity;
import com.pelvivel.luck.calendar.app.utils.ParamUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import calendar.shared.core.app.base.module.bless.data.api.DefaultWishApi;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.contract.WelcomeContract;

@ActivityScope
public class WelcomeModel extends BaseModel implements WelcomeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public WelcomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<CommonConfigEntity>> geCommonConfig() {
        // The service method runs at once and its Observable is wrapped by just. The flatMap hands
        // that inner Observable back unchanged, so subscribers get the service's own emissions,
        // and the request itself starts when they subscribe.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ApiService.class)
                .geCommonConfig())
                .flatMap(new Function<Observable<BaseResponse<CommonConfigEntity>>, ObservableSource<BaseResponse<CommonConfigEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponse<CommonConfigEntity>> apply(Observable<BaseResponse<CommonConfigEntity>> observable) throws Exception {
                        return observable;
                    }
                });

    }


    @Override
    public Observable<BaseResponse<DefaultWishModel>> getDefaultBless() {
        // Uses a service built by ApiCreator instead of mRepositoryManager and returns its stream
        // untouched, with no wrapping.
        return ApiCreator.createApi(DefaultWishApi.class).getDefaultWish();
    }

    @Override
    public Observable<ResponseBody> getFestivalData() {
        // Returns the raw ResponseBody so the presenter can stream the festival JSON through
        // charStream and parse it itself.
        return ApiCreator.createApi(ApiService.class).obtainFestival();
    }

    @Override
    public Observable<BaseResponse<WorkOrRestEntity>> getDutyData() {
        return ApiCreator.createApi(ApiService.class).obtainDaty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references so this activity-scoped model holds no Application or Gson
        // once the screen is destroyed.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse<TabConfigBean>> requestTabConfig() {
        // Same pass-through wrapping as geCommonConfig: the flatMap returns the service's
        // Observable as it is.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ApiService.class)
                .requestVideoTabInfo())
                .flatMap(new Function<Observable<BaseResponse<TabConfigBean>>, ObservableSource<BaseResponse<TabConfigBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<TabConfigBean>> apply(Observable<BaseResponse<TabConfigBean>> observable) throws Exception {
                        return observable;
                    }
                });
    }

    @Override
    public Observable<BaseResponse<SwitchWrapper>> obtainSwitchInfo(String... configTypes) {
        // Each vararg becomes one list entry under switchConfigTypeInfos. For example,
        // obtainSwitchInfo("lockScreen") sends a map holding the list ["lockScreen"], and no
        // arguments send an empty list. The copy into an ArrayList gives a growable list, because
        // Arrays.asList is fixed-size.
        Map<String, Object> params = CollectionUtils.createMap();
        List<String> types = new ArrayList<>(Arrays.asList(configTypes));
        params.put("switchConfigTypeInfos", types);

        return Observable.just(mRepositoryManager.obtainRetrofitService(ApiService.class)
                .obtainSwitchInfo(ParamUtils.createRequestBody(params)))
                .flatMap(new Function<Observable<BaseResponse<SwitchWrapper>>, ObservableSource<BaseResponse<SwitchWrapper>>>() {
                    @Override
                    public ObservableSource<BaseResponse<SwitchWrapper>> apply(Observable<BaseResponse<SwitchWrapper>> observable) throws Exception {
                        return observable;
                    }
                });
    }
}
