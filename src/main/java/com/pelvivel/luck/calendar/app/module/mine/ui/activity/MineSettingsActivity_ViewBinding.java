/*
 * Binds MineSettingsActivity to its layout. The constructor looks up each view by id under a root
 * view, stores typed views in the activity's fields, and attaches click listeners that forward to
 * onClick or onClickSettingWeather. Each clickable view is also kept in one of this binder's
 * fields so that unbind can detach its listener later. Views with no listener, such as the
 * version, cache-size and title text, are only assigned. unbind nulls the activity's view fields,
 * and a second call throws.
 */
package com.pelvivel.luck.calendar.app.module.mine.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvivel.luck.calendar.app.R;

public class MineSettingsActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null state is what makes a second unbind throw.
     */
    public MineSettingsActivity target;

    /**
     * One field per clickable view, kept only so that unbind can remove its listener and drop the
     * reference.
     */
    public View view7f09061b;
    public View view7f09061a;
    public View view7f090607;
    public View view7f090878;
    public View view7f090128;
    public View view7f090612;
    public View view7f09012a;
    public View view7f09012e;
    public View view7f090130;
    public View view7f09070b;
    public View view7f09012c;

    @UiThread
    public MineSettingsActivity_ViewBinding(MineSettingsActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist within the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public MineSettingsActivity_ViewBinding(final MineSettingsActivity activity, View source) {
        this.target = activity;

        View view;
        // findRequiredView throws when the id is missing, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.mine_setting_logout_btn, "field 'btnLogOut' and method 'onClick'");
        // castView checks that the found view is a TextView before storing it in the activity.
        activity.btnLogOut = Utils.castView(view, R.id.mine_setting_logout_btn, "field 'btnLogOut'", TextView.class);
        this.view7f09061b = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // re-enables them, then calls doClick; this sits on top of the activity's own isFastClick
        // checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        // Display-only views use findRequiredViewAsType, which finds and casts in one step and
        // attaches no listener.
        activity.newVersionCode = Utils.findRequiredViewAsType(source, R.id.mine_version_code, "field 'newVersionCode'", TextView.class);
        activity.clearTv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clearTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.mine_setting_debug_btn, "field 'mDebugLayout' and method 'onClick'");
        activity.mDebugLayout = Utils.castView(view, R.id.mine_setting_debug_btn, "field 'mDebugLayout'", TextView.class);
        this.view7f09061a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.message_im, "field 'messageIm' and method 'onClick'");
        activity.messageIm = Utils.castView(view, R.id.message_im, "field 'messageIm'", ImageView.class);
        this.view7f090607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'titleBack' and method 'onClick'");
        activity.titleBack = Utils.castView(view, R.id.title_bar_back, "field 'titleBack'", ImageView.class);
        this.view7f090878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_lock, "field 'clLock' and method 'onClick'");
        activity.clLock = Utils.castView(view, R.id.cl_lock, "field 'clLock'", ViewGroup.class);
        this.view7f090128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        // From here on, views are bound for clicks only; the activity has no field for them, so
        // this binder keeps the only reference.
        view7f090612 = Utils.findRequiredView(source, R.id.mine_check_version_layout, "method 'onClick'");
        view7f090612.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        view7f09012a = Utils.findRequiredView(source, R.id.cl_policy, "method 'onClick'");
        view7f09012a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        view7f09012e = Utils.findRequiredView(source, R.id.cl_yinsi_policy, "method 'onClick'");
        view7f09012e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        view7f090130 = Utils.findRequiredView(source, R.id.clear_layout, "method 'onClick'");
        view7f090130.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        view7f09070b = Utils.findRequiredView(source, R.id.question_layout, "method 'onClick'");
        view7f09070b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });

        // The weather row is the one view routed to onClickSettingWeather instead of onClick.
        view7f09012c = Utils.findRequiredView(source, R.id.cl_settings_weather, "method 'onClickSettingWeather'");
        view7f09012c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClickSettingWeather();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSettingsActivity target = this.target;
        // Catches a repeated unbind, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's view fields; the activity's handler checks for the resulting null
        // clearTv before writing the cache size.
        target.btnLogOut = null;
        target.newVersionCode = null;
        target.clearTv = null;
        target.mDebugLayout = null;
        target.messageIm = null;
        target.titleBarTitle = null;
        target.titleBack = null;
        target.clLock = null;

        // Removing each listener stops taps made after unbinding from reaching the activity.
        this.view7f09061b.setOnClickListener(null);
        this.view7f09061b = null;
        this.view7f09061a.setOnClickListener(null);
        this.view7f09061a = null;
        this.view7f090607.setOnClickListener(null);
        this.view7f090607 = null;
        this.view7f090878.setOnClickListener(null);
        this.view7f090878 = null;
        this.view7f090128.setOnClickListener(null);
        this.view7f090128 = null;
        this.view7f090612.setOnClickListener(null);
        this.view7f090612 = null;
        this.view7f09012a.setOnClickListener(null);
        this.view7f09012a = null;
        this.view7f09012e.setOnClickListener(null);
        this.view7f09012e = null;
        this.view7f090130.setOnClickListener(null);
        this.view7f090130 = null;
        this.view7f09070b.setOnClickListener(null);
        this.view7f09070b = null;
        this.view7f09012c.setOnClickListener(null);
        this.view7f09012c = null;
    }

}
