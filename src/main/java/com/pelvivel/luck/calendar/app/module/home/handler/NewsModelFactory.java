package com.pelvivel.luck.calendar.app.module.home.handler;

/**
 * Makes the news delegate of a screen; each screen gets its own, which keeps its paging.
 */
public class NewsModelFactory {
    public static NewsModelFactory newInstance() {
        return new NewsModelFactory();
    }

    public INewsDelegate create() {
        return new NewsDelegate();
    }
}
