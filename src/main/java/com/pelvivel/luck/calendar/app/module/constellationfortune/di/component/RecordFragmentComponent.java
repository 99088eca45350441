/*
 * Declares the record fragment's component under fragment scope; the builder binds the view
 * instance and takes the app component as a dependency, and the Record module supplies the model
 * binding.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.FragmentScope;
import com.pelvivel.luck.calendar.app.module.constellationfortune.di.module.ConstellationFortuneModule;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RecordFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.fragment.RecordFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = ConstellationFortuneModule.Record.class, dependencies = AppComponent.class)
public interface RecordFragmentComponent {
    void inject(RecordFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(RecordFragmentContract.View view);

        /**
         * Must be set along with view before build, since the component depends on AppComponent
         * for its application-wide objects.
         */
        Builder appComponent(AppComponent appComponent);

        RecordFragmentComponent build();
    }
}
