/*
 * Empty View and Model interfaces of the pop-layer screen, extending the framework's IView and
 * IModel.
 */
package x.app.calendar.common.base.module.poplayer.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;

/**
 * The pop-layer screen.
 */
public interface PopLayerContract {

    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
