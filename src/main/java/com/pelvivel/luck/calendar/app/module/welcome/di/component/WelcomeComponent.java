/*
 * Declares the splash screen's activity-scoped graph: it draws shared services from AppComponent
 * and bindings from WelcomeModule and AdModule, and needs a view, AppComponent and an AdModule
 * before build.
 */
package com.pelvivel.luck.calendar.app.module.welcome.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.welcome.WelcomeActivity;
import com.pelvivel.luck.calendar.app.module.welcome.di.module.WelcomeModule;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.contract.WelcomeContract;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The splash screen's component: its presenter and the ad presenter over AppComponent.
 */
@ActivityScope
@Component(modules = {WelcomeModule.class, AdModule.class}, dependencies = AppComponent.class)
public interface WelcomeComponent {
    void inject(WelcomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(WelcomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        Builder adModule(AdModule adModule);

        WelcomeComponent build();
    }
}
