/*
 * Binds a WeatherFragment's tips text, refresh layout, no-network view and two ad frames from its
 * layout, and clears them in unbind. Each lookup fails with the field's name when the view is
 * missing or of another type. The refresh layout is first given the number 4756 and then found by
 * that number.
 */
package com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adlib.widget.adlayout.AdFrameLayout;
import com.pelvivel.luck.calendar.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaoniu.statusview.StatusView;

public class WeatherFragment_ViewBinding implements Unbinder {

    public WeatherFragment target;

    @UiThread
    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        this.target = target;
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.weather_tips_id, "field 'mTipsTv'", TextView.class);
        // The refresh layout is bound by its number, 4756; a layout cannot give a view a plain
        // number, so the layout's refresh view takes it here.
        View refresh = source.findViewById(R.id.weather_refresh_layout);
        // If the layout has no such view, no id is set, and the lookup by 4756 below fails unless
        // another view already carries that number.
        if (refresh != null) {
            refresh.setId(4756);
        }
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 4756, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mUnNetworkView = Utils.findRequiredViewAsType(source, R.id.unnetworkview, "field 'mUnNetworkView'", StatusView.class);
        target.fl_slide_banner = Utils.findRequiredViewAsType(source, R.id.fl_slide_banner, "field 'fl_slide_banner'", AdFrameLayout.class);
        target.fl_slide_capsule = Utils.findRequiredViewAsType(source, R.id.fl_slide_capsule, "field 'fl_slide_capsule'", AdFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws at the check above.
        this.target = null;

        target.mTipsTv = null;
        target.mRefreshLayout = null;
        target.mUnNetworkView = null;
        target.fl_slide_banner = null;
        target.fl_slide_capsule = null;
    }
}
