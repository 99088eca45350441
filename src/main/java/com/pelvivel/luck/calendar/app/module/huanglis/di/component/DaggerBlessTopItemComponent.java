/*
 * Implements the Bless top-item fragment's component with the same provider wiring as the Bless
 * component, but for BlessTopItemFragment and its contract types. App-wide objects come from the
 * AppComponent through small forwarding providers. BlessTopItemModelFactory is built from the
 * repository manager, Gson and Application providers, and the presenter factory then combines that
 * model with the bound view, error handler, application, image loader and app manager. The
 * presenter is cached per component by DoubleCheck, and inject hands it to the fragment through
 * BaseFrgt_MembersInjector.
 */
package com.pelvivel.luck.calendar.app.module.huanglis.di.component;

import android.app.Application;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessTopItemPresenter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessTopItemFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessTopItemContract;
import calendar.shared.app.core.base.module.bless.mvp.model.BlessTopItemModelFactory;
import calendar.shared.app.core.base.module.bless.mvp.presenter.BlessTopItemPresenterFactory;

// DaggerBlessTopItemComponent implements BlessTopItemComponent
public final class DaggerBlessTopItemComponent implements BlessTopItemComponent {
  /**
   * Wraps the view passed to the builder, so the presenter factory always receives that exact
   * fragment view.
   */
  public Provider<BlessTopItemContract.View> viewProvider;

  public RepositoryManagerProvider repositoryManagerProvider;

  public GsonProvider gsonProvider;

  public ApplicationProvider applicationProvider;

  public BlessTopItemModelFactory blessTopItemModelProvider;

  public RxErrorHandlerProvider rxErrorHandlerProvider;

  public ImageLoaderProvider imageLoaderProvider;

  public AppManagerProvider appManagerProvider;

  public Provider<BlessTopItemPresenter> blessTopItemPresenterProvider;

  /**
   * Relies on a builder that has already passed build's null checks; initialize reads the
   * builder's fields without checking them again.
   */
  public DaggerBlessTopItemComponent(Builder builder) {
    initialize(builder);
  }

  public static BlessTopItemComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in the order their factories need them. If a factory were created
   * before its inputs, it would receive null fields, because each create call gets the field
   * values as they stand at that moment.
   */
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    this.blessTopItemModelProvider =
        BlessTopItemModelFactory.create(
            repositoryManagerProvider, gsonProvider, applicationProvider);

    this.viewProvider = InstanceFactory.create(builder.view);

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    // DoubleCheck caches the first BlessTopItemPresenter it builds, so every later get on this
    // component returns it.
    this.blessTopItemPresenterProvider =
        DoubleCheck.provider(
            BlessTopItemPresenterFactory.create(
                (Provider) blessTopItemModelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(BlessTopItemFragment fragment) {
    injectBlessTopItemFragment(fragment);
  }

  private BlessTopItemFragment injectBlessTopItemFragment(BlessTopItemFragment instance) {
    // Only the presenter is injected into the fragment; the fragment gets no other member from
    // this component.
    BaseFrgt_MembersInjector.injectMPresenter(instance, blessTopItemPresenterProvider.get());
    return instance;
  }

  public static final class Builder implements BlessTopItemComponent.Builder {
    public AppComponent appComponent;

    public BlessTopItemContract.View view;

    public Builder() {
    }

    @Override
    public BlessTopItemComponent build() {
      // Both inputs are checked before the component is constructed, so a missing one surfaces
      // here as an IllegalStateException naming the missing type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(BlessTopItemContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerBlessTopItemComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails immediately in checkNotNull, which leaves build's checks to catch
      // only setters that were never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(BlessTopItemContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * This class and the provider classes below call the AppComponent again on each get rather than
   * storing the result, and they reject a null return with the message shown.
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
