/*
 * Dagger component that injects NewHomeFragment. Its builder takes the fragment, bound as the
 * contract's view instance, and the AppComponent it depends on, while NewHomeFragmentModule
 * supplies the model binding. NewHomeFragment.setupFragmentComponent calls build() and then
 * inject().
 */
package com.pelvivel.luck.calendar.app.module.home.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.FragmentScope;
import com.pelvivel.luck.calendar.app.module.home.contract.NewHomeFragmentContract;
import com.pelvivel.luck.calendar.app.module.home.di.module.NewHomeFragmentModule;
import com.pelvivel.luck.calendar.app.module.home.ui.fragment.NewHomeFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = NewHomeFragmentModule.class, dependencies = AppComponent.class)
public interface NewHomeFragmentComponent {
    void inject(NewHomeFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(NewHomeFragmentContract.View view);

        Builder appComponent(AppComponent appComponent);

        NewHomeFragmentComponent build();
    }
}
