/*
 * Assembles the rich-text screen's objects: the builder takes the view and the app component,
 * DoubleCheck-wrapped factories create the model and the presenter once per component, and inject
 * gives the presenter to the activity. The presenter is created on the first inject, and it pulls
 * the model through its provider. Unlike the fortune and record components, the model here gets
 * only the application and Gson, with no database manager.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.activity.BaseActivity_MembersInjector;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RichTextContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.model.RichTextModel;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.presenter.RichTextPresenter;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.activity.RichTextActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Hand-written in the style of a dagger-compiler component: RichTextComponent with the
// rich-text model (its @Inject fields filled) and presenter, one of each per component.
public final class DaggerRichTextComponent implements RichTextComponent {
  public Provider<RichTextContract.Model> richTextModelProvider;

  public Provider<RichTextPresenter> richTextPresenterProvider;

  private DaggerRichTextComponent(Builder builder) {
    initialize(builder);
  }

  public static RichTextComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The lambdas capture this and read it only when first called.
    final AppComponent appComponent = builder.appComponent;
    this.richTextModelProvider = DoubleCheck.provider(() -> {
      RichTextModel model = new RichTextModel(Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
      model.mApplication = appComponent.application();
      model.mGson = appComponent.gson();
      return model;
    });
    this.richTextPresenterProvider = DoubleCheck.provider(() -> {
      // Pulls the single model from its provider; builder.view was checked in build.
      RichTextPresenter presenter = new RichTextPresenter(richTextModelProvider.get(), builder.view);
      presenter.mErrorHandler = appComponent.rxErrorHandler();
      presenter.mApplication = appComponent.application();
      presenter.mImageLoader = appComponent.imageLoader();
      presenter.mAppManager = appComponent.appManager();
      return presenter;
    });
  }

  @Override
  public void inject(RichTextActivity activity) {
    // Uses the activity base class's injector, not the fragment one, because the target is an
    // activity.
    BaseActivity_MembersInjector.injectMPresenter(activity, richTextPresenterProvider.get());
  }

  private static final class Builder implements RichTextComponent.Builder {
    private RichTextContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(RichTextContract.View view) {
      // A null view is rejected right away.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public RichTextComponent build() {
      // Throws IllegalStateException naming whichever of the two required inputs was never set.
      Preconditions.checkBuilderRequirement(view, RichTextContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRichTextComponent(this);
    }
  }
}
