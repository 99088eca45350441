package com.pelvivel.luck.calendar.app.module.home.handler;

/**
 * Makes the news delegate of a page.
 */
public class NewsModelFactory {
    public static NewsModelFactory newInstance() {
        return new NewsModelFactory();
    }

    /**
     * The delegate of the app: it has no stream-type service of its own, so the page falls back to
     * the stored or the bundled types.
     */
    public INewsDelegate create() {
        return (model, errorHandler, view, callback) -> callback.error();
    }
}
