/*
 * Assembles the record page's objects: a builder holding the view and the app component,
 * DoubleCheck providers for the model and the presenter, and inject, which puts the presenter into
 * the fragment. Nothing is created when the component is built. The first presenter get creates
 * the model through its provider, fills the model's fields from AppComponent and the database
 * singleton, and then fills the presenter's fields. Every later get on the same component returns
 * those two instances.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RecordFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.model.RecordFragmentModel;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.presenter.RecordFragmentPresenter;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.fragment.RecordFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Hand-written in the style of a dagger-compiler component: RecordFragmentComponent with the
// record model (its @Inject fields filled) and presenter, one of each per component.
public final class DaggerRecordFragmentComponent implements RecordFragmentComponent {
  public Provider<RecordFragmentContract.Model> recordFragmentModelProvider;

  public Provider<RecordFragmentPresenter> recordFragmentPresenterProvider;

  private DaggerRecordFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static RecordFragmentComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Both factory lambdas read the app component when they first run, not now.
    final AppComponent appComponent = builder.appComponent;
    this.recordFragmentModelProvider = DoubleCheck.provider(() -> {
      // A null repository manager from the app component fails here with this message instead of
      // later inside the model.
      RecordFragmentModel model = new RecordFragmentModel(Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
      // Taken from the static singleton, the same instance the module's provide method returns.
      model.greenDaoManager = GreenDaoManager.getInstance();
      model.mApplication = appComponent.application();
      model.mGson = appComponent.gson();
      return model;
    });
    this.recordFragmentPresenterProvider = DoubleCheck.provider(() -> {
      // The model is obtained through its provider, so the presenter and any other user of
      // recordFragmentModelProvider share one model.
      RecordFragmentPresenter presenter = new RecordFragmentPresenter(recordFragmentModelProvider.get(), builder.view);
      presenter.mErrorHandler = appComponent.rxErrorHandler();
      presenter.mApplication = appComponent.application();
      presenter.mImageLoader = appComponent.imageLoader();
      presenter.mAppManager = appComponent.appManager();
      return presenter;
    });
  }

  @Override
  public void inject(RecordFragment fragment) {
    // Assigns the fragment's mPresenter; repeated calls on one component give the same presenter.
    BaseFrgt_MembersInjector.injectMPresenter(fragment, recordFragmentPresenterProvider.get());
  }

  private static final class Builder implements RecordFragmentComponent.Builder {
    private RecordFragmentContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(RecordFragmentContract.View view) {
      // Null is refused immediately, so a null view can't reach the presenter.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public RecordFragmentComponent build() {
      // build requires both the view and the app component; whichever one is missing causes an
      // IllegalStateException naming its type.
      Preconditions.checkBuilderRequirement(view, RecordFragmentContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRecordFragmentComponent(this);
    }
  }
}
