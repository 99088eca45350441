/*
 * Defines both sides of the wish detail page. The model returns Observables of BaseResponse for
 * fetching, creating, modifying and deleting a wish. The view has a success callback and a failure
 * callback, with a message, for each of load, delete and create-or-modify.
 */
package shared.app.calendar.core.main.module.bless.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.entity.BlessDetailResp;

import io.reactivex.Observable;

/**
 * The wish detail page: a wish loaded, created, changed or deleted.
 */
public interface BlessDetailContract {
    interface BlessDetailView extends IView {
        void getDetailInfoSuccess(BlessDetailResp info);

        void getDetailInfoFailure(String msg);

        void deleteSuccess();

        void deleteFailure(String msg);

        void createAndModifyBlessSuccess();

        void createAndModifyBlessFailure(String msg);
    }

    interface Model extends IModel {
        Observable<BaseResponse<BlessDetailResp>> getBlessDetail(String vowInfoCode);

        /**
         * Creating takes the vow type and its name but no info code; modifying takes the code and
         * changes only the content and the target.
         */
        Observable<BaseResponse<String>> createBless(String vowType, String vowContent, String vowObject, String vowTypeName);

        Observable<BaseResponse<String>> modifyBless(String vowInfoCode, String vowContent, String vowObject);

        Observable<BaseResponse<String>> deleteBless(String vowInfoCode);
    }
}
