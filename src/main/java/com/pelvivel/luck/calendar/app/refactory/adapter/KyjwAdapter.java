/*
 * Backs an AdapterView grid with OperationBean titles, each shown as a centered TextView built in
 * code and reused through convertView; a tap hands the bean and its position to the home page's
 * OnHomeClickListener.
 */
package com.pelvivel.luck.calendar.app.refactory.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

/**
 * The kyjw grid: each operation's title; a tap goes to the home page's listener.
 */
public class KyjwAdapter extends BaseAdapter {
    private final Context context;
    private final List<OperationBean> list;
    private final CalendarHomeAdapter.OnHomeClickListener listener;

    public KyjwAdapter(Context context, List<OperationBean> list, CalendarHomeAdapter.OnHomeClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not asked for any position.
        return list == null ? 0 : list.size();
    }

    @Override
    public OperationBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10dp converted to pixels by screen density; e.g. density 3.0 gives 30px on every side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        OperationBean bean = getItem(position);
        view.setText(bean.getTitle());
        // Set on every getView, so a recycled view drops the listener of its old position and
        // reports the bean now shown.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onKyjwItemClick(v, bean, position);
            }
        });
        return view;
    }
}
