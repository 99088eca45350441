// Stand-in for the customised fork of the haibin CalendarView (com.haibin:calendarview); no
// registry serves it. Members go by the stock library's names where it has them.
package com.haibin.calendarview;

/** The listener types of {@link MonthViewPager}. */
public final class CalendarView {
    private CalendarView() {
    }

    /** Day selection. */
    public interface OnCalendarSelectListener {
        /** A day was selected; index is its week row in the month (from 0); isClick when tapped. */
        void onCalendarSelect(Calendar calendar, int index, boolean isClick);

        /** A day outside the range was chosen. */
        default void onCalendarOutOfRange(Calendar calendar) {
        }
    }

    /** A day of the month was tapped. */
    public interface OnCalendarMonthClickListener {
        void onCalendarMonthClick(Calendar calendar);
    }

    /** Another month is shown; the calendar is the day then selected in it. */
    public interface OnMonthChangeListener {
        void onMonthChange(Calendar calendar);
    }
}
