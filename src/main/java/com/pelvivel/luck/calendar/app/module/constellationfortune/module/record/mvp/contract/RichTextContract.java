/*
 * Defines the MVP pair of the full archive page: the model fetches one star's archive for one sex,
 * with no date, and the view shows it or an error.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;

import io.reactivex.Observable;

public interface RichTextContract {
    interface View extends IView {
        void setStarArchive(StarArchive starArchive);

        void setError(String error);
    }

    interface Model extends IModel {
        Observable<BaseResponse<StarArchive>> getStarArchive(String starPY, int sex);
    }
}
