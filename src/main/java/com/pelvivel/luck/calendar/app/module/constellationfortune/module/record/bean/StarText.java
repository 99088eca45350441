/*
 * Holds one page of star texts parsed from the list endpoint: where the page sits, its size, the
 * total count across pages and this page's texts, each with an id, title and content.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean;

import java.util.List;

/**
 * One page of star texts (articles) from /starText/list.
 */
public class StarText {
    private int currentPage;
    private int pageSize;
    /**
     * Count over all pages; RecordFragment stops offering more texts once its shown rows reach
     * this number.
     */
    private int total;
    private List<ResultBean> result;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /** One star text. */
    public static class ResultBean {
        private long id;
        private String title;
        private String content;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
