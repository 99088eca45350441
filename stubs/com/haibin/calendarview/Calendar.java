// Stand-in for the customised fork of the haibin CalendarView (com.haibin:calendarview); no
// registry serves it. Members go by the stock library's names where it has them.
package com.haibin.calendarview;

import android.graphics.Bitmap;
import android.icu.util.ChineseCalendar;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * One day: the Gregorian date (month 1..12), its Chinese lunar date and festivals, and its scheme
 * mark (a type and a picture). It gives two festival keys, one Gregorian
 * ({@link #getGregorianDivideType()}, {@link #getGregorianDateKey()}, {@link #getGregorianFestival()})
 * and one lunar ({@link #getLunarDivideType()}, {@link #getLunarDateKey()},
 * {@link #getTraditionFestival()}), each a triple (divide type, date key "MMdd", festival name or "").
 */
public final class Calendar implements Serializable {
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
            "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
            "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[][] GREGORIAN_FESTIVALS = {{"0101", "元旦"}, {"0214", "情人节"},
            {"0308", "妇女节"}, {"0312", "植树节"}, {"0401", "愚人节"}, {"0501", "劳动节"}, {"0504", "青年节"},
            {"0601", "儿童节"}, {"0701", "建党节"}, {"0801", "建军节"}, {"0910", "教师节"}, {"1001", "国庆节"},
            {"1224", "平安夜"}, {"1225", "圣诞节"}};
    private static final String[][] TRADITION_FESTIVALS = {{"0101", "春节"}, {"0115", "元宵节"},
            {"0202", "龙抬头"}, {"0505", "端午节"}, {"0707", "七夕"}, {"0715", "中元节"}, {"0815", "中秋节"},
            {"0909", "重阳节"}, {"1208", "腊八节"}, {"1223", "小年"}};

    private int year;
    private int month;
    private int day;
    private boolean lunarDone;
    private int lunarMonth;
    private int lunarDay;
    private boolean leapMonth;
    private boolean lastDayOfLunarYear;
    private boolean currentDay;
    private int schemeType;
    private transient Bitmap schemeBitmap;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        lunarDone = false;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        lunarDone = false;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        lunarDone = false;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /** Divide type of the Gregorian festival key: "S". */
    public String getGregorianDivideType() {
        return "S";
    }

    /** Gregorian date key "MMdd". */
    public String getGregorianDateKey() {
        return pad(month) + pad(day);
    }

    /** The Gregorian festival of this day, or "". */
    public String getGregorianFestival() {
        return find(GREGORIAN_FESTIVALS, getGregorianDateKey());
    }

    /** Divide type of the lunar festival key: "L". */
    public String getLunarDivideType() {
        return "L";
    }

    /** Lunar date key "MMdd" (a leap month has the number of the month it repeats). */
    public String getLunarDateKey() {
        lunar();
        return pad(lunarMonth) + pad(lunarDay);
    }

    /** The traditional (lunar) festival of this day, or ""; none in a leap month. */
    public String getTraditionFestival() {
        lunar();
        if (leapMonth) {
            return "";
        }
        if (lastDayOfLunarYear) {
            return "除夕";
        }
        return find(TRADITION_FESTIVALS, getLunarDateKey());
    }

    /** Whether the day has a scheme mark. */
    public boolean hasScheme() {
        return schemeType != 0 || schemeBitmap != null;
    }

    /** The scheme type (2 = an operation picture); 0 without a mark. */
    public int getSchemeType() {
        return schemeType;
    }

    /** Sets the scheme type. */
    public void setSchemeType(int schemeType) {
        this.schemeType = schemeType;
    }

    /** Sets the scheme picture. */
    public void setSchemeBitmap(Bitmap schemeBitmap) {
        this.schemeBitmap = schemeBitmap;
    }

    public Bitmap getSchemeBitmap() {
        return schemeBitmap;
    }

    /** The lunar text shown under the day: a festival, else the month name on day 1, else the day. */
    public String getLunar() {
        String festival = getTraditionFestival();
        if (festival.isEmpty()) {
            festival = getGregorianFestival();
        }
        if (!festival.isEmpty()) {
            return festival;
        }
        lunar();
        if (lunarDay == 1) {
            return (leapMonth ? "闰" : "") + LUNAR_MONTHS[lunarMonth - 1];
        }
        return LUNAR_DAYS[lunarDay - 1];
    }

    /** Takes the mark of the given day, or clears it when there is none. */
    void mergeScheme(Calendar scheme) {
        schemeType = scheme == null ? 0 : scheme.schemeType;
        schemeBitmap = scheme == null ? null : scheme.schemeBitmap;
    }

    private void lunar() {
        if (lunarDone) {
            return;
        }
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        lunarMonth = cc.get(ChineseCalendar.MONTH) + 1;
        lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lastDayOfLunarYear = false;
        if (lunarMonth == 12 && !leapMonth && lunarDay == cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) {
            cc.add(ChineseCalendar.DAY_OF_MONTH, 1);
            lastDayOfLunarYear = cc.get(ChineseCalendar.MONTH) == 0;
        }
        lunarDone = true;
    }

    private static String find(String[][] table, String key) {
        for (String[] row : table) {
            if (row[0].equals(key)) {
                return row[1];
            }
        }
        return "";
    }

    private static String pad(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** The scheme map key: "yyyyMMdd". */
    @Override
    public String toString() {
        return year + pad(month) + pad(day);
    }
}
