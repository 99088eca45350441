/*
 * Runs a full-screen lock screen that shows the time, the weather, an ad slot and a web feed
 * inside a nested scroll view, with a horizontal slide control that closes it. initData finds the
 * views and wires the click listeners, which close the screen and open a main tab. It also
 * registers two broadcast receivers, starts the feed load and sizes the feed to fill the space
 * below the top bar. Scrolling the feed up to that bar pins it (hasXiding), which colours the
 * status bar and shows a compact title; the back key or the title's back button scrolls to the top
 * and unpins. canXiding keeps the scroll handler out while a pin or scroll animation runs, and the
 * presenter hands weather back through setWeatherData.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.agile.frame.activity.BaseActivity;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.ClickUtils;
import com.agile.frame.utils.LogUtils;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.manager.ShowADManager;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.presenter.LockActivityPresenter;
import com.pelvivel.luck.calendar.app.module.lockscreen.widget.LockTimeWeatherView;
import com.pelvivel.luck.calendar.app.module.lockscreen.widget.LockXidingTitleView;
import com.pelvivel.luck.calendar.app.module.lockscreen.widget.SlideHorLockView;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.view.LoadingWebView;
import com.pelvivel.luck.calendar.app.utils.Enter;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;
import com.pelvivel.luck.calendar.app.utils.StatusBarUtil;
import com.pelvivel.luck.calendar.app.utils.widget.ViewUtils;
import com.pelvivel.luck.calendar.app.widget.JudgeNestedScrollView;
import com.pelvivel.luck.calendar.app.widget.WeatherLockCardView;
import com.pelvivel.niuburied.BuridedViewPage;
import com.pelvivel.niuburied.BuriedPointClick;

import javax.inject.Inject;

import com.pelvivel.luck.calendar.app.module.lockscreen.di.component.DaggerLockComponent;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.contract.LockContract;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.FeedUrlHelper;
import com.pelvivel.luck.calendar.app.module.lockscreen.utils.LockUtils;
import com.pelvivel.luck.calendar.app.module.lockscreen.listener.SlideLockListener;

/**
 * @Description: 锁屏
 */
public class LockActivity extends BaseActivity<LockActivityPresenter> implements LockContract.LockView, AdContract.View,
        NestedScrollView.OnScrollChangeListener {

    /**
     * Lets the first requestAD call skip the two-second debounce; after that call it stays false.
     */
    public boolean isFirst = true;
    /**
     * Set when a feed load starts and cleared only when a page on the feed host finishes, so
     * feedLoadUrl and the screen-on receiver never start a second load while one is in flight.
     */
    public boolean isFeedRequestStart = false;
    public ImageView iv_lock_bg;
    public LinearLayout llTop;
    public FrameLayout llRoot;
    public ViewGroup llContent;
    public JudgeNestedScrollView scrollView;
    public LoadingWebView feedWebView;
    public SlideHorLockView slideLockView;
    public boolean hasXiding;
    public boolean canXiding = true; // 防止快速滑动导致多次触发回调现象
    /**
     * Zero when not pinned; onAdLoadSuccess scrolls back here when pinned, because the ad view is
     * inserted above the feed.
     */
    public int mXidingScrollY = 0; // 记录吸顶位置
    public UiChangingReceiver mUIChangingReceiver;
    public AttentionCityEntity attentionCityEntity;//选中的城市信息
    public WeatherLockCardView v_lock_weather_card;
    /**
     * Last non-null weather from the presenter; setWeatherData keeps it when a null result
     * arrives, and onResume skips refetching while pinned and this is set.
     */
    public HomeItemBean mTodayWeatherInfo;
    public LockTimeWeatherView v_lock_time_weather;
    public LockXidingTitleView v_lock_xiding_title;
    public View v_status_bar;
    @Inject
    public AdPresenter adPresenter;
    public LinearLayout mViewLockAd;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lock;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Window flags are applied before any view is looked up.
        LockUtils.setWindowFlags(this.getWindow());
        LogUtils.d(TAG, "!--->initData......");
        llRoot = findViewById(R.id.fl_lock_root);
        llContent = findViewById(R.id.ll_content);
        iv_lock_bg = findViewById(R.id.iv_lock_bg);
        llTop = findViewById(R.id.ll_lock_top);
        v_status_bar = findViewById(R.id.v_status_bar);
        slideLockView = findViewById(R.id.shl_lock_view);

        initStatusBar();
        //设置背景
        LockUtils.loadBackground(this, iv_lock_bg);
        //吸定头和时间
        v_lock_xiding_title = findViewById(R.id.v_lock_xiding_title);
        //滚动view
        scrollView = findViewById(R.id.layout_scroll_lock);
        //时间和天气
        v_lock_time_weather = findViewById(R.id.v_lock_time_weather);
        // The compact title's back button unpins with an animated scroll to the top.
        v_lock_xiding_title.setListener(new LockXidingTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                goBackToLock(true);
            }
        });
        // Each of these clicks logs an event and finishes this activity before opening the
        // matching tab of the main screen.
        v_lock_time_weather.setListener(new LockTimeWeatherView.OnTimeWeatherClickListener() {
            @Override
            public void onDateClick() {
                BuriedPointClick.click("锁屏点击时间", "lockscreen");
                onSlideToUnlock();
                Enter.gotoMainActivityCalendarTab(LockActivity.this);
            }

            @Override
            public void onWeatherClick() {
                BuriedPointClick.click("锁屏点击天气", "lockscreen");
                onSlideToUnlock();
                Enter.gotoMainActivityWeatherTab(LockActivity.this);
            }
        });
        v_lock_weather_card = findViewById(R.id.v_lock_weather_card);
        // Both card clicks log the same event; the minute click goes to onClickWaterMinute instead
        // of a main tab.
        v_lock_weather_card.setListener(new WeatherLockCardView.OnWeatherCardClickListener() {
            @Override
            public void onCardClick() {
                BuriedPointClick.click("锁屏点击天气卡片", "lockscreen");
                onSlideToUnlock();
                Enter.gotoMainActivityWeatherTab(LockActivity.this);
            }

            @Override
            public void onMinuteClick() {
                BuriedPointClick.click("锁屏点击天气卡片", "lockscreen");
                onSlideToUnlock();
                LockActivity.this.onClickWaterMinute();
            }
        });
        scrollView.setOnScrollChangeListener(this);
        //广告
        mViewLockAd = findViewById(R.id.view_lock_ad);
        // Only ACTION_TIME_TICK is acted on by the receiver, which keeps the shown minute current.
        registerLockerReceiver();
        setFeed();
        // Sizes the feed after layout and scrolls to the top; when the feed is turned off, the
        // same call reveals the slide control through showFeedView(false).
        requestFeedHeight(true);//第一次需主动展示feedView

        // The slide control stays hidden until showFeedView or onAdLoadSuccess shows it.
        LockUtils.setVisible(slideLockView, false);
        setLockListener();
        // Starts unpinned at scroll 0, with canXiding true and the compact title hidden.
        goBackToLock(false);
        // Shows the weather views with no data until setWeatherData delivers some.
        showWeather(null);
        registerScreenReceiver();//注册屏幕广播
    }


    /**
     * Gives the status bar spacer the real status bar height, or 25dp when the utility reports
     * zero or less.
     */
    private void initStatusBar() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            v_status_bar.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        } else {
            v_status_bar.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2Pixel(this, 25)));
        }
    }

    private void setLockListener() {
        slideLockView.setOnLockListener(new SlideLockListener() {
            @Override
            public void onUnlock(boolean unlock) {
                onSlideToUnlock();

            }

            // A non-reset call moves the content by distance from where it sits now, so each slide
            // step shifts it further; a reset puts the left edge back at 0.
            @Override
            public void onSlide(int distance, boolean isReset) {
                if (isReset) {
                    llContent.layout(0, llContent.getTop(), llContent.getRight(), llContent.getBottom());
                } else {
                    llContent.layout(llContent.getLeft() + distance, llContent.getTop(), llContent.getRight() + distance, llContent.getBottom());
                }
            }
        });
    }

    /**
     * With the feed turned off the web view is GONE, so every isFeedWebViewVisible check fails and
     * the scroll handler never pins.
     */
    private void setFeed() {
        feedWebView = findViewById(R.id.v_web_lock);
        if (LockUtils.isFeedOpen()) {
            feedWebView.setOnLoadingWebViewListener(mOnLoadingWebViewListener);
            feedLoadUrl();
        } else {
            LogUtils.w(TAG, "!--->setFeed showFeed --- false !");
            feedWebView.setVisibility(View.GONE);
        }
    }

    /**
     * feed页面加载状态监听
     */
    public LoadingWebView.OnLoadingWebViewListener mOnLoadingWebViewListener = new LoadingWebView.OnLoadingWebViewListener() {

        // Only the main feed URL clears the flags, so a sub-resource or redirect starting does not
        // wipe a recorded error.
        @Override
        public void onPageStarted(String url) {
            if (!TextUtils.isEmpty(mFeedUrl) && mFeedUrl.equals(url)) {
                isFeedLoadError = false;
                isFeedLoadSuccess = false;
            }
        }

        // The finished page is matched by a fixed host prefix, not by mFeedUrl, while the error
        // flag is set only for mFeedUrl; a recorded error hides the feed, otherwise the feed is
        // shown, resized and scrolled to the top.
        @Override
        public void onPageFinished(String url) {
            LogUtils.d(TAG, "!--->onPageFinished----url:" + url + "; isFeedLoadError:" + isFeedLoadError + "; isFeedRequestStart:" + isFeedRequestStart);
            if (!TextUtils.isEmpty(url) && url.contains("https://cpu.baidu.com/")) {
                isFeedRequestStart = false;
                if (isFeedLoadError) {
                    isFeedLoadSuccess = false;
                    showFeedView(false);
                } else {
                    isFeedLoadSuccess = true;
                    showFeedView(true);
                    requestFeedHeight(true);

                }
            }
        }

        @Override
        public void onPageLoadError(String url, int errorCode, String description) {
            LogUtils.e(TAG, "!--->onPageLoadError----url:" + url + "; errorCode:" + errorCode + "; description：" + description);
            if (!TextUtils.isEmpty(mFeedUrl) && mFeedUrl.equals(url)) {
                isFeedLoadError = true;
                isFeedLoadSuccess = false;
            }
        }
    };

    public boolean isFeedLoadError;
    public boolean isFeedLoadSuccess;
    public String mFeedUrl;

    /**
     * The URL is rebuilt by FeedUrlHelper on each load, so a reload after screen-on may use a
     * different URL from the first.
     */
    private void feedLoadUrl() {
        if (null != feedWebView && !isFeedRequestStart) {
            isFeedRequestStart = true;
            mFeedUrl = FeedUrlHelper.getUrl(this);
            feedWebView.startLoad(mFeedUrl);
        } else {
            LogUtils.w(TAG, "!--->feedLoadUrl----111------isFeedRequestStart:" + isFeedRequestStart);
        }
    }

    /**
     * 请求锁屏高度
     *
     * @param isInit 是否需要滑到顶部
     */
    private void requestFeedHeight(final boolean isInit) {
        // Posted so that it runs after layout, when llRoot and llTop report real heights instead
        // of 0.
        feedWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.d(TAG, "!--->requestFeedHeight----isInit:" + isInit);
                    if (LockUtils.isFeedOpen()) {
                        // The cast needs the web view's parent to be a RelativeLayout; any
                        // exception here is caught below and only printed.
                        RelativeLayout.LayoutParams vWebLockParams = (RelativeLayout.LayoutParams) feedWebView.getLayoutParams();
                        // The feed is made exactly as tall as the root minus the top bar, so once
                        // pinned it fills the rest of the screen; for example, a 2000px root and a
                        // 100px top bar give 1900px.
                        mRootHeight = llRoot.getHeight() - getTopHeight();
                        vWebLockParams.height = mRootHeight;
                        feedWebView.setLayoutParams(vWebLockParams);
                        feedWebView.requestLayout();
                        if (isInit) {
                            scrollView.scrollTo(scrollView.getScrollX(), 0);
                        }
                        // Relayout updates the scroll view's total scroll range after the feed
                        // height changes.
                        scrollView.requestLayout();//刷新整体滚动高度
                    } else {
                        LogUtils.d(TAG, "!-->requestFeedHeight lock feed is closed. hasXiding:" + hasXiding);
                        showFeedView(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int mRootHeight;

    private int getTopHeight() {
        return llTop.getHeight();
    }

    /**
     * 解锁并关闭锁屏页
     */
    public void onSlideToUnlock() {
        // Every unlock and click path ends here; finishing the activity is the only unlock step.
        BuriedPointClick.click("unlock_screen", "lockscreen");
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "!--->lock---onResume----isFirst:" + isFirst + "; hasXiding:" + hasXiding + "; mTodayWeatherInfo:" + mTodayWeatherInfo);
        // An ad is requested on each resume, subject to the checks in requestAD.
        requestAD();
        updateDateInfo();
        // While pinned with weather already held, no refetch is made; otherwise the city is read
        // again and the presenter is asked for cached weather.
        if (hasXiding && mTodayWeatherInfo != null) {
            LogUtils.w(TAG, "!--->lock---onResume-not requestWeatherInfo --hasXiding：" + hasXiding + "; mTodayWeatherInfo:" + mTodayWeatherInfo);
        } else {
            requestWeatherInfo();
        }
        BuridedViewPage.onPageStart("锁屏");
    }


    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Runs only when no pin or animation is in progress, the feed is visible and the lock
        // screen is enabled.
        if (canXiding && isFeedWebViewVisible() && LockUtils.isLockEnabled()) {//开启锁屏才吸顶
            cheekRootHeight();//判断锁屏高度是否正常
            Rect bounds = new Rect();
            feedWebView.getGlobalVisibleRect(bounds);
            // webTop is how far the feed's on-screen top sits below the top bar height; 0 means
            // the feed is already in the pinned spot.
            int webTop = bounds.top - getTopHeight();
            int feedHeight = getStickyHeight();
            int scrollDelta = scrollY - oldScrollY;
            // Already pinned at the spot: any further scroll is undone by snapping back to
            // oldScrollY. Not pinned: a single jump larger than the sticky height counts as a
            // fling and pins without moving.
            if (webTop == 0) {
                if (hasXiding) {
                    if (scrollDelta != 0) {
                        doXiDingStickyAnim(oldScrollY, false);
                    }
                } else {
                    if (scrollDelta > feedHeight) {
                        onFlyToXiDing();
                    }
                }
            } else if (webTop > 0 && webTop <= feedHeight && scrollDelta > 0) {
                if (scrollDelta < 20) {
                    doXiDingStickyAnim(scrollY + webTop, true, 400);
                } else {
                    doXiDingStickyAnim(scrollY + webTop, false);
                }
            } else if (hasXiding && (webTop > 0) && scrollDelta < 0) {
                doXiDingStickyAnim(oldScrollY, false);
            }
        }
    }

    /**
     * Resizes the feed, without scrolling to the top, when the root-minus-top height or the feed's
     * own height no longer matches mRootHeight.
     */
    private void cheekRootHeight() {
        int tempRootHeight = llRoot.getHeight() - getTopHeight();
        int feedHeight = feedWebView.getHeight();
        if (mRootHeight != tempRootHeight || mRootHeight != feedHeight) {
            requestFeedHeight(false);
        }
    }

    /**
     * The snap distance is 80dp, or 90% of the weather card's height when the card is visible; for
     * example, a 400px card gives 360.
     */
    private int getStickyHeight() {
        int feedHeight = ViewUtils.dip2Pixel(this, 80);
        if (null != v_lock_weather_card && v_lock_weather_card.getVisibility() == View.VISIBLE) {
            feedHeight = (int) (v_lock_weather_card.getHeight() * 0.9);
        }
        return feedHeight;
    }

    private boolean isFeedWebViewVisible() {
        return feedWebView != null && feedWebView.getVisibility() == View.VISIBLE;
    }

    /**
     * Marks the feed pinned without moving the scroll position, since a fling has already brought
     * the feed to the spot.
     */
    private void onFlyToXiDing() {
        scrollView.setNeedScroll(false);
        canXiding = true;
        updateTitle(true, false);
    }

    private void doXiDingStickyAnim(int scrollY, boolean needAnim) {
        doXiDingStickyAnim(scrollY, needAnim, 400);
    }

    /**
     * canXiding stays false until the pin finishes; the immediate branch re-enables it right away,
     * the animated branch only in onAnimationEnd.
     */
    private void doXiDingStickyAnim(int scrollY, boolean needAnim, int duration) {
        canXiding = false;
        mXidingScrollY = scrollY;
        // False is passed here when pinning, and goBackToLock passes true when unpinning.
        scrollView.setNeedScroll(false);
        if (needAnim) {
            scrollAnima(scrollView.getScrollY(), scrollY, duration, true);
        } else {
            updateTitle(true, needAnim);
            scrollView.scrollTo(scrollView.getScrollX(), scrollY);
            canXiding = true;
        }
    }

    /**
     * Animates the vertical scroll between the two offsets and always sets the horizontal scroll
     * to 0; showTitle true pins the title when the animation ends, false (from goBackToLock)
     * leaves the title as it is.
     */
    private void scrollAnima(int scrollY, int scrollMax, int time, final boolean showTitle) {
        ValueAnimator animY = ValueAnimator.ofInt(scrollY, scrollMax);
        animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                if (scrollView != null) {
                    scrollView.scrollTo(0, currentValue);
                }
            }
        });
        animY.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                canXiding = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (showTitle) {
                    updateTitle(showTitle, true);
                }
                canXiding = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animY.setDuration(time);
        animY.start();
    }

    /**
     * 锁屏吸定按钮
     * 判断是否显示feed吸定
     */
    private void updateTitle(boolean hasXiding, boolean needAnim) {
        // hasXiding is recorded only when both views exist, so a missing view leaves the pinned
        // state unchanged.
        if (null != v_status_bar && null != v_lock_xiding_title) {
            if (hasXiding) {
                v_status_bar.setBackgroundColor(getResources().getColor(R.color.colorAppTheme));
                showLockXidingTitle(false);//不需要动画
            } else {
                v_status_bar.setBackgroundColor(Color.TRANSPARENT);
                v_lock_xiding_title.setVisibility(View.GONE);
            }
            this.hasXiding = hasXiding;
        } else {
            LogUtils.e(TAG, "!--->updateTitle view is null !");
        }
    }

    /**
     * Resets the feed offset, blocks the scroll handler, and clears the pinned state at once, even
     * while the scroll back to 0 is still animating.
     */
    private void goBackToLock(boolean needAnim) {
        //重置
        if (isFeedWebViewVisible()) {
            feedWebView.setOffset(0, 0);
        }
        canXiding = false;
        scrollView.setNeedScroll(true);

        if (needAnim) {
            scrollAnima(scrollView.getScrollY(), 0, 400, false);
        } else {
            scrollView.scrollTo(scrollView.getScrollX(), 0);
            canXiding = true;
        }
        mXidingScrollY = 0;
        updateTitle(false, needAnim);
    }


    /**
     * 展示天气卡片
     */
    private void showWeather(HomeItemBean data) {
        if (LockUtils.isWeatherCardShow()) {
            v_lock_weather_card.setVisibility(View.VISIBLE);
            v_lock_time_weather.showDateOnly();
            v_lock_weather_card.setWeather(data);
        } else {
            v_lock_weather_card.setVisibility(View.GONE);
            v_lock_time_weather.showWeather(data);
        }
    }

    /**
     * 展示吸定头部显示时间和天气
     */
    private void showLockXidingTitle(boolean needAnim) {
        // The show animation plays only when the title is not already visible, so repeated calls
        // do not replay it.
        if (needAnim && v_lock_xiding_title.getVisibility() != View.VISIBLE) {
            LockUtils.playShowAnim(v_lock_xiding_title);
        }
        v_lock_xiding_title.setVisibility(View.VISIBLE);
        v_lock_xiding_title.updateTime();
        v_lock_xiding_title.updateWeather(mTodayWeatherInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "!--->lock --- onPause");
        BuridedViewPage.onPageEnd("锁屏", "lockscreen", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered here, and the web view is released because this activity
        // created and loaded it.
        unregisterLockerReceiver();
        LogUtils.d(TAG, "!--->lock --- onDestroy");
        if (null != feedWebView) {
            feedWebView.release();
        }
        unregisterScreenReceiver();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks back through the feed's web history, and only then unpins; true is
        // returned for every key, so back never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if (feedWebView.canGoBack()) {
                feedWebView.goBack();
            } else {
                if (hasXiding) {
                    goBackToLock(true);
                }

            }
        }
        return true;
    }

    private void registerLockerReceiver() {
        // The null check keeps the receiver from being registered twice; it is cleared again in
        // unregisterLockerReceiver.
        if (null == mUIChangingReceiver) {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            mFilter.addAction(Intent.ACTION_TIME_TICK);//注册分钟数更新广播
            mFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            mFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            mUIChangingReceiver = new UiChangingReceiver();
            registerReceiver(mUIChangingReceiver, mFilter);
        }
    }

    /**
     * 更新时间
     */
    public class UiChangingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                updateDateInfo();

            }
        }
    }

    private void updateDateInfo() {
        if (null != v_lock_time_weather) {
            v_lock_time_weather.updateDate();
        }
        updateLockXidingTime();
    }

    /**
     * The compact title's time is refreshed only while the title is visible; showLockXidingTitle
     * refreshes it when it appears.
     */
    private void updateLockXidingTime() {
        if (v_lock_xiding_title != null) {
            if (v_lock_xiding_title.getVisibility() == View.VISIBLE) {
                v_lock_xiding_title.updateTime();
            }
        }
    }

    private void unregisterLockerReceiver() {
        if (null != mUIChangingReceiver) {
            unregisterReceiver(mUIChangingReceiver);
            mUIChangingReceiver = null;
        }
    }

    /**
     * No ad is requested while pinned, when the stored switch is off (off by default), or within
     * two seconds of the last request after the first one.
     */
    private void requestAD() {
        //吸顶逻辑
        if (hasXiding) {
            return;
        }
        if (!MMKVSpUtils.getBoolean("lock_ad_switch", false)) {
            return;
        }
        if (!isFirst && ClickUtils.isFastClick(2 * 1000)) { // 2秒防抖
            return;
        }
        isFirst = false;
        // The ad result comes back through onAdLoadSuccess in this activity.
        AdRequestParams requestParams = new AdRequestParams(new AdRequestParams.Builder().setAdPosition("lock_screen").setActivity(this));
        adPresenter.showAd(requestParams);

    }

    /**
     * The city comes from the local database; fetchCache delivers its result through
     * setWeatherData, and with no city or an empty area code the views show no data.
     */
    private void requestWeatherInfo() {
        attentionCityEntity = GreenDaoManager.getInstance().getNotificationCityData();
        if (attentionCityEntity != null && !TextUtils.isEmpty(attentionCityEntity.getAreaCode())) {
            String areaCode = attentionCityEntity.getAreaCode();
            String cityName = attentionCityEntity.getCityName();
            LogUtils.d(TAG, "!--->lock requestWeatherInfo--- areaCode:" + areaCode + "; cityName:" + cityName);
            if (null != mPresenter) {
                mPresenter.fetchCache(areaCode);
            }
            v_lock_weather_card.setCity(attentionCityEntity);
        } else {
            showGetWeather();
        }
    }

    private void showGetWeather() {
        showWeather(null);
    }

    public void onClickWaterMinute() {
        if (attentionCityEntity == null) {
            return;
        }
    }

    /**
     * 显示feed
     */
    private void showFeedView(boolean isShow) {
        // Hiding is refused while pinned, so the visible feed never vanishes from under the sticky
        // title. The slide lock view shows once the feed is shown or hidden, so the screen can
        // always be unlocked.
        if (!isShow && hasXiding) {
            LogUtils.w(TAG, "!--->showFeedView---hide  && hasXiding return !");
            return;
        }
        LogUtils.d(TAG, "!--->showFeedView---isShow:" + isShow + "; hasXiding:" + hasXiding);
        if (null != feedWebView) {
            feedWebView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        LockUtils.setVisible(slideLockView, true);
    }

    private void unregisterScreenReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }

    private void registerScreenReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mBroadcastReceiver, mFilter);
    }

    //屏幕点亮时重新加载feed
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                if (isFeedRequestStart == false && LockUtils.isFeedOpen()) {
                    feedLoadUrl();
                }
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injected component, which fills adPresenter; AdModule gets this activity as
        // its view, so ad callbacks return here.
        DaggerLockComponent
                .builder()
                .appComponent(appComponent)
                .adModule(new AdModule(this))
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void setWeatherData(HomeItemBean data) {
        // A null result keeps showing the last good weather instead of clearing the views.
        if (data == null) {
            LogUtils.w(TAG, "!--->setWeatherData.... data is null !!");
            showWeather(mTodayWeatherInfo);
            return;
        }
        mTodayWeatherInfo = data;
        showWeather(data);
    }

    /**
     * 展示广告
     */
    @Override
    public void onAdLoadSuccess(AdInfoModel data) {
        // Shows the ad in its container and the slide control; while pinned, the scroll is
        // restored to mXidingScrollY because the ad changes the content height above the feed.
        ShowADManager.showAdView(data, mViewLockAd);
        LockUtils.setVisible(slideLockView, true);
        LogUtils.d(TAG, "!--->hasXiding: " + hasXiding + "; mXidingScrollY: " + mXidingScrollY);
        if (hasXiding) {
            if (mXidingScrollY != 0) {
                scrollView.scrollTo(scrollView.getScrollX(), mXidingScrollY);
            }
        }
    }
}
