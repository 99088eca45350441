/*
 * Shows one city's weather page as a scrolling list of mixed items and keeps it current. Every
 * refresh, whether from the first lazy load, a pull-down, a timer tick, a network change or a
 * location result, passes through autoRefresh, userRefresh or requestData. These either start a
 * relocation for the position city or ask the presenter for real-time and other weather data. The
 * answers arrive in initRealTimeData and onResponseData, which fill the MultiTypeAdapter and set
 * the realTimeFinish and weatherDataFinish flags that gate the header's background animation. The
 * scroll listener turns the header's offset into an alpha for the host's title bar and hides the
 * floating ads while the list moves. Ads are requested on resume and routed by slot in
 * onAdLoadSuccess, and the storage and phone permission checks gate voice playback, forecast
 * handling and the rain detail page.
 */
package com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.adlib.widget.AdCustomerTemplateView;
import com.adlib.widget.adlayout.AdFrameLayout;
import com.agile.frame.app.BaseApplication;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.DeviceUtils;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.jk.weather.app.MainApp;
import com.pelvivel.jk.weather.config.AppConfigHelper;
import com.pelvivel.jk.weather.config.bean.ConfigEntity;
import com.pelvivel.jk.weather.constant.PermissionStatus;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.pelvivel.jk.weather.helper.LivingDialogHelper;
import com.pelvivel.jk.weather.main.adapter.MultiTypeAdapter;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.LivingEntity;
import com.pelvivel.jk.weather.main.bean.SpeechAudioEntity;
import com.pelvivel.jk.weather.main.bean.UpdateBgEntity;
import com.pelvivel.jk.weather.main.bean.item.AdWeather15DaysDown;
import com.pelvivel.jk.weather.main.bean.item.AdWeather24HourDown;
import com.pelvivel.jk.weather.main.bean.item.CommItemBean;
import com.pelvivel.jk.weather.main.bean.item.Days16ItemBean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.main.bean.item.NewsItemBean;
import com.pelvivel.jk.weather.main.bean.item.WeatherVideoItemBean;
import com.pelvivel.jk.weather.main.event.AlarmEvent;
import com.pelvivel.jk.weather.main.event.HomeIsShowInfoEvent;
import com.pelvivel.jk.weather.main.event.WeatherTabLocationSuccessEvent;
import com.pelvivel.jk.weather.main.fragment.mvp.presenter.WeatherPresenter;
import com.pelvivel.jk.weather.main.holder.item.CommItemHolder;
import com.pelvivel.jk.weather.main.holder.item.HomeItemHolder;
import com.pelvivel.jk.weather.main.holder.item.LivingItemHolder;
import com.pelvivel.jk.weather.main.view.ParentRecyclerView;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.jk.weather.modules.waterDetail.mvp.entity.WaterEntity;
import com.pelvivel.jk.weather.modules.widget.BaseCenterDialog;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.fragment.AppBaseFragment;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.home.model.entity.EventBusTag;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.utils.widget.ViewUtils;
import com.pelvivel.niuburied.BuriedPointClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiaoniu.statistic.ErrorPageStatisticUtil;
import com.xiaoniu.statusview.StatusView;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import ad.entry.view.listener.AdCustomerListener;
import core.ad.request.listener.AdListenerHelper;
import adsdk.core.util.AdCacheChecker;
import core.app.home.events.slide.HomeSlideEvent;
import core.app.weather.module.callback.LoadingView;
import core.app.weather.module.data.cache.forecast.CacheHelper;
import core.app.weather.module.data.http.env.EnvConfig;
import app.helper.CountDownController;
import app.helper.HomeGuideDialogHelper;
import app.helper.LivingDialogFactory;
import app.helper.SwitchState;
import app.location.LocationCallback;
import app.location.DeviceLocationManager;
import core.app.weather.module.main.di.component.weather.FragmentComponent;
import app.suite.weather.core.ui.home.mvp.contract.WeatherContract;
import core.app.weather.module.main.listener.AppBarStateListener;
import core.app.weather.module.main.listener.ChildScrollListener;
import core.app.weather.module.main.listener.LivingCallback;
import app.module.dialog.LocationDialogListener;
import core.app.weather.module.main.listener.WeatherView;
import sdk.weather.app.main.home.anim.CityDataChecker;
import core.app.weather.module.main.network.NetworkStatusHelper;
import core.app.weather.module.permission.listener.PermissionListener;
import core.app.weather.module.permission.phone.PhonePermissionMgr;
import core.app.weather.module.permission.storage.StoragePermissionMgr;
import app.utils.NetworkUtils;
import core.app.weather.module.utils.OperationUtils;
import app.utils.SettingsNavigator;
import sdk.weather.app.main.utils.SharedCityPrefs;
import core.app.weather.module.utils.ThemeColors;
import core.app.weather.module.utils.floatview.FloatViewManager;
import lib.shared.weather.core.util.cache.LocationUtils;
import app.utils.storage.PermissionStorage;
import sdk.core.base.event.EventBusHelper;
import lib.common.core.utils.DateUtils;
import lib.common.core.utils.Logger;
import com.base.android.storage.PreferenceUtils;

/**
 * Acts as the MVP view for the weather presenter and the ad presenter, the pull-to-refresh
 * listener and the periodic refresh timer's listener. It talks to its host page only through
 * mChildScrollLisener. Most entry points return early while the presenter, city, adapter or host
 * is still null.
 */
public class WeatherFragment extends AppBaseFragment<WeatherPresenter>
        implements WeatherContract.IView, OnRefreshListener, WeatherView,
        CountDownController.TimerListener, AdContract.View, LoadingView {
    /**
     * The two key strings are sent in separate presenter requests so that the real-time half and
     * the rest of the data can finish independently. KEYS_OTHER is a single comma-separated string
     * that goes to requestWeatherData, and KEYS_REALTIME goes to requestRealTimeData.
     */
    public static final String KEYS_REALTIME = "realTime";
    public static final String KEYS_OTHER = "sixteenDay,seventyTwoHours,alertInfo,living";
    /**
     * Ranges from 0 while the header item is fully in place to 1 once 80% of it has scrolled off
     * or another item is first. onScrolled computes it, and it reaches the host through onScroll
     * and getAlpha.
     */
    public float mAlpha = 0f;
    /**
     * Becomes true once mAlpha passes 0.5 or the header is no longer first, and is passed to the
     * host's onWeatherTitleChange on every scroll.
     */
    public boolean isTitleChange = false;
    /**
     * onResume sets this to true and onStop sets it to false. Alarm-driven rain requests are
     * dropped while it is false.
     */
    public boolean mFragmentState = true;
    public boolean isInit = false;
    /**
     * autoRefresh sets this to true and userRefresh sets it to false. onResponseData closes the
     * host's auto-refresh state with onAutoRefresh(1) only when it is true.
     */
    public boolean mAutoRefresh = false;
    public NetworkStatusHelper mUnNetworkHelper = null;
    /**
     * Filled by the injection in setupFragmentComponent. The banner and capsule loaders still
     * null-check it before calling showAd.
     */
    @Inject
    public AdPresenter adPresenter;
    public ParentRecyclerView mRecyclerView;
    public MultiTypeAdapter mMultiTypeAdapter = null;
    /**
     * Given to the adapter in initRecyclerView, and then replaced by each non-empty response list.
     * A news item is appended at the end of that list, and setStreamTypes and setIsNewsCollapsed
     * treat the last index as the news entry.
     */
    public List<CommItemBean> mDataList = new ArrayList<>();
    /**
     * Daily entries copied from the header item in onResponseData. Index 0 is read as today for
     * the living-index dialog subtitle, and the whole list goes into the voice text assembly.
     */
    public List<Days16Bean.DaysEntity> mDays2List = new ArrayList<>();//天气数据
    /**
     * Created in initPre with the configured interval. onTimeFinish triggers an automatic refresh.
     * Each non-empty response restarts the timer, and it is stopped in onPause, stopTimer and
     * onDestroy.
     */
    public CountDownController mTimeHelper = null;
    public LivingDialogHelper mLivingDialogHelper = null;
    public BaseCenterDialog mLivingDialog = null;

    @NonNull
    public List<String> audioUrls;
    /**
     * Background audio opened from assets in onViewCreated and closed in onDestroyView. It stays
     * null if opening fails, and is passed as it is to the presenter's voicePlay.
     */
    public AssetFileDescriptor assetFileDescriptor = null;

    /**
     * isScroll holds the latest moving state, from the list scroll state or from a home slide
     * event. isCurrentStatus holds the state last applied to the floating ad managers, so their
     * visibility is touched only when the two differ.
     */
    public boolean isScroll = false;
    public boolean isCurrentStatus = false;
    /**
     * Initialised from ThemeColors.DEFAULT_COLOR. No code here changes it after that.
     */
    public int currentTitleColor = ThemeColors.DEFAULT_COLOR;

    public StoragePermissionMgr mStorageMgr = null;
    public PhonePermissionMgr mPhoneMgr = null;
    public DeviceLocationManager mLocationMgr = null;
    public RxPermissions mRxPermissions;
    public RxErrorHandler mErrorHandler = null;
    /**
     * Makes initPre run once per fragment instance until onDestroy clears it. Both lazyFetchData
     * and initData call initPre.
     */
    public boolean hasInitPre = false;
    public List<SteamType> mSteamTypes;
    public List<OperationBean> operationBeanList;
    /**
     * The adapter view type of the first visible item, refreshed on every scroll. When it is 7,
     * the scroll listener shows the news tab title and complete keeps pull-to-refresh disabled.
     */
    public int viewType = 0;
    @BindView(R.id.weather_tips_id)
    public TextView mTipsTv;
    /**
     * Shared by initListener, which clears all other scroll listeners before adding this one, and
     * by onDestroy, which removes it.
     */
    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The host hears every state change before the local checks below run.
            if (mChildScrollLisener != null) {
                mChildScrollLisener.scrollStateChanged(newState);
            }

            // When the list comes to rest at the very top, canScrollVertically(-1) is false and an
            // operation event is reported for the bean looked up in operationBeanList. This
            // happens only while the operations switch is on.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                boolean yunYingSwitch = BaseAppConfig.getYunYingSwitch();
                if (yunYingSwitch) {
                    boolean canScrollUp = recyclerView.canScrollVertically(-1);
                    if (!canScrollUp) {
                        BuriedPointClick.customOperation(OperationUtils.getOperationBean(operationBeanList, "taifenglujing"));
                    }
                }
            }
            // Any non-idle state, dragging or settling, counts as scrolling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScroll = false;
            } else {
                isScroll = true;
            }
            // XOR is true only when the scroll state differs from the state already applied. The
            // floating banner and capsule are therefore hidden once when scrolling starts and
            // shown once when it stops.
            if (isCurrentStatus ^ isScroll) {
                isCurrentStatus = isScroll;
                mHomeFloatBannerManager.setVisible(!isCurrentStatus);
                mHomeFloatCapsuleManager.setVisible(!isCurrentStatus);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Without the host or the adapter there is nothing to report, so alpha and title state
            // are left unchanged.
            if (mChildScrollLisener == null || mMultiTypeAdapter == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            //第一个可视的位置
            int position = layoutManager.findFirstVisibleItemPosition();
            // findFirstVisibleItemPosition returns a negative value when no item is laid out, for
            // example with an empty list.
            if (position < 0) {
                return;
            }
            if (position == 0) {
                View firstVisibleChild = layoutManager.findViewByPosition(position);
                if (firstVisibleChild == null) {
                    Logger.warn(TAG, "!--->onScrolled--position = 0; first VIEW IS NULL!");
                    return;
                }
                // Alpha runs from 0 to 1 over 80% of the header's height. With a height of 1000,
                // contentHeight is 800. A top of -200 gives 1 - 600/800 = 0.25 and no title
                // change. A top of -600 gives 0.75 and a title change. From -800 onward the else
                // branch gives 1.
                int contentHeight = (int) (firstVisibleChild.getHeight() * 0.8);
                int locationTop = firstVisibleChild.getTop();
                // Layout passes call onScrolled with zero deltas. With the header resting at top
                // 0, nothing is recomputed or sent to the host.
                if (dx == 0 && dy == 0 && locationTop == 0) {//无滑动
                    return;
                }
                if (-locationTop < contentHeight) {
                    mAlpha = 1 - ((float) (locationTop + contentHeight) / contentHeight);
                    isTitleChange = mAlpha > 0.5;
                } else {
                    mAlpha = 1.0F;
                    isTitleChange = true;
                }
                // Sends animation state 2 while the header is the first item and 1 once another
                // item is first. updateBackgroudForCache drops repeats, so only the crossing
                // between the two states reaches the host.
                updateBackgroudForCache(2);
            } else {
                mAlpha = 1.0F;
                isTitleChange = true;
                updateBackgroudForCache(1);
            }
            //更新背景
            mChildScrollLisener.onScroll(mAlpha);
            //更换状态栏颜色
            mChildScrollLisener.onWeatherTitleChange(isTitleChange);

            //判断当前滑动的item是否为新闻模块
            viewType = mMultiTypeAdapter.getItemViewType(position);
            // Checks the phone permission on every scroll event while the news item is first.
            // checkPhoneByNews limits the tip to once per day.
            if (viewType == 7) {
                mChildScrollLisener.onNewsTitleVisible(true);//显示新闻的tab导航
                checkPhoneByNews();
            } else {
                mChildScrollLisener.onNewsTitleVisible(false);//关闭新闻tab导航
            }
            // The adapter's current news tab object is marked expanded exactly while the news item
            // is first visible.
            if (mMultiTypeAdapter.getCurrentTabStatus() != null) {//新闻流对象
                mMultiTypeAdapter.getCurrentTabStatus().setExpanded(viewType == 7);
            }

        }
    };

    /**
     * 检测设备(电话状态)权限
     *
     * @return 没有权限并已提示时返回true
     */
    private boolean checkPhone() {
        if (mPhoneMgr != null) {
            if (!mPhoneMgr.hasPermission()) {
                // 没有设备权限时提示
                String state = PermissionStorage.getValue("zx_permsssion_readphonestate");//权限控制
                if (PermissionStatus.PermissionFailureWithAskNeverAgain.getName().equals(state)) {//拒绝权限并且不再提醒
                    mPhoneMgr.showSettingTip(getActivity(), "设备");
                } else {//拒绝权限,但是可以提醒
                    mPhoneMgr.showPermissionTip(getActivity(), "设备");
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on every scroll over the news item, so each tip is limited to once per day. The day
     * from DateUtils.getToday is stored under a preference key per state. Only the never-ask and
     * plain failure states show a tip. Any other stored state shows nothing, but still returns
     * true while the permission is missing.
     */
    private boolean checkPhoneByNews() {
        if (mPhoneMgr != null) {
            if (!mPhoneMgr.hasPermission()) {
                // 没有设备权限时提示，每种状态每天最多提示一次
                String state = PermissionStorage.getValue("zx_permsssion_readphonestate");//权限控制

                String curTime = DateUtils.getToday();
                String neverAskPhoneTime = PreferenceUtils.getString("zx_never_cur_date", "");//不再提示时间
                String refuseTime = PreferenceUtils.getString("zx_refuse_cur_date", "");//拒绝提示时间

                // Example: if today's date is already stored under the never-ask key, the first
                // branch is skipped. The second branch still needs the plain failure state, so
                // nothing is shown until the date changes.
                if (PermissionStatus.PermissionFailureWithAskNeverAgain.getName().equals(state) && !curTime.equals(neverAskPhoneTime)) {//拒绝权限并且不再提醒
                    mPhoneMgr.showSettingTip(getActivity(), "设备");
                    PreferenceUtils.putString("zx_never_cur_date", curTime);

                } else if (PermissionStatus.PermissionFailure.getName().equals(state) && !curTime.equals(refuseTime)) {//拒绝权限,但是可以提醒
                    mPhoneMgr.showPermissionTip(getActivity(), "设备");
                    PreferenceUtils.putString("zx_refuse_cur_date", curTime);

                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as checkPhone for the storage permission. When it returns true, a tip is
     * already on screen, and onVoiceClick and onForecastLoaded stop there.
     */
    private boolean checkStorage() {
        if (mStorageMgr != null) {
            if (!mStorageMgr.hasPermission()) {
                String state = PermissionStorage.getValue("zx_permsssion_writestorage");//权限控制
                if (PermissionStatus.PermissionFailureWithAskNeverAgain.getName().equals(state)) {//拒绝权限并且不再提醒
                    mStorageMgr.showSettingTip(getActivity(), "存储");
                } else {//拒绝权限,但是可以提醒
                    mStorageMgr.showPermissionTip(getActivity(), "存储");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 页面刷新完毕
     */
    private void complete() {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            updateNetwork(false, false);
            ToastUtils.setToastStrShort(mContext.getResources().getString(R.string.comm_network_error_tips));
        } else {
            updateNetwork(false, true);
            if (mRefreshLayout != null) {
                if (viewType != 7) {//只能在非新闻模块才可以下拉刷新
                    mRefreshLayout.setEnableRefresh(true);//设置是否启用下拉刷新功能
                } else {
                    mRefreshLayout.setEnableRefresh(false);//设置是否启用下拉刷新功能
                }
            }
        }
    }

    /**
     * The last animation state sent by updateBackgroudForCache. 0 means none. autoRefresh and
     * userRefresh reset it to 0, so the next scroll sends its state again.
     */
    public int curAnimState = 0;
    /**
     * requestData clears both flags. onResponseData or initRealTimeData set them, and
     * updateBackgroud sends the full animation only once both are true.
     */
    public boolean realTimeFinish = false;
    public boolean weatherDataFinish = false;
    /**
     * Set when updateBackgroud runs before real-time data exists. initRealTimeData reads it to run
     * the update later.
     */
    public boolean isNeedUpdateBackground = false;
    /**
     * onAdLoadSuccess ignores ad results that arrive while the fragment is detached.
     */
    public boolean isAttach = false;
    public boolean isShowFloat = false;

    public float getAlpha() {
        return mAlpha;
    }

    /**
     * The host page, set with setOnChildScrollLisener. When it is null, isCurrentFragment treats
     * this page as current and most notifications are skipped.
     */
    public ChildScrollListener mChildScrollLisener = null;
    /**
     * Read from the "city" argument in setupView. It stays null when the fragment was built
     * without a city.
     */
    public AttentionCityEntity mWeatherCity;
    public RealTimeWeatherBean mRealTimeBean;//实时天气
    /**
     * Handed to the adapter in initRecyclerView, so the item holders report clicks, removals and
     * layout changes back here.
     */
    public LivingCallback mCallback = new LivingCallback() {
        @Override
        public void onVoiceClick(String playAudioContent) {
            // Works as a toggle. If stopVoice reports that it stopped a running broadcast, the
            // click ends there. Otherwise a new entity is built from audioUrls and played.
            if (mStorageMgr == null) {
                return;
            }
            if (checkStorage()) {
                //如果没有权限，展示弹框，不进行下面的逻辑
                return;
            }
            if (mPresenter != null) {
                if (stopVoice()) {//如果当前正在播报，则停止播报
                    Logger.debug(TAG, TAG + "->语音播报已经在播报中则停止播报");
                    return;
                }
                SpeechAudioEntity audioEntity = new SpeechAudioEntity();
                audioEntity.setSpeechContentUrls(audioUrls);
                playVoice(audioEntity);//播放语音
            }
        }

        @Override
        public void onLivingClick(LivingEntity entity) {
            if (mContext == null) {
                return;
            }
            // The dialog subtitle joins the real-time description and today's temperature range
            // with a space. Either part is left out when its data is missing.
            StringBuffer sb = new StringBuffer();
            if (mRealTimeBean != null) {
                sb.append(mRealTimeBean.getWeatherDesc());
            }

            if (mDays2List != null && mDays2List.size() > 0) {
                Days16Bean.DaysEntity today = mDays2List.get(0);
                if (today != null) {
                    sb.append(" " + today.getTemperRang());
                }
            }

            // The icon is looked up by name from a prefix plus entity.type. getIdentifier returns
            // 0 when no such mipmap exists.
            int iconKey = mContext.getResources().getIdentifier("jk_living_item_" + entity.type, "mipmap",
                    mContext.getPackageName());
            mLivingDialog = LivingDialogFactory.create(mContext, entity, getCityName(), sb.toString(),
                    mWeatherCity.isPositionCity(), iconKey);
        }

        /**
         * 15日或者24小时 广告条被移除
         */
        @Override
        public void onAdRemove(int type) {
            // Types 8 and 9 are the 24-hour and 15-day inline ad items. Clearing the presenter's
            // stored view makes the next onResume request that ad again.
            if (type == 8) {
                mPresenter.setAd24HourDownView(null);
            } else if (type == 9) {
                mPresenter.setAd15DaysDownView(null);
            }
        }

        @Override
        public void onLayoutHeight(int height) {
            // Places the floating banner above the reported height. The bottom margin is height
            // plus 16dp and the right margin is 8dp. For example, a height of 300px on a 2x screen
            // gives a bottom margin of 332px.
            Logger.debug(TAG, "!--->loadLayoutHeight--todo--height:" + height);
            if (fl_slide_banner != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl_slide_banner.getLayoutParams();
                params.setMargins(0, 0, (int) DeviceUtils.dpToPixel(BaseApplication.getContext(), 8F), height + ViewUtils.dip2Pixel(requireContext(), 16F));
                fl_slide_banner.setLayoutParams(params);
            }
        }

        @Override
        public void onForecastLoaded(WeatherForecastResponseEntity entity, boolean fromCache) {
            if (entity == null) {
                return;
            }
            if (checkStorage()) {
                //如果没有权限，展示弹框，不进行下面的逻辑
                return;
            }
            CacheHelper.getInstance().clearCache();
        }

        @Override
        public void onAttributeChange(ConfigEntity.AttributeMapBean attributeMapBean) {

        }

        /**
         * 分钟降水点击事件
         */
        @Override
        public void onMinuteItemClick(String cityName) {
            // Checks the phone permission before opening the rain detail page. An empty city name
            // opens nothing.
            if (mPhoneMgr == null) {
                return;
            }
            if (checkPhone()) {
                return;
            }
            if (!TextUtils.isEmpty(cityName)) {
                Logger.debug(TAG, "!--->onClickMinuteItem--gotoWaterDetailActivity---cityName:" + cityName);
                SettingsNavigator.openWaterDetail(getActivity(), cityName);
            }
        }
    };
    /**
     * Receives relocation results for the position city. Permission denial, never-ask and location
     * failure all fall back to requestData with the stored city, so a refresh always reaches the
     * network even without a new location.
     */
    public LocationCallback mLocationMgrListener = new LocationCallback() {
        @Override
        public void onLocationIdle() {
        }

        @Override
        public void onLocationStart() {
            Logger.warn(TAG, "下拉刷新-开始定位...");
            if (mLocationMgr != null) {
                mLocationMgr.relocate();
            }
        }

        @Override
        public void onLocationEnd() {
        }

        @Override
        public void onPermissionDenied() {
            // 刷新数据
            Logger.warn(TAG, "下拉刷新-权限拒绝...");
            requestData();
        }

        @Override
        public void onPermissionNeverAsk() {
            // 刷新数据
            Logger.warn(TAG, "下拉刷新-权限永久拒绝...");
            requestData();
        }

        @Override
        public void onLocationSuccess(LocationCityInfo locationCityInfo) {
            Logger.warn(TAG, "下拉刷新-定位成功...");
            // 成功并刷新UI
            if (mPresenter != null) {
                mPresenter.dealLocationSuccess(locationCityInfo);
            }
        }

        @Override
        public void onLocationFail(String describe) {
            Logger.warn(TAG, "下拉刷新-定位失败...");
            // 刷新数据
            requestData();
        }
    };

    /**
     * Only never-ask has an effect. It stores that state under the storage permission key, so
     * later checkStorage calls show the settings tip instead of a request.
     */
    public PermissionListener mStoragePermissionListener = new PermissionListener() {
        @Override
        public void onGranted() {
            Logger.info(TAG, "存储权限，授权成功");

        }

        @Override
        public void onDenied() {
            Logger.info(TAG, "存储权限，授权失败");

        }

        @Override
        public void onNeverAsk() {
            Logger.info(TAG, "存储权限，授权不在提醒");
            PermissionStorage.saveValue("zx_permsssion_writestorage", PermissionStatus.PermissionFailureWithAskNeverAgain.getName());//不允许不再提醒
            if (mStorageMgr != null) {
                mStorageMgr.showSettingTip(getActivity(), "存储");
            }
        }
    };

    /**
     * Mirrors the storage listener for the phone permission key read by checkPhone and
     * checkPhoneByNews.
     */
    public PermissionListener mPhonePermissionListener = new PermissionListener() {
        @Override
        public void onGranted() {
            Logger.info(TAG, "设备权限，授权成功");
        }

        @Override
        public void onDenied() {
            Logger.info(TAG, "设备权限，授权失败");
        }

        @Override
        public void onNeverAsk() {
            Logger.info(TAG, "设备权限，授权不在提醒");
            PermissionStorage.saveValue("zx_permsssion_readphonestate", PermissionStatus.PermissionFailureWithAskNeverAgain.getName());//不允许不再提醒
            if (mPhoneMgr != null) {
                mPhoneMgr.showSettingTip(getActivity(), "设备");

            }
        }
    };

    /**
     * Message codes for mUIHandler, sent by setStreamTypes after it edits mDataList.
     */
    public static final int MESSAGE_ADD_NEWS_DATA = 1;
    public static final int MESSAGE_UPDATE_NEWS_TYPES = 2;
    @SuppressLint("HandlerLeak")
    public Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_ADD_NEWS_DATA:
                    // Needs mSteamTypes, which setStreamTypes assigns before it sends this
                    // message.
                    if (mMultiTypeAdapter != null && mSteamTypes != null) {
                        Logger.debug(TAG, "!--->handleMessage---addNewsData---");
                        mMultiTypeAdapter.addNewsData(new NewsItemBean(mSteamTypes));
                    }
                    break;
                case MESSAGE_UPDATE_NEWS_TYPES:
                    if (mMultiTypeAdapter != null) {
                        Logger.debug(TAG, "!--->handleMessage---updateNewsTypes---");

                        mMultiTypeAdapter.updateNewsFeedTypes();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Background animation is enabled only while item 0, the header, is visible in the list.
     */
    public boolean enableBgAnim() {
        if (mRecyclerView == null) {
            return false;
        }
        return mRecyclerView.isVisibleItem(0);
    }

    /**
     * Returns an empty string when no city is set, and that value is what getAreaCode gives the
     * video items.
     */
    public String getAreaCode() {
        if (mWeatherCity != null) {
            return mWeatherCity.getAreaCode();
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.zx_weather_fragment_layout;
    }

    @Override
    public void updateAudioUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        audioUrls = urls;
    }

    @Override
    public boolean stopVoice() {
        Logger.debug(TAG, TAG + "->stopVoice()->1111");
        if (mMultiTypeAdapter != null && mPresenter != null) {
            HomeItemHolder mHomeItemHolder = mMultiTypeAdapter.getHomeItemHolder();
            Logger.debug(TAG, TAG + "->stopVoice()->2222");
            if (mHomeItemHolder != null) {
                boolean result = mPresenter.stopVoice(mHomeItemHolder.getVoiceDrawable());
                Logger.debug(TAG, TAG + "->stopVoice()->3333->result:" + result);
                return result;
            } else {
                Logger.debug(TAG, TAG + "->stopVoice()->4444");
            }
        }
        return false;
    }

    @Override
    public void playVoice(@NonNull SpeechAudioEntity entity) {
        if (mMultiTypeAdapter != null && mPresenter != null) {
            HomeItemHolder mHomeItemHolder = mMultiTypeAdapter.getHomeItemHolder();
            if (mHomeItemHolder != null) {
                AnimationDrawable voiceAnim = mHomeItemHolder.getVoiceDrawable();
                try {
                    mPresenter.voicePlay(entity, voiceAnim, assetFileDescriptor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the city under the "city" key that setupView reads. A null city is still stored, and
     * the page then leaves mWeatherCity null.
     */
    public static WeatherFragment newInstance(AttentionCityEntity entity) {
        if (entity == null) {
            Logger.warn("WeatherFragment", "!--->newInstance-attentionCityEntity is null--");
        } else {
            Logger.info("WeatherFragment", "!--->newInstance-attentionCityEntity :" + entity.toString());
        }
        WeatherFragment weatherFragment = new WeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", entity);
        weatherFragment.setArguments(bundle);
        return weatherFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.warn(TAG, "!--->onPause isCurrentFragment = " + isCurrentFragment() + "; hasInitPre:" + hasInitPre);
        if (mTimeHelper != null) {
            mTimeHelper.stop();
        }
        //界面跳转的时候关闭语音
        stopVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "!--->onResume isCurrentFragment = " + isCurrentFragment() + "; hasInitPre:" + hasInitPre);
        mFragmentState = true;
        if (mTimeHelper != null && isCurrentFragment()) {
            mTimeHelper.resume();
        }


        if (mPresenter.getAd24HourDownView() == null) {
            requestAd("weather_24hour");
        }

        if (mPresenter.getAd15DaysDownView() == null) {
            requestAd("weather_15day");
        }
        loadSlideCapsule();
        loadSlideBanner();

        // Same top-of-list operation report as the scroll listener, so that it also fires when the
        // page returns at the top without any scrolling.
        boolean yunYingSwitch = BaseAppConfig.getYunYingSwitch();
        if (yunYingSwitch) {
            if (mRecyclerView != null && !mRecyclerView.canScrollVertically(-1)) {
                BuriedPointClick.customOperation(OperationUtils.getOperationBean(operationBeanList, "taifenglujing"));

            }
        }

    }

    /**
     * Does nothing without a presenter or a city. The answer arrives in initRealTimeData.
     */
    public void requestRealTimeData() {
        if (mPresenter != null && mWeatherCity != null) {
            Logger.debug(TAG, "!--->requestRealTimeData-----");
            //请求实时数据
            mPresenter.requestRealTimeData(mWeatherCity, KEYS_REALTIME);

        }
    }

    private void updateBackgroud(int animStatus) {
        // Without real-time data, the update is marked as pending. initRealTimeData replays it
        // once the real-time half is done (after it sets realTimeFinish).
        if (mRealTimeBean == null) {
            Logger.warn(TAG, "!--->updateBackgroud return !!!-mRealTimeBean is null --");
            isNeedUpdateBackground = true;
            return;
        }
        // If either half is still pending, this returns without marking the update as pending.
        // onResponseData and initRealTimeData call updateBackgroud(2) again once their own flag is
        // set.
        if (!realTimeFinish || !weatherDataFinish) {
            Logger.warn(TAG, "!--->updateBackgroud return !!!---realTimeFinish："
                    + realTimeFinish + "; weatherDataFinish:" + weatherDataFinish);
            return;
        }
        UpdateBgEntity bgEntity = new UpdateBgEntity();
        bgEntity.animStatus = animStatus;
        bgEntity.areaCode = mRealTimeBean.areaCode;
        bgEntity.skycon = mRealTimeBean.skycon;
        Logger.warn(TAG, "!--->updateBackgroud -执行通知动画--> entity.skycon "
                + bgEntity.skycon + "; animState:" + animStatus);
        // The pending flag is cleared only after the host got the update. With no host, a later
        // initRealTimeData retries it.
        if (mChildScrollLisener != null) {
            mChildScrollLisener.onUpdateBackgroundAnim(bgEntity);
            //动画用 实时的数据
            mChildScrollLisener.onUpdateRealTime(mRealTimeBean);
            isNeedUpdateBackground = false;
        } else {
            Logger.warn(TAG, "!--->updateBackgroud---xd-- 222- Lisener is null !! ----> sendMsg -- ");
        }
    }


    /**
     * Rebuilds the daily item from the presenter's cache for the city's area code and pushes it
     * into the adapter. A null result leaves the list unchanged.
     */
    public void updateWeatherData() {

        if (mWeatherCity != null && mPresenter != null && mMultiTypeAdapter != null) {
            String weatherCode = mWeatherCity.getAreaCode();
            Days16ItemBean days = mPresenter.refreshCacheDays16(weatherCode);
            if (days != null) {
                mMultiTypeAdapter.updateItemBeanData(days);
            }
        } else {
            Logger.info(TAG, "日期发生变更更新..." + (mWeatherCity != null ? mWeatherCity.getCity() : null));
        }
    }

    /**
     * Sends lightweight, cache-based animation states as the header scrolls in and out. State 1
     * pauses the animation and state 2 resumes it. The state is stored before the real-time check,
     * so a change that happens while mRealTimeBean is null is not resent until the state changes
     * again or a refresh resets curAnimState.
     */
    private void updateBackgroudForCache(int animState) {
        if (this.curAnimState == animState) {
            return;
        }
        this.curAnimState = animState;
        Logger.info(TAG, "!--->--updateBackgroudForCache 上下滑动-使用缓存动画 animState:" + animState);
        boolean pause = animState == 1;

        UpdateBgEntity bgEntity = new UpdateBgEntity();
        bgEntity.isCache = true;
        bgEntity.animStatus = animState;
        bgEntity.isPause = pause;
        if (mRealTimeBean == null) {
            return;
        }
        bgEntity.areaCode = mRealTimeBean.areaCode;
        bgEntity.skycon = mRealTimeBean.skycon;
        if (mChildScrollLisener != null) {
            mChildScrollLisener.onUpdateBackgroundAnim(bgEntity);
        }
    }

    private void requestWeatherData() {
        if (mPresenter != null && mWeatherCity != null) {
            mPresenter.requestWeatherData(mWeatherCity, KEYS_OTHER);
        }
    }

    /**
     * Produces the dialog title, "city detail" when a detail address exists or just the city name,
     * and a fixed placeholder without a city.
     */
    private String getCityName() {
        if (mWeatherCity == null) {
            return "未知";
        }
        String address = "";
        if (!TextUtils.isEmpty(mWeatherCity.getDetailAddress())) {
            address = mWeatherCity.getCityName() + " " + mWeatherCity.getDetailAddress();
        } else {
            address = mWeatherCity.getCityName();
        }
        return address;
    }

    /**
     * 请求天气数据
     */
    private void requestData() {
        if (mWeatherCity == null || mPresenter == null) {
            return;
        }
        realTimeFinish = false;
        weatherDataFinish = false;
        Logger.info(TAG, "!--->requestData----请求天气数据...");
        requestWeatherData();
        requestRealTimeData();

        mPresenter.getOperationInfo("weather");
    }

    /**
     * Asks the presenter for news stream types. setStreamTypes is the view method here that takes
     * such a list into mDataList.
     */
    private void requestNewsFeed() {
        if (mPresenter != null) {
            Logger.debug(TAG, "!--->requestNewsFeed-----");
            mPresenter.requestStreamTypes();
        }
    }

    @Override
    public void forceUpdate() {
        if (enableLazyFetch()) {
            return;
        }
        Logger.warn(TAG, "!--->强制刷新....");
        autoRefresh();
    }

    /**
     * Same as forceUpdate, but gated by enableLazyFetchForNetwork. updateNetwork calls it when the
     * network returns.
     */
    public void forceUpdateForNetwork() {
        if (enableLazyFetchForNetwork()) {
            return;
        }
        Logger.warn(TAG, "!--->网络切换强制刷新....");
        autoRefresh();
    }

    /**
     * 定位成功后，刷新城市
     */
    public void locationRefresh() {
        Logger.info(TAG, "定位成功后，刷新城市....");
        requestData();
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        Logger.info(TAG, "!--->autoRefresh--------");
        mAutoRefresh = true;
        curAnimState = 0;
        if (mChildScrollLisener != null) {
            mChildScrollLisener.onAutoRefresh(2);
        }
        boolean perState = PreferenceUtils.getBoolean("zx_permsssion_cold", false);
        if (!perState && mWeatherCity != null && mWeatherCity.isPositionCity()) {
            Logger.warn(TAG, "!--->自动刷新-启动定位城市....");
            if (mLocationMgr != null) {
                mLocationMgr.locate();
                if (mChildScrollLisener != null) {
                    mChildScrollLisener.onAutoRefresh(1);
                }
                return;
            }
        } else {
            PreferenceUtils.putBoolean("zx_permsssion_cold", false);
            Logger.warn(TAG, "!--->自动刷新城市....");
        }

        requestData();
    }

    /**
     * With no host, the page counts as current, so timers and background updates still run.
     */
    private boolean isCurrentFragment() {
        if (mChildScrollLisener != null) {
            return mChildScrollLisener.isCurFragment(this);
        }
        return true;
    }

    /**
     * 新闻元素刷新通知
     *
     * @param event
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void isShowNews(HomeIsShowInfoEvent event) {
        Logger.warn(TAG, "!--->isShowNews-------homeIsShowInfoEvent");
    }

    /**
     * Reports the living-index exposure only after operation beans have been loaded.
     */
    @Override
    public void itemShowCallBack(CommItemHolder holder) {
        if (CollectionUtils.isEmpty(operationBeanList)) {
            return;
        }
        //生活指数曝光统计
        if (holder instanceof LivingItemHolder) {
            BuriedPointClick.customOperation("weather", "12", "shenghuozhishu", "天气页生活指数");
        }
    }

    /**
     * Runs the first real load. With the switch on, it sets up the list, loads cached data and
     * requests the forecast. With the switch off, it only reads the cached video forecast. Both
     * branches need a host listener. The news feed and autoRefresh run in every case.
     */
    @Override
    public void lazyFetchData() {
        Logger.info(TAG, "!--->lazyFetchData 111==>>> 请求数据...hashCode:" + this.hashCode());
        float density = getResources().getDisplayMetrics().density;
        Logger.info(TAG, "!--->--lazyFetchData-222---density:" + density + "; isCurrentFragment:" + isCurrentFragment());
        if (mChildScrollLisener != null) {
            boolean isStartCode = SwitchState.getInstance().isEnabled();
            Logger.warn(TAG, "!--->--lazyFetchData--333--density:"
                    + density + "; isStartCode:" + isStartCode
                    + "; hasInitPre:" + hasInitPre);
            if (isStartCode) {
                initPre();
                if (mWeatherCity != null && mPresenter != null) {
                    mPresenter.initCacheData(mWeatherCity.getAreaCode(), mWeatherCity.getDistrict());
                    mPresenter.requestWeatherForecastInfo(mWeatherCity.getAreaCode());
                }
            } else {
                if (mWeatherCity != null && mPresenter != null) {
                    mPresenter.readCacheWeatherForecastVideoShow(mWeatherCity.getAreaCode());
                }
            }
        }

        //新闻流需要单独走懒加载逻辑
        requestNewsFeed();
        /**
         * 真正发起请求是在这儿
         */
        autoRefresh();
    }

    @Override
    public void initRealTimeData(RealTimeWeatherBean realTimeBean) {
        if (realTimeBean == null) {
            return;
        }
        mRealTimeBean = realTimeBean;
        EventBusHelper.getInstance().post("msg_update_realtimebean", realTimeBean);
        if (mWeatherCity != null && mWeatherCity.isDefaultCity()) {
            EventBusHelper.getInstance().post("msg_update_notification", realTimeBean);
        }
        if (mMultiTypeAdapter == null) {
            return;
        }
        HomeItemBean homeItemBean = mMultiTypeAdapter.getHomeItemBean();
        Logger.warn(TAG, "!--->=====>>initRealTimeData 更新实时数据 homeItemBean " + homeItemBean);
        if (homeItemBean == null) {
            Logger.warn(TAG, "!--->initRealTimeData =====>> 更新实时数据 homeItemBean is null=====");
            return;
        }
        homeItemBean.realTime = mRealTimeBean;
        // The RealTime payload lets the header holder rebind only its real-time part.
        mMultiTypeAdapter.notifyItemChanged(0, MultiTypeAdapter.Payload.RealTime);
        Logger.warn(TAG, "!--->initRealTimeData 实时请求成功 执行通知动画#################");
        realTimeFinish = true;
        Logger.debug(TAG, "!--->initRealTimeData ---111-- isNeedUpdateBackground:" + isNeedUpdateBackground);
        // Replays an update that updateBackgroud had to defer because mRealTimeBean was null.
        if (isNeedUpdateBackground) {
            updateBackgroud(2);
            isNeedUpdateBackground = false;
        }
        // After the pending replay, the full animation runs again only when the header is the
        // first visible item on the current page. Without a RecyclerView, it depends only on the
        // page being current.
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int position = layoutManager.findFirstVisibleItemPosition();
            if (position == 0) {
                Logger.info(TAG, "!--->initRealTimeData=== HomeItem 可见 更新 ===");
                if (isCurrentFragment()) {
                    Logger.info(TAG, "!--->initRealTimeData=== HomeItem 可见 更新-----isCurrentFragment--->updateBackgroud----");
                    updateBackgroud(2);
                }
            } else {
                Logger.warn(TAG, "!--->initRealTimeData--- HomeItem 不可见 无需更新 ---position: " + position);
            }
        } else if (isCurrentFragment()) {
            Logger.info(TAG, "!--->--initRealTimeData-1304--isCurrentFragment--->updateBackgroud----");
            updateBackgroud(2);
        }
    }

    @Override
    public void onResponseData(List<CommItemBean> datas, boolean success) {
        if (datas == null || datas.isEmpty()) {
            if (mChildScrollLisener != null) {
                Logger.debug(TAG, "!--->onResponseData-111- DATA IS NULL ---mAutoRefresh:" + mAutoRefresh);
                if (mAutoRefresh) {
                    mChildScrollLisener.onAutoRefresh(1);
                }
            }
            complete();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh(success);//结束刷新
            }
            this.weatherDataFinish = true;
            if (mChildScrollLisener != null) {
                mChildScrollLisener.onWeatherRefresh(mWeatherCity, true);
            }
            return;
        }
        // Only a non-empty response restarts the refresh countdown.
        if (mTimeHelper != null) {
            mTimeHelper.restart();
        }
        mDataList = datas;
        // When stream types are already known, the news item is appended at once. Otherwise they
        // are requested, and setStreamTypes appends the item later.
        if (mSteamTypes != null && mSteamTypes.size() > 0) {
            Logger.debug(TAG, "!--->onResponseData---222---size:" + datas.size() + "; isSuccess:" + success + "; mSteamTypesS:" + mSteamTypes.size());
            mDataList.add(new NewsItemBean(mSteamTypes));
        } else {
            Logger.info(TAG, "!--->onResponseData---333---size:" + datas.size() + "; isSuccess:" + success + "; mSteamTypes is null!");
            requestNewsFeed();
        }
        //这里调用Adapter的replace方法，而不是setData方法
        mMultiTypeAdapter.replace(mDataList);
        // The header item is the source of the real-time and daily data cached on this fragment.
        // Real-time data found here counts as a finished real-time half.
        HomeItemBean item = mMultiTypeAdapter.getHomeItemBean();
        if (item != null) {
            mRealTimeBean = item.realTime;
            mDays2List = item.day2List;
            if (mRealTimeBean != null) {
                Logger.debug(TAG, "!--->onResponseData--xd----1155-realTimeFinish--");
                this.realTimeFinish = true;
            }
            //定位城市使用上级区域的areaCode
            if (mWeatherCity != null && mWeatherCity.isPositionCity()) {
                item.areaCode = mWeatherCity.getParentAreaCode();
                WeatherTabLocationSuccessEvent event = new WeatherTabLocationSuccessEvent();
                event.setHomeItemBean(item);
                EventBus.getDefault().post(event);
            }

        }

        // The stored rain description is blanked and minutely rain is requested again from the
        // last saved coordinates. The final true argument distinguishes this call from the alarm
        // path, which passes false.
        if (mWeatherCity.isPositionCity()) {
            //清除本地保存的老描述，需要重新定位、请求才能获取到新的 降雨 描述
            SharedCityPrefs.putDescription(mWeatherCity.getAreaCode(), "");

            mPresenter.requestMinutelyRain(LocationUtils.getLng(), LocationUtils.getLat(), true);
        }


        if (mWeatherCity != null) {
            //构造语音播报消息
            mPresenter.assembleVoiceInformation(mWeatherCity, mDays2List);
            Logger.debug(TAG, "!--->onResponseData--444---city:" + mWeatherCity.getCityName() + "; AreaCode：" + mWeatherCity.getAreaCode());
        }

        if (mChildScrollLisener != null) {
            Logger.debug(TAG, "!--->onResponseData-555------mAutoRefresh:" + mAutoRefresh);
            if (mAutoRefresh) {
                mChildScrollLisener.onAutoRefresh(1);
            }
            //这里使用延迟0.5秒
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChildScrollLisener.onUpateTitleTips(success);
                    boolean isNetData = item != null ? item.isNetData : false;
                    mChildScrollLisener.onWeatherRefresh(mWeatherCity, isNetData);
                }
            }, 500);

        }

        // A response that arrives after the operation beans still carries them on its header item.
        if (item != null && !CollectionUtils.isEmpty(operationBeanList)) {
            item.operationBeanList = operationBeanList;
        }

        Logger.debug(TAG, "!--->onResponseData-数据刷新完成.....");

        Logger.debug(TAG, "!--->onResponseData--666 --- 数据请求成功 执行通知动画#################");
        // The flag is set before updateBackgroud, so the animation runs here if the real-time half
        // has already finished.
        this.weatherDataFinish = true;
        updateBackgroud(2);
        complete();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(success);//结束刷新
        }


        if (mWeatherCity != null && mWeatherCity.isPositionCity()) {
            // The dialog needs at least one of district or detail address. Its cancel button
            // starts a new location lookup.
            if (!(TextUtils.isEmpty(mWeatherCity.getDistrict()) && TextUtils.isEmpty(mWeatherCity.getDetailAddress()))) {
                HomeGuideDialogHelper.showFirstLocationDialog(getActivity(), mWeatherCity.getDistrict(), mWeatherCity.getDetailAddress(), new LocationDialogListener() {
                    @Override
                    public void onConfirm(String city) {
                        HomeGuideDialogHelper.dismissAuxDialogs();
                    }

                    @Override
                    public void onDismiss(String city) {
                        HomeGuideDialogHelper.dismissAuxDialogs();
                    }

                    @Override
                    public void clickCancel() {
                        if (mLocationMgr != null) {
                            mLocationMgr.locate();
                        }
                        HomeGuideDialogHelper.dismissAuxDialogs();
                    }
                });
            }
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        FragmentComponent.builder()
                .appComponent(appComponent)
                .fragment(this)
                .adModule(new AdModule(this))
                .build()
                .inject(this);

        mRxPermissions = new RxPermissions(this);
    }

    @Override
    public void setupView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mErrorHandler = RxErrorHandler.builder()
                    .with(getActivity())
                    .responseErrorListener(new ResponseErrorListener() {
                        @Override
                        public void handleResponseError(Context context, Throwable t) {
                            if (!(t instanceof UnknownHostException)) {
                                boolean isTimeout = t instanceof SocketTimeoutException;
                            }
                            Log.w(TAG, "Error handle");
                        }
                    })
                    .build();
            mWeatherCity = (AttentionCityEntity) arguments.getSerializable("city");
            if (mWeatherCity != null) {
                Logger.info(TAG, "!--->setupView---222--mWeatherCity:" + mWeatherCity.getCity() + "; DetailAddress:"
                        + mWeatherCity.getDetailAddress() + "; isPosition:" + mWeatherCity.isPositionCity());
            } else {
                Logger.warn(TAG, "!--->setupView---333--mWeatherCity is null !!!");
            }
            if (mWeatherCity != null && mWeatherCity.isPositionCity()) {
                mLocationMgr = new DeviceLocationManager(mRxPermissions, mErrorHandler);
                mLocationMgr.setLocationListener(mLocationMgrListener);
            }
            if (mChildScrollLisener != null && mChildScrollLisener.getFragmentPosition(this) != 0
                    && mWeatherCity.isDefaultCity()) {
                requestRealTimeData();
            }
            mStorageMgr = new StoragePermissionMgr(mRxPermissions, mErrorHandler);
            mStorageMgr.setPermissionListener(mStoragePermissionListener);
            mPhoneMgr = new PhonePermissionMgr(mRxPermissions, mErrorHandler);
            mPhoneMgr.setPermissionListener(mPhonePermissionListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mRootView);
        mUnNetworkHelper = new NetworkStatusHelper(mContext, mUnNetworkView);
        mUnNetworkHelper.setRetryListener(this);

        EventBus.getDefault().register(this);

        return mRootView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "!--->initData--begin--hasInitPre:" + hasInitPre);
        initPre();
        float density = getResources().getDisplayMetrics().density;
        Logger.debug(TAG, "!--->initData----density:" + density);
    }

    /**
     * A configured interval of 0 or less falls back to 300, in the same unit as the configured
     * value. The list and its listeners are built here, so they need mRootView and the bound
     * refresh layout.
     */
    private void initPre() {
        if (hasInitPre) {
            Logger.warn(TAG, "!--->initPre---hasInitPre  RETURN--!!!!!");
            return;
        }
        hasInitPre = true;
        //获取天气刷新间隔时间
        int refresh = AppConfigHelper.getWeatherRefreshTime();
        if (refresh <= 0) {
            refresh = 300;
        }
        Logger.info(TAG, "!--->initPre-----天气刷新时间：" + refresh);
        //获取天气数据定时器帮助类
        mTimeHelper = new CountDownController(refresh, 1);
        mTimeHelper.setListener(this);
        initRecyclerView();
        initListener();
        showEnvironmentHint();
    }

    /**
     * Keeps three off-screen item views cached for quick reuse while scrolling.
     */
    private void initRecyclerView() {
        mRecyclerView = mRootView.findViewById(R.id.weather_fragment_recyclerview);
        Logger.debug(TAG, "!--->initRecyclerView--mRecyclerView:" + mRecyclerView);

        mRecyclerView.initLayoutManager(getContext());
        mMultiTypeAdapter = new MultiTypeAdapter(getActivity(), this, mDataList, this);
        mMultiTypeAdapter.setFragmentCallback(mCallback);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mRecyclerView.setItemViewCacheSize(3);
    }

    public void initListener() {
        Logger.warn(TAG, "!--->--initListener----");
        // Setting null before each listener makes repeated calls replace the old listener instead
        // of adding another.
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        mRefreshLayout.setOnRefreshListener(null);//刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        //mRecyclerView设置
        mRecyclerView.setEnableListener(null);
        mRecyclerView.setEnableListener(new ParentRecyclerView.EnableListener() {
            @Override
            public boolean enableScroll() {
                // Reports scrolling as enabled only when this page is not the host's current one.
                return !isCurrentFragment();
            }
        });
        mRecyclerView.setChangeListener(null);//AppBar展开标题栏效果
        mRecyclerView.setChangeListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarStateListener.AppBarState state) {
                super.onStateChanged(state);
                // An expanded app bar allows pull-to-refresh and a collapsed one disables it.
                if (state == AppBarStateListener.AppBarState.EXPANDED) {
                    /**
                     * 展开
                     * 1. 设置下拉刷新
                     */
                    Log.w(TAG, "!--->-mRecyclerView-onStateChanged----==> 展开");
                    mRefreshLayout.setEnableRefresh(true);
                } else if (state == AppBarStateListener.AppBarState.COLLAPSED) {
                    /**
                     * 折叠
                     * 1. 关闭下拉刷新
                     */
                    Log.w(TAG, "!--->-mRecyclerView-onStateChanged---==> 折叠");
                    mRefreshLayout.setEnableRefresh(false);
                }
            }
        });
        //滑动监听
        mRecyclerView.clearOnScrollListeners();// 清除滑动监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Posts the change so it runs after the current frame's work. It assumes the news item is the
     * last entry of mDataList.
     */
    public void setIsNewsCollapsed(final boolean collapsed) {
        Logger.debug(TAG, "!--->setIsNewsCollapsed--flag:" + collapsed);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mMultiTypeAdapter.notifyItemChanged(mDataList.size() - 1, collapsed ? MultiTypeAdapter.Payload.NewsCollapsed : MultiTypeAdapter.Payload.NewsExpanded);//新闻Item
            }
        });
    }

    /**
     * Rebinds the visible items with the News payload before ParentRecyclerView resets itself.
     */
    public void reset() {
        Logger.debug(TAG, "!--->reset----updateNewsItemHolder--");

        updateNewsItemHolder();
        if (mRecyclerView != null) {
            Logger.debug(TAG, "!--->reset----mRecyclerView.reset--");
            mRecyclerView.reset();
        }
    }

    public void updateNewsItemHolder() {
        if (mMultiTypeAdapter == null) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        Logger.warn(TAG, "!--->---updateNewsItemHolder--firstPosition:" + firstPosition + "; lastPosition:" + lastPosition);
        // The count includes both ends. For example, positions 3 to 5 give a count of 5 - 3 + 1 =
        // 3.
        if (firstPosition == lastPosition) {
            mMultiTypeAdapter.notifyItemChanged(firstPosition, MultiTypeAdapter.Payload.News);
        } else {
            // 包含最后一个可见位置
            mMultiTypeAdapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, MultiTypeAdapter.Payload.News);
        }
    }


    /**
     * 隐藏服务器环境提示
     */
    private void showEnvironmentHint() {
        mTipsTv.setVisibility(View.GONE);
    }

    private String getEnvDesc() {
        String desc = "";
        EnvConfig.EnvType type = EnvConfig.getEnvType();
        Logger.info(TAG, "!--->getEnvDesc---desc:" + desc);
        if (type == EnvConfig.EnvType.Dev) {
            desc = "开发环境";
        } else if ((type == EnvConfig.EnvType.Test)) {
            desc = "测试环境";
        } else if ((type == EnvConfig.EnvType.Uat)) {
            desc = "预发布环境";
        } else if ((type == EnvConfig.EnvType.Product)) {
            desc = "";
        }
        return desc;
    }

    /**
     * Rebinds only the header, with black text while visible to the user and white otherwise.
     */
    public void notifyTyphoonTextColor(boolean isVisibleToUser) {
        mMultiTypeAdapter.notifyItemChanged(0, isVisibleToUser ? MultiTypeAdapter.Payload.TyphoonColorBlack : MultiTypeAdapter.Payload.TyphoonColorWhite);
    }


    @Override
    public void setData(@Nullable Object data) {

    }


    /**
     * Turns pull-to-refresh on again before forcing the update, in case the news or app-bar logic
     * had turned it off.
     */
    public void refreshData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(true);
        }
        forceUpdate();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setStreamTypes(List<SteamType> array) {
        if (array == null || array.isEmpty() || mDataList == null || mDataList.isEmpty() || mMultiTypeAdapter == null) {
            return;
        }
        mSteamTypes = array;
        int updateNewsIndex = mDataList.size() - 1;
        CommItemBean bean = mDataList.get(updateNewsIndex);
        if (bean instanceof NewsItemBean) {
            Logger.warn(TAG, "!--->setStreamTypes---1-update--newsIndex:"
                    + updateNewsIndex + "; steamTypes:" + array.size() + "; data size:" + mDataList.size());
            NewsItemBean newsItemBean = new NewsItemBean(array);
            mDataList.set(updateNewsIndex, newsItemBean);//更新index
            mUIHandler.sendEmptyMessage(MESSAGE_UPDATE_NEWS_TYPES);
        } else {
            Logger.debug(TAG, "!--->setStreamTypes---2-add--steamTypes:" + array.size() + "; data size:" + mDataList.size());
            mDataList.add(new NewsItemBean(array));
            mUIHandler.sendEmptyMessage(MESSAGE_ADD_NEWS_DATA);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug(TAG, "!--->setUserVisibleHint---isVisibleToUser:" + isVisibleToUser);
    }

    /**
     * 重新请求分钟级降水数据
     *
     * @param alarmEvent
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void requestMinutelyRainonEvent(AlarmEvent alarmEvent) {
        Logger.debug(TAG, "!--->alarm_receive---闹铃响了, requestMinutelyRainonEvent~~");
        //页面停止后不再请求
        if (!mFragmentState) return;
        if (mWeatherCity == null || mPresenter == null) {
            return;
        }
        if (mWeatherCity.isPositionCity()) {
            mPresenter.requestMinutelyRain(LocationUtils.getLng(), LocationUtils.getLat(), false);
        }
    }

    @Override
    public void showMinutelyRain(WaterEntity waterEntity) {
        if (waterEntity == null || mWeatherCity == null || mRecyclerView == null || mDataList == null || mDataList.isEmpty()) {
            return;
        }
        if (!mRecyclerView.isVisibleItem(0)) {
            return;
        }
        if (!mWeatherCity.isPositionCity()) {
            return;
        }
        String oldDescription = SharedCityPrefs.getDescription(mWeatherCity.getAreaCode());
        SharedCityPrefs.putDescription(mWeatherCity.getAreaCode(), waterEntity.getDescription());
        //降水描述变化时更新通知栏
        if (mWeatherCity.isDefaultCity() && mRealTimeBean != null
                && !TextUtils.equals(oldDescription, waterEntity.getDescription())) {
            EventBusHelper.getInstance().post("msg_update_notification", mRealTimeBean);
        }
        CommItemBean bean = mDataList.get(0);
        if (bean != null && bean instanceof HomeItemBean) {
            ((HomeItemBean) bean).waterEntity = waterEntity;
            mMultiTypeAdapter.notifyItemChanged(0, MultiTypeAdapter.Payload.MinutelyRain);
        }
    }

    @Override
    public void showWeatherForecast(WeatherForecastResponseEntity entity) {
        if (entity == null || mWeatherCity == null || mRecyclerView == null || mDataList == null || mDataList.isEmpty()) {
            return;
        }
        Logger.debug(TAG, "!--->showWeatherForecast------");
        for (int i = 0; i < mDataList.size(); i++) {
            CommItemBean bean = mDataList.get(i);
            if (bean != null && bean instanceof WeatherVideoItemBean) {
                WeatherVideoItemBean videoItem = (WeatherVideoItemBean) bean;
                videoItem.setWeatherForecastResponseEntity(entity);
                videoItem.setAreaCode(getAreaCode());
                WeatherVideoItemBean mWeatherVideoItemBean = mMultiTypeAdapter.getWeatherVideoItemBean();
                mWeatherVideoItemBean.setWeatherForecastResponseEntity(entity);
                mWeatherVideoItemBean.setAreaCode(getAreaCode());
                mMultiTypeAdapter.notifyItemChanged(i);
            }

        }
    }

    @Override
    public void setOperationInfo(List<OperationBean> oprationList) {
        if (!CollectionUtils.isEmpty(oprationList)) {
            Logger.debug(TAG, "!--->setOperationInfo----size:" + oprationList.size());
            this.operationBeanList = oprationList;
            mMultiTypeAdapter.updateOperation(oprationList);
            if (mPresenter != null) {
                mPresenter.operationBeanList = oprationList;
            }
        }
    }

    /**
     * Sets the listener again before resuming, so the timer reports here even if it was changed.
     */
    public void startTimer() {
        if (mTimeHelper != null) {
            Logger.info(TAG, "!--->onTimeFinish startTimer cityName = " + mWeatherCity.getCity());
            mTimeHelper.setListener(this);
            mTimeHelper.resume();
        }
    }

    public void stopTimer() {
        if (mTimeHelper != null) {
            Logger.info(TAG, "!--->onTimeFinish stopTimer cityName = " + mWeatherCity.getCity());
            mTimeHelper.stop();
        }
    }

    public void setOnChildScrollLisener(ChildScrollListener lisener) {
        this.mChildScrollLisener = lisener;
    }

    @Override
    public void onTimeTick(long millis) {

    }

    @Override
    public void onTimeFinish() {

        if (mWeatherCity != null) {
            Logger.warn(TAG, "！--->onTimeFinish cityName = " + mWeatherCity.getCity());
        }
        if (mContext == null) {
            return;
        }

        //判断网路是否可用
        if (!NetworkUtils.isConnected(mContext)) {
            Logger.debug(TAG, "!--->onTimeFinish---No Network return !!!");
            return;
        }

        //判断是否在后台
        if (MainApp.sBackgroudStatus) {
            Logger.debug(TAG, "!--->onTimeFinish---Backgroud return !!!");
            return;
        }

        if (mPresenter != null) {
            if (mWeatherCity != null) {
                Logger.debug(TAG, "!--->onTimeFinish--->autoRefresh---定时请求天气数据 City:"
                        + mWeatherCity.getCity() + "; address:" + mWeatherCity.getDetailAddress());
                autoRefresh();
            }
        }
    }

    @Override
    public void updateLocationSuccess(AttentionCityEntity attentionCityEntity) {
        Logger.info(TAG, "下拉刷新定位城市成功 locationCity = " + attentionCityEntity);
        if (attentionCityEntity == null) {
            return;
        }
        if (mChildScrollLisener != null) {
            mChildScrollLisener.updateLocationSuccess(attentionCityEntity);
        }
    }

    @Override
    public void updateLocationFailure() {
        Logger.warn(TAG, "下拉刷新-定位失败-areaCode 获取异常");
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Logger.info(TAG, "!--->onRefresh---手动下拉刷新-请求数据...");
        userRefresh();
    }

    /**
     * The manual counterpart of autoRefresh. It skips the host's auto-refresh reports. For a
     * position city without the stored flag, it starts location and returns. Otherwise it also
     * reloads news types and the cached video forecast.
     */
    private void userRefresh() {
        mAutoRefresh = false;
        curAnimState = 0;
        boolean perState = PreferenceUtils.getBoolean("zx_permsssion_cold", false);
        if (perState || !mWeatherCity.isPositionCity()) {
            PreferenceUtils.putBoolean("zx_permsssion_cold", false);
            Logger.info(TAG, "手动刷新城市....");
        } else {
            Logger.warn(TAG, "手动刷新-启动定位城市....");
            if (mLocationMgr != null) {
                mLocationMgr.locate();
                return;
            }
        }
        requestNewsFeed();
        requestData();
        if (mWeatherCity != null && mPresenter != null) {
            mPresenter.readCacheWeatherForecastVideoShow(mWeatherCity.getAreaCode());
        }
    }


    @Override
    public void updateNetwork(boolean needRefresh, boolean isNetworkConnected) {
        if (mUnNetworkView == null) {
            return;
        }
        if (mWeatherCity == null) {
            mUnNetworkView.setCurViewGone();
            return;
        }
        if (isNetworkConnected) {// 有网络
            mUnNetworkView.setCurViewGone();
            updateNetworkUI();
            if (needRefresh) {// 网络切换刷新数据
                forceUpdateForNetwork();
            }
        } else {// 无网络
            if (!CityDataChecker.hasCityData(mWeatherCity.getAreaCode())) {// 无缓存数据
                updateNoNetworkUI();
                mUnNetworkView.showErrorView();
            } else {// 有缓存数据
                updateNetworkUI();
                mUnNetworkView.setCurViewGone();
            }
        }
    }


    @Override
    public void retry() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(true);
        }
        forceUpdate();
    }

    public void updateNetworkUI() {
        mRefreshLayout.setEnableRefresh(true);
    }

    public void updateNoNetworkUI() {
        mRefreshLayout.setEnableRefresh(false);
    }

    public View mRootView;
    public Unbinder unbinder;

    @BindView(4756)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.unnetworkview)
    public StatusView mUnNetworkView;
    /**
     * 悬浮广告
     */
    @BindView(R.id.fl_slide_banner)
    public AdFrameLayout fl_slide_banner;
    /**
     * 胶囊广告
     */
    @BindView(R.id.fl_slide_capsule)
    public AdFrameLayout fl_slide_capsule;
    /**
     * Created in onViewCreated around the two ad containers. The scroll listener and the slide
     * event toggle their visibility.
     */
    public FloatViewManager mHomeFloatBannerManager;
    public FloatViewManager mHomeFloatCapsuleManager;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            assetFileDescriptor = getActivity().getAssets().openFd("voice_broadcast_bg.mp3");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.info(TAG, adPresenter == null ? "adPresenter null" : "adPresenter not Null");

        mHomeFloatBannerManager = new FloatViewManager(fl_slide_banner);
        mHomeFloatCapsuleManager = new FloatViewManager(fl_slide_capsule);
    }

    /**
     * A position for the inline ads. The request is sent to the ad presenter, and onAdReady passes
     * the ready request back to showAd. The loaded ad then arrives in onAdLoadSuccess.
     */
    private void requestAd(String position) {
        AdRequestParams mRequestParams = new AdRequestParams.Builder()
                .setActivity(getActivity())
                .setIndex(1)
                .setAdPosition(position)
                .setAdCustomerViewListener(new AdCustomerListener() {
                    @Override
                    public void onAdReady(AdRequestParams request) {
                        adPresenter.showAd(request);
                    }


                    @Override
                    public void onAdClose(AdRequestParams request) {
                        AdListenerHelper.handleAdClose(this, request);
                    }

                    @Override
                    public void onAdShow(AdRequestParams request) {
                        AdListenerHelper.handleAdShow(this, request);
                    }
                })
                .build();
        adPresenter.showAd(mRequestParams);
    }

    /**
     * Loads the floating banner on every resume. Its loaded view is shown by
     * mHomeFloatBannerManager in onAdLoadSuccess.
     */
    private void loadSlideBanner() {
        AdRequestParams mRequestParams = new AdRequestParams(new AdRequestParams.Builder()
                .setAdPosition("weather_xuanfucard")
                .setActivity(requireActivity())
                .setAdCustomerViewListener(new AdCustomerListener() {
                    @Override
                    public void onAdShow(AdRequestParams params) {
                        AdListenerHelper.handleAdShow(this, params);
                    }

                    @Override
                    public void onAdClose(AdRequestParams params) {
                        AdListenerHelper.handleAdClose(this, params);
                    }

                    @Override
                    public void onAdReady(AdRequestParams params) {
                        if (adPresenter != null) {
                            adPresenter.showAd(params);
                        }
                    }
                }));
        if (adPresenter != null) {
            adPresenter.showAd(mRequestParams);
        }

    }

    /**
     * Loads the capsule ad. Closing it hides the capsule container instead of going through the
     * shared close handler.
     */
    private void loadSlideCapsule() {
        AdRequestParams mRequestParams = new AdRequestParams(new AdRequestParams.Builder()
                .setAdPosition("weather_jiaonang")
                .setActivity(requireActivity())
                .setAdCustomerViewListener(new AdCustomerListener() {
                    @Override
                    public void onAdShow(AdRequestParams params) {
                        AdListenerHelper.handleAdShow(this, params);
                    }

                    @Override
                    public void onAdClose(AdRequestParams params) {
                        if (fl_slide_capsule.getVisibility() == View.VISIBLE) {
                            fl_slide_capsule.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdReady(AdRequestParams params) {
                        if (adPresenter != null) {
                            adPresenter.showAd(params);
                        }
                    }
                }));
        if (adPresenter != null) {
            adPresenter.showAd(mRequestParams);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
    }

    @Override
    public void onAdClicked(AdInfoModel adInfoModel) {
        AdContract.View.super.onAdClicked(adInfoModel);
    }

    @Override
    public void onAdClosed(AdInfoModel adInfoModel) {
        AdContract.View.super.onAdClosed(adInfoModel);
    }

    @Override
    public void onAdLoadFailed(String adPosition, String errorCode, String errorMsg) {
        AdContract.View.super.onAdLoadFailed(adPosition, errorCode, errorMsg);

    }

    @Override
    public void onAdTick(long millis) {
        AdContract.View.super.onAdTick(millis);
    }

    @Override
    public void onAdVideoComplete(AdInfoModel adInfoModel) {
        AdContract.View.super.onAdVideoComplete(adInfoModel);
    }

    @Override
    public void onAdLoadSuccess(AdInfoModel adInfoModel) {
        if (!isAttach) {
            return;
        }
        if (AdCacheChecker.isAdSlot(adInfoModel, "weather_24hour")) {
            AdCustomerTemplateView adView = adInfoModel.getView();
            adView.setPadding(0, 0, 0, (int) (BaseApplication.getContext().getResources().getDimension(R.dimen.zx_common_margin_8dp)));
            adView.setAdStyle(AdCacheChecker.getAdStyle());
            AdWeather24HourDown weather24HourDown = new AdWeather24HourDown(adView);
            mMultiTypeAdapter.updateAd24HourDown(weather24HourDown);
            mPresenter.setAd24HourDownView(adView);
        } else if (AdCacheChecker.isAdSlot(adInfoModel, "weather_15day")) {
            AdCustomerTemplateView adView = adInfoModel.getView();
            adView.setPadding(0, 0, 0, (int) (BaseApplication.getContext().getResources().getDimension(R.dimen.zx_common_margin_8dp)));
            adView.setAdStyle(AdCacheChecker.getAdStyle());
            AdWeather15DaysDown weather15DaysDown = new AdWeather15DaysDown(adView);
            mMultiTypeAdapter.updateAd15DaysDown(weather15DaysDown);
            mPresenter.setAd15DaysDownView(adView);
        } else if (AdCacheChecker.isAdSlot(adInfoModel, "weather_jiaonang")) {
            mHomeFloatCapsuleManager.showAdView(adInfoModel.getView());
        } else if (AdCacheChecker.isAdSlot(adInfoModel, "weather_xuanfucard")) {
            if (adInfoModel.getView() instanceof AdCustomerTemplateView) {
                AdCustomerTemplateView customerView = (AdCustomerTemplateView) adInfoModel.getView();
                customerView.setOnViewCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fl_slide_banner.removeAllViews();
                        fl_slide_banner.setVisibility(View.GONE);
                    }
                });
            }
            mHomeFloatBannerManager.showAdView(adInfoModel.getView());
        }
    }

    @Override
    public void onAdIdInitComplete(boolean success) {
        AdContract.View.super.onAdIdInitComplete(success);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onHomeSlideCapsuleEvent(HomeSlideEvent event) {
        if (event.offset == 0) {
            isScroll = false;
        } else {
            isScroll = true;
        }
        if (isCurrentStatus ^ isScroll) {
            isCurrentStatus = isScroll;
            mHomeFloatBannerManager.setVisible(!isCurrentStatus);
            mHomeFloatCapsuleManager.setVisible(!isCurrentStatus);
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppEvent(EventBusTag eventTag) {
        switch (eventTag) {
            case STEAMTYPECHANGE:
                if (mMultiTypeAdapter != null) {
                    mMultiTypeAdapter.updateNewsFeedTypes();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Logger.debug(TAG, "!--->onDestroy-----hasInitPre:" + hasInitPre);
        if (mTimeHelper != null) {
            mTimeHelper.stop();
        }
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.onDestroy();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setChangeListener(null);
            mRecyclerView.clearOnScrollListeners();
        }
        hasInitPre = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(TAG, "!--->onDestroyView-----hasInitPre:" + hasInitPre);
        unbinder.unbind();
        isInit = false;
        if (mLivingDialog != null && mLivingDialog.isShowing()) {
            mLivingDialog.dismiss();
        }
        if (mStorageMgr != null) {
            mStorageMgr.release();
        }
        try {
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
                assetFileDescriptor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mFragmentState = false;
        if (mUnNetworkView.getVisibility() == View.VISIBLE) {
            ErrorPageStatisticUtil.errorShowPageEnd("weather_page", "neterror");
        }
    }

}
