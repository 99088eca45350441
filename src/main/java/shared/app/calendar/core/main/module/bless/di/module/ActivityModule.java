/*
 * Supplies the wish detail page's bindings. The view given at construction is returned as the
 * contract's view, and the injected BlessDetailModel is exposed under the contract's Model type.
 */
package shared.app.calendar.core.main.module.bless.di.module;

import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.bless.mvp.model.BlessDetailModel;

import dagger.Module;
import dagger.Provides;
import shared.app.calendar.core.main.module.bless.mvp.contract.BlessDetailContract;

/**
 * The wish detail page's bindings: its view and its model.
 */
@Module
public class ActivityModule {
    private final BlessDetailContract.BlessDetailView view;

    /**
     * The view is stored as given, with no check, and provideBlessDetailView returns exactly this
     * object.
     */
    public ActivityModule(BlessDetailContract.BlessDetailView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public BlessDetailContract.BlessDetailView provideBlessDetailView() {
        return view;
    }

    @ActivityScope
    @Provides
    public BlessDetailContract.Model provideBlessDetailModel(BlessDetailModel model) {
        return model;
    }
}
