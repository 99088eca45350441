/*
 * Turns each contract request into a call on the service obtained from the repository manager. The
 * two list requests share jsonBody, which builds a two-key map and serializes it with the injected
 * Gson. The hot and content requests pass their argument straight to the service.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model;

import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract.ZGOneiromancyContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.api.ZGOneiromancyService;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGCategoryListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGDreamInfoListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGInfoContentEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGOneiromancyHotEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The dream requests. The two list requests send their parameters as a JSON body: the classify or
 * category and the timestamp of the last sync (0 for everything).
 */
public class ZGOneiromancyModel extends BaseModel implements ZGOneiromancyContract.Model {
    /**
     * Field-injected after construction, so jsonBody must not run before injection, or the toJson
     * call on a null mGson throws NullPointerException.
     */
    @Inject
    public Gson mGson;

    @Inject
    public ZGOneiromancyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Example: jsonBody("classify", 3, 0) gives a body such as {"classify":3,"timestamp":0};
     * HashMap keeps no key order, so the order of the two keys in the JSON can vary.
     */
    private RequestBody jsonBody(String key, int value, long timestamp) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        params.put("timestamp", timestamp);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mGson.toJson(params));
    }

    @Override
    public Observable<BaseResponse<ZGCategoryListEntity>> getCategoryList(int classify, long timestamp) {
        // The service is fetched from the repository manager on every call; whether it is reused
        // is up to the manager.
        return mRepositoryManager.obtainRetrofitService(ZGOneiromancyService.class)
                .getCategoryList(jsonBody("classify", classify, timestamp));
    }

    @Override
    public Observable<BaseResponse<ZGDreamInfoListEntity>> getDreamInfoList(int categoryId, long timestamp) {
        return mRepositoryManager.obtainRetrofitService(ZGOneiromancyService.class)
                .getDreamInfoList(jsonBody("categoryId", categoryId, timestamp));
    }

    @Override
    public Observable<BaseResponse<List<ZGOneiromancyHotEntity>>> getHottestData(int num) {
        return mRepositoryManager.obtainRetrofitService(ZGOneiromancyService.class).getHottestData(num);
    }

    @Override
    public Observable<BaseResponse<ZGInfoContentEntity>> getInfoContent(String title) {
        return mRepositoryManager.obtainRetrofitService(ZGOneiromancyService.class).getInfoContent(title);
    }
}
