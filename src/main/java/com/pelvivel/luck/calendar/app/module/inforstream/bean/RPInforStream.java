package com.pelvivel.luck.calendar.app.module.inforstream.bean;

/**
 * The info stream request (sent as JSON): one page of a stream type's list, pages from 1.
 */
public class RPInforStream {
    private String categoryId;
    private int pageNum;
    private int pageSize;

    public RPInforStream(String categoryId, int pageNum, int pageSize) {
        this.categoryId = categoryId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
