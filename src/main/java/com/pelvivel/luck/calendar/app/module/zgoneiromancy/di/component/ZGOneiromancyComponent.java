/*
 * Declares the dream component. The two inject methods fill the search screen and the info screen.
 * The Builder takes the view as a bound instance, plus the app component and an AdModule, and both
 * of those must be passed before build.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.di.module.ZGOneiromancyModule;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract.ZGOneiromancyContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancyInfoActivity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancySearchActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity-scoped component of the dream screens: one presenter per screen, ads through AdModule.
 */
@ActivityScope
@Component(modules = {ZGOneiromancyModule.class, AdModule.class}, dependencies = AppComponent.class)
public interface ZGOneiromancyComponent {
    void inject(ZGOneiromancySearchActivity activity);

    void inject(ZGOneiromancyInfoActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ZGOneiromancyContract.View view);

        Builder appComponent(AppComponent appComponent);

        Builder adModule(AdModule adModule);

        ZGOneiromancyComponent build();
    }
}
