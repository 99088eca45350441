/*
 * Declares the fragment-scoped dependency graph for BlessTopItemFragment, combining
 * BlessTopItemModule bindings with objects exported by AppComponent. The builder binds the
 * fragment's BlessTopItemContract.View instance into the graph and needs both that view and an
 * AppComponent before build. inject then supplies the fragment's dependencies.
 */
package com.pelvivel.luck.calendar.app.module.huanglis.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.FragmentScope;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessTopItemFragment;
import com.pelvivel.luck.calendar.app.module.huanglis.di.module.BlessTopItemModule;

import dagger.BindsInstance;
import dagger.Component;

import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessTopItemContract;

@FragmentScope
@Component(modules = BlessTopItemModule.class, dependencies = AppComponent.class)
public interface BlessTopItemComponent {
    void inject(BlessTopItemFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BlessTopItemContract.View view);

        Builder appComponent(AppComponent appComponent);

        BlessTopItemComponent build();
    }
}
