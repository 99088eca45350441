// Stand-in for the customised fork of the haibin CalendarView (com.haibin:calendarview), whose
// members R8 renamed; no registry serves it. The renamed members keep the names the app calls.
package com.haibin.calendarview;

/** The listener types of {@link MonthViewPager}. */
public final class CalendarView {
    private CalendarView() {
    }

    /** Day selection (stock name: OnCalendarSelectListener). */
    public interface g {
        /** A day was selected; index is its week row in the month (from 0); isClick when tapped. */
        void a(Calendar calendar, int index, boolean isClick);

        /** A day outside the range was chosen. */
        default void a(Calendar calendar) {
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
