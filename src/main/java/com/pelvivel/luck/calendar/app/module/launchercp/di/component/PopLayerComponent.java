/*
 * Declares the pop layer's activity-scoped component. It takes the view instance and AppComponent,
 * and its inject fills PopLayerActivity's presenter.
 */
package com.pelvivel.luck.calendar.app.module.launchercp.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.launchercp.di.module.PopLayerModule;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.ui.activity.PopLayerActivity;

import dagger.BindsInstance;
import dagger.Component;

import x.app.calendar.common.base.module.poplayer.mvp.contract.PopLayerContract;

@ActivityScope
@Component(modules = PopLayerModule.class, dependencies = AppComponent.class)
public interface PopLayerComponent {
    void inject(PopLayerActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Bound as an instance, so the presenter receives the very object passed here, which is
         * the activity itself in PopLayerActivity.
         */
        @BindsInstance
        Builder view(PopLayerContract.View view);

        Builder appComponent(AppComponent appComponent);

        PopLayerComponent build();
    }
}
