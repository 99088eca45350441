/*
 * Wires HuangliDetailComponent: initialize builds three memoizing providers, for the page model,
 * the presenter and the NewsModel, and each one fills its object's injected fields from the
 * AppComponent. inject then hands the presenter, the news model and the error handler to a
 * HuanglisFragment. DoubleCheck.provider caches the first result, so each component yields one
 * model, one presenter and one news model however often inject runs. The presenter provider asks
 * the model provider, so the presenter holds that same cached model.
 */
package com.pelvivel.luck.calendar.app.module.huanglidetail.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.pelvivel.luck.calendar.app.module.huanglidetail.mvp.model.HuangliDetailModel;
import com.pelvivel.luck.calendar.app.module.huanglidetail.mvp.presenter.HuangliDetailPresenter;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.ui.fragment.HuanglisFragment;
import com.pelvivel.luck.calendar.app.module.news.model.NewsModel;

import calendar.shared.app.core.base.module.huanglidetail.mvp.contract.HuangliDetailContract;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Hand-written in the style of a dagger-compiler component: HuangliDetailComponent with the page
// config model (its @Inject fields filled) and presenter, and the news model of the page's feed,
// one of each per component.
public final class DaggerHuangliDetailComponent implements HuangliDetailComponent {
  public Provider<HuangliDetailContract.Model> huangliDetailModelProvider;

  public Provider<HuangliDetailPresenter> huangliDetailPresenterProvider;

  public Provider<NewsModel> newsModelProvider;

  private AppComponent appComponent;

  private DaggerHuangliDetailComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The only way in: callers set view and appComponent on the builder before calling build.
   */
  public static HuangliDetailComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    this.appComponent = appComponent;
    this.huangliDetailModelProvider = DoubleCheck.provider(() -> {
      // repositoryManager must not be null; a null aborts with this message when the model is
      // first requested, not when the component is built.
      HuangliDetailModel model = new HuangliDetailModel(Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
      model.mGson = appComponent.gson();
      model.mApplication = appComponent.application();
      return model;
    });
    this.huangliDetailPresenterProvider = DoubleCheck.provider(() -> {
      // build has already checked builder.view for null, so the presenter always receives the view
      // that was passed in.
      HuangliDetailPresenter presenter = new HuangliDetailPresenter(huangliDetailModelProvider.get(), builder.view);
      presenter.mErrorHandler = appComponent.rxErrorHandler();
      presenter.mAppManager = appComponent.appManager();
      presenter.mImageLoader = appComponent.imageLoader();
      presenter.mApplication = appComponent.application();
      return presenter;
    });
    this.newsModelProvider = DoubleCheck.provider(() -> {
      NewsModel model = new NewsModel(Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
      model.mGson = appComponent.gson();
      model.mApplication = appComponent.application();
      return model;
    });
  }

  @Override
  public void inject(HuanglisFragment fragment) {
    BaseFrgt_MembersInjector.injectMPresenter(fragment, huangliDetailPresenterProvider.get());
    fragment.mNewsModel = newsModelProvider.get();
    // The error handler comes straight from the AppComponent on each call, not through a provider.
    fragment.mErrorHandler = appComponent.rxErrorHandler();
  }

  private static final class Builder implements HuangliDetailComponent.Builder {
    private HuangliDetailContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(HuangliDetailContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public HuangliDetailComponent build() {
      // Both setters are required: build fails if either was not called, and the setters
      // themselves reject null.
      Preconditions.checkBuilderRequirement(view, HuangliDetailContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHuangliDetailComponent(this);
    }
  }
}
