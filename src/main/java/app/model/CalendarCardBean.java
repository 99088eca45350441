package app.model;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

/**
 * The month calendar card: today's operation (its picture marks today) and a date to show once
 * (needScroll).
 */
public class CalendarCardBean {
    private OperationBean operation;
    private boolean needScroll;
    private int year;
    private int month;
    private int day;

    public OperationBean getOperation() {
        return operation;
    }

    public void setOperation(OperationBean operation) {
        this.operation = operation;
    }

    public boolean isNeedScroll() {
        return needScroll;
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Asks the card to show this date on its next bind. */
    public void scrollTo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.needScroll = true;
    }
}
