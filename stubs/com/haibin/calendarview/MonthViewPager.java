// Stand-in for the customised fork of the haibin CalendarView (com.haibin:calendarview); no
// registry serves it. Members go by the stock library's names where it has them.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month of days in week rows (Sunday first), each cell showing the day and its lunar text and
 * tagged with its "yyyyMMdd" key. Tapping a day selects it; a horizontal swipe shows the next or
 * previous month, selecting today there or else day 1. Marked days ({@link #setSchemeDate}) show
 * their picture.
 */
public class MonthViewPager extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFE0483B;
    private static final int TODAY_COLOR = 0xFFE0483B;

    private final TextView[] mCells = new TextView[42];
    private final LinearLayout[] mRows = new LinearLayout[6];
    private final Calendar[] mCellDays = new Calendar[42];
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private final Calendar mToday;
    private final int mTouchSlop;
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private CalendarView.OnCalendarSelectListener mSelectListener;
    private CalendarView.OnCalendarMonthClickListener mMonthClickListener;
    private CalendarView.OnMonthChangeListener mMonthChangeListener;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (52 * density)));
            mRows[r] = row;
            for (int c = 0; c < 7; c++) {
                final int index = r * 7 + c;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(16);
                cell.setOnClickListener(v -> onCellClick(index));
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                mCells[index] = cell;
            }
        }
        mToday = today();
        mSelected = copy(mToday);
        showMonth(mToday.getYear(), mToday.getMonth());
    }

    public void setOnCalendarSelectedListener(CalendarView.OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener != null) {
            // As the widget does once a listener is set: it hears the day already selected.
            post(() -> {
                if (mSelectListener == listener) {
                    listener.onCalendarSelect(mSelected, rowOf(mSelected), false);
                }
            });
        }
    }

    public void setOnCalendarMonthClickListener(CalendarView.OnCalendarMonthClickListener listener) {
        mMonthClickListener = listener;
    }

    public void setOnMonthChangeListener(CalendarView.OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Today, with its lunar date and any mark. */
    public Calendar getCurrentDay() {
        return dayOf(mToday.getYear(), mToday.getMonth(), mToday.getDay());
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public int getCurYear() {
        return mYear;
    }

    public int getCurMonth() {
        return mMonth;
    }

    /** Shows the month of the date and selects the date. */
    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar check = new java.util.GregorianCalendar(year, month - 1, 1);
        // No year range is kept, so any valid date is accepted and onCalendarOutOfRange is never
        // called; the library ignores dates outside its set range and reports taps on them as out
        // of range.
        if (month < 1 || month > 12 || day < 1 || day > check.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            return;
        }
        boolean monthChanged = year != mYear || month != mMonth;
        if (monthChanged) {
            showMonth(year, month);
        }
        select(dayOf(year, month, day), false);
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mSelected);
        }
    }

    /** Replaces the marked days; the keys are the days' toString() ("yyyyMMdd"). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        if (mSelected != null) {
            mSelected.mergeScheme(mSchemes.get(mSelected.toString()));
        }
        showMonth(mYear, mMonth);
    }

    private void onCellClick(int index) {
        Calendar day = mCellDays[index];
        if (day == null) {
            return;
        }
        select(day, true);
        if (mMonthClickListener != null) {
            mMonthClickListener.onCalendarMonthClick(day);
        }
    }

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        refreshCells();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, rowOf(day), isClick);
        }
    }

    private void changeMonth(int delta) {
        int m = mYear * 12 + (mMonth - 1) + delta;
        int year = m / 12;
        int month = m % 12 + 1;
        showMonth(year, month);
        Calendar day = year == mToday.getYear() && month == mToday.getMonth()
                ? dayOf(year, month, mToday.getDay()) : dayOf(year, month, 1);
        select(day, false);
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(day);
        }
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        java.util.Calendar first = new java.util.GregorianCalendar(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            int d = i - offset + 1;
            mCellDays[i] = d >= 1 && d <= days ? dayOf(year, month, d) : null;
        }
        // Days of the next and previous months stay blank, and rows beyond the month are gone, as
        // in the library's current-month-only mode; its default mode fills all six rows with the
        // neighbouring months' days.
        int rows = (offset + days + 6) / 7;
        for (int r = 0; r < 6; r++) {
            mRows[r].setVisibility(r < rows ? VISIBLE : GONE);
        }
        refreshCells();
    }

    private void refreshCells() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < 42; i++) {
            TextView cell = mCells[i];
            Calendar day = mCellDays[i];
            if (day == null) {
                cell.setVisibility(INVISIBLE);
                cell.setTag(null);
                cell.setText("");
                continue;
            }
            cell.setVisibility(VISIBLE);
            // Only this stub has a TextView per day, tagged with its key; the library draws a
            // whole month on one canvas, so it has no child view or tag for each day.
            cell.setTag(day.toString());
            String dayText = String.valueOf(day.getDay());
            SpannableString text = new SpannableString(dayText + "\n" + day.getLunar());
            text.setSpan(new RelativeSizeSpan(0.65f), dayText.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cell.setText(text);
            boolean selected = day.equals(mSelected);
            cell.setSelected(selected);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(SELECTED_COLOR);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(day.getSchemeBitmap() != null
                        ? new BitmapDrawable(getResources(), day.getSchemeBitmap()) : null);
                cell.setTextColor(day.isCurrentDay() ? TODAY_COLOR : 0xFF333333);
            }
            cell.setPadding(0, (int) (2 * density), 0, (int) (2 * density));
        }
    }

    private int rowOf(Calendar day) {
        for (int i = 0; i < 42; i++) {
            if (day.equals(mCellDays[i])) {
                return i / 7;
            }
        }
        return 0;
    }

    private Calendar dayOf(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setCurrentDay(mToday != null && c.equals(mToday));
        c.mergeScheme(mSchemes.get(c.toString()));
        return c;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar c = new Calendar();
        c.setYear(now.get(java.util.Calendar.YEAR));
        c.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        c.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        c.setCurrentDay(true);
        return c;
    }

    private static Calendar copy(Calendar c) {
        Calendar d = new Calendar();
        d.setYear(c.getYear());
        d.setMonth(c.getMonth());
        d.setDay(c.getDay());
        d.setCurrentDay(c.isCurrentDay());
        return d;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                // The library's MonthViewPager is a ViewPager whose pages follow the finger; here
                // the month changes only on release, with no animation, once the drag passes a
                // sixth of the width and the touch slop.
                if (Math.abs(dx) > getWidth() / 6f && Math.abs(dx) > mTouchSlop) {
                    changeMonth(dx < 0 ? 1 : -1);
                }
                mSwiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                return true;
            default:
                return true;
        }
    }
}
