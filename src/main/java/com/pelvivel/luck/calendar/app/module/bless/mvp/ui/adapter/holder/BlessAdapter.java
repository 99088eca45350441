/*
 * Supplies exactly one row to a vlayout DelegateAdapter: a BlessTopViewPagerView that is set up
 * with the fragment manager given to the constructor. Until refresh is first called, the row is
 * bound with a null info and isNetComplete false. After refresh, both values are passed on to the
 * view, so it receives the data and also knows that an answer has come.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessMasterInfo;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget.BlessTopViewPagerView;

/**
 * The head of the bless page: the vow-type tabs with their masters (loading until the first
 * answer, empty when it brought none).
 */
public class BlessAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE = 1;

    private final FragmentManager fragmentManager;
    private BlessMasterInfo info;
    private boolean isNetComplete;

    public BlessAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void refresh(BlessMasterInfo info) {
        this.info = info;
        // Set on every refresh, even when info is null, to mark that the first answer has arrived.
        this.isNetComplete = true;
        notifyDataSetChanged();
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
        BlessTopViewPagerView view = new BlessTopViewPagerView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pager view is set up once per holder here; each later bind only hands it new data.
        view.initView(fragmentManager);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BlessTopViewPagerView) holder.itemView).setData(info, isNetComplete);
    }

    @Override
    public int getItemCount() {
        // Always returns one row, whatever info holds, including null.
        return 1;
    }
}
