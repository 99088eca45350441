/*
 * Binds the disabled lamp-duration row's container and time label into the holder's fields by id
 * through ButterKnife, and fails at once if either view is missing or of the wrong type. unbind
 * nulls those fields and the target link. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvivel.luck.calendar.app.R;

public class BlessLampTimeDisableHolder_ViewBinding implements Unbinder {
    public BlessLampTimeDisableHolder target;

    @UiThread
    public BlessLampTimeDisableHolder_ViewBinding(BlessLampTimeDisableHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another class; the
        // quoted text names the field in that error.
        target.rl_lamp_detail_item_disable = Utils.findRequiredViewAsType(source, R.id.rl_lamp_detail_item_disable, "field 'rl_lamp_detail_item_disable'", RelativeLayout.class);
        target.tv_lamp_detail_item_time = Utils.findRequiredViewAsType(source, R.id.tv_lamp_detail_item_time, "field 'tv_lamp_detail_item_time'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BlessLampTimeDisableHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rl_lamp_detail_item_disable = null;
        target.tv_lamp_detail_item_time = null;
    }
}
