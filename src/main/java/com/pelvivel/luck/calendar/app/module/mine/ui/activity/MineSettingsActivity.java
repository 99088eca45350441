/*
 * Runs the settings screen: it shows the app version and the cache size, and routes each row's tap
 * to its own action. Those actions open lock or weather settings, open the web protocol pages,
 * clear the cache, check for upgrades, open feedback, log out, open the debug tool, open
 * notification settings, or go back. The cache size is measured on a TaskExecutor worker and
 * posted to the main-thread handler as message 1003. The same handler installs a downloaded file
 * when it gets UpdateManger.MSG_DONE. initData sets up visibility once, onResume syncs the
 * notification icon, and onResume and onPause bracket the page-view tracking.
 */
package com.pelvivel.luck.calendar.app.module.mine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.integration.EventBusManager;
import com.agile.frame.utils.ClickUtils;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.base.http.callback.LuckCallback;
import com.pelvivel.luck.calendar.app.base.response.BaseUserResponse;
import com.pelvivel.luck.calendar.app.module.debugtool.activity.DebugManagerActivity;
import com.pelvivel.luck.calendar.app.module.home.model.entity.EventBusTag;
import com.pelvivel.luck.calendar.app.module.mine.business.UserBusinessRequest;
import com.pelvivel.luck.calendar.app.module.mine.feedback.mvp.ui.activity.FeedBackActivity;
import com.pelvivel.luck.calendar.app.module.mine.manager.DataCleanManager;
import com.pelvivel.luck.calendar.app.module.mine.updateVersion.DownloadUtils;
import com.pelvivel.luck.calendar.app.module.mine.updateVersion.VersionUtils;
import com.pelvivel.luck.calendar.app.module.user.mvp.model.entity.LoginEvent;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.luck.calendar.app.update.VersionUpgradeHelper;
import com.pelvivel.luck.calendar.app.update.manager.UpdateManger;
import com.pelvivel.luck.calendar.app.utils.JsonUtils;
import com.pelvivel.luck.calendar.app.utils.NetworkUtil;
import com.pelvivel.luck.calendar.app.utils.NotificationUitls;
import com.pelvivel.niuburied.BuridedViewPage;
import com.pelvivel.niuburied.BuriedPointClick;
import com.pelvivel.niuburied.entry.NiuLogin;

import com.pelvivel.luck.calendar.app.module.thread.TaskExecutor;

import core.sdk.common.app.base.infra.user.login.session.UserSession;

public class MineSettingsActivity extends AppBaseActivity {
    /**
     * Loaded in WebActivity, with an empty second argument, when the cl_policy row is tapped.
     */
    public String userXieyi = "http://protocol.app.example/protocol/user?source=xqxjgj";
    /**
     * Loaded in WebActivity, with an empty second argument, when the cl_yinsi_policy row is
     * tapped.
     */
    public String yinsiXieyi = "http://protocol.app.example/protocol/privacy?source=xqxjgj";
    /**
     * Visible only while UserSession reports a login, as set in initData; tapping it ends the
     * session locally through UserSession.logout.
     */
    @BindView(R.id.mine_setting_logout_btn)
    public TextView btnLogOut;
    @BindView(R.id.mine_version_code)
    public TextView newVersionCode;
    /**
     * Holds the cache size text and is written only from the handler's 1003 case; unbind sets it
     * to null, which is why that case checks it.
     */
    @BindView(R.id.clear_tv)
    public TextView clearTv;

    /**
     * initData sets this to GONE, so the debug case in onClick can only fire if something else
     * makes it visible.
     */
    @BindView(R.id.mine_setting_debug_btn)
    public TextView mDebugLayout;

    /**
     * Its selected state mirrors whether notifications are enabled, and it is refreshed on every
     * onResume.
     */
    @BindView(R.id.message_im)
    public ImageView messageIm;

    @BindView(R.id.title_bar_title)
    public TextView titleBarTitle;
    @BindView(R.id.title_bar_back)
    public ImageView titleBack;
    @BindView(R.id.cl_lock)
    public ViewGroup clLock;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mine_settings;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        newVersionCode.setText("当前版本 v" + VersionUtils.getVersionName(this));
        titleBarTitle.setText("设置");
        // Starts the cache-size measurement before the rest of setup finishes; the label is filled
        // in later, when the handler gets the result.
        updateView();

        // The debug entry always starts hidden, and logout is shown only while a user is logged in.
        mDebugLayout.setVisibility(View.GONE);
        btnLogOut.setVisibility(UserSession.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * 更新UI
     */
    private void updateView() {

        // The size is measured on a TaskExecutor worker and handed back as message
        // 1003, so clearTv is only written from handleMessage.
        TaskExecutor.getInstance().execute(() -> {
            // Starts empty, so a failed measurement still posts a message, just with an empty
            // payload.
            String total = "";
            try {
                total = DataCleanManager.getTotalCacheSize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // obtainMessage(1003, total) stores the size in obj, and sending it moves the result
            // back to the handler's thread.
            handler.sendMessage(handler.obtainMessage(1003, total));
        });
    }

    @OnClick(R.id.cl_settings_weather)
    public void onClickSettingWeather() {
        // Drops the tap when ClickUtils.isFastClick(800L) reports a repeat, so the launcher opens
        // and the click is recorded just once.
        if (ClickUtils.isFastClick(800L)) {
            return;
        }
        x.s.b.a.p.WeatherSettingsLauncher.open(this);
        BuriedPointClick.click("设置_天气", "set");
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.d(TAG, "-----handleMessage-----" + msg.what);
            switch (msg.what) {
                case UpdateManger.MSG_DONE:
                    // obj is read as the path of the file to hand to DownloadUtils.install.
                    String filePath = msg.obj.toString();
                    DownloadUtils.install(MineSettingsActivity.this, filePath);
                    break;
                case 1003:
                    // A result that arrives after unbind has nulled clearTv is dropped here
                    // instead of being written to a detached view.
                    if (clearTv == null) {
                        return;
                    }
                    String totalSize = (String) msg.obj;
                    LogUtils.d(TAG, "totalSize:" + totalSize);
                    // An empty result, for example "" after getTotalCacheSize threw, keeps the
                    // previous text rather than blanking the label.
                    if (!TextUtils.isEmpty(totalSize)) {
                        clearTv.setText(totalSize);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.cl_lock, R.id.mine_check_version_layout, R.id.cl_policy, R.id.cl_yinsi_policy,
            R.id.clear_layout, R.id.mine_setting_debug_btn, R.id.mine_setting_logout_btn, R.id.message_im,
            R.id.title_bar_back, R.id.question_layout})
    public void onClick(View view) {
        // Only the lock-settings case fills this; the other cases use static starters or helpers.
        Intent intent = null;
        // Every case except logout, debug, notification and back first drops repeated taps through
        // isFastClick(800L).
        switch (view.getId()) {
            case R.id.cl_lock:
                if (ClickUtils.isFastClick(800L)) {
                    return;
                }
                BuriedPointClick.click("锁屏设置入口", "set");
                intent = new Intent(this, LockSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_policy:
                if (ClickUtils.isFastClick(800L)) {
                    return;
                }
                WebActivity.startWebActivity(this, userXieyi, "");
                BuriedPointClick.click("设置_用户协议", "set");
                break;
            case R.id.cl_yinsi_policy:
                if (ClickUtils.isFastClick(800L)) {
                    return;
                }
                WebActivity.startWebActivity(this, yinsiXieyi, "");
                BuriedPointClick.click("设置_隐私协议", "set");
                break;
            case R.id.clear_layout:
                if (ClickUtils.isFastClick(800L)) {
                    return;
                }
                // Clears the cache and then calls updateView, so the label shows the size after
                // clearing once the worker reports back.
                DataCleanManager.clearAllCache(this);
                BuriedPointClick.click("设置_清理缓存", "set");
                updateView();
                break;
            case R.id.mine_check_version_layout:
                // Logged before the debounce check, so dropped taps are logged too.
                LogUtils.d(TAG, "---version update click---");
                if (ClickUtils.isFastClick(800L)) {
                    return;
                }
                BuriedPointClick.click("设置_版本升级", "set");
                // When offline, no upgrade check starts and the user only gets the no-network
                // toast.
                if (NetworkUtil.isNetworkConnected()) {
                    VersionUpgradeHelper.getInstance().checkUpgrade(this, true, null);
                }else {
                    ToastUtils.setToastStrShort(getString(R.string.toast_string_tips_no_net));
                }
                break;
            case R.id.question_layout:
                if (ClickUtils.isFastClick(800L)) {
                    return;
                }
                FeedBackActivity.toFeedBackActivity(this);
                BuriedPointClick.click("设置_意见反馈", "set");
                break;
            // No debounce here. The logout runs before REFRESH_USER_INFO is posted, then the page
            // closes.
            case R.id.mine_setting_logout_btn:
                BuriedPointClick.click("设置_退出登录", "set");
                UserSession.getInstance().logout();
                EventBusManager.getInstance().post(EventBusTag.REFRESH_USER_INFO);
                finish(); //关闭当前页面
                return;
            case R.id.mine_setting_debug_btn:
                DebugManagerActivity.start(view.getContext());
                break;
            case R.id.message_im:

                // Leaves the app for notification settings; when the user returns, onResume
                // re-reads the permission and updates messageIm.
                NotificationUitls.toSetingByNotification();

                break;
            case R.id.title_bar_back:
                // finish only schedules the close, so the click record below still runs.
                finish();
                BuriedPointClick.click("设置_返回", "set");
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void loginout() {
        // Clears the user session, then the analytics user, then broadcasts the logout event, and
        // finishes last.
        UserSession.getInstance().logout();
        // 清空埋点的用户信息
        NiuLogin.logout();
        // 发送退出登录事件
        EventBusManager.getInstance().post(new LoginEvent("logout"));

        finish();
    }

    /**
     * 退出登录
     */
    private void userLoginOut() {
        LogUtils.d(TAG, "appId:" + UserSession.getInstance().getAppId());
        // Asks the server to log out. A response with code "0000" clears local state through
        // loginout, a null response or any other code only logs an error, and a request failure
        // still clears local state.
        UserBusinessRequest.userLoginOut(new LuckCallback<BaseUserResponse>() {
            @Override
            public void onSuccess(BaseUserResponse data) {
                LogUtils.d(TAG, " log out:" + JsonUtils.encode(data));
                // For example, code "0001" logs the server's message and leaves the session as it
                // was.
                if (data != null && TextUtils.equals(data.getCode(), "0000")) {
                    loginout();
                } else {
                    LogUtils.e(TAG, "login out failed:" + (data == null ? null : data.getMsg()));
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e(TAG, "userLoginOut error:" + msg);
                // A request error still clears local state, so an unreachable server does not keep
                // the user logged in.
                loginout();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd for the same page name in onPause, so each visible stretch is
        // tracked as one page view.
        BuridedViewPage.onPageStart("设置");

        // Read on every resume so that changes made in system settings show up as soon as the user
        // comes back.
        if (NotificationManagerCompat.from(MainApp.getContext()).areNotificationsEnabled()) {
            messageIm.setSelected(true);
        } else {
            messageIm.setSelected(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BuridedViewPage.onPageEnd("设置", "set", "");
    }

}
