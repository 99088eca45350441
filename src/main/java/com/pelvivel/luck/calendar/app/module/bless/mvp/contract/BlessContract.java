/*
 * Declares the bless tab's view callbacks and its model requests. Each model method returns an
 * Observable of the server's BaseResponse wrapper, and the view methods take the unwrapped
 * results.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessMasterInfo;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * The bless tab: the vow types with their masters, the user's vows, the operation slots.
 */
public interface BlessContract {
    interface BlessView extends IView {
        void createBlessSuccess();

        void createBlessFailure();

        /**
         * Operation slots arrive as two separate lists, so the view can lay out each group on its
         * own.
         */
        void setOperation(List<OperationBean> mascotOperationList, List<OperationBean> disOperationList);

        void onGetBlessMasterInfoSuccess(BlessMasterInfo info);

        void myBless(List<MyBlessBean> myBlessBean);
    }

    interface Model extends IModel {
        /**
         * typeName travels with vowType; BlessModel sends it to the server as the vowTypeName
         * field.
         */
        Observable<BaseResponse<String>> createBless(String vowType, String vowContent, String vowObject, String typeName);

        Observable<BaseResponse<List<OperationBean>>> getOperation(String pageCode);

        Observable<BaseResponse<BlessMasterInfo>> getVowMasterInfo();

        Observable<BaseResponse<List<MyBlessBean>>> myBless();
    }
}
