/*
 * Fills a calendar row with the yi and ji texts from the item's luck bean and wires the
 * tv_huangli_xiandai view to the listener's onChoiceLuck; nothing is set when the item has no luck
 * bean.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.HuanglisAdapter;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarLuckBean;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarMultiItem;

import java.util.List;

import kotlinx.android.extensions.LayoutContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 日历宜忌
 */
public final class CalendarLuckViewHolder extends BaseViewHolder<OldCalendarMultiItem> implements LayoutContainer {
   public final HuanglisAdapter.OnOldCalendarClickListener onItemClick;

   @Override
   @Nullable
   public View getContainerView() {
      return this.itemView;
   }

   @Override
   public void bindData(@NotNull final OldCalendarMultiItem data, @Nullable List<Object> payloads) {
      // With no luck bean, the texts and the click listener keep whatever an earlier bind of this
      // holder set.
      OldCalendarLuckBean luckBean = data.getLuckBean();
      if (luckBean != null) {
         View view = this.itemView;
         TextView textView = view.findViewById(R.id.tv_yi_fl);
         textView.setText(luckBean.getYi());
         view = this.itemView;
         textView = view.findViewById(R.id.tv_ji_fl);
         textView.setText(luckBean.getJi());
         view = this.itemView;
         TextView choiceLuck = view.findViewById(R.id.tv_huangli_xiandai);
         // The listener is set again on each bind that has a luck bean; it uses only onItemClick,
         // not the item.
         choiceLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               CalendarLuckViewHolder.this.onItemClick.onChoiceLuck();
            }
         });
      }

   }

   /**
    * onItemClick is called without a null check when the view is clicked, so it has to be supplied
    * here.
    */
   public CalendarLuckViewHolder(@NotNull View itemView, @NotNull HuanglisAdapter.OnOldCalendarClickListener onItemClick) {
      super(itemView);
      this.onItemClick = onItemClick;
   }
}
