/*
 * Declares the model the huangli screen relies on: one request that sends an RPInforStream and
 * emits the BaseResponse-wrapped InforStream through an Observable.
 */
package com.pelvivel.luck.calendar.app.module.huangli.contract;

import com.agile.frame.mvp.IModel;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.InforStream;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.RPInforStream;

import io.reactivex.Observable;

public interface HuangliContract {
    interface Model extends IModel {
        Observable<BaseResponse<InforStream>> getInforStrem(RPInforStream request);
    }
}
