package x.s.c.a.a.i.v.b;

import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.module.huangli.contract.HuangliContract;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.InforStream;

/**
 * A news list page: one stream type's info stream, page by page.
 */
public interface NewsContract {
    interface View extends IView {
        /** A page arrived: the first one when isRefresh (the list starts over), else the next. */
        void setInforStream(InforStream stream, boolean isRefresh);

        void setInforStreamError(boolean isRefresh);
    }

    interface Model extends HuangliContract.Model {
    }
}
