/*
 * Binds the views of a sixteen-day forecast card to the matching fields of a Days16ItemHolder, and
 * releases them again. The constructor looks up each view by its resource id inside source and
 * casts it to the field's type. A required view that is missing or of another class makes the
 * lookup throw, with the description string in the message. unbind nulls the same fields so the
 * holder stops referencing the views. The two calls form a pair: each binding can be unbound once.
 */
package com.pelvivel.jk.weather.main.holder.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvivel.jk.weather.modules.widget.chart.DoubleLineChartView;
import com.pelvivel.jk.weather.modules.widget.chart.HomeDashHorizontalScrollView;
import com.pelvivel.luck.calendar.app.R;

public class Days16ItemHolder_ViewBinding implements Unbinder {

    /**
     * The holder being bound. unbind sets it to null, which marks the binding as cleared.
     */
    public Days16ItemHolder target;

    @UiThread
    public Days16ItemHolder_ViewBinding(Days16ItemHolder target, View source) {
        this.target = target;
        // Each description, such as "field 'homeFifteenRoot'", appears only in the error raised
        // when the id is absent from source or the view has a different class.
        target.homeFifteenRoot = Utils.findRequiredViewAsType(source, R.id.home_fifteen_root, "field 'homeFifteenRoot'", RelativeLayout.class);
        target.rbFifteenDayList = Utils.findRequiredViewAsType(source, R.id.rb_fifteen_day_list, "field 'rbFifteenDayList'", RadioButton.class);
        target.rbFifteenDayChart = Utils.findRequiredViewAsType(source, R.id.rb_fifteen_day_chart, "field 'rbFifteenDayChart'", RadioButton.class);
        target.rgFifteenDayChartListSelector = Utils.findRequiredViewAsType(source, R.id.rg_fifteen_day_chart_list_selector, "field 'rgFifteenDayChartListSelector'", RadioGroup.class);
        target.dhsvFifteenForecastItem = Utils.findRequiredViewAsType(source, R.id.dhsv_fifteen_forecast_item, "field 'dhsvFifteenForecastItem'", HomeDashHorizontalScrollView.class);
        target.llFifteenDayWeather = Utils.findRequiredViewAsType(source, R.id.ll_fifteen_day_weather, "field 'llFifteenDayWeather'", LinearLayout.class);
        target.fifteenDayTempChart = Utils.findRequiredViewAsType(source, R.id.fifteen_day_temp_chart, "field 'fifteenDayTempChart'", DoubleLineChartView.class);
        target.tvExpandText = Utils.findRequiredViewAsType(source, R.id.tv_expand_text, "field 'tvExpandText'", TextView.class);
        target.tvFifteenTitle = Utils.findRequiredViewAsType(source, R.id.tv_fifteen_title, "field 'tvFifteenTitle'", TextView.class);
        target.flExpandTuckupLayout = Utils.findRequiredViewAsType(source, R.id.fl_expand_tuckup_layout, "field 'flExpandTuckupLayout'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.flFifteenChart = Utils.findRequiredViewAsType(source, R.id.fl_fifteen_chart, "field 'flFifteenChart'", FrameLayout.class);
        target.chickContain = Utils.findRequiredViewAsType(source, R.id.chick_contain, "field 'chickContain'", LinearLayout.class);
        target.mLineGuide = Utils.findRequiredViewAsType(source, R.id.line_guide, "field 'mLineGuide'", RelativeLayout.class);
    }

    /**
     * Runs once when the holder's views are released; an override must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        Days16ItemHolder target = this.target;
        // A second unbind throws instead of passing silently, so a double release shows up at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the null check above catches any later call.
        this.target = null;

        target.homeFifteenRoot = null;
        target.rbFifteenDayList = null;
        target.rbFifteenDayChart = null;
        target.rgFifteenDayChartListSelector = null;
        target.dhsvFifteenForecastItem = null;
        target.llFifteenDayWeather = null;
        target.fifteenDayTempChart = null;
        target.tvExpandText = null;
        target.tvFifteenTitle = null;
        target.flExpandTuckupLayout = null;
        target.recyclerView = null;
        target.flFifteenChart = null;
        target.chickContain = null;
        target.mLineGuide = null;
    }
}
