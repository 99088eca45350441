/*
 * Declares the activity-scoped component for the almanac page. It depends on AppComponent for
 * app-wide objects, takes the model binding from HuangliDetailModule and injects a
 * HuanglisFragment. The builder binds the page's View instance so it can be injected directly.
 */
package com.pelvivel.luck.calendar.app.module.huanglidetail.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.huanglidetail.di.module.HuangliDetailModule;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.ui.fragment.HuanglisFragment;

import calendar.shared.app.core.base.module.huanglidetail.mvp.contract.HuangliDetailContract;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = HuangliDetailModule.class, dependencies = AppComponent.class)
public interface HuangliDetailComponent {
    void inject(HuanglisFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(HuangliDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        HuangliDetailComponent build();
    }
}
