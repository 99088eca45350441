package com.pelvivel.luck.calendar.app.db.entity;

/**
 * A day off (type 0) or an extra working day (type 1), as "yyyy-MM-dd".
 */
public class WorkOrRest {
    private Long id;
    private String date;
    private int type;

    public WorkOrRest() {
    }

    public WorkOrRest(Long id, String date, int type) {
        this.id = id;
        this.date = date;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
