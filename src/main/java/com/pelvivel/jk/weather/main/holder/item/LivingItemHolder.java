/*
 * Builds the living-index card by filling one LinearLayout with text rows. First comes one row per
 * LivingEntity, whose tap goes to the LivingCallback, then one row per operation slot, whose tap
 * routes through SchemaRouteUtil. Every bind recreates all rows.
 */
package com.pelvivel.jk.weather.main.holder.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelvivel.jk.weather.main.bean.LivingEntity;
import com.pelvivel.jk.weather.main.bean.item.LivingItemBean;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.utils.SchemaRouteUtil;

import java.util.ArrayList;
import java.util.List;

import core.app.weather.module.main.listener.LivingCallback;

/**
 * The living index card: one row an index, a tap shows its advice; then the page's operation slots.
 */
public class LivingItemHolder extends CommItemHolder<LivingItemBean> {
    private final LinearLayout listView;
    /**
     * May be null; index taps are then ignored.
     */
    private final LivingCallback callback;

    public LivingItemHolder(@NonNull View itemView, Fragment fragment, LivingCallback callback) {
        super(itemView, fragment);
        this.callback = callback;
        listView = itemView.findViewById(R.id.weather_item_list);
    }

    @Override
    public void bindData(LivingItemBean bean, List<Object> payloads) {
        // Cleared first so that no rows from an earlier bean remain. When the bean or its index
        // list is null, the early return also skips the operation rows.
        listView.removeAllViews();
        if (bean == null || bean.livingList == null) {
            return;
        }
        for (LivingEntity entity : bean.livingList) {
            TextView row = new TextView(mContext);
            // A null brief shows as an empty string, so the row reads "name  ".
            row.setText(entity.name + "  " + (entity.brief == null ? "" : entity.brief));
            // Padding values are in pixels, not dp.
            row.setPadding(0, 12, 0, 12);
            row.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onLivingClick(entity);
                }
            });
            listView.addView(row);
        }
        // The page's operation slots, under the indexes; a tap opens the slot's page.
        for (OperationBean operation : bean.operation == null ? new ArrayList<OperationBean>() : bean.operation) {
            TextView row = new TextView(mContext);
            row.setText(operation.getTitle());
            row.setPadding(0, 12, 0, 12);
            // The slot's title is passed along as the routed page's title.
            row.setOnClickListener(v -> SchemaRouteUtil.route(mContext, operation, operation.getTitle()));
            listView.addView(row);
        }
    }
}
