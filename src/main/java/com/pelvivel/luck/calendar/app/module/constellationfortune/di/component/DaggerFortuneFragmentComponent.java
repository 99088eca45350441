/*
 * Assembles the fortune page's objects. The builder collects the view and the app component.
 * initialize wraps one factory for the model and one for the presenter in DoubleCheck, so each is
 * created at most once per component. inject hands the presenter to the fragment. Because the
 * presenter factory pulls the model from its provider, both are created lazily on the first
 * inject, and later injects reuse them. Fields that would otherwise be injected are assigned
 * directly from AppComponent after construction.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.contract.FortuneFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.model.FortuneFragmentModel;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.presenter.FortuneFragmentPresenter;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.ui.fragment.FortuneFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Hand-written in the style of a dagger-compiler component: FortuneFragmentComponent with the
// fortune model (its @Inject fields filled) and presenter, one of each per component.
public final class DaggerFortuneFragmentComponent implements FortuneFragmentComponent {
  public Provider<FortuneFragmentContract.Model> fortuneFragmentModelProvider;

  public Provider<FortuneFragmentPresenter> fortuneFragmentPresenterProvider;

  private DaggerFortuneFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static FortuneFragmentComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Captured by both lambdas, which run later on the first get, not during initialize.
    final AppComponent appComponent = builder.appComponent;
    this.fortuneFragmentModelProvider = DoubleCheck.provider(() -> {
      // Throws with this message if the app component returns no repository manager.
      FortuneFragmentModel model = new FortuneFragmentModel(Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
      // The database manager comes from its static singleton, not from the component.
      model.greenDaoManager = GreenDaoManager.getInstance();
      model.mApplication = appComponent.application();
      model.mGson = appComponent.gson();
      return model;
    });
    this.fortuneFragmentPresenterProvider = DoubleCheck.provider(() -> {
      // build has already checked builder.view, so the presenter never receives a null view.
      FortuneFragmentPresenter presenter = new FortuneFragmentPresenter(fortuneFragmentModelProvider.get(), builder.view);
      presenter.mErrorHandler = appComponent.rxErrorHandler();
      presenter.mApplication = appComponent.application();
      presenter.mImageLoader = appComponent.imageLoader();
      presenter.mAppManager = appComponent.appManager();
      return presenter;
    });
  }

  @Override
  public void inject(FortuneFragment fragment) {
    // Sets the fragment's mPresenter field; every inject on the same component hands over the same
    // presenter instance.
    BaseFrgt_MembersInjector.injectMPresenter(fragment, fortuneFragmentPresenterProvider.get());
  }

  private static final class Builder implements FortuneFragmentComponent.Builder {
    private FortuneFragmentContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(FortuneFragmentContract.View view) {
      // Rejects null at the call site rather than later in build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public FortuneFragmentComponent build() {
      // Both setters must have been called before build; a missing one makes
      // checkBuilderRequirement throw an IllegalStateException that names the type.
      Preconditions.checkBuilderRequirement(view, FortuneFragmentContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFortuneFragmentComponent(this);
    }
  }
}
