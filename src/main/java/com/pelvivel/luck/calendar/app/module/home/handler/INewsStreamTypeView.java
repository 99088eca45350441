package com.pelvivel.luck.calendar.app.module.home.handler;

import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

import java.util.List;

/**
 * A screen with a news feed: it is handed the feed's stream types once they are loaded.
 */
public interface INewsStreamTypeView extends IView {
    void setStreamTypes(List<SteamType> streamTypes);
}
