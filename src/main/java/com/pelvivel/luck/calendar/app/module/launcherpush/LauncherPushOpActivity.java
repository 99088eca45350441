/*
 * Shows the stored "newoutpush" operation picture as a floating view from a translucent,
 * untouchable activity launched as its own task. loadOperation picks the entry from the
 * "outScreenPage" operations, and showFloatView downloads its picture into an inflated layout and
 * passes that layout to AdFloatAutoShowView. A click opens the operation's URL, while hiding, a
 * click or a failed download each close the activity. The frequency record and display log are
 * written only after the picture is ready, and finish reports the position to AdTracker.
 */
package com.pelvivel.luck.calendar.app.module.launcherpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModel;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.luck.calendar.app.utils.NotchScreenUtils;
import com.pelvivel.luck.calendar.app.utils.StatusBarUtil;
import com.pelvivel.luck.calendar.app.widget.floatwindow.view.AdFloatAutoShowView;
import com.pelvivel.niuburied.BuriedPointClick;

import java.lang.reflect.Field;
import java.util.List;

import x.app.calendar.common.base.config.route.ActivityRoutes;
import x.app.calendar.common.base.widget.floating.AdTracker;
import x.app.calendar.common.base.widget.floating.FloatHideListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import lib.shared.calendar.core.app.home.operation.util.OperationFinder;

public class LauncherPushOpActivity extends Activity {

    public static final int AUTO_CLOSE_SECONDS = 50;
    /**
     * Names this pop-up's float, its frequency record and its tracker call.
     */
    public final String pushPosition = "outScreenPage_newoutpush";
    public OperationBean operation;

    public static void startLauncherPushOpActivity(Context context){
        LogUtils.d(">>>>>>push_op", "gotoActivity()");
        Intent launchIntent = new Intent();
        launchIntent.setClassName(context.getPackageName(), ActivityRoutes.Targets.LAUNCHER_PUSH_OP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(launchIntent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();//透明窗口设置的固定方向是错的，需要放开
        }
        // Taps go through this window to whatever is beneath, and the operation is reached through
        // the float view's click listener.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_push_layout);
        StatusBarUtil.setTranslucent(LauncherPushOpActivity.this);

        loadOperation();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent is stored before the operation is looked up again; a null intent skips the
        // reload.
        setIntent(intent);
        super.onNewIntent(intent);
        if (intent!=null){
            loadOperation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applied on each resume, so the bars stay hidden whenever the activity comes back to
        // the foreground.
        hideSystemUi();
    }

    public void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void loadOperation() {

        // The "outScreenPage" list must be non-empty, and it must hold an entry named "newoutpush"
        // with a picture; failing any of these checks closes the activity.
        List<OperationBean> outScreenBeans = GreenDaoManager.getInstance().queryOperation("outScreenPage");
        if (CollectionUtils.isEmpty(outScreenBeans)){
            closeActivity();
            return;
        }
        operation = OperationFinder.findByName(outScreenBeans,"newoutpush");

        if (operation == null||TextUtils.isEmpty(operation.getPicture())){
            closeActivity();
            return;
        }

        showFloatView();
    }

    private void showFloatView() {
        // Inflated with no parent, because the view goes to the float window rather than into this
        // activity's layout.
        View view = LayoutInflater.from(this).inflate(R.layout.push_op_view, null);
        // Declared final so the Glide callback can set the downloaded drawable on it.
        final ImageView imageView = view.findViewById(R.id.op_image);
        Glide.with(LauncherPushOpActivity.this)
                .asDrawable()
                .load(operation.getPicture())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

                        imageView.setImageDrawable(drawable);
                        // On notched screens the float is pushed down by the notch height, and on
                        // others it is placed at 0; for example, an 80px notch gives an offset of
                        // 80.
                        int yOffset = NotchScreenUtils.isNotch(LauncherPushOpActivity.this)? NotchScreenUtils.getNotchHeight(LauncherPushOpActivity.this):0;
                        AdFloatAutoShowView.show(view
                                , pushPosition
                                , yOffset
                                , new FloatHideListener() {
                                    @Override
                                    public void onHide() {
                                        LogUtils.d(">>>>>>push_op", "onHide()");
                                        closeSelf(LauncherPushOpActivity.this);

                                    }

                                    @Override
                                    public void onClick() {
                                        // The URL page opens and the click is logged only when the
                                        // operation has a non-empty URL; the activity closes after
                                        // any click.
                                        if (getOperation(LauncherPushOpActivity.this)!=null&&!TextUtils.isEmpty(getOperation(LauncherPushOpActivity.this).getUrl())){
                                            WebActivity.startWebActivity(LauncherPushOpActivity.this,getOperation(LauncherPushOpActivity.this).getUrl(),getOperation(LauncherPushOpActivity.this).getContent());
                                            BuriedPointClick.clickOperation(getOperation(LauncherPushOpActivity.this));
                                        }

                                        closeSelf(LauncherPushOpActivity.this);

                                    }
                                }, true);


                        // The frequency record is written when the float is shown, whereas
                        // LauncherOpActivity writes it when its pop-up is closed.
                        new AdModel(null).savefrequencyAdConfig(pushPosition);

                        BuriedPointClick.customOperation(getOperation(LauncherPushOpActivity.this));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        // A failed picture download closes the activity without showing the float
                        // or writing the record.
                        super.onLoadFailed(placeholder);
                        closeSelf(LauncherPushOpActivity.this);
                    }
                });

    }

    public static void closeSelf(LauncherPushOpActivity activity) {
        activity.closeActivity();
    }

    /**
     * Goes through the overridden finish, so the tracker call runs before the fade transition is
     * applied.
     */
    private void closeActivity(){
        finish();
        overridePendingTransition(R.anim.jrl_fade_in, R.anim.jrl_fade_out);
    }
    /**
     * Static accessor that the nested callbacks use to read the current operation.
     */
    public static OperationBean getOperation(LauncherPushOpActivity launcherPushOpActivity){
        return  launcherPushOpActivity.operation;
    }

    /**
     * On API 26 orientation requests are dropped for this translucent activity; other versions
     * pass them on.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //兼容 8.0 透明主题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Every close path ends here, so the position is tracked before the base finish.
     */
    @Override
    public void finish() {
        AdTracker.track(pushPosition);
        super.finish();
        LogUtils.d(">>>>>>push_op", "finish()");
    }

    // Clears the fixed orientation of the translucent window through reflection
    private void fixOrientation(){
        // A reflection failure is printed, and creation goes on with the declared orientation.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
}
