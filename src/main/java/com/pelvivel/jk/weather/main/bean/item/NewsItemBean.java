package com.pelvivel.jk.weather.main.bean.item;

import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

import java.util.List;

/**
 * The news feed card (its stream types are the feed's tabs).
 */
public class NewsItemBean extends CommItemBean {
    public List<SteamType> steamTypes;

    public NewsItemBean(List<SteamType> steamTypes) {
        this.steamTypes = steamTypes;
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
