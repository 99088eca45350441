/*
 * Wires the lock screen from AppComponent, an AdModule instance and the lock view. initialize
 * builds providers for the lock model and presenter and for the ad model, view and presenter.
 * inject then gives LockActivity both presenters. App-wide objects are fetched from AppComponent
 * on every get. The lock model, lock presenter, ad view, ad model and ad presenter providers are
 * memoized, so each object is made once per component.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.di.component;

import android.app.Application;

import com.agile.frame.activity.BaseActivity_MembersInjector;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModelFactory;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenterFactory;
import com.pelvivel.luck.calendar.app.module.lockscreen.LockActivity;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.contract.LockContract;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.LockModel;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.presenter.LockActivityPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of a dagger-compiler component: DaggerLockComponent implements
// LockComponent.
public final class DaggerLockComponent implements LockComponent {
  public Provider<LockContract.LockView> viewProvider;

  public Provider<LockModel> lockModelProvider;

  public Provider<LockActivityPresenter> lockActivityPresenterProvider;

  public Provider<AdContract.View> provideAdViewProvider;

  public Provider<AdContract.Model> provideAdModelProvider;

  public Provider<AdPresenter> adPresenterProvider;

  /**
   * Only reached through Builder.build, after all three inputs were checked.
   */
  public DaggerLockComponent(Builder builder) {
    initialize(builder);
  }

  public static LockComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final AdModule adModule = builder.adModule;
    // These providers call AppComponent on each get and throw NullPointerException with this
    // message on a null return. They serve both the lock path and the ad path.
    Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(
        appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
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
    this.lockModelProvider = DoubleCheck.provider(() -> {
      // LockModel's only injected field, mApplication, is set after the constructor returns, so it
      // is null inside the constructor.
      LockModel model = new LockModel(repositoryManagerProvider.get());
      model.mApplication = applicationProvider.get();
      return model;
    });
    // The presenter gets only its model and view; no fields are set on it after construction.
    this.lockActivityPresenterProvider = DoubleCheck.provider(
        () -> new LockActivityPresenter(lockModelProvider.get(), viewProvider.get()));

    // This factory is not memoized itself. It is called only inside the memoized ad model provider
    // below, so one ad model is made per component.
    AdModelFactory adModelProvider = AdModelFactory.create(repositoryManagerProvider, applicationProvider);
    // The ad view comes from the AdModule instance passed to the builder; it is asked for once and
    // then reused.
    this.provideAdViewProvider = DoubleCheck.provider(adModule::provideAdView);
    this.provideAdModelProvider = DoubleCheck.provider(() -> adModule.provideAdModel(adModelProvider.get()));
    // AdPresenterFactory receives the providers rather than their values. DoubleCheck makes the
    // resulting AdPresenter a single instance for this component.
    this.adPresenterProvider = DoubleCheck.provider(AdPresenterFactory.create(provideAdModelProvider,
        provideAdViewProvider, rxErrorHandlerProvider, appManagerProvider, imageLoaderProvider,
        applicationProvider));
  }

  @Override
  public void inject(LockActivity activity) {
    // The first inject creates both presenters. The lock presenter goes to the base field and the
    // ad presenter to the public adPresenter field; a second inject hands over the same two
    // objects.
    BaseActivity_MembersInjector.injectMPresenter(activity, lockActivityPresenterProvider.get());
    activity.adPresenter = adPresenterProvider.get();
  }

  public static final class Builder implements LockComponent.Builder {
    public AppComponent appComponent;

    public AdModule adModule;

    public LockContract.LockView view;

    public Builder() {
    }

    @Override
    public LockComponent build() {
      // Checks run in the order AppComponent, AdModule, view, so the exception names the first
      // missing input.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (adModule == null) {
        throw new IllegalStateException(AdModule.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(LockContract.LockView.class.getCanonicalName() + " must be set");
      }
      return new DaggerLockComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected here with NullPointerException; build only catches setters that were
      // never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder adModule(AdModule adModule) {
      this.adModule = Preconditions.checkNotNull(adModule);
      return this;
    }

    @Override
    public Builder view(LockContract.LockView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
