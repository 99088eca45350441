/*
 * Binds the month calendar card when the item carries a calendar card bean. It starts loading the
 * operation picture as a mark on today, through todayOperation and SchemeBitmapTarget. It
 * registers MonthViewPager listeners that turn each selected, clicked or newly shown date into a
 * Gregorian-then-lunar Festival pair for the optional listener. It also scrolls once to a
 * requested date. doubleClickOpAction carries state between month clicks, and festivalList is
 * reused across selection callbacks.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;
import app.model.HomeMultiItem;
import com.pelvivel.luck.calendar.app.utils.SchemaRouteUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;

import kotlinx.android.extensions.LayoutContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 日历卡片
 */
public final class HomeCalendarViewHolder extends BaseViewHolder<HomeMultiItem> implements LayoutContainer {
    /**
     * Optional callbacks for date and month events and for the today mark; every call site checks
     * it for null.
     */
    public final CalendarHomeAdapter.OnHomeClickListener onItemClick;
    /**
     * True when the previous month click returned calendar.hasScheme() true. The operation route fires
     * only on a second such click in a row.
     */
    public boolean doubleClickOpAction;
    /**
     * One list shared by all selection callbacks: it is cleared and refilled on each selection. A
     * receiver of onUpdataTranslateY therefore sees it change on the next selection.
     */
    @NotNull
    public final List<Festival> festivalList;

    public HomeCalendarViewHolder(@NotNull View itemView, @Nullable CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
        festivalList = new ArrayList<>();
        ((LinearLayout) itemView.findViewById(R.id.calendar_card_root)).setTag(10002);
    }

    @Override
    @Nullable
    public View getContainerView() {
        return itemView;
    }

    public final boolean getDoubleClickOpAction() {
        return doubleClickOpAction;
    }

    @NotNull
    public final List<Festival> getFestivalList() {
        return festivalList;
    }

    public final void setDoubleClickOpAction(boolean doubleClickOpAction) {
        this.doubleClickOpAction = doubleClickOpAction;
    }

    @Override
    public void bindData(@NotNull HomeMultiItem data, @Nullable List<Object> payloads) {
        // Without a card bean this bind registers no listeners, starts no load and does no scroll.
        if (data.getCalendarCardBean() != null) {
            OperationBean bean = data.getCalendarCardBean().getOperation();
            if (bean != null) {
                // This only starts the picture load; the mark reaches the calendar later, in
                // SchemeBitmapTarget.onResourceReady.
                todayOperation(itemView.getContext(), bean);
            }
            ((MonthViewPager) itemView.findViewById(R.id.calendarView)).setOnCalendarSelectedListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarSelect(Calendar calendar, int index, boolean isClick) {
                    if (calendar != null) {
                        if (festivalList != null) {
                            festivalList.clear();
                        }
                        // Entry 0 is always the Gregorian data and entry 1 the lunar data; the two
                        // other listeners build their lists the same way.
                        festivalList.add(new Festival(calendar.getGregorianDivideType(), calendar.getGregorianDateKey(), calendar.getGregorianFestival()));
                        festivalList.add(new Festival(calendar.getLunarDivideType(), calendar.getLunarDateKey(), calendar.getTraditionFestival()));
                        if (onItemClick != null) {
                            onItemClick.onUpdataTranslateY(festivalList, index);
                        }
                    }
                }

                @Override
                public void onCalendarOutOfRange(Calendar calendar) {
                    // Out-of-range dates are handled by the interface's default behaviour only.
                    CalendarView.OnCalendarSelectListener.super.onCalendarOutOfRange(calendar);
                }
            });

            ((MonthViewPager) itemView.findViewById(R.id.calendarView)).setOnCalendarMonthClickListener(calendar -> {
                if (calendar != null) {
                    // Unlike the selection listener, each click builds a fresh list, so the
                    // receiver can keep it.
                    List<Festival> festivalList = new ArrayList<>();
                    festivalList.add(new Festival(calendar.getGregorianDivideType(), calendar.getGregorianDateKey(), calendar.getGregorianFestival()));
                    festivalList.add(new Festival(calendar.getLunarDivideType(), calendar.getLunarDateKey(), calendar.getTraditionFestival()));
                    if (onItemClick != null) {
                        onItemClick.onCalendarClick(festivalList, calendar.getYear(), calendar.getMonth(), calendar.getDay(), calendar.hasScheme());
                    }
                    // 再次点击带运营标记的日期时跳转运营页
                    if (calendar.hasScheme() && doubleClickOpAction && calendar.getSchemeType() > 1) {
                        // Trace: a first click on a type-2 marked date does not route and sets the
                        // flag. A second such click routes. A type-1 marked date never routes but
                        // still sets the flag, because the flag only follows hasScheme().
                        OperationBean operation = data.getCalendarCardBean().getOperation();
                        if (operation != null) {
                            SchemaRouteUtil.route(itemView.getContext(), operation, operation.getContent());
                        }
                    }
                    // Updated after the check, so the first qualifying click only arms the route
                    // and a click with calendar.hasScheme() false disarms it.
                    doubleClickOpAction = calendar.hasScheme();
                }
            });

            ((MonthViewPager) itemView.findViewById(R.id.calendarView)).setOnMonthChangeListener(calendar -> {
                if (calendar != null) {
                    List<Festival> festivalList = new ArrayList<>();
                    festivalList.add(new Festival(calendar.getGregorianDivideType(), calendar.getGregorianDateKey(), calendar.getGregorianFestival()));
                    festivalList.add(new Festival(calendar.getLunarDivideType(), calendar.getLunarDateKey(), calendar.getTraditionFestival()));
                    if (onItemClick != null) {
                        onItemClick.onMonthChanged(festivalList, calendar.getYear(), calendar.getMonth(), calendar.hasScheme());
                    }
                }
            });

            if (data.getCalendarCardBean() != null && data.getCalendarCardBean().isNeedScroll()) {
                // Any zero year, month or day skips the scroll.
                if (data.getCalendarCardBean().getYear() != 0 && data.getCalendarCardBean().getMonth() != 0 &&
                        data.getCalendarCardBean().getDay() != 0) {
                    ((MonthViewPager) itemView.findViewById(R.id.calendarView))
                            .scrollToCalendar(data.getCalendarCardBean().getYear(), data.getCalendarCardBean().getMonth(),
                                    data.getCalendarCardBean().getDay());

                }
                // Cleared whether or not a scroll happened, so a rebind of the same bean does not
                // scroll again.
                data.getCalendarCardBean().setNeedScroll(false);
            }
        }
    }





    /**
     * 设置要添加标记的日期及标记图片
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    final Map<String, Calendar> getSchemeCalendar(int year, int month, int day, int type, Bitmap schemeBgImage) {
        //此处为传入的指定日期，与系统时间无关
        Map<String, Calendar> map = new HashMap<>();
        // Builds a single-entry map keyed by calendar.toString(), holding the given date, type
        // and bitmap.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // The type is kept on the mark; month clicks route only when the clicked date's type is
        // above 1.
        calendar.setSchemeType(type);
        calendar.setSchemeBitmap(schemeBgImage);
        map.put(calendar.toString(), calendar);
        return map;
    }

    private void todayOperation(Context mContext, OperationBean bean) {
        // The mark uses the day the calendar view reports as current when the load starts, not
        // when it finishes.
        Calendar calendar = ((MonthViewPager) itemView.findViewById(R.id.calendarView)).getCurrentDay();
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        // The picture is decoded at a 150×150 override size, whatever the source image size.
        RequestOptions options = RequestOptions.overrideOf(150, 150);
        // The target captures the date, this holder and the operation, and does the marking once
        // the bitmap is ready.
        Glide.with(mContext)
                .asBitmap()
                .load(bean.getPicture())
                .apply(options)
                .into(new SchemeBitmapTarget(year, month, day, this, calendar, mContext, bean));
    }

}
