package com.pelvivel.luck.calendar.app.module.home.handler;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

import java.util.List;

import io.reactivex.Observable;

/**
 * A model that fetches the news feed's stream types (the feed's tabs).
 */
public interface INewsStreamTypeModel {
    Observable<BaseResponse<List<SteamType>>> requestSteamTypes(int cityId);

    Observable<BaseResponse<List<SteamType>>> requestHippoSteamTypes();
}
