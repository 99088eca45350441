/*
 * Shows a full-screen pop-up outside the app for the "desktop_cp" entry of the locally stored
 * "outScreenPage" operations. A static starter launches it as a new task kept out of recents;
 * onCreate closes it at once while the lock screen activity is alive, and otherwise binds the
 * views and runs loadOperation. The root view is made visible only once an image is in place. Taps
 * on the close button, the image or the backdrop all end in closeActivity, and an image tap first
 * opens the operation's URL.
 */
package com.pelvivel.luck.calendar.app.module.launcherop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.agile.frame.integration.AppManager;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.LogUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModel;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.lockscreen.LockActivity;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.luck.calendar.app.utils.StatusBarUtil;
import com.pelvivel.luck.calendar.app.utils.widget.ViewUtils;
import com.pelvivel.niuburied.BuriedPointClick;

import java.lang.reflect.Field;
import java.util.List;

import x.app.calendar.common.base.config.route.ActivityRoutes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import lib.shared.calendar.core.app.home.operation.util.OperationFinder;

public class LauncherOpActivity extends Activity implements View.OnClickListener{

    public ImageView opImageView;
    public ImageView closeButton;
    public ConstraintLayout rootView;
    public OperationBean operation;
    public static int DEFAULT_DELAY = 30;

    /**
     * Builds the intent from the package and route name, so any Context can call it; NEW_TASK is
     * required when the caller is not an activity.
     */
    public static  void startLauncherOpActivity(Context context){
        LogUtils.d("--------------dev","桌面运营位插屏 开始启动activity");

        Intent launchIntent = new Intent();
        launchIntent.setClassName(context.getPackageName(), ActivityRoutes.Targets.LAUNCHER_OP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        context.startActivity(launchIntent);
    }

    /**
     * On API 26 the orientation request is ignored, because that platform rejects a fixed
     * orientation on a translucent activity; every other version passes it through.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //兼容 8.0 透明主题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls see it; the operation itself is not
        // reloaded here.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where API 26 checks the orientation held in the
        // activity info.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }

        super.onCreate(savedInstanceState);

        // While the lock screen activity is alive the pop-up closes before any layout is set, and
        // the return keeps initViews and loadOperation from running on an empty window.
        if (AppManager.getAppManager().activityClassIsLive(LockActivity.class)) {
            closeActivity();
            return;
        }
        // Views must be bound first, because loadOperation writes to opImageView and rootView.
        setContentView(R.layout.activity_launcher_op);
        initViews();
        loadOperation();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ic_launcher_close:{
                // Closing through the button saves the frequency record for
                // "outScreenPage_desktop_cp"; a tap on the backdrop closes without saving it.
                new AdModel(null).savefrequencyAdConfig("outScreenPage_desktop_cp");

                closeActivity();

            }
            break;
            case R.id.root_view:{
                closeActivity();
            }
            break;
            case R.id.ic_launcher_op:{

                // The web page opens only when the operation has a non-empty URL; the frequency
                // record and the close follow either way.
                if (operation!=null&&!TextUtils.isEmpty(operation.getUrl())){
                    WebActivity.startWebActivity(this,operation.getUrl(),operation.getContent());
                }

                new AdModel(null).savefrequencyAdConfig("outScreenPage_desktop_cp");
                closeActivity();

                if (operation!=null&&!TextUtils.isEmpty(operation.getPicture())){
                    BuriedPointClick.clickOperation(operation);
                }else{
                    BuriedPointClick.clickOperation(operation);
                }

            }
            break;
            default:
        }
    }

    public void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The isFinishing check turns repeat calls, such as a second tap during the fade, into no-ops,
     * so finish and the transition run once.
     */
    private void closeActivity(){
        if (isFinishing()){
            return;
        }
        finish();
        overridePendingTransition(R.anim.jrl_fade_in, R.anim.jrl_fade_out);
    }

    public static void closeFromCallback(LauncherOpActivity launcherOpActivity) {
        launcherOpActivity.closeActivity();
    }

    private void loadOperation() {

        // No stored operations, or none named "desktop_cp", closes the pop-up before anything is
        // shown.
        List<OperationBean> outScreenBeans = GreenDaoManager.getInstance().queryOperation("outScreenPage");
        if (CollectionUtils.isEmpty(outScreenBeans)){
            closeActivity();
            return;
        }
        operation = OperationFinder.findByName(outScreenBeans,"desktop_cp");

        if (operation==null){
            closeActivity();
            return;
        }

        // With no picture URL, the bundled image is shown, the backdrop is revealed straight away
        // and the display is logged at once.
        if ( TextUtils.isEmpty(operation.getPicture())){
            Glide.with(LauncherOpActivity.this)
                    .load(ContextCompat.getDrawable(this,R.mipmap.ic_launcher_op))
                    .into(opImageView);
            rootView.setBackgroundColor(ContextCompat.getColor(this,R.color.color_99000000));
            rootView.setVisibility(View.VISIBLE);
            BuriedPointClick.customOperation(operation);
        }else{
            // The remote picture is loaded as a plain Drawable into a custom target, so a GIF
            // arrives as a GifDrawable that has to be started by hand.
            Glide.with(LauncherOpActivity.this)
                    .asDrawable()
                    .load(operation.getPicture())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            ViewGroup.LayoutParams lp = getOpImageView(LauncherOpActivity.this).getLayoutParams();
                            // The height keeps a 300:367 width-to-height ratio on the screen width
                            // less 76dp; for example, a 1080px screen at density 3 gives 1080 -
                            // 228 = 852, and 367 * 852 / 300 = 1042 after integer division.
                            int width = (int)ViewUtils.getScreenWidth(LauncherOpActivity.this)-
                                    ViewUtils.dp2px(LauncherOpActivity.this,76.0F);
                            int height = 367*width/300;

                            // The product is positive only when the view already has a positive
                            // width; before layout the width is 0, so the height falls back to a
                            // fixed 367dp.
                            if (getOpImageView(LauncherOpActivity.this).getWidth()*367/300<=0){
                                lp.height = ViewUtils.dip2Pixel(LauncherOpActivity.this,367.0F);
                            }else{
                                lp.height = height;
                            }

                            getOpImageView(LauncherOpActivity.this).setLayoutParams(lp);
                            // A custom target does not start animation, so without this a GIF
                            // would stay on its first frame.
                            if (drawable instanceof GifDrawable) {
                                ((GifDrawable) drawable).start();
                            }

                            getOpImageView(LauncherOpActivity.this).setImageDrawable(drawable);
                            getRootView(LauncherOpActivity.this).setBackgroundColor(ContextCompat.getColor(LauncherOpActivity.this, R.color.color_99000000));

                            // The pop-up becomes visible, and the display is logged, only after
                            // the image has been set.
                            getRootView(LauncherOpActivity.this).setVisibility(View.VISIBLE);
                            BuriedPointClick.customOperation(getOperation(LauncherOpActivity.this));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            // A failed download closes the activity instead of revealing an empty
                            // pop-up.
                            super.onLoadFailed(placeholder);
                            closeFromCallback(LauncherOpActivity.this);
                        }
                    });
        }

    }

    /**
     * Static accessors let the anonymous Glide callback read this activity's fields.
     */
    public static ImageView getOpImageView(LauncherOpActivity launcherOpActivity) {
        return launcherOpActivity.opImageView;
    }

    public static ConstraintLayout getRootView(LauncherOpActivity launcherOpActivity) {
        return launcherOpActivity.rootView;
    }
    public static OperationBean getOperation(LauncherOpActivity launcherOpActivity){
        return launcherOpActivity.operation;
    }

    private void initViews(){
        opImageView = findViewById(R.id.ic_launcher_op);
        closeButton = findViewById(R.id.ic_launcher_close);
        rootView = findViewById(R.id.root_view);

        opImageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rootView.setOnClickListener(this);

        StatusBarUtil.setTranslucent(LauncherOpActivity.this);
    }


    // Clears the fixed orientation of the translucent window through reflection
    private void fixOrientation(){
        // On failure the stack trace is printed and creation goes on with the declared
        // orientation.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
}
