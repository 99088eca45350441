/*
 * Defines the record page's MVP pair: the model exposes the default record, a star's archive and
 * paged star texts as Observables, and the view takes each result through its own setter or a
 * failure through setError, whose string RecordFragment maps to a message.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;

import io.reactivex.Observable;

public interface RecordFragmentContract {
    interface View extends IView {
        void setStarText(StarText starText);

        void setDefaultRecord(Record record);

        void setStarArchive(StarArchive starArchive);

        /** "ERROR_NO_RECORD", "ERROR_NET_REQUEST" or the failure's message. */
        void setError(String error);
    }

    interface Model extends IModel {
        Observable<BaseResponse<StarText>> getStarText(int pageSize, int currentPage);

        /**
         * Unlike the RichTextContract variant, this fetch also takes a date alongside the star and
         * sex.
         */
        Observable<BaseResponse<StarArchive>> getStarArchive(String starPY, String date, int sex);

        Observable<Record> getDefaultRecord();
    }
}
