/*
 * Implements the Bless fragment's component by wiring providers together. Each app-wide object is
 * fetched on demand from the AppComponent, the model factory is built from three of these
 * providers, and the presenter factory combines the model, the bound view and three more.
 * Construction goes through the static builder: build checks both inputs, then initialize creates
 * each provider once. The presenter provider is wrapped in DoubleCheck, so one component instance
 * hands the same BlessPresenter to every fragment it injects.
 */
package com.pelvivel.luck.calendar.app.module.huanglis.di.component;

import android.app.Application;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessPresenter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessContract;
import calendar.shared.app.core.base.module.bless.mvp.model.BlessModelFactory;
import calendar.shared.app.core.base.module.bless.mvp.presenter.BlessPresenterFactory;

// DaggerBlessComponent implements BlessComponent
public final class DaggerBlessComponent implements BlessComponent {
  /**
   * Holds the view given to the builder; each get returns that same instance.
   */
  public Provider<BlessContract.BlessView> viewProvider;

  public RepositoryManagerProvider repositoryManagerProvider;

  public GsonProvider gsonProvider;

  public ApplicationProvider applicationProvider;

  public BlessModelFactory blessModelProvider;

  public RxErrorHandlerProvider rxErrorHandlerProvider;

  public ImageLoaderProvider imageLoaderProvider;

  public AppManagerProvider appManagerProvider;

  public Provider<BlessPresenter> blessPresenterProvider;

  /**
   * Expects a builder that has passed build's null checks, because initialize reads
   * builder.appComponent and builder.view without checking them.
   */
  public DaggerBlessComponent(Builder builder) {
    initialize(builder);
  }

  public static BlessComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The three AppComponent-backed providers must be assigned before
   * BlessModelFactory.create, and the model and view providers before the presenter factory. Each
   * factory receives the field values as they are at this point, and a later assignment would not
   * reach it.
   */
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    this.blessModelProvider =
        BlessModelFactory.create(
            repositoryManagerProvider, gsonProvider, applicationProvider);

    this.viewProvider = InstanceFactory.create(builder.view);

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    // DoubleCheck keeps the first presenter it creates, so later get calls, including repeated
    // inject calls on this component, return that same instance.
    this.blessPresenterProvider =
        DoubleCheck.provider(
            BlessPresenterFactory.create(
                (Provider) blessModelProvider, viewProvider, rxErrorHandlerProvider,
                applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(BlessFragment fragment) {
    injectBlessFragment(fragment);
  }

  private BlessFragment injectBlessFragment(BlessFragment instance) {
    // The presenter is the only member set on the fragment here; the model reaches the fragment
    // only through the presenter factory.
    BaseFrgt_MembersInjector.injectMPresenter(instance, blessPresenterProvider.get());
    return instance;
  }

  public static final class Builder implements BlessComponent.Builder {
    public AppComponent appComponent;

    public BlessContract.BlessView view;

    public Builder() {
    }

    @Override
    public BlessComponent build() {
      // Both checks run before any provider is built, so a missing input fails here with an
      // IllegalStateException that names the missing type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            BlessContract.BlessView.class.getCanonicalName() + " must be set");
      }
      return new DaggerBlessComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull rejects null at the setter with a NullPointerException, so build's checks
      // only catch a setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(BlessContract.BlessView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * This class and the provider classes below forward each get to the matching AppComponent method
   * without caching. checkNotNull turns a null result into a NullPointerException that carries the
   * message shown.
   */
  public static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    public final AppComponent appComponent;

    public RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class GsonProvider implements Provider<Gson> {
    public final AppComponent appComponent;

    public GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ApplicationProvider implements Provider<Application> {
    public final AppComponent appComponent;

    public ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    public final AppComponent appComponent;

    public RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ImageLoaderProvider implements Provider<ImageLoader> {
    public final AppComponent appComponent;

    public ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class AppManagerProvider implements Provider<AppManager> {
    public final AppComponent appComponent;

    public AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
