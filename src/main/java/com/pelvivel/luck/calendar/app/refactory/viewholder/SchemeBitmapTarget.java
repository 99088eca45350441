/*
 * Glide bitmap target created by HomeCalendarViewHolder.todayOperation. When the operation picture
 * arrives, it turns it into a one-date mark map for the captured date, puts the map on the
 * holder's calendar view, and passes the same map to the holder's listener if there is one.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthViewPager;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 今日运营图加载完成后标记到日历并通知外部
 */
public final class SchemeBitmapTarget extends SimpleTarget<Bitmap> {
    public final int year;
    public final int month;
    public final int day;
    /**
     * The holder whose calendar view and listener are read when the bitmap arrives, not when the
     * load starts.
     */
    public final HomeCalendarViewHolder holder;
    public final Calendar calendar;
    public final Context context;
    public final OperationBean bean;

    public SchemeBitmapTarget(int year, int month, int day, HomeCalendarViewHolder holder, Calendar calendar, Context context, OperationBean bean) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.holder = holder;
        this.calendar = calendar;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Type 2 is passed to calendar.j for this mark.
        Map<String, Calendar> map = holder.getSchemeCalendar(year, month, day, 2, resource);
        ((MonthViewPager) holder.itemView.findViewById(R.id.calendarView)).setSchemeDate(map);
        // The same map instance just set on the view is passed on, only when the holder has a
        // listener.
        if (holder.onItemClick != null) {
            holder.onItemClick.onWeekTodayOpeartionChanged(map);
        }
    }
}
