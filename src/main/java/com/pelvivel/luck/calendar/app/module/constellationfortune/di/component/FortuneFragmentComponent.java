/*
 * Declares the fortune fragment's component: its builder takes the view as a bound instance and
 * the app component as a dependency, its bindings come from the Fortune module under activity
 * scope, and inject fills the fragment.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.constellationfortune.di.module.ConstellationFortuneModule;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.contract.FortuneFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.ui.fragment.FortuneFragment;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ConstellationFortuneModule.Fortune.class, dependencies = AppComponent.class)
public interface FortuneFragmentComponent {
    void inject(FortuneFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FortuneFragmentContract.View view);

        Builder appComponent(AppComponent appComponent);

        FortuneFragmentComponent build();
    }
}
