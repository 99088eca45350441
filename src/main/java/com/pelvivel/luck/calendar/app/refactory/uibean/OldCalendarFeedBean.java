package com.pelvivel.luck.calendar.app.refactory.uibean;

import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

import java.util.List;

/**
 * The almanac page's news feed: its stream types, and whether the feed is to be built again on
 * the next bind.
 */
public class OldCalendarFeedBean {
    private List<SteamType> streamTypes;
    private boolean needRefresh;

    public List<SteamType> getStreamTypes() {
        return streamTypes;
    }

    public void setStreamTypes(List<SteamType> streamTypes) {
        this.streamTypes = streamTypes;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
