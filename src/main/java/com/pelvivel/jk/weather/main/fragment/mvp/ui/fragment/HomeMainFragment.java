/*
 * Runs the home weather screen. It builds a MainView of per-city pages and wires up the presenter,
 * three broadcast receivers and the location helper in initFetchData, then sends a
 * push-notification launch to the matching city page. It keeps a two-layer weather background in
 * step with the selected page, the animation setting and the screen's visibility: a
 * gyroscope-driven Lottie view under a top Lottie overlay. Data arrives through presenter
 * callbacks, onMessage strings and event subscribers, and most of them end in MainView calls or
 * presenter requests. The fields mCurAnimState, mCurSkycon, mLowerSkycon and hasStartedAnimation
 * are shared by the background paths so that an unchanged animation is not restarted. onDestroy
 * undoes the registrations made in setupView and initFetchData.
 */
package com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.integration.EventBusManager;
import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.jk.weather.app.MainApp;
import com.pelvivel.jk.weather.config.AppConfigHelper;
import com.pelvivel.jk.weather.constant.FromType;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.pelvivel.jk.weather.entity.ScrollEntity;
import com.pelvivel.jk.weather.jpush.entitys.AlertRainEntity;
import com.pelvivel.jk.weather.jpush.entitys.DayWeatherDataEntity;
import com.pelvivel.jk.weather.jpush.entitys.HealthConsultationEntity;
import com.pelvivel.jk.weather.jpush.entitys.WarnWeatherPushEntity;
import com.pelvivel.jk.weather.main.bean.UpdateBgEntity;
import com.pelvivel.jk.weather.main.event.AdItemEvent;
import com.pelvivel.jk.weather.main.event.CityManagerLocationSuccessEvent;
import com.pelvivel.jk.weather.main.event.ExitEvent;
import com.pelvivel.jk.weather.main.event.HomeTabEvent;
import com.pelvivel.jk.weather.main.event.LocationEvent;
import com.pelvivel.jk.weather.main.event.UpdateDefaultCityEvent;
import com.pelvivel.jk.weather.main.event.WeatherCardLocationSuccessEvent;
import com.pelvivel.jk.weather.main.event.WeatherEvent;
import com.pelvivel.jk.weather.main.fragment.mvp.presenter.WeatherHomePresenter;
import com.pelvivel.jk.weather.main.receiver.NetworkBroadcastReceiver;
import com.pelvivel.jk.weather.main.receiver.ScreenBroadcastReceiver;
import com.pelvivel.jk.weather.main.receiver.TimeTickBroadcastReceiver;
import com.pelvivel.jk.weather.main.view.MainView;
import com.pelvivel.jk.weather.main.view.gyroscope.GyroscopeLottie;
import com.pelvivel.jk.weather.modules.alertDetail.mvp.ui.activity.AlertWarnDetailActivity;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.city.mvp.ui.activity.AddCityActivity;
import com.pelvivel.jk.weather.modules.events.AddAttentionDistrictEvent;
import com.pelvivel.jk.weather.modules.events.ChangeToLocationTabEvent;
import com.pelvivel.jk.weather.modules.events.CityManagerClickItemEvent;
import com.pelvivel.jk.weather.modules.events.CitymanagerDeleteMultiEvent;
import com.pelvivel.jk.weather.modules.events.LocationCitySelectEvent;
import com.pelvivel.jk.weather.modules.events.RefreshAttentionCityInfoEvent;
import com.pelvivel.jk.weather.modules.events.RequestDirectlyExitAppEvent;
import com.pelvivel.jk.weather.modules.events.SettingsAnimEvent;
import com.pelvivel.jk.weather.modules.events.SwichAttentionDistrictEvent;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.jk.weather.modules.widget.BaseCenterDialog;
import com.pelvivel.jk.weather.modules.widget.PushAdFrameLayout;
import com.pelvivel.luck.calendar.app.base.fragment.LazyLoadAppFragment;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiaoniu.statistic.CityManagerStatisticUtil;
import com.xiaoniu.statistic.HomePageStatisticUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import lib.voice.oss.download.OssDownloader;
import sdk.audio.base.network.NetworkRegisterHelper;
import lib.common.core.utils.DateUtils;
import sdk.core.base.event.EventBusHelper;
import sdk.core.base.event.EventRegistrable;
import sdk.core.base.util.DimensionUtils;
import lib.common.core.utils.Logger;
import com.base.android.storage.PreferenceUtils;
import sdk.weather.app.main.cache.CityCodeStore;
import app.helper.AppLocationHelper;
import app.helper.AttentionCityManager;
import app.helper.CountDownController;
import app.helper.LocationCallbackUtil;
import app.helper.PermissionDialogHelper;
import app.helper.ViewFadeHelper;
import sdk.weather.app.main.home.anim.CityDataChecker;
import sdk.weather.app.main.home.anim.GyroscopeLottieHelper;
import sdk.weather.app.main.home.anim.LottieBgHelper;
import app.module.dialog.LocationDialogListener;
import sdk.weather.app.main.home.listener.NetworkChangeListener;
import sdk.weather.app.main.home.listener.ScreenStateListener;
import sdk.weather.app.main.home.listener.WeatherViewCallback;
import lib.weather.app.shared.modules.main.mvp.contract.MainViewContract;
import sdk.weather.app.main.home.mvp.di.component.WeatherHomeComponent;
import sdk.weather.app.main.module.audio.env.EnvConfig;
import sdk.weather.app.main.module.ui.statusbar.StatusBarUtils;
import sdk.weather.app.main.utils.AnimationSupport;
import sdk.weather.app.main.utils.AqiFormatter;
import sdk.weather.app.main.utils.LogHelper;
import app.utils.NetworkUtils;
import lib.weather.app.shared.utils.PreferenceCache;
import app.utils.SettingsNavigator;
import sdk.weather.app.main.utils.SharedCityPrefs;
import sdk.weather.app.main.utils.StatisticUtils;
import app.utils.area.AreaCodeUtils;
import com.agile.frame.utils.CollectionUtils;

/**
 * 首页天气主页
 */
public class HomeMainFragment extends LazyLoadAppFragment<WeatherHomePresenter>
        implements MainViewContract.MainViewCallback,
        WeatherViewCallback, EventRegistrable, CountDownController.TimerListener, AppLocationHelper.LocationCallback {

    public static final String KEYS_REALTIME = "realTime";

    /**
     * Null until initMainView runs from initFetchData; getCity and most callbacks below test it
     * before use.
     */
    public MainView mainView;
    /**
     * Set false in onResume and true in onPause; onTimeFinish reads it together with
     * MainApp.sBackgroudStatus.
     */
    public boolean isPause = false;
    /**
     * Built in setupFragmentComponent, handed to AppLocationHelper in initLocation, and queried
     * for ACCESS_COARSE_LOCATION by check and checkNoLocationPermission.
     */
    public RxPermissions mRxPermissions;
    @BindView(R.id.placeholder_llyt)
    public LinearLayout placeholderLlyt;

    @BindView(R.id.main_weather_back_iv)
    public FrameLayout mainWeatherBackIv;
    @BindView(R.id.main_weather_bg_iv)
    public ImageView mainWeatherBgIv;
    @BindView(R.id.main_weather_low_bg_iv)
    public ImageView mainWeatherLowBgIv;
    @BindView(R.id.main_weather_preview_iv)
    public ImageView mainWeatherPreviewIv;

    /**
     * Both caches start at -1, so the first updateStatusBar call with an alpha of 0 or more and a
     * non-negative flag differs from them and is applied.
     */
    public float mPreTitleBarAlpha = -1;
    public int mPreTitleBarColorFlag = -1;
    /**
     * Last darkMode value given to setStatusBarMode; true means StatusBarUtils.setLightMode was
     * the last call made.
     */
    public boolean isStatusBarLightMode = false;

    //首页浮层蒙版
    @BindView(R.id.mask_flyt)
    public FrameLayout mMaskFlyt;

    //广告浮层
    @BindView(R.id.top_float_flyt)
    public PushAdFrameLayout mTopFloatFlyt;
    @BindView(R.id.lottie_view)
    public GyroscopeLottie lottieView;
    @BindView(R.id.lottie)
    public LottieAnimationView mLottie;
    @BindView(R.id.location_lottie_view)
    public LottieAnimationView locationLottieView;
    @BindView(R.id.main_view_rlyt)
    public RelativeLayout mainViewRlyt;

    /**
     * optionPush resets this to cold_flash on every launch intent and switches it to push once
     * both a type and a payload are present.
     */
    public FromType fromType = FromType.cold_flash;
    /**
     * Both animation helpers are created in initFetchData around the bound Lottie views, so they
     * stay null until then and every caller checks them.
     */
    public LottieBgHelper mLottieBgHelper = null;
    public GyroscopeLottieHelper mGyrosCopeLottie = null;
    /**
     * Used here only to post Runnables on the main thread; onDestroy clears every pending one.
     */
    public HomeHandler mHandler = new HomeHandler(this);
    /**
     * Replaced as a whole by refreshAttentionCitys, updateLocationSuccess and
     * receiveAddAttentionDistrictEvent; the last two build a fresh LinkedList rather than editing
     * the current one.
     */
    public List<AttentionCityEntity> mAttentionList = new LinkedList<>();
    public AppLocationHelper mLocationHelper = null;
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //网络监听相关
    public NetworkBroadcastReceiver mNetworkReceiver;
    /**
     * Registered in initTimeTickReceiver; updateNotification forwards every notification refresh
     * to it.
     */
    public TimeTickBroadcastReceiver mTimeTickReceiver;

    /**
     * Set true in initDelayData and cleared only by onRefreshFinish(true).
     */
    public boolean isConfigRequest = false;
    /**
     * Passed to HomePageStatisticUtil.homeShowPageEnd on every pause.
     */
    public String mSourcePage = "";
    /**
     * True from setupView until setAnimationView first plays an existing animation. While true,
     * startAnimation takes no preview snapshot and setAnimationView skips the cross-fade.
     */
    public boolean isFirstShowAninm = false;
    /**
     * checkNoLocationPermission shows the permission dialog while this is true and afterwards
     * opens city selection instead.
     */
    public boolean isFirstLoadWeatherTab = true;
    public ScreenBroadcastReceiver mScreenReceiver = null;
    /**
     * Written by the screen receiver; while it is true, msg_request_realtime_weather requests are
     * dropped.
     */
    public boolean isScreen;//是否锁屏
    public boolean isUserPresent = true;//是否解屏
    public NetworkRegisterHelper networkRegisterHelper;//注册网络监听

    /**
     * Static flag read by onResume for one permission check and cleared on both resume and pause,
     * so it affects only the next resume.
     */
    public static boolean sIsFromWeatherCard = false;//桌面天气卡片跳过来的

    /**
     * Holds the fragment through a WeakReference, so queued Runnables do not keep the fragment
     * strongly reachable through this handler.
     */
    public static class HomeHandler extends Handler {
        public WeakReference<HomeMainFragment> fragmentRef;

        public HomeHandler(HomeMainFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zx_activity_weather;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects this fragment through a component built on the app component; the RxPermissions
        // instance is bound to this fragment.
        WeatherHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
        mRxPermissions = new RxPermissions(this);
    }

    @Override
    public void lockOrOpenDrawer(boolean isOpen) {

    }

    @Override
    public void operateDrawer(boolean isAllOpen, int flag) {

    }

    @Override
    public void operateBackgroudAnim(int flag) {

    }

    @Override
    public void onPermissionError(String msg) {

    }

    @Override
    public void onRefreshData(boolean isFromConfig) {

    }

    @Override
    public void onStatisticResume(String pageId) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    public boolean isInitNetStatus = false;

    @Override
    public void showMessage(@NonNull String message) {

    }

    public boolean isUserPresent() {
        return isUserPresent;
    }

    @Override
    public void killMyself() {
        // Finishes the hosting activity rather than popping this fragment.
        getMainActivity().finish();
    }

    @Override
    public Activity getParentActivity() {
        // Casts mContext directly, so the fragment's context must be an Activity or this throws
        // ClassCastException.
        return (Activity) mContext;
    }

    @Override
    public void setupView(View view) {
        // Marks the next background animation as the first, so it plays without a preview
        // cross-fade.
        isFirstShowAninm = true;
        Logger.debug(TAG, "!--->weather HomeMainFragment onCreate---setupView----");
        StatisticUtils.trackSource("main_source_launcher", "桌面");
        // Registration for the @Subscriber methods below; onDestroy unregisters with the same
        // helper.
        EventBusHelper.getInstance().register(HomeMainFragment.this);
        networkRegisterHelper = new NetworkRegisterHelper();
        networkRegisterHelper.register(mContext);
        fixBug();

        // Comm_In_Home is written once, so Day_Block keeps the time of the first home entry after
        // install and later launches leave it unchanged.
        if (!PreferenceUtils.getBoolean("Comm_In_Home", false)) {
            PreferenceUtils.putBoolean("Comm_In_Home", true);
            PreferenceCache.put(getParentActivity(), "Day_Block", System.currentTimeMillis());
        }
        // Records the current night-mode bits; the cached real-time JSON is rewritten only once
        // mCurRealTime is non-null.
        checkUIMode(getResources().getConfiguration());
        PreferenceUtils.putString("current_app_date_time", DateUtils.getCurrentDateTime());
    }

    @Override
    public void onMessage(String msgWhat, Object obj) {
        // Dispatches on the message string; unknown strings fall through and do nothing.
        if ("msg_update_realtimebean".equals(msgWhat)) {
            // A real-time bean is kept in mCurRealTime only when mainView exists to receive it as
            // well.
            if (obj instanceof RealTimeWeatherBean) {
                if (null != mainView) {
                    final RealTimeWeatherBean realTimeWeatherBean = (RealTimeWeatherBean) obj;
                    Logger.info(TAG, "!--->--onMessage realTimeWeatherBean.cityName = " + realTimeWeatherBean.cityName);
                    mCurRealTime = realTimeWeatherBean;
                    mainView.addRealTimeBean(realTimeWeatherBean);
                }
            }
        } else if ("msg_update_notification".equals(msgWhat)) {
            // Both branches end in updateNotification, which only logs the bean and asks
            // mTimeTickReceiver to refresh.
            if (obj != null && obj instanceof RealTimeWeatherBean) {
                //更新通知栏
                updateNotification((RealTimeWeatherBean) obj);
            } else {
                updateNotification(null);
            }
        } else if ("msg_show_permission".equals(msgWhat)) {
            // The one-argument overload shows the dialog with isLocating true.
            showPermissionDialog((String) obj);
        } else if ("msg_goto_home".equals(msgWhat)) {
            // colorFlag 1 with alpha 0 hides the title bar placeholder, sets the top background
            // drawable and switches the status bar to dark mode.
            updateStatusBar(1, 0);
        } else if ("msg_request_realtime_weather".equals(msgWhat)) {//请求实时数据
            // Real-time weather is requested only when the network is up and the screen is not
            // off.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                return;
            }
            Logger.debug(TAG, "!--->onMessage--MSG_REQUEST_REALTIME_WEATHER--->isScreenLock:" + isScreen);
            if (!isScreen) {
                if (mainView != null) {
                    Logger.debug(TAG, "!--->onMessage--MSG_REQUEST_REALTIME_WEATHER--->requestRealTimeBean...");
                    mainView.requestRealTimeBean();
                }
            }
        } else if ("msg_update_weather_background".equals(msgWhat)) {
            Logger.info(TAG, "!--->onMessage--更新动画背景......");
            // A null entity passes the cast and is ignored by updateBackground.
            updateBackground((UpdateBgEntity) obj);
        } else if ("msg_update_scroll_alpha".equals(msgWhat)) {
            // A null ScrollEntity is ignored; otherwise its alpha goes straight onto the mask
            // overlay.
            ScrollEntity scrollEntity = (ScrollEntity) obj;
            if (scrollEntity != null) {
                mMaskFlyt.setAlpha(scrollEntity.alpha);
            }
        }
    }

    @Override
    public String getCurrentPageId() {
        return HomePageStatisticUtil.currentPageId;
    }

    /**
     * Selects the page of the database's default city, and does nothing when there is no mainView,
     * no default city or no area code.
     */
    public void clickDefaultCity() {
        AttentionCityEntity defAttentionCity = AttentionCityHelper.selectDefaultedAttentionCity();
        if (null != mainView && defAttentionCity != null) {
            String areaCode = defAttentionCity.getAreaCode();
            if (!TextUtils.isEmpty(areaCode)) {
                mainView.setItemClickCity(areaCode);
            }
        }
    }

    @Override
    public void initFetchData() {
        // Runs first so the title-bar placeholder has its height before any page is shown.
        setStatusBar();
        long startTime = System.currentTimeMillis();

        //初始化动画Helper
        mLottieBgHelper = new LottieBgHelper(mLottie);
        mGyrosCopeLottie = new GyroscopeLottieHelper(lottieView);
        initAudioDownload();
        // The configured refresh time is only logged in this method.
        int refreshConfig = AppConfigHelper.getConfigRefreshTime();
        Logger.info(TAG, "!--->initData------配置刷新时间：" + refreshConfig);
        // Unless the user has toggled animations (receiveSettingsAnimEvent sets
        // setting_switch_anim_operate), a device failing AnimationSupport gets setting_switch_anim
        // forced to false. A supported device keeps whatever was stored.
        if (!PreferenceUtils.getBoolean("setting_switch_anim_operate", false)) {
            boolean animEnabled = AnimationSupport.isAnimationSupported(mContext);
            if (!animEnabled) {
                PreferenceUtils.putBoolean("setting_switch_anim", animEnabled);
            }
        }
        // MainView is created before the receivers, location helper and presenter request, because
        // their callbacks pass data to it.
        initMainView();
        initNetworkReceiver();

        initTimeTickReceiver();

        initScreenReceiver();

        initLocation();

        mPresenter.getAttentionCity();
        // The launch's push is handled once the city pages exist, so that it can switch to its city.
        initIntent();
        // Posting runs initDelayData as a later message on the main thread, after initFetchData
        // has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                initDelayData();
            }
        });

        Logger.info("devtag", "!--->启动时时长：" + (System.currentTimeMillis() - startTime));
        String currentDate = DateUtils.getCurrentDateTime();
        // Stores the current date-time in PreferenceCache under home_current_date_time on each
        // initFetchData.
        PreferenceCache.put(getContext(), "home_current_date_time", currentDate);
    }

    public void initIntent() {
        optionPush();
    }

    /**
     * Reads the hosting activity's launch extras. A "hot" start refreshes the city list and
     * forecasts, then a non-empty type plus pushData selects what the push opens. Missing
     * activity, intent or extras returns at once.
     */
    private void optionPush() {
        if (getParentActivity() == null) {
            return;
        }
        //解析跳转内容
        Intent intent = getParentActivity().getIntent();
        if (intent == null) {
            return;
        }
        //判断type
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Reset on every call, so a hot start without a push payload is still recorded as
        // cold_flash.
        fromType = FromType.cold_flash;
        String startType = bundle.getString("start_type", "");
        if ("hot".equals(startType)) {
            Logger.info(TAG, "!--->------------热启动--------------------");

            if (mainView != null) {
                //更新列表上的定位城市和气泡的城市
                mainView.notifyCity();
            }
            if (mPresenter != null) {
                //刷新天气预报数据
                mPresenter.requestAttentionCityInfo();
                // Both presenter requests run only on a hot start; a cold start relies on the
                // getAttentionCity call in initFetchData.
                mPresenter.requestWeatherForecastInfo();
            }
        } else {
            Logger.info(TAG, "!--->==============-冷启动--------------------");
        }

        // Both type and pushData must be non-empty. fromType becomes push before parsing, so it
        // stays push even when a case below rejects the payload.
        String type = bundle.getString("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String content = bundle.getString("pushData");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        fromType = FromType.push;

        // Each case parses pushData into its own entity class, and a null result skips that case.
        Gson gson = new Gson();
        //根据type跳转页面
        Log.w("devtag", "push pushData = " + content);
        switch (type) {
            //今日天气预报
            case "1":
                DayWeatherDataEntity weatherDataEntity = gson.fromJson(content, DayWeatherDataEntity.class);
                if (null != weatherDataEntity) {
                    // An invalid area code returns from optionPush altogether, so neither the tab
                    // switch nor the click statistic happens.
                    if (AreaCodeUtils.isInvalid(weatherDataEntity.areaCode)) {
                        return;
                    }
                    // Posts HomeTabEvent(0) before the city page is selected.
                    EventBusManager.getInstance().post(new HomeTabEvent(0));
                    setCurrentCityForPush(weatherDataEntity.areaCode);
                    StatisticUtils.trackClick("notice_daily_today_click", "今日天气推送通知点击");
                }
                break;
            //明日天气预报
            case "2":
                DayWeatherDataEntity weatherTomorrowEntity = gson.fromJson(content, DayWeatherDataEntity.class);
                if (null != weatherTomorrowEntity) {
                    if (AreaCodeUtils.isInvalid(weatherTomorrowEntity.areaCode)) {
                        return;
                    }
                    EventBusManager.getInstance().post(new HomeTabEvent(0));
                    setCurrentCityForPush(weatherTomorrowEntity.areaCode);
                    StatisticUtils.trackClick("notice_daily_tomorrow_click", "明日天气推送通知点击");
                }
                break;
            //短时预警
            case "3":
                // The warning detail gets a one-element list. Exceptions from the area-code check
                // or the launch are logged, and the click is still tracked.
                WarnWeatherPushEntity entity = gson.fromJson(content, WarnWeatherPushEntity.class);
                if (null != entity) {
                    try {
                        if (AreaCodeUtils.isInvalid(entity.areaCode)) {
                            return;
                        }
                        ArrayList<WarnWeatherPushEntity> warnWeatherPushEntities = new ArrayList<>();
                        warnWeatherPushEntities.add(entity);
                        AlertWarnDetailActivity.clickNotifyLaunch(getContext(), 0, warnWeatherPushEntities);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatisticUtils.trackClick("notice_warning_click", "预警通知点击");
                }
                break;
            case "4":
                DayWeatherDataEntity dayWeatherDataEntity = gson.fromJson(content, DayWeatherDataEntity.class);
                if (null != dayWeatherDataEntity) {
                    if (AreaCodeUtils.isInvalid(dayWeatherDataEntity.areaCode)) {
                        return;
                    }
                    // Only a city already among the pages is used. Its code is stored in
                    // CityCodeStore and passed to SettingsNavigator.openPage with page "1".
                    if (!TextUtils.isEmpty(dayWeatherDataEntity.areaCode) && checkAreaCode(dayWeatherDataEntity.areaCode)) {
                        setCurrentCityForPush(dayWeatherDataEntity.areaCode);
                        CityCodeStore.getInstance().setAreaCode(dayWeatherDataEntity.areaCode);
                        SettingsNavigator.openPage(mContext, "1", dayWeatherDataEntity.areaCode);
                    }
                }
                break;
            //健康咨询
            case "5":
                // The title and url go straight to the web page without any area-code check.
                HealthConsultationEntity healthConsultationEntity = gson.fromJson(content, HealthConsultationEntity.class);
                if (null != healthConsultationEntity) {
                    SettingsNavigator.openWebPage(getContext(),healthConsultationEntity.title,healthConsultationEntity.url);
                }
                break;
            case "6":
                AlertRainEntity alertRainEntity = gson.fromJson(content, AlertRainEntity.class);
                if (null != alertRainEntity) {
                    if (AreaCodeUtils.isInvalid(alertRainEntity.areaCode)) {
                        return;
                    }
                    setCurrentCityForPush(alertRainEntity.areaCode);
                    StatisticUtils.trackClickByName("分钟级降雨通知点击");
                }
                break;
            case "7":
                // Type 7 takes the area code from SharedCityPrefs rather than from the payload,
                // though pushData must still be non-empty to reach this point.
                String areaCode = SharedCityPrefs.getPushAreaCode();
                if (areaCode != null) {
                    setCurrentCityForPush(areaCode);
                }
                break;
            default:
        }
    }

    /**
     * Linear scan of MainView's current pages. False when mainView is null, the list is empty or
     * areaCode is empty. For example, pages with codes X and Y and areaCode Y return true on the
     * second entry.
     */
    public boolean checkAreaCode(String areaCode) {
        List<AttentionCityEntity> cityEntityList = getCity();
        if (!CollectionUtils.isEmpty(cityEntityList)) {
            for (AttentionCityEntity cityEntity : cityEntityList) {
                //将传递的areaCode 在列表中进行对比
                if (!TextUtils.isEmpty(areaCode) && areaCode.equals(cityEntity.getAreaCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Selects the page, scrolls it to the top and applies the push title-bar style; nothing
     * happens before mainView exists.
     */
    private void setCurrentCityForPush(String areaCode) {
        if (mainView != null) {
            mainView.setCurrentCity(areaCode);
            mainView.gotoTop();
            mainView.changTitleBarByPush();
        }
    }

    public Activity getMainActivity() {
        return getActivity();
    }

    private void initMainView() {
        // City pages are managed through the child fragment manager, so they live inside this
        // fragment; MainView reports back through this object's WeatherViewCallback methods.
        mainView = new MainView(getMainActivity(), mainViewRlyt);
        mainView.setSupportFragmentManager(getChildFragmentManager());
        mainView.setMainWeatherCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // forceInit true re-applies the cached status bar mode even when the value has not
        // changed.
        setStatusBarMode(true, isStatusBarLightMode);
        boolean animEnabled = PreferenceUtils.getBoolean("setting_switch_anim", true);
        // The gyroscope sensor is re-registered unless the background is marked paused (state 1)
        // or animations are switched off.
        if (mGyrosCopeLottie != null && mCurAnimState != 1 && animEnabled) {
            mGyrosCopeLottie.registerSensor(getParentActivity());
        }
        SettingsNavigator.isJumping = false;
        HomePageStatisticUtil.homeShowPageStart();
        Logger.debug(TAG, "!--->onResume---homePageStart--11-- isFromWeatherCard:" + sIsFromWeatherCard);
        // The weather-card flag is used for this check only and then cleared.
        checkNoLocationPermission(sIsFromWeatherCard);
        sIsFromWeatherCard = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "!--->---->onPause(): ");
        // The sensor is released on every pause, whatever the animation state.
        isPause = true;
        if (mGyrosCopeLottie != null) {
            mGyrosCopeLottie.unregisterSensor(getParentActivity());
        }
        HomePageStatisticUtil.homeShowPageEnd(mSourcePage);
        Logger.debug(TAG, "!--->onPause---homePageEnd:" + mSourcePage);
        sIsFromWeatherCard = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "!--->onDestroy(): ");
        // Clearing the handler first stops the posted permission and location dialog Runnables
        // from running after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        dismissDialog(mPermissionDailog);

        EventBusHelper.getInstance().unregister(this);

        // One try block covers all four unregister calls, so an exception from one skips those
        // after it; the helper registered in setupView goes first, as the receivers may not have
        // been registered yet.
        try {
            // getParentActivity returns mContext, so these unregister calls match the
            // registerReceiver calls made through the activity.
            networkRegisterHelper.unregister(mContext);
            mContext.unregisterReceiver(mNetworkReceiver);
            mContext.unregisterReceiver(mTimeTickReceiver);
            mContext.unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationHelper != null) {
            mLocationHelper.dismissAllDialogs();
        }
        if (mLottieBgHelper != null) {
            mLottieBgHelper.release();
        }
        if (mGyrosCopeLottie != null) {
            mGyrosCopeLottie.release();
        }
    }

    /**
     * Acts only on RESULT_CANCELED: request 1356 restarts locating and request 1248 makes MainView
     * call systemTimeRequestBean. Other combinations are only logged.
     */
    public void onResultFromActivity(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.info(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode);
        if (requestCode == 1356 && resultCode == Activity.RESULT_CANCELED) {
            if (mLocationHelper != null) {
                mLocationHelper.startLocating();
            }
        } else if (requestCode == 1248 && resultCode == Activity.RESULT_CANCELED) {
            if (mainView != null) {
                mainView.systemTimeRequestBean();
            }
        }
    }

    /**
     * Offline, the static image shows the no-network drawable and the animated container is
     * hidden. Online, nothing changes.
     */
    @Override
    public void addCityIsShowAnim() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mainWeatherLowBgIv.setVisibility(View.VISIBLE);
            mainWeatherLowBgIv.setImageResource(R.drawable.jike_no_network);
            mainWeatherBackIv.setVisibility(View.GONE);
        }
    }

    /**
     * An AdItemEvent is posted for every scroll state. Only SCROLL_STATE_IDLE touches animations:
     * state 1 pauses both layers and releases the sensor, state 3 resumes them, and states 0, 2
     * and 4 leave them as they are.
     */
    @Override
    public void onScrollStateChanged(int state) {
        //广告相关
        EventBus.getDefault().post(new AdItemEvent(state));
        //天气动画相关
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (mCurAnimState != 1) {
                if (mCurAnimState != 3) {
                    return;
                }

                Logger.error("devtag", "===>>> 唤醒动画 <<<===");
                if (mLottieBgHelper != null) {
                    // The top overlay resumes only when a lower skycon is known and it is one of
                    // the kinds accepted by isContinTopLottie.
                    if (!TextUtils.isEmpty(mLowerSkycon)) {
                        if (isContinTopLottie()) {
                            mLottieBgHelper.resumeAnimation();
                        }
                    }
                }
                if (mGyrosCopeLottie != null) {
                    mGyrosCopeLottie.resumeAnimation();
                }
                if (mGyrosCopeLottie != null) {
                    mGyrosCopeLottie.registerSensor(getParentActivity());
                }
            } else {
                Logger.error("devtag", "===>>> 暂停动画 <<<===");
                //暂停上次的动画
                if (mLottieBgHelper != null) {
                    mLottieBgHelper.pauseAnimation();
                }
                if (mGyrosCopeLottie != null) {
                    mGyrosCopeLottie.pauseAnimation();
                }
                if (mGyrosCopeLottie != null) {
                    mGyrosCopeLottie.unregisterSensor(getParentActivity());
                }
            }
        }
    }

    @Override
    public void deleteAttentionCityComplete(AttentionCityEntity attentionEntity) {
        // Removes the page by area code; a null entity or an empty code is ignored.
        if (attentionEntity == null) {
            return;
        }
        String areaCode = attentionEntity.getAreaCode();
        if (TextUtils.isEmpty(areaCode)) {
            return;
        }
        if (mainView != null) {
            mainView.deleteFragment(areaCode);
        }
    }

    @Override
    public void deleteAttentionCitysComplete(Map<String, AttentionCityEntity> attentionEntityMap) {
        // A null or empty map is ignored; otherwise MainView removes every page named in it.
        if (attentionEntityMap == null || attentionEntityMap.isEmpty()) {
            return;
        }
        if (mainView != null) {
            mainView.deleteFragments(attentionEntityMap);
        }
    }

    @Override
    public void hidePermissionWarning(String type) {
        if (mainView != null) {
            mainView.updatePermissionUI(false, type);
        }
    }

    /**
     * Only the top overlay is paused here; the gyroscope layer is left to the background update
     * callbacks.
     */
    @Override
    public void onPageSelected(int position) {
        if (mLottieBgHelper != null) {
            Logger.info(TAG, "!---->onPageSelected---------暂停 2");
            mLottieBgHelper.pauseAnimation();
        }
    }

    /**
     * A null or empty list keeps the current mAttentionList; otherwise the given list is adopted
     * by reference, not copied.
     */
    @Override
    public void refreshAttentionCitys(List<AttentionCityEntity> cityList) {
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        mAttentionList = cityList;
        Logger.info(TAG, "!--->refreshAttentionCitys---刷新 " + cityList.size() + " 个关注城市");
    }

    @Override
    public void refreshDefaultCityNotification(RealTimeWeatherBean realTimeWeatherBean) {
        if (realTimeWeatherBean != null) {
            Logger.error(TAG, "!--->refreshDefaultCityNotification------");
        }
    }

    /**
     * Builds the city pages from the stored list, then runs the location check with isCitySelf
     * true. A null or empty list returns before check is called.
     */
    @Override
    public void setAttentionCity(List<AttentionCityEntity> cityList) {
        //本地存储的地址列表
        Logger.info(TAG, "!--->从数据库中获取关注城市 城市列表：" + cityList);
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        //从数据库中获取到之前保存的城市
        Logger.info(TAG, "!--->从数据库中获取关注城市: " + cityList.size() + " 个");
        if (null != mainView) {
            //初始化fragment
            mainView.initFragments(cityList);
        }

        //是否有定位城市
        boolean hasDefaultLocation = false;
        // Null entries are skipped; any single position city sets the flag.
        for (AttentionCityEntity cityEntity : cityList) {
            if (cityEntity == null) {
                continue;
            }
            if (cityEntity.isPositionCity()) {
                hasDefaultLocation = true;
            }
        }
        //进行定位选择 -- 检查逻辑
        check(true, hasDefaultLocation);
    }

    /**
     * Handles a background change from page swiping. isNight comes from MainView's real-time bean,
     * then the last mCurRealTime, and defaults to day. With animations off it shows the static
     * drawable; animStatus 2 starts the animation after 200 ms as state 3; any other status pauses
     * as state 1.
     */
    @Override
    public void updateBackgroundByViewpager(final UpdateBgEntity entity) {
        if (entity == null) {
            return;
        }
        boolean isNight = false;
        // mainView's bean wins over the cached one and replaces it, so later calls without a bean
        // reuse the last known day/night flag.
        if (null != mainView && mainView.getRealTimeBean() != null) {
            mCurRealTime = mainView.getRealTimeBean();
        }
        if (mCurRealTime != null) {
            isNight = mCurRealTime.isNight;
        }
        mainView.setTitleBarColorState(AqiFormatter.getTitleBarColorState(entity.skycon, isNight));

        boolean animEnabled = PreferenceUtils.getBoolean("setting_switch_anim", true);
        Logger.info(TAG, "updateBackgroundByViewpager----enableAnim:" + animEnabled + "; animStatus:" + entity.animStatus);
        if (!animEnabled) {
            mainWeatherLowBgIv.setVisibility(View.VISIBLE);
            mainWeatherBackIv.setVisibility(View.GONE);
            if (mLottieBgHelper != null) {
                mLottieBgHelper.cancelAnimation();
            }
            int resId = AqiFormatter.getLowBgResId(entity.skycon, isNight);
            mainWeatherLowBgIv.setImageResource(resId);
            return;
        }
        mainWeatherBackIv.setVisibility(View.VISIBLE);
        mainWeatherLowBgIv.setVisibility(View.GONE);
        final boolean finalIsNight = isNight;
        // animStatus 2 means play, as in the note in receiveSettingsAnimEvent.
        if (2 == entity.animStatus) {
            //播放动画
            if (null != mGyrosCopeLottie) {
                mGyrosCopeLottie.registerSensor(getParentActivity());
            }
            Logger.error(TAG, "!--->updateBackgroundByViewpager 开始动画 " + entity.skycon);
            // The entity and the day/night flag are captured now, and startAnimation reads them
            // when the delayed Runnable runs.
            MainApp.postDelay(new Runnable() {
                @Override
                public void run() {
                    startAnimation(entity, finalIsNight, 3);
                }
            }, 200);
        } else {
            if (mLottieBgHelper != null) {
                Logger.info(TAG, "!--->updateBackgroundByViewpager---------暂停 3");
                // State 1 is recorded only when the top helper exists.
                mCurAnimState = 1;
                mLottieBgHelper.pauseAnimation();
            }
            if (null != mGyrosCopeLottie) {
                mGyrosCopeLottie.unregisterSensor(getParentActivity());
            }
        }
    }

    /**
     * Same flow as updateBackgroundByViewpager, with three differences: the title bar uses the
     * common skycon, starts use state 2 and may reuse a cached animation, and switching animations
     * off records state 4.
     */
    @Override
    public void updateBackground(final UpdateBgEntity entity) {
        if (entity == null) {
            return;
        }
        boolean isNight = false;
        if (null != mainView && mainView.getRealTimeBean() != null) {
            mCurRealTime = mainView.getRealTimeBean();
        }
        if (null != mCurRealTime) {
            isNight = mCurRealTime.isNight;
        }

        // The title bar colour is taken from AqiFormatter.getCommonSkycon of the skycon, while
        // updateBackgroundByViewpager passes the raw skycon.
        mainView.setTitleBarColorState(AqiFormatter.getTitleBarColorState(AqiFormatter.getCommonSkycon(entity.skycon), isNight));

        //根据用户当前设置页面选择确定是否加载动画
        boolean animEnabled = PreferenceUtils.getBoolean("setting_switch_anim", true);
        Logger.error(TAG, "!--->----- updateBackground 开始动画--- skycon:" + entity.skycon + "； enableAnim：" + animEnabled);
        Logger.info(TAG, "!--->----- updateBackground" + "  ======>> isNight = " + ((true == isNight) ? "晚上" : "白天"));
        //判断启动动画
        if (animEnabled) {
            mainWeatherBackIv.setVisibility(View.VISIBLE);
            mainWeatherLowBgIv.setVisibility(View.GONE);
            if (2 == entity.animStatus) {
                if (null != mGyrosCopeLottie) {
                    mGyrosCopeLottie.registerSensor(getParentActivity());
                }
                // On the cached path, the first run (hasStartedAnimation false) still starts the animation. Later
                // runs only mark state 3, and only when the last skycon was known and the top
                // helper exists.
                if (useCacheAnim(entity, isNight)) {
                    if (!hasStartedAnimation) {
                        Logger.info(TAG, "!--->updateBackground----------->  缓存动画 首次加载");
                        startAnimation(entity, isNight, 2);
                    } else {
                        if (!isUnknowSkycon) {
                            if (mLottieBgHelper != null) {
                                Logger.info(TAG, "!--->updateBackground---------  缓存动画 开始");
                                mCurAnimState = 3;
                            }
                        }
                    }
                } else {
                    Logger.error(TAG, "!--->updateBackground****** 每次执行新动画 ******");
                    // Not cached, or the skycon changed. startAnimation can still return early
                    // when the same lower skycon is already in state 2 or 3.
                    startAnimation(entity, isNight, 2);
                }
            } else {
                //暂停首页
                if (mLottieBgHelper != null) {
                    Logger.info(TAG, "!--->updateBackground-------  所有动画 暂停");
                    mCurAnimState = 1;
                }
                if (null != mGyrosCopeLottie) {
                    mGyrosCopeLottie.unregisterSensor(getParentActivity());
                }
            }
        } else {
            mainWeatherLowBgIv.setVisibility(View.VISIBLE);
            mainWeatherBackIv.setVisibility(View.GONE);
            if (mLottieBgHelper != null) {
                mLottieBgHelper.cancelAnimation();
            }
            // State 4 is ignored by onScrollStateChanged, and with the setting off onResume and
            // setUserVisibleHint do not resume anything.
            mCurAnimState = 4;
            int resId = AqiFormatter.getLowBgResId(entity.skycon, isNight);
            mainWeatherLowBgIv.setImageResource(resId);
        }
    }

    /**
     * Values set in this class: 0 initially, 1 paused, 2 started by updateBackground, 3 started by
     * updateBackgroundByViewpager or a cached resume, 4 animations switched off.
     */
    public int mCurAnimState = 0;//当前动画状态
    /**
     * Cross-fades from the preview snapshot to the live background; startAnimation cancels it
     * first so that repeated switches do not overlap.
     */
    public ViewFadeHelper mAnimHelper = new ViewFadeHelper();
    /**
     * Raw skycon of the last startAnimation that got past its early return. It starts empty so
     * useCacheAnim can call equals on it.
     */
    public String mCurSkycon = "";
    /**
     * True while the unknown-weather drawable is shown; updateBackground then does not mark a
     * cached animation as state 3.
     */
    public boolean isUnknowSkycon = false;
    public boolean mIsNight = false;
    /**
     * Asset key chosen by setAnimationView; null until the first animation. animationIsRefresh and
     * isContinTopLottie read it.
     */
    public String mLowerSkycon;
    public RealTimeWeatherBean mCurRealTime = null;

    /**
     * Returns true when CityDataChecker.getLowerSkycon(skycon, isNight) equals mLowerSkycon, for
     * clear and partly cloudy skycons and for every other skycon alike. An empty skycon returns
     * false. startAnimation uses this to avoid restarting an identical animation.
     */
    private boolean animationIsRefresh(String skycon, boolean isNight) {
        if (TextUtils.isEmpty(skycon)) {
            return false;
        }
        boolean animRefresh = false;
        String skyconUpper = skycon.toUpperCase();
        int skyconCommon = -1;
        switch (skyconUpper) {
            case "PARTLY_CLOUDY_DAY"://  多云 - 白天
                skyconCommon = 2;
                break;
            case "PARTLY_CLOUDY_NIGHT"://  多云 - 夜晚
                skyconCommon = 3;
                break;
            case "CLEAR_DAY"://  晴 - 白天
                skyconCommon = 0;
                break;
            case "CLEAR_NIGHT"://  晴 - 夜晚
                skyconCommon = 1;
                break;
        }
        if (skyconCommon == 0 || skyconCommon == 1 ||
                skyconCommon == 2 || skyconCommon == 3) {
            String lowerSkycon = CityDataChecker.getLowerSkycon(skycon, isNight);
            //判断上次的动画是否一样，避免重复启动动画(系统)
            if (TextUtils.equals(mLowerSkycon, lowerSkycon)) {
                animRefresh = true;
            }
        } else {
            //判断上次的动画是否一样，避免重复启动动画(非系统)
            if (TextUtils.equals(mLowerSkycon, CityDataChecker.getLowerSkycon(skycon, isNight))) {
                animRefresh = true;
            }
        }
        return animRefresh;
    }

    public boolean hasStartedAnimation = false;

    /**
     * Reuse needs a cached entity whose raw skycon equals the last started one, compared
     * case-sensitively. For example, mCurSkycon "CLEAR_DAY" with a cached "CLEAR_DAY" gives true;
     * a cached "RAIN" or any non-cached entity gives false.
     */
    private boolean useCacheAnim(UpdateBgEntity entity, boolean isNight) {
        return entity.isCache && mCurSkycon.equals(entity.skycon);
    }

    /**
     * Swaps the whole background. It returns early if the same asset key is already running, then
     * cancels the running animations, snapshots the old background, stores the skycon, sets the
     * static drawable, and finally starts both the gyroscope layer and the top overlay.
     */
    private void startAnimation(final UpdateBgEntity entity, boolean isNight, int animIndex) {
        if (null != mainView) {
            // The title bar is updated even when the early return below keeps the current
            // animation.
            mainView.setTitleBarColorState(AqiFormatter.getTitleBarColorState(entity.skycon, isNight));
        }
        if (animationIsRefresh(AqiFormatter.getCommonSkycon(entity.skycon), isNight)) {
            if (mCurAnimState == 2 || mCurAnimState == 3) {
                return;
            }
        }
        // The state is recorded before the view check, so a null background view still leaves
        // animIndex in mCurAnimState.
        mCurAnimState = animIndex;
        if (mainWeatherBackIv == null) {
            return;
        }
        if (mAnimHelper != null) {
            //防止切换多次
            mAnimHelper.cancelAnimations();
        }
        if (mLottieBgHelper != null) {
            mLottieBgHelper.cancelAnimation();
        }

        if (mGyrosCopeLottie != null) {
            mGyrosCopeLottie.cancelAnimation();
        }

        // From the second animation on, a half-scale snapshot of the current background covers the
        // swap until setAnimationView cross-fades away from it.
        if (!isFirstShowAninm) {
            Bitmap bitmap = convertViewToBitmap(mainWeatherBackIv);
            if (null != bitmap) {
                mainWeatherPreviewIv.setImageBitmap(bitmap);
            }
            mainWeatherPreviewIv.setVisibility(View.VISIBLE);
        }
        //保存最新的云图
        mCurSkycon = entity.skycon;

        //此方法是实现动画前的判断
        animationIs(mCurSkycon);

        //更换背景相关 加判断 isNight
        final int[] drawableIds = AqiFormatter.getWeatherBgResIds(entity.skycon, isNight);
        // Index 0 of the resource array is the static background; setBackAndForeWeather skips
        // reloading it when the id is unchanged.
        setBackAndForeWeather(drawableIds[0]);

        // For the unknown-weather background, both animations are cancelled and this path does not
        // set hasStartedAnimation.
        if (R.drawable.jk_weather_unknow == drawableIds[0]) {
            if (mLottieBgHelper != null) {
                mLottieBgHelper.cancelAnimation();
            }
            if (mGyrosCopeLottie != null) {
                mGyrosCopeLottie.cancelAnimation();
            }
            isUnknowSkycon = true;
            return;
        }
        isUnknowSkycon = false;
        //设置动画
        if (isNight) {
            setAnimationView(entity, true);
        } else {
            setAnimationView(entity, false);
        }

        isAddTopAnimation(entity.skycon, isNight);
        // hasStartedAnimation marks that a known-weather animation has been started at least once.
        // updateBackground uses it to let the first cached update still start the animation.
        hasStartedAnimation = true;

    }

    /**
     * -1 matches no drawable id, so the first setBackAndForeWeather call always loads its
     * background.
     */
    public int mLastWeatherBgResId = -1;

    /**
     * The background is cleared to 0 before the new resource is set. If an Exception is thrown,
     * mLastWeatherBgResId keeps its old value, so the next call with the same id tries again.
     */
    private void setBackAndForeWeather(int mainWeather) {
        if (null != mainWeatherBgIv) {
            if (mLastWeatherBgResId != mainWeather) {
                try {
                    mainWeatherBgIv.setBackgroundResource(0);
                    mainWeatherBgIv.setBackgroundResource(mainWeather);
                    mLastWeatherBgResId = mainWeather;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null-safe; only a dialog that is still showing is dismissed.
     */
    private void dismissDialog(Dialog dialog) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initTimeTickReceiver() {
        mTimeTickReceiver = new TimeTickBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is delivered once a minute and only to receivers registered at runtime
        // like this one.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        getParentActivity().registerReceiver(mTimeTickReceiver, intentFilter);
    }

    /**
     * Plays the gyroscope layer for the common form of the skycon. A null view pauses it, an empty
     * skycon or a missing asset cancels it, and any exception while loading cancels it too.
     */
    private void setAnimationView(UpdateBgEntity entity, boolean isNight) {
        if (null == lottieView) {
            mGyrosCopeLottie.pauseAnimation();
            return;
        }
        final String skycon = entity.skycon;
        if (TextUtils.isEmpty(skycon)) {
            mGyrosCopeLottie.cancelAnimation();
            return;
        }
        final String com_skycon = AqiFormatter.getCommonSkycon(skycon);
        //获取该云图的动画
        mLowerSkycon = CityDataChecker.getLowerSkycon(com_skycon, isNight);
        String folderName = CityDataChecker.getAssetName(mLowerSkycon);
        String folder = CityDataChecker.getImageFolder(mLowerSkycon);
        boolean isExist = CityDataChecker.isAnimationExist(mContext, mLowerSkycon);
        lottieView.setImageAssetsFolder(folder);
        Logger.info(TAG, "!--->setAnimationView skycon = " + com_skycon + " mLowerSkycon = " + mLowerSkycon);
        try {
            if (!isExist) {
                mGyrosCopeLottie.cancelAnimation();
                return;
            }

            if (!isFirstShowAninm) {
                // The 1500 ms cross-fade goes from the preview snapshot to the live container, and
                // only after the first animation.
                mAnimHelper.crossFade(mainWeatherPreviewIv, mainWeatherBackIv, 1500);
            }
            // Cleared only once an asset exists, so a missing first asset keeps the next animation
            // marked as first.
            isFirstShowAninm = false;
            // Releasing first keeps the helper from holding the previous composition while it
            // loads the new asset folder.
            mGyrosCopeLottie.release();
            mGyrosCopeLottie.playAnimation(mContext, null, folderName);
            Logger.info(TAG, "!--->setAnimationView--started- shyCon = " + com_skycon + "; lottieView h:" + lottieView.getHeight() + "; bgHeight：" + mainWeatherBgIv.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "!--->setAnimationView error ---> cancelAnimation !!!");
            mGyrosCopeLottie.cancelAnimation();
        }
    }

    /**
     * Copies the view's drawing cache at half scale on each axis, so a 1080×1920 view gives a
     * 540×960 bitmap. A null cache returns null. On an Exception the full-size cache is copied
     * instead, and an OutOfMemoryError leaves the result null.
     */
    private Bitmap convertViewToBitmap(View view) {
        if (null == view) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap drawingCache = view.getDrawingCache();
            if (null == drawingCache) {
                return null;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(0.5f, 0.5f);
            bitmap = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight(), matrix, true);
            view.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Case-insensitive mapping for the gyroscope view: clear skies give 2, the listed cloud, rain,
     * snow, hail, sleet and wind codes give 1, and anything else gives 0. An empty skycon leaves
     * the mode unchanged.
     */
    private void animationIs(String mCurSkycon) {
        if (TextUtils.isEmpty(mCurSkycon)) {
            return;
        }

        switch (mCurSkycon.toUpperCase()) {
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
                lottieView.setIsSun(2);
                break;

            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
            case "THUNDER_SHOWER":
            case "LIGHT_SNOW":
            case "MODERATE_SNOW":
            case "HEAVY_SNOW":
            case "STORM_SNOW":
            case "HAIL":
            case "SLEET":
            case "WIND":
            case "LIGHT_RAIN":
            case "MODERATE_RAIN":
            case "HEAVY_RAIN":
            case "STORM_RAIN":
            case "RAIN":
            case "PARTLY_RAIN":
                lottieView.setIsSun(1);
                break;
            default:
                lottieView.setIsSun(0);
                break;
        }
    }

    /**
     * Posted so the dialog opens from a later main-thread message. Only confirming starts
     * locating; the settings and cancel callbacks do nothing here.
     */
    private void showPermission3days() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PermissionDialogHelper.showLocationTipDialog(HomeMainFragment.this.getActivity(),
                        new LocationDialogListener() {
                            @Override
                            public void onGoSettings(String permission) {
                            }

                            @Override
                            public void onConfirm(String permission) {
                                if (null != mLocationHelper) {
                                    mLocationHelper.startLocating();
                                }
                            }

                            @Override
                            public void clickCancel() {

                            }
                        });
            }
        });
    }

    /**
     * Drives the top overlay from CityDataChecker.getTopLowerSkycon. An empty skycon or key
     * cancels and hides it, while a missing asset cancels it but leaves it visible. Otherwise the
     * old composition is released before the new one plays.
     */
    private void isAddTopAnimation(String skyCon, boolean isNight) {
        if (null == mLottie) {
            mLottieBgHelper.pauseAnimation();
            return;
        }
        String lowerSkycon = CityDataChecker.getTopLowerSkycon(skyCon, isNight);
        if (TextUtils.isEmpty(skyCon) || TextUtils.isEmpty(lowerSkycon)) {
            mLottieBgHelper.cancelAnimation();
            mLottie.setVisibility(View.GONE);
            return;
        }
        mLottie.setVisibility(View.VISIBLE);
        String localCyclicAnimationName = CityDataChecker.getAssetName(lowerSkycon);

        String folder = CityDataChecker.getImageFolder(lowerSkycon);
        boolean isExistTopAniamtion = CityDataChecker.isAnimationExist(mContext, lowerSkycon);
        mLottie.setImageAssetsFolder(folder);
        Logger.info("devtag", "MainActivity assetsName = " + localCyclicAnimationName);
        Logger.info("devtag", "MainActivity skycon = " + skyCon + " lowerSkycon = " + lowerSkycon);
        try {
            if (!isExistTopAniamtion) {
                mLottieBgHelper.cancelAnimation();
                return;
            }
            mLottieBgHelper.release();
            mLottieBgHelper.playAnimation(mContext, null, localCyclicAnimationName);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("devtag", "MainActivity error");
            mLottieBgHelper.cancelAnimation();
        }
    }

    /**
     * Substring test on the stored key; a key containing clear_day, heavy_rain or storm_rain
     * returns true, and only those let the top overlay resume.
     */
    private boolean isContinTopLottie() {
        if (TextUtils.isEmpty(mLowerSkycon)) {
            return false;
        }
        if (mLowerSkycon.contains("clear_day")
                || mLowerSkycon.contains("heavy_rain")
                || mLowerSkycon.contains("storm_rain")) {
            return true;
        }
        return false;
    }

    /**
     * With no city pages (or no mainView), city selection opens. Otherwise MainView's default
     * location city is handed back so its page is refreshed.
     */
    @Override
    public void updateLocationFailure() {
        Logger.error("devtag", "!--->定位异常，请检查areaCode接口");
        List<AttentionCityEntity> cityList = getCity();
        if (cityList == null || cityList.isEmpty()) {
            goToSelectCity();
            return;
        }

        if (null != mainView) {
            AttentionCityEntity defLocationEntity = mainView.getDefLocationCity();
            mainView.updateLocationCity(defLocationEntity);
        }
    }

    /**
     * Merges a newly located city into mAttentionList on a copy. The first entry with the same
     * area code is removed, every other default flag is cleared if the located city is the
     * default, the city goes in at index 0, and the list is sorted by AttentionCityEntity's own
     * ordering. Fresh weather is requested afterwards.
     */
    @Override
    public void updateLocationSuccess(AttentionCityEntity locationCity) {
        Logger.info("devtag", "!--->定位城市成功 locationCity = " + locationCity);
        if ((locationCity == null)) {
            return;
        }
        AttentionCityManager.getInstance().setLocationCity(locationCity);

        List<AttentionCityEntity> originList = new LinkedList<>();
        if (null != mAttentionList && !mAttentionList.isEmpty()) {
            originList.addAll(mAttentionList);
            int removeIndex = -1;
            String areaCode = locationCity.getAreaCode();
            for (AttentionCityEntity entity : originList) {
                if (entity != null && areaCode.equals(entity.getAreaCode())) {
                    removeIndex = originList.indexOf(entity);
                    break;
                }
            }
            // For example, [A, B(code 7), C] and a located code 7 become [A, C] and then [located,
            // A, C] before sorting.
            if (removeIndex >= 0) {
                originList.remove(removeIndex);
            }
            Logger.error("devtag", "!--->定位成功 需要移除第" + removeIndex + "条数据");
        } else {
            Logger.error("devtag", "!--->定位城市不再关注列表内");
        }
        if ((locationCity.isDefaultCity())) {
            for (AttentionCityEntity tmpEntity : originList) {
                if (tmpEntity == null) {
                    continue;
                }
                tmpEntity.setIsDefault(0);
            }
        }

        //更新list 的locationCity的内容
        originList.add(0, locationCity);
        Collections.sort(originList);
        this.mAttentionList = originList;

        //进行天气接口的请求
        Logger.debug(TAG, "!--->定位城市成功后，请求关注城市...");
        mPresenter.requestAttentionCityInfo();
        if (mainView != null) {
            mainView.setLocationCity(locationCity);
            // The warning is hidden only when the location helper reports the permission as
            // granted.
            if (null != mLocationHelper && mLocationHelper.isPermissionGranted()) {
                hidePermissionWarning("none");
            }
        }
    }

    @Override
    public void updateRealTimeBean(RealTimeWeatherBean realTimeBean) {
        Logger.info(TAG, "!--->----updateRealTimeBean---------bean:" + realTimeBean);
        mCurRealTime = realTimeBean;
    }

    /**
     * The bean is only logged; the refresh itself is delegated to the time-tick receiver, if one
     * is registered.
     */
    @Override
    public void updateNotification(final RealTimeWeatherBean realTimeBean) {
        Logger.info("devtag", "更新状态栏信息,realTimeBean:" + realTimeBean);
        if (mTimeTickReceiver != null) {
            mTimeTickReceiver.updateNotification();
        }
    }

    private void showPermissionDialog(String tag) {
        showPermissionDialog(tag, true);
    }

    /**
     * The stored app_location_permission_status selects the dialog type: true gives "nerver" and
     * false gives "refuse".
     */
    private void showPermissionDialog(boolean isLocating) {
        boolean neverPermission = PreferenceUtils.getBoolean("app_location_permission_status", false);
        Logger.debug(TAG, "!--->showPermissionDialog-----neverPermission:" + neverPermission);
        if (neverPermission) {
            showPermissionDialog("nerver", isLocating);
        } else {
            showPermissionDialog("refuse", isLocating);
        }
    }

    /**
     * The warning banner is updated at once through onPermissionStatus, while the dialog opens
     * from a posted Runnable. Its handle is kept so onDestroy can dismiss it. Cancelling opens
     * city selection only when there are no city pages.
     */
    private void showPermissionDialog(final String type, final boolean isLocating) {
        onPermissionStatus(type);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPermissionDailog = PermissionDialogHelper.showPermissionDialog(HomeMainFragment.this.getActivity(),
                        type, new LocationDialogListener() {
                            @Override
                            public void onGoSettings(String permission) {
                                SettingsNavigator.openAppSettings(mContext);
                            }

                            @Override
                            public void onConfirm(String permission) {
                                if (null != mLocationHelper) {
                                    mLocationHelper.setLocating(isLocating);
                                }
                            }

                            @Override
                            public void clickCancel() {
                                selectCity();
                            }
                        });
            }
        });
    }

    /**
     * Does nothing when isNeedCheckLBSPermissions says a city already exists, when the permission
     * is granted, or when checking throws. Otherwise the first check, or any check from the
     * weather card, shows the dialog, and later tab checks open city selection.
     */
    private void checkNoLocationPermission(boolean isFromWeatherCard) {
        boolean granted;
        try {
            if (!isNeedCheckLBSPermissions(isFromWeatherCard)) {
                Logger.debug(TAG, "!--->checkNoLocationPermission---100--no need check return !! isFromWeatherCard:" + isFromWeatherCard);
                return;
            }
            granted = mRxPermissions.isGranted("android.permission.ACCESS_COARSE_LOCATION");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (granted) {
            return;
        }
        //非首次进入天气tab时直接跳转选择城市，否则弹出权限提示
        if (!isFromWeatherCard && !isFirstLoadWeatherTab) {
            goToSelectCity();
        } else {
            showPermissionDialog(false);
        }
        // Cleared only on this path, so resumes that return early keep the first-time dialog
        // available.
        isFirstLoadWeatherTab = false;
    }

    /**
     * False when detached or before RxPermissions exists. From the weather card, false if a
     * located city is stored. From the tab, false if any city is in memory or in the database.
     */
    private boolean isNeedCheckLBSPermissions(boolean isFromWeatherCard) {
        if (isDetached() || mRxPermissions == null) {
            Logger.error(TAG, "!--->isNeedCheckLBSPermissions---1--isDetached return !!");
            return false;
        }
        if (isFromWeatherCard) {
            if (AttentionCityHelper.selectLocationedAttentionCity() != null) {
                Logger.debug(TAG, "!--->isNeedCheckLBSPermissions--2--WeatherCard-- has LBS city return !!");
                return false;
            }
        } else {
            if (mAttentionList != null && mAttentionList.size() > 0) {
                Logger.debug(TAG, "!--->isNeedCheckLBSPermissions--3-1 tab - has city return !!");
                return false;
            }
            if (!CollectionUtils.isEmpty(GreenDaoManager.getInstance().selectAllAttentionCity())) {
                Logger.debug(TAG, "!--->isNeedCheckLBSPermissions--3-2 tab --has db city return !!");
                return false;
            }
        }
        return true;
    }

    /**
     * Opens city selection only when there are no city pages.
     */
    private void selectCity() {
        List<AttentionCityEntity> cityList = getCity();
        if (cityList != null && !cityList.isEmpty()) {
            return;
        }
        goToSelectCity();
    }

    @Override
    public void noAttentionCity() {
        Logger.info(TAG, "!--->关注热门城市为空，执行定位城市...");
        // With no followed cities, check runs with isCitySelf and isDefaultLocaiton both false,
        // which leads to the first-install location branch or city selection.
        check(false, false);
    }

    public BaseCenterDialog mPermissionDailog = null;

    @Override
    public void onLocationFailure() {
        // A failed locate registers this object with LocationCallbackUtil instead of reporting an
        // error.
        LocationCallbackUtil.attachCallback(this);
    }

    @Override
    public void onLocationSuccess(LocationCityInfo info) {
        if (null != mPresenter) {
            mPresenter.dealLocationSuccess(info);
        }
    }

    /**
     * 忽略 FinalizerWatchdogDaemon 线程的超时异常，其余异常交给原有处理器
     */
    private void fixBug() {
        // The previous default handler is captured when this runs, so each call wraps whatever
        // handler is current. When none was set, other uncaught exceptions are passed to nothing.
        Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // The thread name must match exactly and the throwable must be a TimeoutException for
            // it to be ignored.
            if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
                // 不让应用崩溃
            } else if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(t, e);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkUIMode(newConfig);
    }

    /**
     * Masks out the night bits: a uiMode of 0x21 & UI_MODE_NIGHT_MASK (0x30) gives 0x20,
     * UI_MODE_NIGHT_YES. The value is always stored. The real-time JSON and default city name are
     * rewritten only for a definite yes or no and when a bean exists.
     */
    private void checkUIMode(Configuration config) {
        if (config == null) {
            return;
        }
        int systemUiMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        PreferenceUtils.putInt("UI_Mode", systemUiMode);
        if (mCurRealTime != null) {
            if (systemUiMode == Configuration.UI_MODE_NIGHT_YES ||
                    systemUiMode == Configuration.UI_MODE_NIGHT_NO) {
                SharedCityPrefs.removeRealTime(mCurRealTime.areaCode);
                SharedCityPrefs.putRealTime(mCurRealTime.areaCode, new Gson().toJson(mCurRealTime));

                AttentionCityEntity entity = AttentionCityHelper.selectDefaultedAttentionCity();
                if (null != entity) {
                    SharedCityPrefs.putDefaultCityName(entity.getCityName());
                }
            }
        }
    }

    /**
     * Requires a fragment still attached to its activity and a granted coarse-location permission.
     * Without followed cities, the first install starts locating (unless a located city exists) or
     * opens selection, and later runs open selection. With followed cities, having a position city
     * starts locating only if none is located yet; otherwise the location tip dialog is shown.
     */
    private void check(boolean isCitySelf, boolean isDefaultLocaiton) {
        if (mRxPermissions == null || isDetached()) {
            Logger.error(TAG, "!--->check---error !!! --hasCity:" + isCitySelf + "; hasLocation:" + isDefaultLocaiton);
            return;
        }
        Logger.debug(TAG, "!--->check-----hasCity:" + isCitySelf + "; hasLocation:" + isDefaultLocaiton);
        if (!mRxPermissions.isGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            return;
        }
        // first_app_install is set to false before the helper check, so even the branch that opens
        // selection counts as the first run.
        if (!isCitySelf) {
            //第一次打开app
            if (PreferenceUtils.getBoolean("first_app_install", true)) {
                //将标记key置为false，下次走else逻辑
                PreferenceUtils.putBoolean("first_app_install", false);
                if (null != mLocationHelper) {
                    PreferenceUtils.putBoolean("zx_permsssion_cold", false);
                    if (GreenDaoManager.getInstance().selectLocationedAttentionCity() == null) {
                        //有定位权限且没有已定位的关注城市，则立即请求定位
                        mLocationHelper.startLocation();
                    }
                    return;
                } else {
                    //跳转选择城市
                    goToSelectCity();
                }

            } else {
                goToSelectCity();
            }

        } else {
            if (isDefaultLocaiton) {
                //如果有关注定位城市，检查是否是已经定位了
                if (GreenDaoManager.getInstance().selectLocationedAttentionCity() == null) {
                    //有定位权限且没有已定位的关注城市，则立即请求定位
                    mLocationHelper.startLocation();
                }
            } else {
                showPermission3days();
            }
        }
    }

    @Override
    public void goToSelectCity() {
        Logger.debug(TAG, "!--->goToSelectCity------");
        goToSelectCity(false);
    }

    /**
     * fragment_size is the current page count and is omitted when mainView is null. Any exception
     * while building or starting the intent is logged, and the add-city statistic is then skipped.
     */
    public void goToSelectCity(boolean needShowInputBoard) {
        try {
            Intent intent = new Intent(getParentActivity(),
                    AddCityActivity.class);
            Bundle bundle = new Bundle();
            List<AttentionCityEntity> cityList = getCity();
            if (cityList != null) {
                bundle.putInt("fragment_size", cityList.size());
            }
            bundle.putBoolean("isShowSoftKeyBoard", needShowInputBoard);
            intent.putExtras(bundle);
            startActivity(intent);
            CityManagerStatisticUtil.addCity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionStatus(String type) {
        // "none" hides the warning; every other type shows it with that type.
        if ("none".equals(type)) {
            hidePermissionWarning(type);
        } else {
            showPermissionWarning(type);
        }
    }

    /**
     * Returns MainView's live list, or null before initMainView; callers treat null like an empty
     * list.
     */
    @Override
    public List<AttentionCityEntity> getCity() {
        List<AttentionCityEntity> localCityEntityList = null;
        if (mainView != null) {
            localCityEntityList = mainView.getCityList();
        }
        return localCityEntityList;
    }

    @Override
    public void showPermissionWarning(String type) {
        if (mainView != null) {
            mainView.updatePermissionUI(true, type);
        }
    }

    @Override
    public void onTimeFinish() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        Logger.debug(TAG, "!--->onTimeFinish---->requestAllConfig----");
        try {
            if (isPause && MainApp.sBackgroudStatus) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a config-driven refresh clears isConfigRequest.
     */
    @Override
    public void onRefreshFinish(boolean fromConfig) {
        //配置刷新完成
        if (fromConfig) {
            isConfigRequest = false;
        }
    }

    private void requestAllConfig() {

    }

    @Override
    public void onTimeTick(long tick) {
    }

    /**
     * Runs from the post in initFetchData: it sets isConfigRequest, asks the presenter for the
     * sorted cached city data and an audio update check, applies the permission dialog rule and
     * initialises AreaCodeUtils.
     */
    private void initDelayData() {
        Logger.debug(TAG, "!--->initDelayData--------");

        isConfigRequest = true;
        mPresenter.requestSortCacheAttentionCityDatas();
        //检测音频更新
        mPresenter.requestCheckAudioUpdateDownload();

        //权限弹框规则
        PermissionDialogHelper.checkPermissionRule(getActivity());
        AreaCodeUtils.init();
    }

    private void initLocation() {
        // The helper reports back through this fragment's LocationCallback methods and may show
        // its own permission dialogs; onDestroy dismisses them.
        mLocationHelper = new AppLocationHelper(mContext, mRxPermissions);
        mLocationHelper.setCallback(this);
        mLocationHelper.setPermissionDialogEnabled(true);
    }

    private void initAudioDownload() {
        try {
            // Starts the download for the current environment's ordinal. Exceptions are logged so
            // that startup continues.
            OssDownloader.getInstance().download(mContext, "1", EnvConfig.getEnv().ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initScreenReceiver() {
        mScreenReceiver = new ScreenBroadcastReceiver();
        mScreenReceiver.setScreenStateListener(new ScreenStateListener() {
            // Screen on or off arrives here; only screen-off changes isUserPresent.
            @Override
            public void onScreenStateChanged(boolean screenOff) {
                // A true screenOff also clears isUserPresent until ACTION_USER_PRESENT arrives through
                // onUserPresent.
                isScreen = screenOff;
                Log.w(TAG, "!--->mScreenReceiver---isScreenLock = " + isScreen);
                if (isScreen) {
                    isUserPresent = false;
                }
            }

            @Override
            public void onUserPresent() {
                isUserPresent = true;
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        getParentActivity().registerReceiver(mScreenReceiver, intentFilter);
    }

    @Override
    public void onLocationSuccess(AttentionCityEntity locationCity) {

        // Same merge as a presenter-reported location success.
        updateLocationSuccess(locationCity);

    }

    /**
     * Height is the status bar plus 44 dp. For example, a 72 px status bar at a density of 3 gives
     * 72 + 132 = 204 px.
     */
    public void setStatusBar() {
        ViewGroup.LayoutParams lp = placeholderLlyt.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        lp.height = statusBarHeight + DimensionUtils.dp2px(getActivity(), 44);
        placeholderLlyt.setLayoutParams(lp);
    }

    private void initNetworkReceiver() {
        mNetworkReceiver = new NetworkBroadcastReceiver();
        isInitNetStatus = true;
        mNetworkReceiver.setNetworkChangeListener(new NetworkChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onNetworkChanged(boolean connected) {
                Logger.debug(TAG, "!--->onChangeListener---flag:" + connected + "; mainView:" + mainView);
                if (mainView != null) {
                    mainView.changeNetwork(connected, isInitNetStatus);
                    isInitNetStatus = false;
                }
            }
        });
        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getParentActivity().registerReceiver(mNetworkReceiver, networkIntentFilter);
    }

    public void getIP() {
    }

    /**
     * Alpha is applied only when it moves more than 0.01 from the cached value, so 0.5 followed by
     * 0.505 is skipped. Colour flag 3 gives a white background with light status bar mode; every
     * other flag uses the top background drawable with dark mode.
     */
    @Override
    public void updateStatusBar(int colorFlag, float alpha) {
        if (Math.abs(mPreTitleBarAlpha - alpha) > 0.01) {
            if (placeholderLlyt != null) {
                placeholderLlyt.setAlpha(alpha);
                mPreTitleBarAlpha = alpha;
            }
        }
        if (mPreTitleBarColorFlag == colorFlag) {
            return;
        }

        if (placeholderLlyt != null) {
            if (colorFlag == 3) {
                placeholderLlyt.setBackgroundResource(R.drawable.jk_comm_white_color);
            } else if (colorFlag == 2) {
                placeholderLlyt.setBackgroundResource(R.drawable.icon_home_top_bg);
            } else {
                placeholderLlyt.setBackgroundResource(R.drawable.icon_home_top_bg);
            }
        }

        setStatusBarMode(false, colorFlag == 3);
        // The flag is cached even when placeholderLlyt is null, so the same flag is not applied
        // again later.
        mPreTitleBarColorFlag = colorFlag;
    }

    /**
     * darkMode true calls StatusBarUtils.setLightMode and false calls setDarkMode. The call is
     * skipped when the mode is unchanged, unless forceInit is set. requireActivity throws when the
     * fragment is detached.
     */
    private void setStatusBarMode(boolean forceInit, boolean darkMode) {
        if (!forceInit && isStatusBarLightMode == darkMode) {
            return;
        }
        if (darkMode) {
            StatusBarUtils.setLightMode(requireActivity());
        } else {
            StatusBarUtils.setDarkMode(requireActivity());
        }
        isStatusBarLightMode = darkMode;
    }


    @Override
    public void onSelectedCity() {
        selectCity();
    }


    /**
     * When shown, both layers resume and the sensor registers only if the state is not 1,
     * animations are on and a lower skycon exists. When hidden, both layers pause whenever the
     * gyroscope helper exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            boolean animEnabled = PreferenceUtils.getBoolean("setting_switch_anim", true);
            if (mGyrosCopeLottie != null && mCurAnimState != 1 && animEnabled && !TextUtils.isEmpty(mLowerSkycon)) {
                // The top overlay resumes only for the kinds accepted by isContinTopLottie.
                if (mLottieBgHelper != null && isContinTopLottie()) {
                    mLottieBgHelper.resumeAnimation();
                }
                if (mGyrosCopeLottie != null) {
                    mGyrosCopeLottie.resumeAnimation();
                }
                if (mGyrosCopeLottie != null) {
                    mGyrosCopeLottie.registerSensor(getParentActivity());
                }
            }
        } else {
            if (mGyrosCopeLottie != null) {
                //暂停上次的动画
                if (mLottieBgHelper != null) {
                    mLottieBgHelper.pauseAnimation();
                }
                if (mGyrosCopeLottie != null) {
                    mGyrosCopeLottie.pauseAnimation();
                }
                if (mGyrosCopeLottie != null) {
                    mGyrosCopeLottie.unregisterSensor(getParentActivity());
                }
            }
        }
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onUpdateDefaultCityEvent(UpdateDefaultCityEvent event) {
        if (mainView != null) {
            Logger.debug(TAG, "!--->updateDefCity--event----");
            // Refreshes MainView's default and location city display.
            mainView.notifyCity();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveChangeLocationCity(LocationCitySelectEvent event) {
        if (mainView != null) {
            mainView.switchToLocationCity();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "change_to_location_tab")
    public void receiveChangeToLocationTabEvent(@NonNull ChangeToLocationTabEvent event) {
        // An empty area code only scrolls the current page to the top; any non-empty code switches
        // to the location page, whatever its value.
        Logger.debug(TAG, "!--->--receiveChangeToLocationTabEvent--AreaCode:" + event.getAreaCode());
        if (mainView == null) return;
        if (TextUtils.isEmpty(event.getAreaCode())) {
            mainView.gotoTop();
        } else {
            mainView.switchToLocationCity();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveCityManagerLocationEvent(CityManagerLocationSuccessEvent event) {
        if (null != mPresenter) {
            // The city manager's located city goes through the same presenter path as a direct
            // locate.
            mPresenter.dealLocationSuccess(event.mCityInfo);
        }
    }

    /**
     * Subscribes to a bare AttentionCityEntity event and removes the page with that area code.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveCityManagerRefreshAttentionCityInfoEvent(@NonNull AttentionCityEntity attentionCityEntity) {
        if (attentionCityEntity == null) {
            return;
        }
        String areaCode = attentionCityEntity.getAreaCode();
        if (TextUtils.isEmpty(areaCode)) {
            return;
        }
        if (mainView != null) {
            mainView.deleteFragment(areaCode);
        }
    }

    /**
     * 添加城市
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveAddAttentionDistrictEvent(@NonNull AddAttentionDistrictEvent event) {
        Logger.error(TAG, "!--->添加城市，选择热门城市...");

        // Builds a copy of mAttentionList without the entry that has the same area code, appends a
        // new entity (district as name, area code, position flag), sorts it and then requests
        // weather.
        final AttentionCityEntity cityEntity = event.getAttentionCityEntity();
        if (cityEntity == null)
            return;
        List<AttentionCityEntity> mOriginList = new LinkedList<>();
        if (null != mAttentionList && !mAttentionList.isEmpty()) {
            mOriginList.addAll(mAttentionList);
            int removeIndex = -1;
            Iterator<AttentionCityEntity> iterator = mOriginList.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                index++;
                AttentionCityEntity entity = iterator.next();
                if (entity == null) {
                    continue;
                }
                // String.valueOf turns a null entity code into "null", so a missing code does not
                // throw here; a null code on the incoming entity would.
                if ((cityEntity.getAreaCode()).equals(String.valueOf(entity.getAreaCode()))) {
                    // index is incremented before the match, so index - 1 is the zero-based
                    // position to remove.
                    removeIndex = index - 1;
                    break;
                }
            }
            if (removeIndex >= 0) {
                mOriginList.remove(removeIndex);
            }
        }
        AttentionCityEntity hotAttentionCity = new AttentionCityEntity();
        hotAttentionCity.setCityName(cityEntity.getDistrict());
        hotAttentionCity.setAreaCode(cityEntity.getAreaCode());
        hotAttentionCity.setIsPosition(cityEntity.getIsPosition());
        //默认插入在最后一个
        mOriginList.add(hotAttentionCity);
        Collections.sort(mOriginList);
        this.mAttentionList = mOriginList;

        //请求关注的城市
        Logger.error(TAG, "!--->添加城市，选择热门城市--->requestAttentionCityInfo-----");
        mPresenter.requestAttentionCityInfo();
        if (null != mainView) {
            Logger.error(TAG, "!--->添加城市，选择热门城市--->addCity-----");
            // MainView receives the event's original entity, not the rebuilt one stored in the
            // list.
            mainView.addCity(cityEntity);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveClickCityItemEvent(@NonNull CityManagerClickItemEvent event) {
        clickItem(event.getAreaCode());
    }

    private void clickItem(String areaCode) {
        if (mainView != null) {
            mainView.setItemClickCity(areaCode);
        }
    }

    /**
     * An activity that is already finishing is left alone; any exception, such as a missing
     * activity, is logged.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveExitEvent(ExitEvent event) {
        try {
            if (!this.getParentActivity().isFinishing()) {
                this.getParentActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 天气数据更新事件
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveWeatherEvent(WeatherEvent event) {
        if (mainView != null) {
            mainView.updateWeatherData();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void receiveSwichDistrictEvent(@NonNull SwichAttentionDistrictEvent event) {
        // The entity is passed on unchecked, so a null city goes straight to
        // MainView.setCurrentCity.
        LogHelper.print("!--->receiveSwichDistrictEvent進入");
        if (event != null) {
            LogHelper.print("!--->receiveSwichDistrictEvent----- ");
            AttentionCityEntity entity = event.getAttentionCityEntity();
            if (mainView != null) {
                mainView.setCurrentCity(entity);
            }
        }
    }

    /**
     * Marks the cold-permission flag true, hands the location to the presenter, then calls the
     * event's listener 100 ms later. Without a presenter, neither happens.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveLocationEvent(LocationEvent event) {
        if (null != mPresenter) {
            PreferenceUtils.putBoolean("zx_permsssion_cold",true);
            mPresenter.dealLocationSuccess(event.mCityInfo);
            MainApp.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (event.mListener != null) {
                        event.mListener.onComplete();
                    }
                }
            }, 100);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveRequestDirectlyExitAppEvent(RequestDirectlyExitAppEvent event){
        this.getParentActivity().finish();
    }

    /**
     * Marks that the user has toggled animations, so initFetchData stops overriding the setting.
     * Then it rebuilds the background with animStatus 2 from the newest real-time bean; without a
     * bean the skycon stays unset.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveSettingsAnimEvent(SettingsAnimEvent event) {
        if (event != null) {
            PreferenceUtils.putBoolean("setting_switch_anim_operate", true);
            UpdateBgEntity entity = new UpdateBgEntity();
            //1不开启动画 2开启动画
            entity.animStatus = 2;
            if (null != mainView) {
                RealTimeWeatherBean realTimeWeatherBean = mainView.getRealTimeBean();
                if (realTimeWeatherBean != null) {
                    mCurRealTime = realTimeWeatherBean;
                }
            }
            if (null != mCurRealTime) {
                entity.areaCode = mCurRealTime.areaCode;
                entity.skycon = mCurRealTime.skycon;
            }
            updateBackground(entity);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveCityManagerRefreshAttentionCityInfoEvent(CitymanagerDeleteMultiEvent event) {
        // The map must be non-empty and mainView present before pages are removed.
        if (event != null && !event.getDeleteAttentionCityMaps().isEmpty() && null != mainView) {
            mainView.deleteFragments(event.getDeleteAttentionCityMaps());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveRefreshAttentionCityInfoEvent(@NonNull RefreshAttentionCityInfoEvent event) {
        if (null == mPresenter) {
            return;
        }
        // Every refresh event re-requests all followed cities through the presenter.
        mPresenter.requestAttentionCityInfo();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveLocationSuccessEvent(@NonNull WeatherCardLocationSuccessEvent event) {
        if (event == null) {
            return;
        }
        // updateLocationSuccess ignores a null city, so an event without city info has no effect.
        updateLocationSuccess(event.mCityInfo);


    }
}
