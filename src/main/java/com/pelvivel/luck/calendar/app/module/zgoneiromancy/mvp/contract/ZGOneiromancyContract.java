/*
 * The model's four requests each return an Observable that wraps a BaseResponse, and the view's
 * five setters take the results. The two list setters take the same bean lists that the category
 * and dream entities carry. The content request has both a success setter and an error setter.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGCategoryListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGDreamInfoListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGInfoContentEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGOneiromancyHotEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 周公解梦: categories, dream lists, hot dreams and a dream's content.
 */
public interface ZGOneiromancyContract {

    interface View extends IView {
        void setCategoryList(List<CategoryListDB> categoryList);

        void setDreamInfoList(List<DreamInfoDB> dreamInfoList);

        void setInfoContent(ZGInfoContentEntity content);

        /**
         * Takes no argument, so the view learns only that content could not be shown, not why.
         */
        void setInfoContentError();

        void setHotDataList(List<ZGOneiromancyHotEntity> hots);
    }

    interface Model extends IModel {
        Observable<BaseResponse<ZGCategoryListEntity>> getCategoryList(int classify, long timestamp);

        Observable<BaseResponse<ZGDreamInfoListEntity>> getDreamInfoList(int categoryId, long timestamp);

        /**
         * num is the number of hot dreams to ask for; it is passed on as is, without the JSON body
         * that the list requests use.
         */
        Observable<BaseResponse<List<ZGOneiromancyHotEntity>>> getHottestData(int num);

        Observable<BaseResponse<ZGInfoContentEntity>> getInfoContent(String title);
    }
}
