/*
 * Defines the fortune page's contract: the model produces observables for the default record, the
 * star fortune, the operations and the star texts, and the view receives each result or an error
 * string.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.FortuneData;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.Operation;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;

import java.util.List;

import io.reactivex.Observable;

public interface FortuneFragmentContract {
    interface View extends IView {
        /**
         * Expected to be called before setFortuneData, which builds on the text this call shows.
         */
        void setDefaultRecord(Record record);

        void setFortuneData(FortuneData fortuneData);

        void setOperation(List<Operation> operations);

        void setStarText(StarText starText);

        void setError(String error);
    }

    interface Model extends IModel {
        Observable<Record> getDefaultRecord();

        Observable<BaseResponse<FortuneData>> getFortuneData(String star);

        Observable<BaseResponse<List<Operation>>> getOperation(String pageCode);

        /**
         * Paging is by size and page number; the presenter asks only for page 1.
         */
        Observable<BaseResponse<StarText>> getStarText(int pageSize, int pageNum);
    }
}
