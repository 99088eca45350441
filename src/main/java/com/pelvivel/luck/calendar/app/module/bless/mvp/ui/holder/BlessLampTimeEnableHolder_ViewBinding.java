/*
 * Binds the four views of a choosable lamp-duration row into the holder's fields by id through
 * ButterKnife: the select mark, the time, the virtues text and the row container. It throws during
 * construction if any of them is missing or has the wrong type. unbind nulls those fields so the
 * holder stops referencing the row's views, and it refuses a second call.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvivel.luck.calendar.app.R;

public class BlessLampTimeEnableHolder_ViewBinding implements Unbinder {
    public BlessLampTimeEnableHolder target;

    @UiThread
    public BlessLampTimeEnableHolder_ViewBinding(BlessLampTimeEnableHolder target, View source) {
        this.target = target;
        target.iv_lamp_detail_item_select = Utils.findRequiredViewAsType(source, R.id.iv_lamp_detail_item_select, "field 'iv_lamp_detail_item_select'", ImageView.class);
        target.tv_lamp_detail_item_time = Utils.findRequiredViewAsType(source, R.id.tv_lamp_detail_item_time, "field 'tv_lamp_detail_item_time'", TextView.class);
        target.tv_lamp_detail_item_virtues = Utils.findRequiredViewAsType(source, R.id.tv_lamp_detail_item_virtues, "field 'tv_lamp_detail_item_virtues'", TextView.class);
        target.rl_lamp_detail_item_enable = Utils.findRequiredViewAsType(source, R.id.rl_lamp_detail_item_enable, "field 'rl_lamp_detail_item_enable'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BlessLampTimeEnableHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind reach the
        // IllegalStateException above.
        this.target = null;
        target.iv_lamp_detail_item_select = null;
        target.tv_lamp_detail_item_time = null;
        target.tv_lamp_detail_item_virtues = null;
        target.rl_lamp_detail_item_enable = null;
    }
}
