/*
 * Shows a single card of operation slots in a vlayout DelegateAdapter, with a fixed heading and an
 * exposure tag chosen by each subclass. refresh replaces the slot list, and while that list is
 * empty the card has no row at all. Each bind rebuilds the card's inner list from scratch. An
 * entry without a position code becomes a bold group heading with no click. Any other entry
 * becomes a tappable line that reports its report name and opens its URL in WebActivity.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.luck.calendar.app.widget.ShadowOpTagConstraintLayout;
import com.pelvivel.niuburied.BuriedPointClick;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of operation slots of the bless page, tagged for exposure reporting; shown only when
 * there are slots. Entries with only a title head a group; the others open their page.
 */
public abstract class OperationCardAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final List<OperationBean> operations = new ArrayList<>();
    private final String title;
    /**
     * Used both as the row's view type and as the tag set on the card for exposure reporting.
     */
    private final int viewTag;

    /**
     * The constructor is package-private, so subclasses must sit in this package.
     */
    OperationCardAdapter(String title, int viewTag) {
        this.title = title;
        this.viewTag = viewTag;
    }

    public void refresh(List<OperationBean> list) {
        operations.clear();
        if (list != null) {
            operations.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShadowOpTagConstraintLayout card = (ShadowOpTagConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bless_operation, parent, false);
        card.setViewTag(viewTag);
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_bless_operation_title)).setText(title);
        LinearLayout itemsLayout = holder.itemView.findViewById(R.id.ll_bless_operation_items);
        // The row may be a recycled one, so its old item views are removed first. Without this,
        // each bind would append another copy of every entry.
        itemsLayout.removeAllViews();
        for (final OperationBean operation : operations) {
            TextView item = new TextView(itemsLayout.getContext());
            // Padding values are raw pixels, not dp.
            item.setPadding(0, 8, 0, 8);
            // A null or empty position code marks a heading entry.
            if (TextUtils.isEmpty(operation.getPositionCode())) {
                item.setText(operation.getTitle());
                item.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // For example, title "A" with second title "B" shows "A  B", joined by two spaces.
                // An empty second title shows the title alone.
                item.setText(TextUtils.isEmpty(operation.getSecondTitle()) ? operation.getTitle()
                        : operation.getTitle() + "  " + operation.getSecondTitle());
                item.setOnClickListener(v -> {
                    BuriedPointClick.click(operation.getReportName(), "qifu");
                    WebActivity.startWebActivity(v.getContext(), operation.getUrl(), operation.getTitle());
                });
            }
            itemsLayout.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows hides the whole card, heading included, when there are no slots.
        return operations.isEmpty() ? 0 : 1;
    }
}
