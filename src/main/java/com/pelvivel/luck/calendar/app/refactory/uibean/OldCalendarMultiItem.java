/*
 * Holds one almanac card as a tagged value: the private constructor fixes the type and each
 * factory fills only the matching payload, leaving the other two null. HuanglisAdapter reads
 * getItemType to choose the holder, so asking a card for another type's payload returns null.
 */
package com.pelvivel.luck.calendar.app.refactory.uibean;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

/**
 * A card of the almanac page: the operation banner, the yi/ji card or the news feed.
 */
public class OldCalendarMultiItem {
    /**
     * These values double as RecyclerView view types; the adapter maps 1 and 2 to their holders
     * and sends any other value to the feed holder.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_LUCK = 2;
    public static final int TYPE_FEED = 3;

    private final int itemType;
    private OperationBean bannerOperation;
    private OldCalendarLuckBean luckBean;
    private OldCalendarFeedBean feedBean;

    private OldCalendarMultiItem(int itemType) {
        this.itemType = itemType;
    }

    public static OldCalendarMultiItem banner(OperationBean operation) {
        OldCalendarMultiItem item = new OldCalendarMultiItem(TYPE_BANNER);
        item.bannerOperation = operation;
        return item;
    }

    public static OldCalendarMultiItem luck(OldCalendarLuckBean luckBean) {
        OldCalendarMultiItem item = new OldCalendarMultiItem(TYPE_LUCK);
        item.luckBean = luckBean;
        return item;
    }

    public static OldCalendarMultiItem feed(OldCalendarFeedBean feedBean) {
        OldCalendarMultiItem item = new OldCalendarMultiItem(TYPE_FEED);
        item.feedBean = feedBean;
        return item;
    }

    public int getItemType() {
        return itemType;
    }

    public OperationBean getBannerOperation() {
        return bannerOperation;
    }

    public OldCalendarLuckBean getLuckBean() {
        return luckBean;
    }

    public OldCalendarFeedBean getFeedBean() {
        return feedBean;
    }
}
