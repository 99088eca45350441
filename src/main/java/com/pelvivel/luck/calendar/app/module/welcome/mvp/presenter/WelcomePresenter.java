/*
 * Drives the welcome screen's startup requests. It fetches the common config, writes its switches
 * and times into AppConfig and BaseAppConfig, and tells the view whether the config loaded. It
 * then chains background refreshes of festival and work/rest data, keyed on version codes stored
 * in MMKV, plus a default-blessing prefetch. Separate entry points load the video tab config,
 * which may lead to a video-tab ad prefetch through the view, and the lock-screen switches.
 * Network work subscribes on io and results arrive on the main thread. View calls are guarded by
 * mRootView null checks.
 */
package com.pelvivel.luck.calendar.app.module.welcome.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.app.config.AppConfig;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.http.BaseObserver;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.BlessTarget;
import com.pelvivel.luck.calendar.app.module.bless.bean.DefaultWishModel;
import com.pelvivel.luck.calendar.app.module.home.entity.TabConfigBean;
import com.pelvivel.luck.calendar.app.module.home.entity.TabInfoBean;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.bean.LockSettingEntity;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.bean.SwitchWrapper;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.CommonConfigEntity;
import com.pelvivel.luck.calendar.app.update.utils.FileUtils;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import calendar.shared.core.app.base.module.bless.utils.BlessGuardUtils;
import calendar.shared.core.app.base.module.bless.utils.BlessUtils;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.contract.WelcomeContract;
import calendar.shared.core.app.base.module.welcome.mvp.presenter.FestivalListType;

@ActivityScope
public class WelcomePresenter extends BasePresenter<WelcomeContract.Model, WelcomeContract.View> {
    public static final String TAG = "WelcomePresenter";
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    /**
     * Hold the duty-data and festival-parsing subscriptions so onDestroy can dispose them. Each
     * new call overwrites the stored reference.
     */
    public Disposable dutyDisposable;
    public Disposable festivalTransferDisposable;

    @Inject
    public WelcomePresenter(WelcomeContract.Model model, WelcomeContract.View rootView) {
        super(model, rootView);
    }

    public void requestCommonConfig() {
        // Does nothing when the model is null. Success with non-null data stores every switch from
        // the config, tells the view true, clears the first-load flag, and then starts the
        // festival, duty and blessing work. Any other outcome tells the view false.
        if (mModel != null) {
            mModel.geCommonConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<CommonConfigEntity>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseResponse<CommonConfigEntity> response) {
                            if (response.isSuccess()) {
                                CommonConfigEntity commonConfigEntity = response.getData();
                                // A success code with no data counts as failure: the view gets
                                // false and no stored setting changes.
                                if (commonConfigEntity == null) {
                                    if (mRootView != null) {
                                        mRootView.setCommonConfig(false);
                                    }
                                    LogUtils.e("request CommonConfig fail, CommonConfigEntity is null");
                                    return;
                                }
                                //闪屏
                                AppConfig.setFlashConfig(commonConfigEntity.getFlashConfig());

                                //工具
                                String gongJvJson = commonConfigEntity.getGongjv();
                                AppConfig.setOffToolModule(gongJvJson);
                                String messageStreamConfig = commonConfigEntity.getMessageStreamConfig();
                                // An empty stream type keeps the previously stored value.
                                if (!TextUtils.isEmpty(messageStreamConfig)) {
                                    BaseAppConfig.setStremType(messageStreamConfig);
                                }

                                // 获取适配广告开关逻辑
                                int outsideAdSwitch = commonConfigEntity.getAdSwitch();
                                AppConfig.setAdSwitch(outsideAdSwitch);
                                //保存新视频tab开关
                                AppConfig.setKsVideoSwitch(commonConfigEntity.getSyxsp());
                                //保存运营开关
                                BaseAppConfig.setYunYingSwitch(commonConfigEntity.getYunying());


                                if (mRootView != null) {
                                    mRootView.setCommonConfig(true);
                                }
                                // The first-load flag is cleared only after a fully handled
                                // config, so onError below can still tell whether any config was
                                // ever loaded.
                                AppConfig.setFristLoadConfig(false);
                                //更新 万年历接口
                                isUpdateFestivalData(commonConfigEntity);
                                //更新 节日上下班数据
                                isUpdateDutyData(commonConfigEntity);
                                //设置 本地保存广告运营配置
                                AppConfig.setPushAdTime(commonConfigEntity.getPushAdShowTime());
                                AppConfig.setPushOpTime(commonConfigEntity.getPushOperationShowTime());
                                AppConfig.setDeskAdTime(commonConfigEntity.getDeskAdShowTime());
                                AppConfig.setDeskOpTime(commonConfigEntity.getDeskOperationShowTime());

                                AppConfig.setQifuSwitch(commonConfigEntity.getQifu());

                                // The blessing prefetch starts last, after every config value
                                // above has been stored.
                                preDefaultBless();
                            } else {
                                if (mRootView != null) {
                                    mRootView.setCommonConfig(false);
                                }
                                LogUtils.e("request CommonConfig fail, code: " + response.getCode());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (mRootView != null) {
                                mRootView.setCommonConfig(false);
                            }
                            // Before the first successful config, a failure sets the stream type
                            // to "0". After one success, the stored stream type is kept.
                            if (AppConfig.isFristLoadConfig()) {
                                BaseAppConfig.setStremType("0");
                            }

                            LogUtils.d("GreenDaoManager----", "11111----");


                            LogUtils.e("request CommonConfig fail, message: " + t.getMessage());
                        }
                    });
        }
    }

    /**
     * 判断万年历数据是否是最新版本
     *
     * @param commonConfigEntity
     */
    private void isUpdateFestivalData(CommonConfigEntity commonConfigEntity) {
        // Downloads only when the stored holiday code is empty or differs from the server's. A
        // stored "" always downloads, and equal codes skip. A null server code with a non-empty
        // stored code also downloads, because equals(null) is false.
        if (commonConfigEntity == null) {
            return;
        }
        String locationHolidayCode =
                MMKVSpUtils.getString("is_update_festival_data", "");
        String newHolidayCode = commonConfigEntity.getHolidayCode();
        //表示: 数据为空 或者 数据不一致.都需要重新更新
        if (TextUtils.isEmpty(locationHolidayCode) || !locationHolidayCode.equals(newHolidayCode)) {
            mModel.getFestivalData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(body -> {
                        if (body == null) {
                            return;
                        }
                        // The new code goes along with the stream and is saved only after the rows
                        // are inserted. An unfinished parse therefore leaves the old code, and the
                        // next config retries.
                        analysisFestivalJson(body.charStream(), newHolidayCode);
                    }, error -> {
                        // Clearing the stored code forces a download on the next config.
                        MMKVSpUtils.putString("is_update_festival_data", "");
                    });
        }
    }

    /**
     * 获得上下班数据
     *
     * @param commonConfigEntity 相关配置实体
     */
    private void isUpdateDutyData(CommonConfigEntity commonConfigEntity) {
        if (commonConfigEntity == null) {
            return;
        }
        String localWorkRestCode =
                MMKVSpUtils.getString("is_update_duty_data", "");
        // Same rule as the festival data, keyed on the work/rest code under its own MMKV key.
        String newWorkRestCode = commonConfigEntity.getWorkRestCode();
        //表示: 数据为空 或者 数据不一致.都需要重新更新
        if (TextUtils.isEmpty(localWorkRestCode) || !localWorkRestCode.equals(newWorkRestCode)) {
            dutyDisposable =
                    mModel.getDutyData()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(workOrRestEntityBaseResponse -> {
                                if (workOrRestEntityBaseResponse == null ||
                                workOrRestEntityBaseResponse.getData() == null) {
                                    return;
                                }
                                // Rest and work lists are inserted before the code is stored, so
                                // the code only records data that reached the database. A null
                                // response or null data stores nothing, and the next config
                                // retries.
                                GreenDaoManager.getInstance().insertWorkOrRestAllList(
                                        workOrRestEntityBaseResponse.getData().getRests(),
                                        workOrRestEntityBaseResponse.getData().getWorks());
                                MMKVSpUtils.putString("is_update_duty_data", newWorkRestCode);
                            }, error -> {
                                MMKVSpUtils.putString("is_update_duty_data", "");
                            });
        }
    }

    /**
     * 预先请求默认祝福语
     */
    private void preDefaultBless() {
        // Skipped when BlessGuardUtils says so. Otherwise a null or non-success response changes
        // nothing.
        if (BlessGuardUtils.shouldSkipDefaultBless()) {
            return;
        }
        mModel.getDefaultBless()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        DefaultWishModel data = response.getData();
                        if (data == null) {
                            return;
                        }

                        // The wish is saved before wishObject is checked, so a response without
                        // wishObject still updates the default wish.
                        BlessUtils.saveDefaultWish(data);

                        List<String> wishObject = data.getWishObject();
                        if (wishObject == null) {
                            return;
                        }

                        List<BlessTarget> blessTargets = new ArrayList<>();
                        // Each name becomes one BlessTarget of type 1. For example, wishObject
                        // ["A", "B"] inserts two targets, and an empty list inserts an empty
                        // batch.
                        for (int i = 0; i < wishObject.size(); i++) {
                            String name = wishObject.get(i);
                            BlessTarget blessTarget = new BlessTarget();
                            blessTarget.setName(name);
                            blessTarget.setType(1);
                            blessTargets.add(blessTarget);
                        }
                        GreenDaoManager.getInstance().insertBlessTarget(blessTargets);
                    }
                });
    }

    /**
     * json写入数据库
     *
     * @param reader reader
     */
    private void analysisFestivalJson(Reader reader,String newHolidayCode) {
        if (reader == null) {
            return;
        }
        // The map step sits below observeOn, so reading the stream and Gson parsing run on the
        // main thread. FestivalListType supplies the element type Gson builds, and the result is
        // passed on as a raw List.
        festivalTransferDisposable =
                Observable.just(reader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(source -> {
                    String jsonStr = FileUtils.jsonFileToString(source);
                    return (List) new Gson().fromJson(jsonStr, new FestivalListType(WelcomePresenter.this).getType());
                })
                .subscribe(list -> {
                    // A null or empty list, a failed read or a failed insert stores nothing,
                    // including the code, so the next config triggers another download.
                    if (CollectionUtils.isEmpty(list)) {
                        return;
                    }
                    GreenDaoManager.getInstance().insertFestivalAllList(list);
                    //存入 更新码
                    MMKVSpUtils.putString("is_update_festival_data", newHolidayCode);
                });
    }

    @Override
    public void onDestroy() {
        // Only dutyDisposable and festivalTransferDisposable are disposed here. The other
        // subscriptions in this class keep no handle to dispose.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        if (dutyDisposable != null) {
            dutyDisposable.dispose();
        }
        if (festivalTransferDisposable != null) {
            festivalTransferDisposable.dispose();
        }
    }

    /**
     * 获取配置视频类型
     */
    public void requestTabConfig() {
        // Waits at most three seconds. Because timeout comes after observeOn, a slow response
        // raises a TimeoutException into onError, which stores the default tab config.
        if (mModel == null) {
            return;
        }
        mModel.requestTabConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(3, TimeUnit.SECONDS)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<TabConfigBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseResponse<TabConfigBean> response) {
                        // Every config write depends on the view still existing. Once the view is
                        // gone, neither the server config nor the default is stored.
                        if (mRootView != null) {
                            if (response.isSuccess() && response.getData() != null) {
                                AppConfig.setTabConfig(response.getData());
                                // The ad prefetch is considered only after a valid server tab
                                // config has been stored.
                                requestVideoTabAd();

                                // Asks JPush, with sequence 1005, whether the given tag is bound
                                // to this device. The answer is not read in this method.
                                JPushInterface.checkTagBindState(MainApp.getContext(), 1005, "xiaoshipin");
                            } else {
                                AppConfig.setTabConfig(TabConfigBean.createDefault());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        if (mRootView != null) {
                            AppConfig.setTabConfig(TabConfigBean.createDefault());
                        }
                    }
                });
    }

    /**
     * 提前请求视频Tab广告
     */
    private void requestVideoTabAd() {
        LogUtils.d(TAG, "!--->AD - requestVideoTabAd----");
        // Pre-requests the ad only when all three hold: the ad switch is on, a video module
        // exists, and that module is open. If any check fails, the prefetch is skipped without a
        // log.
        boolean isAdEnabled = AppConfig.getAdSwitch();
        TabInfoBean infoBean = AppConfig.getVideoModule();
        if (isAdEnabled && infoBean != null && infoBean.isOpen()) {
            if (mRootView != null) {
                mRootView.preRequestVideoTabAd();
            }
        }
    }

    /**
     * 获取启动时的屏保相关服务端配置
     */
    public void obtainSwitchInfo() {
        if (mModel == null) {
            return;
        }

        // Asks only for the lockScreen type and writes its flags to MMKV as booleans.
        mModel.obtainSwitchInfo("lockScreen")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SwitchWrapper>() {

                    @Override
                    public void onSuccess(SwitchWrapper data) {

                        if (data == null) {
                            LogUtils.e(TAG, "!--->obtainSwitchInfo  data is null !");
                            return;
                        }

                        // A null lock-screen entry throws at the first getter, before any put. In
                        // that case nothing is written and the exception is only printed.
                        try {
                            LockSettingEntity settingEntity = data.getLockScreen();

                            // Each flag is true only when it equals 1: 1 stores true, while 0, 2
                            // or null all store false.
                            Integer isOpen = settingEntity.getIsOpen();
                            Integer gongneng = settingEntity.getGongneng();
                            Integer xinxiliu = settingEntity.getXinxiliu();
                            Integer datuguanggao = settingEntity.getDatuguanggao();
                            String imageUrl = settingEntity.getImageUrl();

                            MMKVSpUtils.putBoolean("lock_main_switch_from_service", isOpen != null && isOpen == 1);
                            MMKVSpUtils.putBoolean("lock_weather_switch_from_service", gongneng != null && gongneng == 1);
                            MMKVSpUtils.putBoolean("lock_feed_switch", xinxiliu != null && xinxiliu == 1);
                            MMKVSpUtils.putBoolean("lock_ad_switch", datuguanggao != null && datuguanggao == 1);
                            // The background URL is stored as received, null included.
                            MMKVSpUtils.putString("lock_background_url", imageUrl);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so BaseObserver's own handling happens before the local
                        // log.
                        super.onError(e);

                        e.printStackTrace();
                        LogUtils.d(TAG, "!--->obtainSwitchInfo----onError");
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        super.onFailure(e, errorCode, msg);

                        e.printStackTrace();
                        LogUtils.d(TAG, "!--->obtainSwitchInfo----msg:" + msg + "; code:" + errorCode);
                    }
                });
    }
}
