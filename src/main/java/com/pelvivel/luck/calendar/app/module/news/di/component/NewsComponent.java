/*
 * Declares the news list's dependency graph. It is scoped to a fragment, fed by NewsModule and the
 * app component, and receives the view as an instance through the builder. build() needs both view
 * and appComponent, and after that inject sets up a NewsListFragment.
 */
package com.pelvivel.luck.calendar.app.module.news.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.scope.FragmentScope;
import com.pelvivel.luck.calendar.app.module.news.di.module.NewsModule;
import com.pelvivel.luck.calendar.app.module.news.ui.fragment.NewsListFragment;

import dagger.BindsInstance;
import dagger.Component;
import x.s.c.a.a.i.v.b.NewsContract;

@FragmentScope
@Component(modules = NewsModule.class, dependencies = AppComponent.class)
public interface NewsComponent {
    void inject(NewsListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance makes the given view available for injection; it becomes the presenter's
         * constructor argument.
         */
        @BindsInstance
        Builder view(NewsContract.View view);

        Builder appComponent(AppComponent appComponent);

        NewsComponent build();
    }
}
