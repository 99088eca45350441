/*
 * Runs the app's cold-start splash screen: it first gates on the privacy protocol, then unpacks
 * bundled assets once, starts push, requests configs, shows the "cold_kp" splash ad and finally
 * opens MainActivity. Control runs from initData(Bundle) through the protocol dialog or
 * initData(), then loadAppData and readyExternalDb, to the main-looper handler, whose
 * MSG_LOAD_DATE_FINSH case starts the presenter requests; setCommonConfig then asks for the ad.
 * The 7-second timeout, ad failure, ad close, the skip countdown and the skip label all end in
 * goToMainActivity, which chains the location and camera permission requests. hasToMain makes only
 * the first of these paths start MainActivity, and the static bundle carries launch extras across
 * to it.
 */
package com.pelvivel.luck.calendar.app.module.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.integration.AppManager;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvivel.jk.weather.modules.widget.BaseCenterDialog;
import app.helper.SwitchState;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.app.config.AppConfig;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.camera.GaodeLocation;
import com.pelvivel.luck.calendar.app.data.preload.Preloader;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.environment.config.AppEnvironment;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.mine.ui.activity.DialogHelper;
import com.pelvivel.luck.calendar.app.module.mine.ui.activity.OnProtocolClickListener;
import com.pelvivel.luck.calendar.app.module.thread.TaskExecutor;
import com.pelvivel.luck.calendar.app.module.welcome.di.component.DaggerWelcomeComponent;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.contract.WelcomeContract;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.FlashConfigEntity;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.presenter.WelcomePresenter;
import com.pelvivel.luck.calendar.app.utils.AppTimeUtils;
import com.pelvivel.luck.calendar.app.utils.StatusBarUtil;
import com.pelvivel.luck.calendar.app.utils.ZipUtils;
import com.pelvivel.niuburied.BuridedViewPage;
import com.pelvivel.niuburied.BuriedPointClick;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import adsdk.core.util.AdCacheChecker;
import com.base.android.storage.PreferenceUtils;
import com.common.android.util.PermissionHelper;

/**
 * @use App 启动页面
 */

public class WelcomeActivity extends AppBaseActivity<WelcomePresenter> implements WelcomeContract.View, AdContract.View {

    /**
     * The cold-start ad is drawn into this container (requestAd passes it as the view container),
     * and onDestroy empties it.
     */
    @BindView(R.id.splash_ad_container)
    public FrameLayout mAdContainer;

    /**
     * Shows the countdown label; it only gets a click handler when the loaded ad comes from the
     * "chuanshanjia" union.
     */
    @BindView(R.id.timer)
    public TextView mTvTimer;

    /**
     * Extras forwarded to MainActivity; written by startMainActivityByPush and initData and
     * cleared once MainActivity is started, and static so both of those paths share it.
     */
    public static Bundle bundle;


    /**
     * Handler message codes: 1 means the asset step is done and the config requests may start, 2
     * means leave for MainActivity.
     */
    public static final int MSG_LOAD_DATE_FINSH = 1;
    public static final int MSG_GO_MAIN = 2;

    @Inject
    public AdPresenter adPresenter;

    /**
     * Set once MainActivity has been started, so any later trip through the camera callback
     * returns early instead of starting it twice.
     */
    public boolean hasToMain;
    public Disposable mDisposable;

    /**
     * Guards showSkipTv so the label background is set on the first tick only.
     */
    public boolean isSetSkipBg = false;
    /**
     * True between onResume and onPause; the countdown checks it at its end to choose between
     * leaving now and leaving on the next resume.
     */
    public boolean isVisible;
    /**
     * Set when an ad loads or the countdown ends while the page is hidden; the next onResume then
     * goes straight to MainActivity.
     */
    public boolean mHasLoaded;
    public BaseCenterDialog mProtocolDialog = null;

    @BindView(R.id.iv_welcome_top_flash)
    public ImageView iv_welcome_top_flash;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerWelcomeComponent
                .builder()
                .appComponent(appComponent)
                .adModule(new AdModule(this))
                .view(this)
                .build()
                .inject(this);

    }

    /**
     * With the "user_click_protocol" flag unset the protocol dialog is shown and setup waits for
     * it; otherwise setup runs now, and any exception it throws still leads on to MainActivity so
     * the splash cannot stall.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        boolean userClick = PreferenceUtils.getBoolean("user_click_protocol", false);
        if (!userClick) {
            userProtocolDialog();
        } else {
            try {
                initData();
            } catch (Exception e) {
                e.printStackTrace();
                goToMainActivity();
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "!--->onCreate------");
        // Location is started here on every creation, whether or not the protocol has been
        // accepted.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        SwitchState.getInstance().setEnabled(true);
        //初始化高德
        GaodeLocation location = new GaodeLocation(WelcomeActivity.this);
        location.startLocation();
    }

    /**
     * Bound to the main looper, so messages sent from the unzip callbacks are handled on the UI
     * thread. Without a presenter nothing can be requested, so the first case goes straight on to
     * MainActivity.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_DATE_FINSH:
                    initJpush();
                    if (mPresenter != null) {
                        // The timeout is armed before the requests so that a stalled config or ad
                        // call cannot hold the splash beyond 7 seconds.
                        startOutTime();
                        mPresenter.requestCommonConfig();
                        mPresenter.requestTabConfig();
                        mPresenter.obtainSwitchInfo();
                        Preloader.getInstance().preload();
                    } else {
                        if (!isFinishing()) {
                            goToMainActivity();
                        }
                    }
                    break;
                case MSG_GO_MAIN:
                    goToMainActivity();
                    break;
            }
        }
    };



    private void initJpush() {
        // Push debug mode is on for every server environment other than Product.
        JPushInterface.setDebugMode(AppEnvironment.getServerEnvironment() != AppEnvironment.ServerEnvironment.Product);
        JPushInterface.init(getApplicationContext());
    }

    /**
     * 启动线程检查安装文件
     */
    private void loadAppData() {
        // readyExternalDb is handed to TaskExecutor, and its outcome comes back through handler
        // messages.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                readyExternalDb();
            }
        });
    }

    /**
     * 解压资源包
     */
    private void readyExternalDb() {
        //解压成功后不再检查文件
        boolean isFrist = false;
        // A read error leaves the flag false, so the assets are unzipped again.
        try {
            isFrist = SPUtils.getBoolean("isfrist", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "isfrist" true means an earlier launch unzipped the assets, so this one skips straight
        // to the config step.
        if (isFrist) {
            handler.sendEmptyMessage(MSG_LOAD_DATE_FINSH);
        } else {
            ZipUtils.unZip7AssetsFile(this, new ZipUtils.OnZipListener() {
                @Override
                public void onError(int errorCode, String msg) {
                    // An unzip error still goes on (the 7-second fallback starts there); without
                    // "isfrist" the next launch unzips again.
                    handler.sendEmptyMessage(MSG_LOAD_DATE_FINSH);
                }

                @Override
                public void onSuccess() {
                    // The flag is stored before the message is sent, so later launches take the
                    // fast path.
                    SPUtils.putBoolean("isfrist", true);
                    handler.sendEmptyMessage(MSG_LOAD_DATE_FINSH);
                    Preloader.getInstance().preload();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the splash cannot be left while it is waiting on the ad or
        // the countdown; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 如果开屏页面还开着,重新打卡推送的时候,就再处理一次
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push opened while this page is still up brings new extras, so they are read again;
        // before the protocol is accepted they wait for its yes.
        if (intent != null) {
            setIntent(intent);
            if (PreferenceUtils.getBoolean("user_click_protocol", false)) {
                initData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing both flags stops onAdClosed and the countdown end from navigating while the
        // page is hidden; onResume takes that over through mHasLoaded.
        isVisible = false;
        canJump = false;
        BuridedViewPage.onPageEnd("冷启_启动页", "cold_startupPage", "");
    }

    @Override
    public void onResume() {
        isVisible = true;
        canJump = true;
        if (mHasLoaded) {
            // This drops every queued message and the pending 7-second runnable before jumping, so
            // no second route to MainActivity is left waiting. Because onAdLoadSuccess also sets
            // mHasLoaded, any resume after an ad has loaded (for example, coming back from an ad's
            // landing page) goes straight to MainActivity.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(MSG_GO_MAIN);
        }
        super.onResume();
        BuridedViewPage.onPageStart("冷启_启动页");
    }

    /**
     * The cold ad and the slot config are requested whatever result is passed in. The list holds
     * 12 base slots plus the news slots added by attachNewsListAd, so 48 in all, or 47 when the
     * stream type is "3".
     */
    @Override
    public void setCommonConfig(boolean result) {
        LogUtils.d(TAG, "!--->setCommonConfig---b:"+result);
        requestAd();
        //基础广告位配置
        List<String> sloats = new ArrayList<>();
        //基础广告位
        sloats.add("hot_kp");
        sloats.add("cp");
        sloats.add("push");
        sloats.add("weather_down");
        sloats.add("weather_up");
        sloats.add("desktop_cp");
        sloats.add("quit");
        sloats.add("lock_screen");
        sloats.add("desktop_push");
        sloats.add("calendar_down_new1");
        sloats.add("calendar_down_new2");
        sloats.add("oldcalendar");

        attachNewsListAd(sloats);

        adPresenter.getAdConfig(sloats);
    }

    /**
     * 请求资讯Ad配置广告位
     */
    private void attachNewsListAd(List<String> sloats) {
        // Adds slots named in the pattern new_newslist_1_1 through new_newslist_1_12, then the
        // same twelve with 2 in place of 1.
        for (int i = 1; i <= 12; i++) {
            sloats.add(String.format("new_newslist_%s_%s", "1", String.valueOf(i)));
        }
        for (int i = 1; i <= 12; i++) {
            sloats.add(String.format("new_newslist_%s_%s", "2", String.valueOf(i)));
        }

        // For stream type "3" the "other" run starts at 2, so new_newslist_other_1 is left out and
        // 11 other slots are added instead of 12.
        int firstOther = 1;
        if ("3".equals(BaseAppConfig.getmStreamType())) {
            firstOther = 2;
        }

        for (int i = firstOther; i <= 12; i++) {
            sloats.add(String.format("new_newslist_%s_%s", "other", String.valueOf(i)));
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "!--->onDestroy----");
        // Disposing the countdown keeps its completion from sending a message after the page is
        // gone.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (iv_welcome_top_flash != null) {
            iv_welcome_top_flash = null;
        }
        super.onDestroy();
    }


    /**
     * 请求广告位
     */
    private void requestAd() {
        // Requests the "cold_kp" ad into mAdContainer; the outcome arrives through
        // onAdLoadSuccess, onAdLoadFailed and onAdClosed.
        LogUtils.d(TAG, "!--->Ad -- requestAd-----");
        AdRequestParams requestParams = new AdRequestParams(new AdRequestParams.Builder()
                .setActivity(WelcomeActivity.this)
                .setViewContainer(mAdContainer)
                .setAdPosition("cold_kp"));

        adPresenter.showAd(requestParams);
    }

    @Override
    public void onAdLoadSuccess(AdInfoModel infoModel) {
        // If the page is going away or the cache checker rejects the ad, isShowAD stays false, so
        // the 7-second timeout can still move on.
        if(isFinishing() || isDestroyed() || !AdCacheChecker.isValid(infoModel, "cold_kp")){
            return;
        }
        // Only "chuanshanjia" ads get the local 4-second countdown and the tappable skip label;
        // ads from other unions end through onAdClosed.
        if (TextUtils.equals("chuanshanjia", infoModel.getAdRequestParams().getAdUnion())) {
            startTime();
            if (mTvTimer != null) {
                mTvTimer.setOnClickListener(v -> {
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    handler.sendEmptyMessage(MSG_GO_MAIN);
                });
            }
        }
        // isShowAD turns the timeout runnable into a no-op once an ad is shown.
        isShowAD = true;
        mHasLoaded = true;
    }

    private void showSkipTv(long time) {
        if (mTvTimer != null) {
            // Milliseconds are rounded to whole seconds, so 4000 becomes "4s跳过" and 1000 becomes
            // "1s跳过".
            mTvTimer.setText(Math.round(time / 1000.f) + "s" + "跳过");
            if (!isSetSkipBg) {
                isSetSkipBg = true;
                mTvTimer.setBackgroundResource(R.drawable.shape_ad_tv);
            }
        }
    }

    /**
     * Preloads two cached ads at positions "video_ad1" and "video_ad2" with indexes 1 and 2.
     */
    @Override
    public void preRequestVideoTabAd() {
        //预加载
        for (int i = 0; i < 2; i++) {
            AdRequestParams preAdRequestParams = new AdRequestParams.Builder()
                    .setActivity(this)
                    .setIndex(i + 1)
                    .setCache(true)
                    .setAdPosition(String.format("video_ad%s", i + 1))
                    .build();
            adPresenter.showAd(preAdRequestParams);
        }

    }

    /**
     * Extras go into both the static bundle and the intent, and initData rebuilds bundle from the
     * intent anyway. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the
     * screen.
     */
    public static void startMainActivityByPush(Context context, Bundle extras) {
        bundle = extras;
        Intent pushIntent = new Intent(context, WelcomeActivity.class);
        pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pushIntent.putExtras(extras);
        context.startActivity(pushIntent);
    }

    @Override
    public void onAdLoadFailed(String adPosition, String errorCode, String errorMsg) {
        // Only a failed "cold_kp" leaves the splash; failures at the preloaded positions are
        // ignored here.
        switch (adPosition) {
            case "cold_kp":
                handler.sendEmptyMessage(MSG_GO_MAIN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdClosed(AdInfoModel adModel) {
        //广告关闭--适当退场;
        if (canJump) {
            handler.sendEmptyMessage(MSG_GO_MAIN);
        }
    }

    @Override
    public void onAdTick(long millisUntilFinished) {

    }


    /**
     * When the flash config's time window is active and it has a picture URL, the image view is
     * shown and loaded, with welcom_icon as the placeholder, fallback and error image. Once the
     * image is ready, the window background is swapped and a click event is reported.
     */
    private void checkFlashImage() {
        if(iv_welcome_top_flash == null){
            return;
        }
        FlashConfigEntity flashConfig = AppConfig.getFlashConfig();
        if (flashConfig != null) {
            boolean isTimeEffect = AppTimeUtils.isTimeEffect(flashConfig.getEffectStartTime(), flashConfig.getEffectEndTime());
            LogUtils.d(TAG, "!--->checkFlashImage---isTimeEffect:"+isTimeEffect+"; screenPic:"+flashConfig.getScreenPic());
            if (isTimeEffect && !TextUtils.isEmpty(flashConfig.getScreenPic())) {
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.welcom_icon)
                        .fallback(R.mipmap.welcom_icon)
                        .error(R.mipmap.welcom_icon);
                iv_welcome_top_flash.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(flashConfig.getScreenPic())
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                LogUtils.d(TAG, "!--->onResourceReady----222----");
                                if(iv_welcome_top_flash != null) {
                                    updateWindowBg();
                                    iv_welcome_top_flash.setImageDrawable(resource);
                                    BuriedPointClick.customOperation("calendar", "12", "shanping", "闪屏");
                                }
                            }
                        });
            }
        }

    }

    public boolean canJump = true;

    private void updateWindowBg(){
        getWindow().getDecorView().setBackgroundResource(R.drawable.welcome_bg_layer_flash);
    }

    /**
     * 开启时间计时
     */
    private void startTime() {
        // intervalRange(0, 4, 0, 1s) emits 0, 1, 2, 3 at 0 s, 1 s, 2 s and 3 s, so the label reads
        // 4s, 3s, 2s, 1s and the stream completes after the fourth value. At completion the page
        // leaves now if it is visible, or otherwise sets mHasLoaded for onResume.
        mDisposable = Flowable
                .intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> showSkipTv((4 - aLong) * 1000))
                .doOnComplete(() -> {
                    if (isVisible) {
                        handler.sendEmptyMessage(MSG_GO_MAIN);
                    } else {
                        mHasLoaded = true;
                    }
                })
                .subscribe();
    }

    public boolean isShowAD;

    /**
     * 开启超时跳转主页
     */
    private void startOutTime() {
        // Fallback after 7000 ms: leaves only if the page isn't finishing and no ad has been
        // shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isShowAD) {
                    goToMainActivity();
                }
            }
        }, 7000);
    }

    /**
     * Every exit runs this chain: the location request, then the camera request, then
     * MainActivity.
     */
    private void goToMainActivity() {
        //跳转MainActivity
        checkLocationPermission();

    }

    private void checkLocationPermission() {
        // A grant starts another location run before the camera step.
        PermissionHelper.permission(new String[] { "LOCATION" }).callback(new PermissionHelper.Callback() {
            @Override public void onDenied() {
                // Denial moves on without location.
                checkCameraPermission();
            }

            @Override public void onGranted() {
                GaodeLocation gaodeLocation = new GaodeLocation(WelcomeActivity.this);
                gaodeLocation.startLocation();
                checkCameraPermission();
            }
        }).request();
    }

    private void checkCameraPermission() {
        PermissionHelper.permission(new String[] { "CAMERA" }).callback(new PermissionHelper.Callback() {
            @Override public void onDenied() {
                // Denial still opens MainActivity, without camera.
                onGranted();
            }

            @Override public void onGranted() {
                // Guards against several exit paths reaching here; the bundle is attached and then
                // cleared so a later launch cannot reuse stale extras, and finish removes the
                // splash from the back stack.
                if (hasToMain) {
                    return;
                }
                hasToMain = true;
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                bundle = null;
                finish();
            }
        }).request();
    }

    //用户协议弹窗
    private void userProtocolDialog() {
        // A "no" closes the splash; a "yes" runs the same setup an earlier acceptance would run.
        BuriedPointClick.click("隐私条款弹窗", "");
        mProtocolDialog = DialogHelper.showProtocolDialog(this, new OnProtocolClickListener() {
            @Override
            public void onNoClick() {
                finish();
            }

            @Override
            public void onYesClick() {
                initData();
            }
        });
    }

    private void initData() {
        LogUtils.d(TAG, "!--->initData----");
        checkFlashImage();
        // bundle is rebuilt from the current intent on every call. A data URI is stored under
        // "huawei", and a non-empty "JMessageExtra" string then overwrites that same key, so with
        // both present the push extra wins.
        bundle = getIntent().getExtras();
        if (getIntent().getData() != null) {
            String data = getIntent().getData().toString();
            if (!TextUtils.isEmpty(data)) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("huawei", data);
            }
        }
        if (bundle != null) {
            String extra = bundle.getString("JMessageExtra");
            if (!TextUtils.isEmpty(extra)) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("huawei", extra);
            }
        }
        //首页已存在则直接进入
        if (AppManager.getAppManager().findActivity(MainActivity.class) != null) {
            canJump = true;
            goToMainActivity();
            return;
        }
        loadAppData();
    }
}
