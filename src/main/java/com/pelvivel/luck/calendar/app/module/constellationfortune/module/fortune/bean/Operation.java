/*
 * Holds one banner entry as parsed from the operation list, with read-only access to each field.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean;

/**
 * An operation (banner) of the fortune page from /operation/operationList.
 */
public class Operation {
    private String title;
    private String picture;
    private String url;
    /**
     * Every field is filled only by deserialization, because the class has no setters or
     * constructor arguments.
     */
    private String pageCode;
    private String positionCode;
    private String reportName;
    private String productId;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public String getReportName() {
        return reportName;
    }

    public String getProductId() {
        return productId;
    }
}
