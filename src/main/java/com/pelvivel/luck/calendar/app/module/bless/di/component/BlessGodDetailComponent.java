/*
 * Declares the Dagger graph for the god detail page. The builder takes the page's view instance
 * and the app-wide component, and inject hands the activity its presenter. Both builder methods
 * have to be called before build.
 */
package com.pelvivel.luck.calendar.app.module.bless.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessGodDetailContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessGodDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity-scoped component of the god detail page.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface BlessGodDetailComponent {
    void inject(BlessGodDetailActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BlessGodDetailContract.View view);

        /**
         * Supplies the repository manager and the other app-wide objects the presenter needs.
         */
        Builder appComponent(AppComponent appComponent);

        BlessGodDetailComponent build();
    }
}
