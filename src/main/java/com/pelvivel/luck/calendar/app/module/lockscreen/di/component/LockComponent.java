/*
 * Declares the lock screen's activity-scoped component. Building it requires the view,
 * AppComponent and an AdModule instance. inject fills both the lock presenter and the ad presenter
 * of LockActivity.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.lockscreen.LockActivity;
import com.pelvivel.luck.calendar.app.module.lockscreen.di.module.LockModule;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.contract.LockContract;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The lock screen's component: its presenter and the ad presenter over AppComponent.
 */
@ActivityScope
@Component(modules = {LockModule.class, AdModule.class}, dependencies = AppComponent.class)
public interface LockComponent {
    void inject(LockActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LockContract.LockView view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Passed as an instance rather than created by the component, since DaggerLockComponent
         * calls provideAdView and provideAdModel on this very object.
         */
        Builder adModule(AdModule adModule);

        LockComponent build();
    }
}
