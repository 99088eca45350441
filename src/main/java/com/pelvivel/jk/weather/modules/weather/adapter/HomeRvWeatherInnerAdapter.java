/*
 * BaseQuickAdapter that binds each day of the 16-day list to one row of zx_item_days16_list.
 */
package com.pelvivel.jk.weather.modules.weather.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.luck.calendar.app.R;

import java.util.List;

import ext.weather.app.common.utils.WeekUtils;

/**
 * The 16-day card's list: one row a day (week day, date, sky, range); the row is tappable.
 */
public class HomeRvWeatherInnerAdapter extends BaseQuickAdapter<Days16Bean.DaysEntity, BaseViewHolder> {
    public HomeRvWeatherInnerAdapter(List<Days16Bean.DaysEntity> data, Context context) {
        super(R.layout.zx_item_days16_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Days16Bean.DaysEntity item) {
        // The week name is worked out from getCurDate by WeekUtils, while the date column shows
        // the entity's date text unchanged. addOnClickListener registers ll_item, so taps reach
        // the adapter's child-click listener rather than its item-click listener.
        helper.setText(R.id.days16_list_week, WeekUtils.getWeekName(item.getCurDate()))
                .setText(R.id.days16_list_date, item.date)
                .setText(R.id.days16_list_sky, item.getDayDesc())
                .setText(R.id.days16_list_range, item.getTemperRang())
                .addOnClickListener(R.id.ll_item);
    }
}
