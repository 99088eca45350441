/*
 * Assembles the news list's presenter and model from an AppComponent and a view. The builder
 * collects both, build checks them, and initialize sets up two providers. The presenter provider
 * pulls from the model provider, and inject hands the presenter to the fragment. Each provider is
 * wrapped with DoubleCheck, so it creates its object on the first get and returns that same
 * instance afterwards.
 */
package com.pelvivel.luck.calendar.app.module.news.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.pelvivel.luck.calendar.app.module.news.model.NewsModel;
import com.pelvivel.luck.calendar.app.module.news.presenter.NewsPresenter;
import com.pelvivel.luck.calendar.app.module.news.ui.fragment.NewsListFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import x.s.c.a.a.i.v.b.NewsContract;

// Hand-written in the style of a dagger-compiler component: NewsComponent with the news model
// (its @Inject fields filled) and presenter, one of each per component.
public final class DaggerNewsComponent implements NewsComponent {
  /**
   * Creates the model on first use with the app's repository manager, then fills its Gson and
   * application fields by hand.
   */
  public Provider<NewsContract.Model> newsModelProvider;

  public Provider<NewsPresenter> newsPresenterProvider;

  private DaggerNewsComponent(Builder builder) {
    initialize(builder);
  }

  public static NewsComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The lambdas capture the builder and this app component, and nothing is built until a
    // provider's get is called.
    final AppComponent appComponent = builder.appComponent;
    this.newsModelProvider = DoubleCheck.provider(() -> {
      // A null repository manager throws NullPointerException with this message on first model
      // use, not at build time.
      NewsModel model = new NewsModel(Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
      model.mGson = appComponent.gson();
      model.mApplication = appComponent.application();
      return model;
    });
    this.newsPresenterProvider = DoubleCheck.provider(() -> {
      NewsPresenter presenter = new NewsPresenter(newsModelProvider.get(), builder.view);
      presenter.mErrorHandler = appComponent.rxErrorHandler();
      return presenter;
    });
  }

  @Override
  public void inject(NewsListFragment fragment) {
    // The first inject call creates the presenter and the model, and later calls reuse them.
    BaseFrgt_MembersInjector.injectMPresenter(fragment, newsPresenterProvider.get());
  }

  private static final class Builder implements NewsComponent.Builder {
    private NewsContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(NewsContract.View view) {
      // A null argument throws at once.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public NewsComponent build() {
      // build fails if either view or appComponent was never set.
      Preconditions.checkBuilderRequirement(view, NewsContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNewsComponent(this);
    }
  }
}
