/*
 * Declares the rich-text activity's component under activity scope, using the RichText module's
 * binding; the builder binds the view and takes the app component as a dependency.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.constellationfortune.di.module.ConstellationFortuneModule;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RichTextContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.activity.RichTextActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ConstellationFortuneModule.RichText.class, dependencies = AppComponent.class)
public interface RichTextComponent {
    void inject(RichTextActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(RichTextContract.View view);

        /**
         * AppComponent supplies the repository manager, Gson and the other shared objects the
         * model and presenter need.
         */
        Builder appComponent(AppComponent appComponent);

        RichTextComponent build();
    }
}
