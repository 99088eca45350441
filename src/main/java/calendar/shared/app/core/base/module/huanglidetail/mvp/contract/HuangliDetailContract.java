package calendar.shared.app.core.base.module.huanglidetail.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.fortunes.mvp.model.entity.PageConfigInfoEntity;

import java.util.List;

import io.reactivex.Observable;

public interface HuangliDetailContract {
    interface View extends IView {
        /** The page's modules; null when neither the server, the cache nor the asset gave any. */
        void setPageConfigInfo(List<PageConfigInfoEntity> configs);
    }

    interface Model extends IModel {
        Observable<BaseResponse<List<PageConfigInfoEntity>>> getPageConfigInfo(String pageId);
    }
}
