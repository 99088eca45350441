/*
 * Binds a list row for a lamp-time option shown as unavailable: the constructor attaches the bound
 * views, and setData only puts a click handler on the row container that forwards the entity and
 * its position to the listener, if one was set.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agile.frame.holder.BaseHolder;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.entity.VowConfigItemEntity;

import lib.shared.calendar.app.module.bless.ui.listener.OnClickItemListener;

public class BlessLampTimeDisableHolder extends BaseHolder<VowConfigItemEntity> {
    @BindView(R.id.rl_lamp_detail_item_disable)
    public RelativeLayout rl_lamp_detail_item_disable;
    @BindView(R.id.tv_lamp_detail_item_time)
    public TextView tv_lamp_detail_item_time;
    /**
     * Optional; set through setOnClickItemListener, and clicks are ignored while it is null.
     */
    public OnClickItemListener mOnClickItemListener;

    public BlessLampTimeDisableHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mOnClickItemListener = listener;
    }

    @Override
    public void setData(@NonNull final VowConfigItemEntity entity, final int position) {
        // Each rebind replaces the previous handler, so a recycled row reports its current entity
        // and position; the time text view is bound but not filled here.
        rl_lamp_detail_item_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClickItem(entity, position);
                }
            }
        });
    }
}
