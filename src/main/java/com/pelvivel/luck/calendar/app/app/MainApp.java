/*
 * Sets up the application process at launch. It records the start time, derives the server
 * environment from the build channel, and configures storage, analytics, networking and ads. Only
 * in the main process does it start database imports, lifecycle tracking, keep-alive and a screen
 * on/off receiver. The static block loads native code when the class loads, and the instance
 * initializer registers share keys during construction, so both happen before onCreate. Foreground
 * and background transitions run frequency checks that start LocalService with a page name and
 * time. Screen changes are forwarded to the lock-screen manager unless the lock activity is
 * already on top.
 */
package com.pelvivel.luck.calendar.app.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.agile.frame.integration.AppManager;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.SPUtils;
import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.JLibrary;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.app.config.AppConfig;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.helper.OaidHelper;
import com.pelvivel.luck.calendar.app.keeplive.service.LocalService;
import com.pelvivel.luck.calendar.app.lifecyler.LifecycleHelper;
import com.pelvivel.luck.calendar.app.lifecyler.LifecycleListener;
import com.pelvivel.luck.calendar.app.module.ad.bean.SpreadingParameter;
import com.pelvivel.luck.calendar.app.module.ad.listener.FrequencyCallBack;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.lockscreen.LockActivity;
import com.pelvivel.luck.calendar.app.module.push.JpushConfig;
import com.pelvivel.luck.calendar.app.module.welcome.HotWelcomeActivity;
import com.pelvivel.luck.calendar.app.update.manager.UpdateManger;
import com.pelvivel.luck.calendar.app.utils.ChannelUtil;
import com.pelvivel.luck.calendar.app.utils.CommonMethon;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;
import com.pelvivel.luck.calendar.app.utils.MeasureDeviceUtil;
import com.pelvivel.luck.calendar.app.utils.OperationJsonToDBAsyUtil;
import com.pelvivel.luck.calendar.app.utils.OppoFixBug;
import com.pelvivel.luck.calendar.app.utils.ZGJsonToDBAsyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import ad.entry.AdSdk;
import lib.stats.setup.UmengHelper;
import lib.core.sdk.startup.CoreInitializer;
import lib.core.sdk.startup.NativeLoader;
import lib.core.sdk.startup.Analytics;
import lib.calendar.app.core.main.web.X5InitCallback;
import lib.calendar.app.core.main.stats.start.tracker.AppStartTracker;
import lib.calendar.app.core.main.keepalive.KeepAliveHelper;
import lib.calendar.app.core.main.module.env.DebugModeManager;
import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;
import lib.calendar.app.core.main.module.outscreen.ad.frequency.FrequencyHelper;
import lib.calendar.app.core.main.module.outscreen.lock.LockScreenManager;

/**
 * app入口
 */
public class MainApp extends BaseMainApp {
    public static final String SERVER_ENVIRONMENT = "server_environment";
    public static final String TEST_MODE_IS_OPEN = "test_is_open";

    static {
        // Runs once when the class is first loaded, so the native libraries are present before
        // attachBaseContext or onCreate execute.
        NativeLoader.loadSo();
    }

    /**
     * Filled with the application context in onCreate, so getContext returns null for any caller
     * that runs before that point.
     */
    public static Context mContext;
    /**
     * Shared selected date. It is reset to the current time in the main-process branch of onCreate
     * and created lazily by getmSelectDate otherwise.
     */
    public static Date mSelectDate;
    /**
     * Gate for checkTag. Nothing in this class sets it, so it stays false until another class
     * marks push setup as finished.
     */
    public static boolean isJPushFinish;

    /**
     * Asks the push SDK to check tag binding with sequence number 1001. When isJPushFinish is
     * false the call is skipped silently, so requests made before push setup do nothing.
     */
    public static void checkTag() {
        if (isJPushFinish) {
            LogUtils.e(">>>>===>CheckTag");
            JPushInterface.checkTagBindState(MainApp.getContext(), 1001, JpushConfig.getTag());
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Creates the date on first use when it is still null, so callers never receive null.
     */
    public static Date getmSelectDate() {
        if (mSelectDate == null) {
            mSelectDate = new Date();
        }
        return mSelectDate;
    }

    {
        // Instance initializer, so the share platform keys are registered while the application
        // object is constructed, before initUM calls UMShareAPI.get.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
    }

    /**
     * Installs the providers that ServerEnvironmentManager reads. The environment is Test only
     * when the channel equals "xywnl_test" and Product for every other channel. For example, the
     * channel "xywnl_test" gives the Test ordinal, so initRetrofitUrl turns debug on and
     * AdSdk.init receives true for its second argument.
     */
    private void initServerEnvironmentStub() {
        ServerEnvironmentManager.setProviders(new ServerEnvironmentManager.EnvironmentProvider() {
            @Override
            public int getServerEnvironment() {
                if (!"xywnl_test".equals(ChannelUtil.getChannel())) {
                    return ServerEnvironmentManager.Environment.Product.ordinal();
                }

                return ServerEnvironmentManager.Environment.Test.ordinal();
            }

            @Override
            public void setServerEnvironmentOrdinal(int ordinal) {
            }
        }, new ServerEnvironmentManager.TestModeProvider() {
            @Override
            public boolean isTestMode() {
                return false;
            }

            @Override
            public void setIsTestMode(boolean isTestMode) {
            }
        });
    }

    /**
     * Creates the database manager on an io thread, then switches to the main thread. There, if
     * OPERATE_IS_INIT is still false, it starts the asynchronous JSON import, so the import begins
     * only after GreenDaoManager exists.
     */
    private void initGreenDao() {
        Observable.create(emitter -> {
            GreenDaoManager.getInstance();
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(result -> {
              LogUtils.d("initGreenDao complete");
              boolean isFinishLoadJsonToDBYidinglicai = SPUtils.getBoolean("OPERATE_IS_INIT", false);
              if (!isFinishLoadJsonToDBYidinglicai) {
                  OperationJsonToDBAsyUtil.startJsonToDb(getContext());
              }
          });
    }

    /**
     * Runs directly on the calling thread. It starts the asynchronous JSON import only while the
     * zg_json_load flag is still false, independent of the background work in initGreenDao.
     */
    private void initZGData() {
        boolean zg_json_load = SPUtils.getBoolean("zg_json_load", false);
        if (!zg_json_load) {
            ZGJsonToDBAsyUtil.startJsonToDb(getContext());
        }
    }

    /**
     * Fetches the user-active config on an io thread. The emitted value is only logged and nothing
     * waits for it.
     */
    private void initConfig() {
        Observable.create(emitter -> {
            BaseAppConfig.getUserActive();
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .subscribe(result -> LogUtils.d("initConfig complete"));
    }

    private void initDebugMode() {
        DebugModeManager debugModeManager = DebugModeManager.getInstance();
        if (debugModeManager != null) {
            debugModeManager.enable();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context must be attached before MultiDex can install the secondary dex files
        // into this context's class loader.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void keepAliveStart() {
        // Mode argument 1. A RuntimeException from the helper is printed and swallowed so that
        // startup continues.
        try {
            KeepAliveHelper.start(this, 1);
        } catch (RuntimeException runtime) {
            runtime.printStackTrace();
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void onCreate() {
        LogUtils.d("MainApp", "!--->onCreate----121");

        // MMKV is initialized first because later steps, including ScreenStateReceiver, read
        // values through MMKVSpUtils.
        MMKVSpUtils.init(this);//mmkv初始化

        // The WebView data directory suffix has to be set before this process creates any WebView,
        // so it runs before the other SDKs start.
        webviewSetPath();

        AppStartTracker.getInstance().recordStart(System.currentTimeMillis());
        // The context is stored here and passed to the base class before super.onCreate, because
        // getContext is used by the steps that follow.
        mContext = getApplicationContext();
        super.setContext(mContext);

        // The environment providers must be installed before super.onCreate and before
        // initRetrofitUrl and AdSdk.init call ServerEnvironmentManager.getEnvironment.
        initServerEnvironmentStub();
        initDebugMode();
        super.onCreate();

        LogUtils.d("MainApp", "!--->onCreate----129");

        com.pelvivel.jk.weather.app.MainApp.init(mContext);

        LogUtils.d("MainApp", "!--->onCreate----132");

        OppoFixBug.fixOppoAssetManager();
        initUM();
        initRetrofitUrl();
        setErrorHandler();

        // Work from here on runs only in the main process. Other processes of the app skip the ad
        // SDK, database loads, lifecycle tracking, keep-alive and the screen receiver.
        if (MeasureDeviceUtil.isMainProcess(this)) {
            // The second argument is true for every environment other than Product, including Dev,
            // Test and Uat.
            AdSdk.init(this, ServerEnvironmentManager.getEnvironment() != ServerEnvironmentManager.Environment.Product, ChannelUtil.getChannel());
            // OAID collection is attempted only on Android Q and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                initOaid(this);
            }
            initConfig();
            initGreenDao();
            initZGData();
            mSelectDate = new Date();

            registerLifecycle();
            CommonMethon.reportImei(this);

            // Sets the default header for every SmartRefreshLayout created afterwards, using white
            // as the primary color and colorPrimary as the accent.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
                layout.setPrimaryColorsId(R.color.color_ffffff, R.color.colorPrimary);
                return new ClassicsHeader(context);
            });
            initQbSdk();

            keepAliveStart();

            // Screen on and off broadcasts can only be received by a receiver registered at
            // runtime, so the receiver is registered here instead of in the manifest.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(new ScreenStateReceiver(), filter);
        }

        // These two calls run in every process, after the main-process-only block.
        CoreInitializer.init();
        Analytics.init("");
    }

    /**
     * 初始化QbSdk
     */
    private void initQbSdk() {
        // Starts X5 setup on an io thread, with X5InitCallback receiving the result. The emitted
        // value is ignored.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            QbSdk.PreInitCallback cb = new X5InitCallback(MainApp.this);
            //x5内核初始化接口
            QbSdk.initX5Environment(getApplicationContext(), cb);

            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .subscribe(result -> {
          });
    }


    /**
     * Inner class, so it can reach the application through MainApp.this.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early while LockActivity is the current activity, so screen changes do not
            // open the lock screen again on top of itself.
            if (AppManager.getAppManager().getCurrentActivity() instanceof LockActivity) {
                return;
            }

            boolean isScreenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
            // Both switches default to true, so the lock screen stays active until either flag is
            // explicitly stored as false.
            boolean mainSwitchFromService = MMKVSpUtils.getBoolean("lock_main_switch_from_service", true);
            boolean mainSwitchFromLocal = MMKVSpUtils.getBoolean("lock_main_switch_from_local", true);
            if (mainSwitchFromService && mainSwitchFromLocal) {
                LockScreenManager.onScreenChanged(MainApp.this.getApplicationContext(), isScreenOff);
            }
        }
    }

    private void registerLifecycle() {
        // On background, it sets the weather module's background flag, runs the frequency checks
        // with isBackground true and stores the current time.
        LifecycleHelper.registerActivityLifecycle(this, new LifecycleListener() {
            @Override
            public void onBecameBackground(String activityName) {
                LogUtils.w("MainApp", "!--->app===>>> onBecameBackground");
                com.pelvivel.jk.weather.app.MainApp.sBackgroudStatus = true;
                startLoacService(true);
                SPUtils.putLong("background_time", System.currentTimeMillis());
            }

            @Override
            public void onBecameForeground(Activity activity) {
                LogUtils.w("MainApp", "!--->app===>>> onBecameForeground");
                com.pelvivel.jk.weather.app.MainApp.sBackgroudStatus = false;

                try {
                    long background_time = SPUtils.getLong("background_time", 0);
                    // Shows the splash only when at least 60000 ms have passed and the resumed
                    // activity is MainActivity. For example, returning 59 s after going to
                    // background shows nothing, while 60 s shows it. A missing background_time
                    // defaults to 0, which makes the gap huge, so the splash shows.
                    if (System.currentTimeMillis() - background_time >= (60 * 1000) && activity instanceof MainActivity) {
                        Intent intent = new Intent(activity, HotWelcomeActivity.class);
                        activity.startActivity(intent);
                    }

                    startLoacService(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initUM() {
        // The share API is obtained before the analytics setup, which receives the build channel.
        UMShareAPI.get(this);

        UmengHelper.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(), 1, null);
    }

    private void initOaid(Context context) {
        // Exceptions from the OAID SDK are printed and swallowed so that startup continues.
        try {
            JLibrary.InitEntry(context);
            OaidHelper oaidHelper = new OaidHelper(null);
            oaidHelper.getDeviceIds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRetrofitUrl() {
        // Dev, Test and Uat turn URL-manager debug on. Product and any other value turn it off.
        switch (ServerEnvironmentManager.getEnvironment()) {
            case Dev:
            case Test:
            case Uat:
                RetrofitUrlManager.getInstance().setDebug(true);
                break;
            case Product:
            default:
                RetrofitUrlManager.getInstance().setDebug(false);
                break;
        }

        // Maps each domain name to a base URL from ApiManage, so requests tagged with these names
        // go to the host of the current environment.
        RetrofitUrlManager.getInstance().putDomain("luck", ApiManage.getLuckURL());
        RetrofitUrlManager.getInstance().putDomain("user", ApiManage.getLoginURL());
        RetrofitUrlManager.getInstance().putDomain("weather", ApiManage.getWeatherURL());
        RetrofitUrlManager.getInstance().putDomain("weather_voice", ApiManage.getWeatherVoiceURL());

        UpdateManger.getInstance().init(mContext, false);
    }

    private void setErrorHandler() {
        //未被处理的RxJava异常只记录日志
        RxJavaPlugins.setErrorHandler(e -> {
            LogUtils.e("e: " + e.getMessage());
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).onLowMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the Glide memory cache is cleared in full before Glide also
        // receives the trim level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).onLowMemory();
        }
        Glide.get(this).onTrimMemory(level);
    }

    /**
     * 启动后台服务
     */
    private void startLoacService(boolean isBackground) {
        // 桌面
        FrequencyHelper.checkFrequency("desktop_cp", new FrequencyCallBack() {
            @Override
            public void needShow(String adKey, SpreadingParameter spreadingParameter, boolean isContain) {
                if (isContain) {
                    startService(isBackground, "launcher_cp", AppConfig.getDeskAdTime());
                }
            }
        });

        FrequencyHelper.checkOutScreenFrequency("outScreenPage_desktop_cp", new FrequencyCallBack() {
            @Override
            public void needShow(String adKey, SpreadingParameter spreadingParameter, boolean isContain) {
                if (isContain) {
                    startService(isBackground, "outScreenPage_desktop_cp", AppConfig.getDeskOpTime());
                }
            }
        });

        FrequencyHelper.checkFrequency("desktop_push", new FrequencyCallBack() {
            @Override
            public void needShow(String adKey, SpreadingParameter spreadingParameter, boolean isContain) {
                if (isContain) {
                    startService(isBackground, "out_screen_push_ad", AppConfig.getPushAdTime());
                }
            }
        });

        FrequencyHelper.checkOutScreenFrequency("outScreenPage_newoutpush", new FrequencyCallBack() {
            @Override
            public void needShow(String adKey, SpreadingParameter spreadingParameter, boolean isContain) {
                if (isContain) {
                    startService(isBackground, "outScreenPage_newoutpush", AppConfig.getPushOpTime());
                }
            }
        });
    }

    private void startService(boolean isBackground, String pageName, int time) {
        Intent intent = new Intent(getContext(), LocalService.class);
        intent.putExtra("isBackground", isBackground);
        intent.putExtra("action", pageName);
        intent.putExtra("time", time);
        // On Android O and newer, startForegroundService is required when starting a service from
        // the background, and the service must then call startForeground within the platform's
        // time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().startForegroundService(intent);
        } else {
            getContext().startService(intent);
        }
    }

    /**
     * 9.0以上的webview索引
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void webviewSetPath() {
        // The runtime check means this method does nothing below Android P. Each process whose
        // name differs from the "com.pelvivel.luck.calendar.app.base" value gets its own WebView
        // data directory suffix, because Android P does not allow two processes to share one
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = MeasureDeviceUtil.getProcessName(this);
                if (!TextUtils.equals("com.pelvivel.luck.calendar.app.base", processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
