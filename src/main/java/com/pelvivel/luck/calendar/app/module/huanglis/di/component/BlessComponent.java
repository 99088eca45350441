/*
 * Declares the fragment-scoped dependency graph for BlessFragment. BlessModule supplies its
 * bindings, AppComponent supplies the app-wide objects, and the builder binds the fragment's
 * BlessView instance directly. Both the view and the appComponent must be given before build, and
 * inject then fills in the fragment.
 */
package com.pelvivel.luck.calendar.app.module.huanglis.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.FragmentScope;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessFragment;
import com.pelvivel.luck.calendar.app.module.huanglis.di.module.BlessModule;

import dagger.BindsInstance;
import dagger.Component;

import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessContract;

@FragmentScope
@Component(modules = BlessModule.class, dependencies = AppComponent.class)
public interface BlessComponent {
    void inject(BlessFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BlessContract.BlessView view);

        Builder appComponent(AppComponent appComponent);

        BlessComponent build();
    }
}
