package com.pelvivel.luck.calendar.app.module.fortunes.mvp.model.entity;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

/**
 * One module of a configured page, in the page's order: its code ({@link #CODE_BANNER},
 * {@link #CODE_LUCK}, {@link #CODE_FEED}) and the operations it shows.
 */
public class PageConfigInfoEntity {
    public static final String CODE_BANNER = "banner";
    public static final String CODE_LUCK = "yiji";
    public static final String CODE_FEED = "feed";

    private String code;
    private String name;
    private List<OperationBean> operations;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<OperationBean> getOperations() {
        return operations;
    }
}
