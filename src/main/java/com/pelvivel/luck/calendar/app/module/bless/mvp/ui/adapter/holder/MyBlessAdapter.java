/*
 * Lists the user's vows as rows in a vlayout DelegateAdapter: one row per MyBlessBean given to
 * refresh, or a single placeholder row when the list is empty. Each bound row shows the vow type,
 * the vow text, and a status line joined from a lamp part and a god part. A tap logs a click stat
 * named after the vow type and then opens that vow through BlessJumpHelper.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.bless.utils.BlessStatLogger;

import java.util.ArrayList;
import java.util.List;

import lib.shared.calendar.app.module.bless.ui.helper.BlessJumpHelper;

/**
 * 我的心愿: the user's vows, each with its lamp and god; a tap opens the vow's page.
 */
public class MyBlessAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE = 2;

    private final List<MyBlessBean> blessList = new ArrayList<>();
    private OnWishGiftCompleteListener onWishGiftCompleteListener;

    /**
     * Keeps a copy of the given list. Null or an empty list leaves only the placeholder row.
     */
    public void refresh(List<MyBlessBean> list) {
        blessList.clear();
        if (list != null) {
            blessList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnWishGiftCompleteListener(OnWishGiftCompleteListener listener) {
        this.onWishGiftCompleteListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_bless, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        TextView typeView = itemView.findViewById(R.id.tv_my_bless_type);
        TextView contentView = itemView.findViewById(R.id.tv_my_bless_content);
        TextView statusView = itemView.findViewById(R.id.tv_my_bless_status);
        // With no vows, getItemCount returns 1, so position 0 lands here. The click listener is
        // cleared because the recycled view may still carry an earlier vow's tap handler.
        if (blessList.isEmpty()) {
            typeView.setText("我的心愿");
            contentView.setText("还没有心愿，选一位神明许个愿吧");
            statusView.setText("");
            itemView.setOnClickListener(null);
            return;
        }
        final MyBlessBean bean = blessList.get(position);
        typeView.setText(bean.getVowTypeName());
        contentView.setText(bean.getVowContent());
        // For example, a lit lamp with lampHours 12 and an empty gongqingName gives "祈福灯已点亮 ·
        // 剩余12小时". A null or empty god name adds no god part.
        String lamp = bean.isLightUp() ? "祈福灯已点亮 · 剩余" + bean.getLampHours() + "小时" : "祈福灯未点亮";
        String god = bean.getGongqingName() == null || bean.getGongqingName().isEmpty() ? "" : " · 供请" + bean.getGongqingName();
        statusView.setText(lamp + god);
        // The bean is captured at bind time, so a tap opens the vow this row showed when it was
        // last bound.
        itemView.setOnClickListener(v -> {
            BlessStatLogger.logClick("我的心愿_" + bean.getVowTypeName());
            BlessJumpHelper.jumpToBless(v.getContext(), bean);
        });
    }

    @Override
    public int getItemCount() {
        // Never returns zero, so the section keeps its placeholder row when the user has no vows.
        return blessList.isEmpty() ? 1 : blessList.size();
    }

    public interface OnWishGiftCompleteListener {
        void onWishGiftComplete();
    }
}
