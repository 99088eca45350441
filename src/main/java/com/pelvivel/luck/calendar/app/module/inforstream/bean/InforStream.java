/*
 * Holds one page of an info stream answer: the page number, a flag saying whether more pages
 * follow, and the News entries. Title and source can be read from each entry. The fields are only
 * read here, so the list stays null unless something fills it.
 */
package com.pelvivel.luck.calendar.app.module.inforstream.bean;

import java.util.List;

/**
 * One page of a stream type's info stream.
 */
public class InforStream {
    private int pageNum;
    private boolean hasMore;
    private List<News> list;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<News> getList() {
        return list;
    }

    public static class News {
        private String id;
        private String title;
        private String source;

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }
    }
}
