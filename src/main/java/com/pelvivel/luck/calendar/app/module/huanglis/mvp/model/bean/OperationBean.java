/*
 * Holds one operation slot of a page as a plain mutable bean: page and position codes, display
 * texts, a picture and url, report fields, and two plain int fields, showTimes and sort.
 * HuanglisFragment takes the first operation of a config module and passes it to
 * SchemaRouteUtil.route on click.
 */
package com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean;

/**
 * An operation slot (banner, card, pop-up) of a page.
 */
public class OperationBean {
    /**
     * Boxed, so an absent id stays null, unlike showTimes and sort, which read 0 when never set.
     */
    private Long id;
    private String pageCode;
    private String positionCode;
    private String name;
    private String title;
    private String secondTitle;
    private String content;
    private String picture;
    private String url;
    private String reportName;
    private String productId;
    private int showTimes;
    private int sort;

    /**
     * Leaves every reference field null and both ints at 0.
     */
    public OperationBean() {
    }

    /**
     * Only the title is set; everything else stays null or 0.
     */
    public OperationBean(String title) {
        this.title = title;
    }

    /**
     * Sets the slot and report fields only; the texts, picture, url and id stay null.
     */
    public OperationBean(String pageCode, String positionCode, String reportName, String productId) {
        this.pageCode = pageCode;
        this.positionCode = positionCode;
        this.reportName = reportName;
        this.productId = productId;
    }

    /**
     * Sets all thirteen fields in declaration order; the arguments are stored as given, with no
     * checks.
     */
    public OperationBean(Long id, String pageCode, String positionCode, String name, String title, String secondTitle, String content, String picture, String url, String reportName, String productId, int showTimes, int sort) {
        this.id = id;
        this.pageCode = pageCode;
        this.positionCode = positionCode;
        this.name = name;
        this.title = title;
        this.secondTitle = secondTitle;
        this.content = content;
        this.picture = picture;
        this.url = url;
        this.reportName = reportName;
        this.productId = productId;
        this.showTimes = showTimes;
        this.sort = sort;
    }

    /**
     * The getters and setters below only read and write their field; no setter validates its
     * value.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
