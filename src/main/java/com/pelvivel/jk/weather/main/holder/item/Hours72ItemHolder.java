/*
 * Binds the hourly card. Each bind rebuilds one plain text row per entry in bean.hour24Data, after
 * removing the rows from the previous bind.
 */
package com.pelvivel.jk.weather.main.holder.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvivel.jk.weather.main.bean.Hours72Bean;
import com.pelvivel.jk.weather.main.bean.item.Hours72ItemBean;
import com.pelvivel.luck.calendar.app.R;

import java.util.List;

/**
 * The 72-hour card: the next 24 hours, one row an hour.
 */
public class Hours72ItemHolder extends CommItemHolder<Hours72ItemBean> {
    private final LinearLayout listView;

    public Hours72ItemHolder(@NonNull View itemView) {
        super(itemView);
        listView = itemView.findViewById(R.id.weather_item_list);
    }

    @Override
    public void bindData(Hours72ItemBean bean, List<Object> payloads) {
        // Cleared before the null check so that a recycled holder bound to an empty bean shows no
        // stale hours.
        listView.removeAllViews();
        if (bean == null || bean.hour24Data == null) {
            return;
        }
        for (Hours72Bean.HoursEntity hour : bean.hour24Data) {
            TextView row = new TextView(mContext);
            // Joins date, description and temperature with two spaces; for example, date "08:00"
            // gives "08:00  <desc>  21°".
            row.setText(hour.date + "  " + hour.getDesc() + "  " + hour.temperature + "°");
            listView.addView(row);
        }
    }
}
