/*
 * Fills the almanac card from a HomeMultiItem: the Gregorian date with a lunar date built from
 * ICU's ChineseCalendar, the festival line, and the yi and ji text from the item's card data. A
 * card tap goes to onOldCalendarCardClick; a festival tap goes to the solar term click when
 * AppTimeUtils.isHanshu gives a non-empty term for the date, otherwise to the festival click with
 * the festival list.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.icu.util.ChineseCalendar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.entity.YJData;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;
import com.pelvivel.luck.calendar.app.utils.AppTimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.model.HomeMultiItem;

/**
 * The almanac card of the selected day: its date and lunar date, the festival and solar-term line
 * and the day's good (yi) and bad (ji) activities.
 */
public class HomeOldChineseCalendarViewHolder extends BaseViewHolder<HomeMultiItem> {
    /**
     * Indexed by ChineseCalendar.MONTH, which runs 0 to 11; a leap month uses its base month's
     * entry and gets the 闰 prefix in lunarText.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};
    /**
     * Tens prefix picked by day / 10, unit by day % 10 from DIGITS, whose entry 0 is 十.
     */
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private final CalendarHomeAdapter.OnHomeClickListener onItemClick;

    public HomeOldChineseCalendarViewHolder(@NonNull View itemView, @Nullable CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
        updateLocalData(data);
        itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onOldCalendarCardClick();
            }
        });
    }

    /** Shows the item's day, festival line and activities. */
    public void updateLocalData(@NonNull HomeMultiItem data) {
        TextView date = itemView.findViewById(R.id.tv_old_calendar_date);
        TextView festival = itemView.findViewById(R.id.tv_old_calendar_festival);
        if (data.getDate() != null) {
            // Date and lunar text are set only when the item has a date.
            date.setText(new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(data.getDate()) + "  " + lunarText(data));
        }
        festival.setText(data.getFestivalText());
        // A null or empty festival text hides the line.
        festival.setVisibility(TextUtils.isEmpty(data.getFestivalText()) ? View.GONE : View.VISIBLE);
        festival.setOnClickListener(v -> {
            // The term is looked up at tap time from the item's date; no date gives an empty term
            // and so the festival branch.
            String term = data.getDate() == null ? "" : AppTimeUtils.isHanshu(data.getDate());
            if (onItemClick == null) {
                return;
            }
            if (!TextUtils.isEmpty(term)) {
                onItemClick.onOldCalendarSolarClick(term);
            } else if (data.getHuanglisCardData() != null && data.getHuanglisCardData().getFestivalList() != null) {
                onItemClick.onOldCalendarFestivalClick(data.getHuanglisCardData().getFestivalList(), 0);
            }
        });
        YJData yj = data.getHuanglisCardData() == null ? null : data.getHuanglisCardData().getYjData();
        ((TextView) itemView.findViewById(R.id.tv_old_calendar_yi)).setText(
                itemView.getContext().getString(R.string.home_yi) + "  " + (yj == null ? "" : yj.getYi()));
        ((TextView) itemView.findViewById(R.id.tv_old_calendar_ji)).setText(
                itemView.getContext().getString(R.string.home_ji) + "  " + (yj == null ? "" : yj.getJi()));
    }

    private static String lunarText(HomeMultiItem data) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTime(data.getDate());
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // Day 15: 15 / 10 = 1 gives 十 and 15 % 10 = 5 gives 五, so 十五; day 3 gives 初三 and day 21
        // 廿一. Days 10 and 20 are special-cased because the table rule would give 十十 and 廿十.
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : LUNAR_TENS[day / 10] + DIGITS[day % 10];
        // e.g. a leap fourth month, day 15, reads 农历闰四月十五.
        return "农历" + (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + dayText;
    }
}
