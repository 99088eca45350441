/*
 * Looks up WelcomeActivity's ad container, timer text and top image in a view tree, stores them in
 * the activity's fields, and clears those fields again on unbind.
 */
package com.pelvivel.luck.calendar.app.module.welcome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvivel.luck.calendar.app.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    public WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // With no source view given, the lookup searches the window's decor view, so the
        // activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;
        // A missing view or one of the wrong type throws, with the quoted field name in the
        // message.
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'mAdContainer'", FrameLayout.class);
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTvTimer'", TextView.class);
        target.iv_welcome_top_flash = Utils.findRequiredViewAsType(source, R.id.iv_welcome_top_flash, "field 'iv_welcome_top_flash'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind fails the null check above.
        this.target = null;
        target.mAdContainer = null;
        target.mTvTimer = null;
        target.iv_welcome_top_flash = null;
    }
}
