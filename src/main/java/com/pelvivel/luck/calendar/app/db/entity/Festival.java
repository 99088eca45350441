package com.pelvivel.luck.calendar.app.db.entity;

/**
 * A festival: its date key is solar (S, "MMdd"), lunar (L) or week based (W).
 */
public class Festival {
    private Long id;
    private String code;
    private String holidayName;
    private String dateKey;
    private String divideType;
    private String holidayType;
    private String category;
    private String startYear;

    public Festival() {
    }

    /**
     * A day's festival key as the calendar gives it: its divide type, date key and name.
     */
    public Festival(String divideType, String dateKey, String holidayName) {
        this.divideType = divideType;
        this.dateKey = dateKey;
        this.holidayName = holidayName;
    }

    public Festival(Long id, String code, String holidayName, String dateKey, String divideType, String holidayType, String category, String startYear) {
        this.id = id;
        this.code = code;
        this.holidayName = holidayName;
        this.dateKey = dateKey;
        this.divideType = divideType;
        this.holidayType = holidayType;
        this.category = category;
        this.startYear = startYear;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public String getDivideType() {
        return divideType;
    }

    public void setDivideType(String divideType) {
        this.divideType = divideType;
    }

    public String getHolidayType() {
        return holidayType;
    }

    public void setHolidayType(String holidayType) {
        this.holidayType = holidayType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }
}
