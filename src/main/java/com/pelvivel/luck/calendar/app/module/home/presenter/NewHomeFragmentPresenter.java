/*
 * Drives a home screen by loading data off the main thread and pushing the results to mRootView.
 * It covers operation slot configs, the weather card, news stream types, almanac and festival
 * text, the located city, a forecast video and a wish list. Most flows take an Observable from
 * mModel, subscribe on the io scheduler and handle results on the Android main thread, usually
 * checking mRootView for null first. Many flows show stored data first or fall back to it on
 * failure: GreenDao for operation slots, WeatherCacheStore and the real-time cache for weather,
 * MMKV for the forecast video, and an assets file for stream types. requestWeatherData hands a
 * good response to parseWeatherData and any failure to doCacheData, and dealLocationSuccess saves
 * the coordinates before it calls requestAreaCode.
 */
package com.pelvivel.luck.calendar.app.module.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.RxLifecycleUtils;
import com.agile.frame.utils.SPUtils;
import com.pelvivel.jk.weather.base.response.AreaCodeResponse;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.main.bean.item.Days16ItemBean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.app.config.AppConfig;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.SaaDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.db.entity.IndexTable;
import com.pelvivel.luck.calendar.app.db.entity.YJData;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.home.contract.NewHomeFragmentContract;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsDelegate;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsStreamTypeModel;
import com.pelvivel.luck.calendar.app.module.home.handler.NewsModelFactory;
import com.pelvivel.luck.calendar.app.module.home.model.entity.FestivalEntity;
import com.pelvivel.luck.calendar.app.module.home.utils.FestivalHelper;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamTypes;
import com.pelvivel.luck.calendar.app.utils.AppTimeUtils;
import com.pelvivel.luck.calendar.app.utils.AssetsJsonUtils;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;
import com.pelvivel.luck.calendar.app.utils.NumberUtils;
import com.google.gson.Gson;
import com.xiaoniu.statistic.ApiErrorStatisticUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import lib.shared.calendar.core.app.home.operation.util.OperationFinder;
import lib.shared.calendar.core.app.huangli.bean.HuanglisCardData;
import lib.shared.weather.core.data.callback.Days16Callback;
import lib.shared.weather.core.data.repository.WeatherDataDispatcher;
import app.module.weather.WeatherRepository;
import app.helper.AttentionCityManager;
import app.helper.RealTimeWeatherHelper;
import lib.shared.weather.core.util.ResponseDecoder;
import app.utils.area.AreaCodeUtils;
import lib.shared.weather.core.util.cache.CityCacheUtils;
import lib.shared.weather.core.util.cache.LocationUtils;
import lib.shared.weather.core.util.cache.WeatherCacheStore;
import lib.shared.weather.core.util.stat.WeatherStatHelper;

/**
 * 首页
 */
public class NewHomeFragmentPresenter extends BasePresenter<NewHomeFragmentContract.Model, NewHomeFragmentContract.View> {

    /**
     * Injected error handler handed to every ErrorHandleSubscriber below and to the news delegate.
     * Subscribers that override onError without calling super skip it.
     */
    @Inject
    public RxErrorHandler mErrorHandler;

    /**
     * 统一管理订阅，页面销毁时释放
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built once per presenter instance from the factory; requestStreamTypes loads stream types
     * through it.
     */
    public INewsDelegate iNewsDelegate = NewsModelFactory.newInstance().create();


    /**
     * Both collaborators are supplied by dependency injection and stored by BasePresenter as
     * mModel and mRootView.
     */
    @Inject
    public NewHomeFragmentPresenter(NewHomeFragmentContract.Model model, NewHomeFragmentContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Deletes the stored operation rows for these six fixed slot names, whatever page was
     * requested. getAppPageConfigInfo runs it before writing a fresh response, so rows under these
     * names come only from the latest successful response.
     */
    private void clearCacheConfig() {
        GreenDaoManager.getInstance().delOperation(
                "calendar_float",
                "calendar_four",
                "calendar_topnav",
                "calendar_calendar_new_today",
                "calendar_calendar_up",
                "calendar_weather_card"
        );
    }

    /**
     * Two-phase load: cached operations for pageName are shown at once, then the network result
     * replaces them. When the operations switch is off, neither phase runs and the view gets
     * nothing.
     */
    public void getAppPageConfigInfo(String pageName) {
        if (!BaseAppConfig.getYunYingSwitch()) {
            return;
        }
        // 先拿库数据
        if (mRootView != null) {
            // Shown before the request is made, so the view has content even if the network call
            // fails or is slow.
            mRootView.setPageConfigInfo(GreenDaoManager.getInstance().queryOperation(pageName));
        }

        mModel.getAppPageConfigInfo(pageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<OperationBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<OperationBean>> response) {
                        // A non-success response leaves both the view and the stored rows
                        // untouched. The view is refreshed first, and then the six slot names are
                        // deleted and the new list is written.
                        if (response.isSuccess() && mRootView != null) {
                            mRootView.setPageConfigInfo(response.getData());
                            // The delete must come before updateOperation; in the reverse order
                            // the fresh rows for these names would be wiped right after being
                            // saved.
                            clearCacheConfig();
                            GreenDaoManager.getInstance().updateOperation(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the base error handling runs, so the view keeps whatever was loaded
                        // from the database.
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取启动相关运营位配置
     */
    public void getLuanchOpConfigInfo(String pageName) {
        // Launch slots are not shown on the view; they are only persisted. The show frequencies go
        // to SPUtils, and the operation rows go to GreenDao for later use.
        if (!BaseAppConfig.getYunYingSwitch()) {
            return;
        }
        mModel.getAppPageConfigInfo(pageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<OperationBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<OperationBean>> response) {
                        // Each of the two named entries is optional. Its show count is stored
                        // under its own frequency key only when OperationFinder finds it in the
                        // list.
                        if (response.isSuccess() && !CollectionUtils.isEmpty(response.getData())) {
                            OperationBean desktopBean = OperationFinder.findByName(response.getData(), "desktop_cp");
                            if (desktopBean != null) {
                                SPUtils.putInt("outScreenPage_desktop_cp_frequency", desktopBean.getShowTimes());
                            }

                            OperationBean newOutpushBean = OperationFinder.findByName(response.getData(), "newoutpush");
                            if (newOutpushBean != null) {
                                SPUtils.putInt("outScreenPage_newoutpush_frequency", newOutpushBean.getShowTimes());
                            }
                            // Old rows for the two launch slots are removed before the full list
                            // is written. If the new list lacks one of them, the row stays gone
                            // while its last frequency value remains in SPUtils.
                            GreenDaoManager.getInstance().delOperation(
                                    "outScreenPage_desktop_cp",
                                    "outScreenPage_newoutpush"
                            );
                            GreenDaoManager.getInstance().updateOperation(response.getData());
                        }

                        // A successful but empty response clears both launch slots. A failed
                        // response leaves them as they were.
                        if (response.isSuccess() && CollectionUtils.isEmpty(response.getData())) {
                            GreenDaoManager.getInstance().delOperation(
                                    "outScreenPage_desktop_cp",
                                    "outScreenPage_newoutpush"
                            );
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a second onDestroy does not try to dispose an already disposed container.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * 获取天气相关
     */

    public void requestWeatherData(final AttentionCityEntity attentionCityInfo, final String type) {
        // Returns silently on a null model or city, so the view gets neither network nor cached
        // weather in that case.
        if (mModel == null || attentionCityInfo == null) {
            return;
        }

        attentionCityInfo.getAreaCode();
        // Prefers the district for display. For example, a district "Chaoyang" with city name
        // "Beijing" gives "Chaoyang", while an empty district falls back to "Beijing".
        final String cityName = TextUtils.isEmpty(attentionCityInfo.getDistrict()) ? attentionCityInfo.getCityName() : attentionCityInfo.getDistrict();

        // RetryWithDelay(1, 1) resubscribes once after a one-second delay. onError is reached only
        // if that retry also fails.
        mModel.requestWeatherGroupData(attentionCityInfo, type)
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<com.pelvivel.jk.weather.base.response.BaseResponse<WeatherBean>>(mErrorHandler) {
                    @Override
                    public void onNext(com.pelvivel.jk.weather.base.response.BaseResponse<WeatherBean> response) {
                        // With no response or no view, it falls straight back to cached data.
                        // doCacheData itself does nothing when the view is gone.
                        if (response == null || mRootView == null) {
                            doCacheData(attentionCityInfo, cityName);
                            return;
                        }

                        // A non-success status, a missing body or an exception thrown inside
                        // parseWeatherData all end in the catch block. All three are reported to
                        // the error statistics and then served from cache.
                        try {
                            if (!response.isSuccess()) {
                                throw new RuntimeException("服务端返回状态码异常");
                            }
                            WeatherBean bean = response.getData();
                            if (bean == null) {
                                throw new RuntimeException("获取服务端数据异常");
                            }
                            parseWeatherData(bean, attentionCityInfo, cityName);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ApiErrorStatisticUtil.errorMsg("天气数据16day72hour", "4444");
                            doCacheData(attentionCityInfo, cityName);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError is not called, so the injected handler never sees weather
                        // failures; the cached card is shown instead.
                        doCacheData(attentionCityInfo, cityName);
                    }
                });
    }

    /**
     * 解析实况和16天数据
     */
    private void parseWeatherData(WeatherBean bean, AttentionCityEntity attentionCityInfo, String cityName) {
        // Without a view there is nowhere to deliver the card. The real-time and 16-day caches are
        // not written either, because both writers return early as well.
        if (mRootView == null) {
            return;
        }

        // Parent area code wins over the area code, the same precedence doCacheData uses. For
        // example, parent "101010100" with area "101010300" keys everything by "101010100".
        final String areaCode = TextUtils.isEmpty(attentionCityInfo.getParentAreaCode()) ? attentionCityInfo.getAreaCode() : attentionCityInfo.getParentAreaCode();

        final HomeItemBean homeItemBean = new HomeItemBean();
        // Marks the card as coming from the network. doCacheData never sets this flag, so cached
        // cards keep the default value.
        homeItemBean.isNetData = true;

        // 实况
        final RealTimeWeatherBean realTimeBean = doRealTimeData(bean, areaCode, cityName);
        // Stays empty when no real-time data could be parsed or loaded; it is passed on to the
        // 16-day loader as the current temperature.
        String temperature = "";
        if (realTimeBean != null) {
            // The location flag and the default-city cache both come from the stored attention
            // city for this area code, not from the requested entity. If no stored city matches,
            // neither is set.
            AttentionCityEntity attentionCityEntity = AttentionCityHelper.queryAttentionCityByAreaCode(areaCode);
            if (attentionCityEntity != null) {
                realTimeBean.setIsLoactionCity(attentionCityEntity.isPositionCity());
            }
            temperature = realTimeBean.getTemperature() + "";
            if (attentionCityEntity != null && attentionCityEntity.isDefaultCity()) {
                CityCacheUtils.saveDefaultCity(realTimeBean);
            }
        }
        homeItemBean.realTime = realTimeBean;
        homeItemBean.areaCode = areaCode;
        homeItemBean.cityName = cityName;

        // 16天
        final Days16ItemBean days16ItemBean = new Days16ItemBean();
        days16ItemBean.areaCode = areaCode;
        days16ItemBean.cityName = cityName;

        // day2List and day16List are filled only through these callbacks. If do16Days returns
        // early, both stay unset and the card is still delivered below without them.
        do16Days(bean, areaCode, temperature, new Days16Callback() {
            @Override
            public void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> list) {
                days16ItemBean.day16List = list;
                // The 16-day count is recorded for statistics only; days16ItemBean itself is not
                // passed to the view here.
                if (mRootView.getActivity() != null) {
                    WeatherStatHelper.getInstance(mRootView.getActivity())
                            .recordDay16(days16ItemBean.day16List.size(), areaCode);
                }
            }

            @Override
            public void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> list) {
                homeItemBean.day2List = list;
            }
        });
        LogUtils.d(this.TAG, "!--->parseWeatherData---927-----");
        mRootView.weatherCardDataSuccess(homeItemBean);
    }

    /**
     * 16+2天气实况
     */
    private void do16Days(WeatherBean bean, String areaCode, String temperature, Days16Callback callback) {
        // Returns without calling the callback when there is no view or activity.
        if (mRootView == null || mRootView.getActivity() == null) {
            return;
        }

        WeatherBean.SixteenDayBean sixteenDay = bean.sixteenDay;
        String days16Json;
        // A fresh 16-day section is decoded and then overwrites the cache for this area code. When
        // the section is absent, the last cached JSON for the area is used instead, which may be
        // null or stale.
        if (sixteenDay != null) {
            days16Json = sixteenDay.content;
            days16Json = ResponseDecoder.decode(days16Json);
            // 缓存16天数据
            WeatherCacheStore.write(areaCode, days16Json);
        } else {
            days16Json = WeatherCacheStore.read(areaCode);
        }

        // The temperature string is passed along to WeatherRepository.loadDays16Weather together
        // with the JSON and the callback.
        WeatherRepository.loadDays16Weather(mRootView.getActivity(), days16Json, callback, temperature);
    }

    private RealTimeWeatherBean doRealTimeData(WeatherBean bean, String areaCode, String cityName) {
        // Returns null without a view; parseWeatherData then leaves the card's real-time part
        // empty and the temperature blank.
        if (mRootView == null) {
            return null;
        }
        RealTimeWeatherBean realTimeBean = null;
        WeatherBean.RealTimeBean realTime = bean.realTime;
        if (realTime != null) {
            // The payload is decoded before parsing. The parsed bean is stamped with the area,
            // city and current time, then cached as JSON under areaCode so doCacheData can load it
            // later; a payload that parses to nothing leaves the cache as it was.
            String realTimeJson = realTime.content;
            realTimeJson = ResponseDecoder.decode(realTimeJson);
            realTimeBean = WeatherRepository.parseRealTime(mRootView.getActivity(), realTimeJson);
            if (realTimeBean != null) {
                realTimeBean.areaCode = areaCode;
                realTimeBean.cityName = cityName;
                realTimeBean.publishTime = RealTimeWeatherHelper.formatPublishTime();
                AreaCodeUtils.saveRealTimeCache(areaCode, new Gson().toJson(realTimeBean));
            }
        } else {
            // The response has no real-time section, so the last saved real-time data for this
            // area and city is loaded instead. This branch does not write the cache.
            realTimeBean = RealTimeWeatherHelper.loadRealTimeWeather(mRootView.getActivity(), areaCode, cityName);

        }
        return realTimeBean;
    }

    /**
     * Local fallback for stream types, run on the io thread. The database list is seeded from the
     * bundled streamTypes.json only when it is empty, and the stored list is then emitted.
     */
    private void doMain() {
        Observable.create(new ObservableOnSubscribe<List<SteamType>>() {

            @Override
            public void subscribe(ObservableEmitter<List<SteamType>> emitter) throws Exception {
                GreenDaoManager instance = GreenDaoManager.getInstance();
                // Seeding happens only on an empty table, so existing subscriptions are never
                // overwritten from the asset file.
                if (CollectionUtils.isEmpty(instance.getsSubscriptionStreamType())) {
                    String json = AssetsJsonUtils.getJsonByName("streamTypes.json");
                    Gson gson = new Gson();
                    SteamTypes steamTypes = gson.fromJson(json, SteamTypes.class);
                    instance.setStreamTpye(steamTypes.getData());
                }

                // Re-reads from the database after seeding, so the emitted list is what was stored
                // rather than the parsed asset object.
                emitter.onNext(instance.getsSubscriptionStreamType());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<SteamType>>(mErrorHandler) {
                    @Override
                    public void onNext(List<SteamType> steamTypes) {
                        // An empty result is not pushed, so the view keeps its previous stream
                        // types.
                        if (mRootView == null || CollectionUtils.isEmpty(steamTypes)) {
                            return;
                        }
                        mRootView.setStreamTypes(steamTypes);
                    }
                });
    }

    public void requestStreamTypes() {
        // When the feed is closed, neither the delegate nor the local fallback runs.
        if (BaseAppConfig.isFeedClosed()) {
            return;
        }
        if (mModel != null) {
            // The model is cast to INewsStreamTypeModel, so it must implement that interface or
            // this cast throws. When the delegate reports an error, doMain loads the stored or
            // bundled list instead.
            iNewsDelegate.loadNewsStreamType((INewsStreamTypeModel) mModel, mErrorHandler, mRootView, new INewsDelegate.Callback() {

                @Override
                public void error() {
                    doMain();
                }
            });
        }
    }

    private void doCacheData(AttentionCityEntity attentionCityInfo, String cityName) {
        // Without a view the cached card is dropped entirely, which also ends every failure path
        // of requestWeatherData.
        if (mRootView == null) {
            return;
        }

        // Same precedence as parseWeatherData: the parent area code if present, otherwise the area
        // code, so cache reads use the same key as the writes.
        String areaCode = !TextUtils.isEmpty(attentionCityInfo.getParentAreaCode()) ? attentionCityInfo.getParentAreaCode() : attentionCityInfo.getAreaCode();
        Activity activity = mRootView.getActivity();
        final HomeItemBean homeItemBean = new HomeItemBean();
        // 实况
        RealTimeWeatherBean realTimeBean = RealTimeWeatherHelper.loadRealTimeWeather(activity, areaCode, cityName);
        // If nothing is cached, realTime stays unset. The card is still delivered with only the
        // area code, city name and whatever 2-day list the callback supplies.
        if (realTimeBean != null) {
            realTimeBean.cityName = cityName;
            homeItemBean.realTime = realTimeBean;
        }
        homeItemBean.areaCode = areaCode;
        homeItemBean.cityName = cityName;


        // 16天
        final Days16ItemBean days16ItemBean = new Days16ItemBean();
        // Only the area code is set; the city name on this bean stays unset on the cache path.
        days16ItemBean.areaCode = areaCode;

        do16DaysCache(areaCode, new Days16Callback() {
            @Override
            public void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> list) {
                days16ItemBean.day16List = list;
            }

            @Override
            public void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> list) {
                homeItemBean.day2List = list;
            }
        });

        // Delivered with isNetData left unset, so the view can tell cached cards from network
        // ones.
        mRootView.weatherCardDataSuccess(homeItemBean);
    }

    private void do16DaysCache(String areaCode, Days16Callback callback) {
        if (mRootView == null) {
            return;
        }
        // Reads the same WeatherCacheStore key that do16Days writes, and passes an empty
        // temperature because no live reading exists on this path.
        String days16Json = WeatherCacheStore.read(areaCode);
        WeatherRepository.loadDays16Weather(mRootView.getActivity(), days16Json, callback, "");
    }

    public void getHuanglisCardInfo(List<Festival> festivalList, Date today) {
        // Builds the almanac card off the main thread from the local database plus the festival
        // list passed in by the caller.
        try {
            Observable.create(new ObservableOnSubscribe<HuanglisCardData>() {

                @Override
                public void subscribe(ObservableEmitter<HuanglisCardData> emitter) throws Exception {
                    HuanglisCardData huanglisCardData = new HuanglisCardData();
                    YJData yjData = null;
                    try {
                        // Looks up the index row for today's date string. If a row exists, the
                        // YJData comes from it; if not, a second query resolves it from the date
                        // directly.
                        IndexTable jxGzByDate = SaaDaoManager.getInstance().getJxGzByDate(AppTimeUtils.DateToStrByDefault(today));
                        if (jxGzByDate != null) {
                            yjData = SaaDaoManager.getInstance().getYJByIndex(jxGzByDate);
                        } else {
                            yjData = SaaDaoManager.getInstance().getYJByIndexIndexNull(today);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    huanglisCardData.setYjData(yjData);
                    huanglisCardData.setFestivalList(festivalList);
                    emitter.onNext(huanglisCardData);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<HuanglisCardData>(mErrorHandler) {
                        @Override
                        public void onNext(HuanglisCardData huanglisCardData) {
                            // Checked because the view may be gone by the time the io work
                            // completes.
                            if (mRootView != null) {
                                mRootView.setHuanglisCardInfo(huanglisCardData);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFestival(List<Festival> festivalList, Date currentTime) {
        // An empty or null list returns without calling the view, so the previous festival text
        // stays on screen.
        if (CollectionUtils.isEmpty(festivalList)) {
            return;
        }
        int currentYear = AppTimeUtils.parseYyyy(currentTime);
        String currentMonthDay = AppTimeUtils.parseMmDd(currentTime);
        String dateKeyYMD = "";
        String dateFile = "";
        String dateKey = "";


        StringBuilder showFestivalName = new StringBuilder();
        List<FestivalEntity> pageFestivalList = new ArrayList<>();
        Festival festival = null;

        // Each festival's date key is turned into a month-day string comparable with
        // currentMonthDay. "S" keys are used as they are, "L" keys go through the lunar conversion
        // and "W" keys through the week rule. Any other type yields "" and is skipped.
        for (int i = 0; i < festivalList.size(); i++) {
            festival = festivalList.get(i);
            dateFile = festival.getDivideType();
            dateKey = festival.getDateKey();
            if ("S".equals(dateFile)) {
                //公历节假日
                dateKeyYMD = dateKey;
            } else if ("L".equals(dateFile)) {
                //农历节假日
                dateKeyYMD = FestivalHelper.lunarToSolar(dateKey);
            } else if ("W".equals(dateFile)) {
                //按周计算的节日
                dateKeyYMD = FestivalHelper.weekToSolar(dateKey);
            } else {
                dateKeyYMD = "";
            }
            if (!currentMonthDay.equals(dateKeyYMD)) {
                continue;
            }
            // Festivals are also skipped when their holiday type is "2", their category is "4", or
            // their start year lies after the current year.
            if ("2".equals(festival.getHolidayType())) {
                //holidayType=2 表示不需展示的
                continue;
            }
            if ("4".equals(festival.getCategory())) {
                //category=4 的节日不在此展示
                continue;
            }
            if (currentYear < NumberUtils.getInteger(festival.getStartYear())) {
                continue;
            }
            String holidayName = festival.getHolidayName();
            // The 18-character cap checks the current text plus the bare name and ignores the four
            // separator characters. For example, at length 10 a 4-character name passes (14) and
            // the text grows to 18. The loop continues instead of stopping, so a shorter later
            // name can still fit when a longer one did not.
            if (showFestivalName.length() + holidayName.length() > 18) {
                continue;
            }
            showFestivalName.append(" • ");
            showFestivalName.append(holidayName);
            showFestivalName.append(" ");
            FestivalEntity festivalEntity = new FestivalEntity();
            festivalEntity.setName(holidayName);
            // Holiday type "1" maps to entity type 1, and every other remaining type maps to 3.
            festivalEntity.setFestivalType("1".equals(festival.getHolidayType())?1:3);
            festivalEntity.setCode(festival.getCode());
            pageFestivalList.add(festivalEntity);
        }
        // The string AppTimeUtils.isHanshu returns for the date is added after two spaces, using
        // the same cap that ignores the separator, and only when it is non-empty.
        String hanshuString = AppTimeUtils.isHanshu(currentTime);
        if (!TextUtils.isEmpty(hanshuString)) {
            if (showFestivalName.length() + hanshuString.length() <= 18) {
                showFestivalName.append("  ");
                showFestivalName.append(hanshuString);
            }
        }

        if (mRootView != null) {
            // The view receives the whole input list along with the joined label and only the
            // festivals that matched today.
            mRootView.setmFestivals(festivalList, showFestivalName.toString(), pageFestivalList);
        }
    }

    public void getFestivals(Date today) {
        //节假日缓存为空时先加载本地节日数据
        List<Festival> allData = GreenDaoManager.getInstance().queryFestivalAll();
        if (CollectionUtils.isEmpty(allData)) {
            FestivalHelper.loadLocalFestivalList(list -> updateFestival(list, today));
        } else {
            updateFestival(allData, today);
            //更新缓存数据
            FestivalHelper.loadLocalFestivalList();
        }
    }

    private void parseAreaCode(LocationCityInfo info, AreaCodeResponse response) {
        // Saves the located province, city and district to SPUtils, then builds a city entity
        // flagged as the positioned city. Its area codes and city type 4 are set only when a
        // response is present.
        if (mRootView == null) {
            return;
        }

        SPUtils.putString("ydinfo_province", info.getProvince());
        SPUtils.putString("ydinfo_city", info.getCity());
        SPUtils.putString("ydinfo_district", info.getDistrict());
        AttentionCityEntity attentionCityInfo = new AttentionCityEntity();

        if (response != null) {
            attentionCityInfo.setAreaCode(response.areaCode);
            attentionCityInfo.setParentAreaCode(response.parentAreaCode);
            attentionCityInfo.setCityType(4);
            SPUtils.putString("ydinfo_areacode", response.areaCode);
        }
        attentionCityInfo.setInsertFrom(0);
        attentionCityInfo.setIsPosition(1);

        attentionCityInfo.setDistrict(info.getDistrict());
        attentionCityInfo.setCity(info.getCity());
        attentionCityInfo.setCityName(info.getDistrict());

        String detailAddress = "";
        // Picks the most specific place name available: the AOI name, then the POI name, then the
        // street.
        if (!TextUtils.isEmpty(info.getAoiName())) {
            detailAddress = info.getAoiName();
        } else if (!TextUtils.isEmpty(info.getPoiName())) {
            detailAddress = info.getPoiName();
        } else {
            detailAddress = info.getStreet();
        }

        attentionCityInfo.setDetailAddress(detailAddress);
        String fullAddress = "";

        if (!TextUtils.isEmpty(info.getAoiName())) {
            fullAddress = info.getDistrict() + info.getAoiName();
        } else if (!TextUtils.isEmpty(info.getPoiName())) {
            fullAddress = info.getDistrict() + info.getPoiName();
        } else {
            fullAddress = info.getDistrict() + info.getStreet();
        }
        // Resets the AttentionCityManager state before the view receives the new positioned city.
        AttentionCityManager.getInstance().reset();
        mRootView.updateLocationSuccess(attentionCityInfo);
    }

    /**
     * 下拉刷新-定位成功
     */
    public void dealLocationSuccess(final LocationCityInfo locationCityInfo) {
        // A null location is ignored, so the success time and coordinates are recorded only for
        // real fixes.
        if (locationCityInfo == null) {
            return;
        }
        // The coordinates are written to both LocationUtils and AttentionCityManager before the
        // area code request starts.
        SPUtils.putLong("last_location_success_time", System.currentTimeMillis());
        LocationUtils.saveLatitude(locationCityInfo.getLatitude());
        LocationUtils.saveLongitude(locationCityInfo.getLongitude());
        LocationUtils.saveAddress(locationCityInfo.getAddress());
        AttentionCityManager.getInstance().saveLatitude(locationCityInfo.getLatitude());
        AttentionCityManager.getInstance().saveLongitude(locationCityInfo.getLongitude());
        requestAreaCode(locationCityInfo);
    }


    /**
     * 下拉刷新-接口获取areaCode
     */
    public void requestAreaCode(final LocationCityInfo locationCityInfo) {
        // locationCityInfo is read for its coordinates right after this check, so callers must
        // pass a non-null value.
        if (mModel == null) {
            return;
        }
        LogUtils.w("dkk", "requestAreaCode    ");

        String longitude = locationCityInfo.getLongitude();
        String latitude = locationCityInfo.getLatitude();

        // Retries once after one second on failure, the same policy requestWeatherData uses.
        mModel.getAreaCode(longitude, latitude)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<com.pelvivel.jk.weather.base.response.BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(com.pelvivel.jk.weather.base.response.BaseResponse<String> stringBaseResponse) {
                        // A null response, a bad status, empty data or an unparsable payload are
                        // each thrown, so they all reach updateLocationFailure through the catch
                        // block.
                        try {
                            if (stringBaseResponse == null) {
                                throw new RuntimeException("下拉刷新获取areaCode失败");
                            }
                            if (!stringBaseResponse.isSuccess()) {
                                throw new RuntimeException("下拉刷新获取areaCode失败-服务端code异常");
                            }
                            String weatherJson = stringBaseResponse.getData();
                            if (locationCityInfo == null || TextUtils.isEmpty(weatherJson)) {
                                throw new RuntimeException("下拉刷新获取areaCode失败-服务端返回数据为空");
                            }
                            // The area code payload is decoded before parsing, the same way the
                            // weather sections are.
                            weatherJson = ResponseDecoder.decode(weatherJson);
                            LogUtils.w("dkk", "requestAreaCode  Result");
                            AreaCodeResponse areaCodeResponse = WeatherRepository.parseAreaCodeResponse(MainApp.getContext(), weatherJson);
                            if (areaCodeResponse == null) {
                                throw new RuntimeException("下拉刷新获取areaCode失败-服务端解析数据失败");
                            }
                            // WeatherDataDispatcher resolves the positioned city from the location
                            // and the parsed response; the view is told of success only through
                            // onSuccess.
                            WeatherDataDispatcher.getInstance().dispatchLocation(locationCityInfo, areaCodeResponse, mRootView, new WeatherDataDispatcher.LocationCallback() {
                                @Override
                                public void onSuccess(AttentionCityEntity attentionCityInfo) {
                                    mRootView.updateLocationSuccess(attentionCityInfo);
                                }

                                @Override
                                public void onResult(AttentionCityEntity city, String realTimeJson, String days2Json, String days16Json) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mRootView != null) {
                                mRootView.updateLocationFailure();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler runs first, then the view is told that location failed
                        // so it can end its refresh state.
                        super.onError(t);
                        LogUtils.e("dkk", "下拉刷新获取异常：" + t.toString());
                        if (mRootView != null) {
                            mRootView.updateLocationFailure();
                        }
                    }
                });

    }

    /**
     * 请求预报视频列表
     *
     */
    public void requestWeatherForecastInfo(boolean isRefresh) {

        // The area code comes from the notification city, or is "" when none is stored.
        String areaCode = getAreaCode();
        // A forced refresh or a due refresh triggers a request; otherwise the cached video info is
        // shown and no request is made.
        if (!RealTimeWeatherHelper.shouldRefresh() && !isRefresh) {
            readCacheWeatherForecastVideoShow();
            return;
        }

        // The subscription is registered through addDispose rather than the lifecycle binding used
        // by other calls.
        addDispose(mModel.requestWeatherForecastInfo(areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(weatherForecastResponseEntity -> {

                    if (weatherForecastResponseEntity == null) return;
                    if (mRootView != null) {
                        WeatherForecastResponseEntity data = weatherForecastResponseEntity.getData();
                        // Non-null data is shown and saved as JSON under
                        // HOME_WEATHER_FORECAST_VIDEO. Null data and request errors both fall back
                        // to that saved copy.
                        if (data != null) {
                            mRootView.showWeatherForecast(data);
                            MMKVSpUtils.putString("HOME_WEATHER_FORECAST_VIDEO", new Gson().toJson(data));
                        } else {
                            readCacheWeatherForecastVideoShow();
                        }

                    }
                }, throwable -> readCacheWeatherForecastVideoShow())
        );

    }

    private void readCacheWeatherForecastVideoShow() {
        // Nothing is shown when no copy has been saved yet, because the empty default skips
        // parsing.
        if (mRootView == null) return;
        String string = MMKVSpUtils.getString("HOME_WEATHER_FORECAST_VIDEO", "");
        if (!TextUtils.isEmpty(string)) {
            WeatherForecastResponseEntity entity = new Gson().fromJson(string, WeatherForecastResponseEntity.class);
            if (entity != null) {
                mRootView.showWeatherForecast(entity);
            }
        }
    }

    private String getAreaCode() {
        // Returns the area code of the stored notification city, or "" when none exists.
        AttentionCityEntity notificationCityData = GreenDaoManager.getInstance().getNotificationCityData();
        if (notificationCityData != null) {
            return notificationCityData.getAreaCode();
        }
        return "";
    }

    /**
     * 获取愿望祈福列表信息
     */
    public void loadMyWish() {
        // When the feature switch is off, the list layout is hidden and no request is made.
        if (!AppConfig.getQifuSwitch()) {
            mRootView.hideMyWishListLayout();
            return;
        }
        mModel.myBless()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<MyBlessBean>>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseResponse<List<MyBlessBean>> listBaseResponse) {
                        // A null or unsuccessful response clears the list with null, as onError
                        // does, so the view handles every failure in the same way.
                        if (listBaseResponse != null && listBaseResponse.isSuccess()) {
                            if (mRootView != null) {
                                mRootView.setMyWishList(listBaseResponse.getData());
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.setMyWishList(null);
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setMyWishList(null);
                        }

                    }
                });
    }


}
