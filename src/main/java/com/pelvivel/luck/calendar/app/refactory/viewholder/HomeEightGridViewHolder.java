/*
 * Rebuilds the operation row on each bind: the row is cleared, then one equal-width centered
 * TextView per operation is added, and a tap calls the Kotlin click function with that operation.
 * A null operation list leaves the row empty.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;

import java.util.List;

import app.model.HomeMultiItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The operation grid: one entry per operation, a tap handing it to the click function.
 */
public class HomeEightGridViewHolder extends BaseViewHolder<HomeMultiItem> {
    private final Function1<OperationBean, Unit> onClick;

    public HomeEightGridViewHolder(@NonNull Fragment fragment, @NonNull View itemView, @NonNull Function1<OperationBean, Unit> onClick) {
        super(itemView);
        this.onClick = onClick;
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
        LinearLayout grid = itemView.findViewById(R.id.ll_home_eight_grid);
        // Clearing first keeps entries from piling up when a recycled holder is bound again.
        grid.removeAllViews();
        if (data.getOperationList() == null) {
            return;
        }
        // 12dp of vertical padding in pixels, e.g. 36px at density 3.0.
        int padding = (int) (12 * itemView.getResources().getDisplayMetrics().density);
        for (OperationBean operation : data.getOperationList()) {
            TextView entry = new TextView(itemView.getContext());
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(0, padding, 0, padding);
            entry.setText(operation.getTitle());
            entry.setOnClickListener(v -> onClick.invoke(operation));
            // Width 0 with weight 1 splits the row equally, e.g. four operations take a quarter
            // each.
            grid.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
