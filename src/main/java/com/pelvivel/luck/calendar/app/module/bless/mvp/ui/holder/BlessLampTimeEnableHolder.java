/*
 * Binds a list row for a selectable lamp-time option: setData shows the selection tick, the
 * duration in hours and the virtue points, then sets a row click handler that passes the entity
 * and position to the listener set through setOnClickItemListener.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agile.frame.holder.BaseHolder;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.entity.VowConfigItemEntity;

import lib.shared.calendar.app.module.bless.ui.listener.OnClickItemListener;

public class BlessLampTimeEnableHolder extends BaseHolder<VowConfigItemEntity> {
    @BindView(R.id.iv_lamp_detail_item_select)
    public ImageView iv_lamp_detail_item_select;
    @BindView(R.id.tv_lamp_detail_item_time)
    public TextView tv_lamp_detail_item_time;
    @BindView(R.id.tv_lamp_detail_item_virtues)
    public TextView tv_lamp_detail_item_virtues;
    @BindView(R.id.rl_lamp_detail_item_enable)
    public RelativeLayout rl_lamp_detail_item_enable;
    public OnClickItemListener mOnClickItemListener;

    public BlessLampTimeEnableHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mOnClickItemListener = listener;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setData(@NonNull final VowConfigItemEntity entity, final int position) {
        // Guards against a null entity despite the annotation; the row then keeps what it last
        // showed and gets no new click handler.
        if (entity == null) {
            return;
        }

        iv_lamp_detail_item_select.setVisibility(entity.isSelect ? View.VISIBLE : View.GONE);
        // Formats the integer hour count with a Chinese hour suffix, e.g. totalHours 24 gives
        // "24小时"; the line below gives "+10" for virtues 10.
        tv_lamp_detail_item_time.setText(String.format("%d小时", entity.totalHours));
        tv_lamp_detail_item_virtues.setText(String.format("+%d", entity.virtues));

        // Rebinding replaces the handler, so a recycled row reports its current entity; with no
        // listener set the click is ignored.
        rl_lamp_detail_item_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClickItem(entity, position);
                }
            }
        });
    }
}
