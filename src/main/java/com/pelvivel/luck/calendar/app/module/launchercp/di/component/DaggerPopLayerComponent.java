/*
 * Wires the pop layer screen. The builder takes AppComponent and the view, initialize turns them
 * into providers, and inject hands PopLayerActivity its presenter. App-wide objects are fetched
 * from AppComponent each time a provider is asked. The model and presenter are built on first
 * request and then reused for the life of the component. build must succeed before inject, and
 * inject builds the model before the presenter.
 */
package com.pelvivel.luck.calendar.app.module.launchercp.di.component;

import android.app.Application;

import com.agile.frame.activity.BaseActivity_MembersInjector;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.model.PopLayerActivityModel;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.presenter.PopLayerActivityPresenter;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.ui.activity.PopLayerActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import x.app.calendar.common.base.module.poplayer.mvp.contract.PopLayerContract;

// Hand-written in the style of a dagger-compiler component: DaggerPopLayerComponent implements
// PopLayerComponent.
public final class DaggerPopLayerComponent implements PopLayerComponent {
  /**
   * Always yields the single view instance given to the builder.
   */
  public Provider<PopLayerContract.View> viewProvider;

  public Provider<PopLayerActivityModel> popLayerActivityModelProvider;

  public Provider<PopLayerActivityPresenter> popLayerActivityPresenterProvider;

  /**
   * Only reached through Builder.build, which has already rejected a missing AppComponent or view.
   */
  public DaggerPopLayerComponent(Builder builder) {
    initialize(builder);
  }

  public static PopLayerComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Each app-wide provider asks AppComponent again on every get. It throws NullPointerException
    // with this message if AppComponent returns null.
    Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(
        appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(
        appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(
        appComponent.application(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(
        appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(
        appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(
        appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");

    this.viewProvider = InstanceFactory.create(builder.view);
    // @ActivityScope: one model and presenter for the component.
    this.popLayerActivityModelProvider = DoubleCheck.provider(() -> {
      // The fields are set after construction, so mGson and mApplication are still null inside the
      // model's constructor.
      PopLayerActivityModel model = new PopLayerActivityModel(repositoryManagerProvider.get());
      model.mGson = gsonProvider.get();
      model.mApplication = applicationProvider.get();
      return model;
    });
    this.popLayerActivityPresenterProvider = DoubleCheck.provider(() -> {
      // Asking for the presenter first builds or reuses the model. The lambda reads the model
      // field only when called, by which time initialize has assigned it.
      PopLayerActivityPresenter presenter = new PopLayerActivityPresenter(popLayerActivityModelProvider.get(),
          viewProvider.get());
      presenter.mErrorHandler = rxErrorHandlerProvider.get();
      presenter.mAppManager = appManagerProvider.get();
      presenter.mImageLoader = imageLoaderProvider.get();
      presenter.mApplication = applicationProvider.get();
      return presenter;
    });
  }

  @Override
  public void inject(PopLayerActivity activity) {
    // Only the base presenter field is filled here; PopLayerActivity's adPresenter is left for a
    // second component to inject.
    BaseActivity_MembersInjector.injectMPresenter(activity, popLayerActivityPresenterProvider.get());
  }

  public static final class Builder implements PopLayerComponent.Builder {
    public AppComponent appComponent;

    public PopLayerContract.View view;

    public Builder() {
    }

    @Override
    public PopLayerComponent build() {
      // Both inputs are required. A missing one fails here with IllegalStateException naming its
      // type, before any provider exists.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(PopLayerContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerPopLayerComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with NullPointerException, so the checks in build only catch a setter
      // that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(PopLayerContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
