/*
 * Builds the splash screen's object graph by hand. The builder collects AppComponent, an AdModule
 * and the screen's view, and build refuses to go on while any of the three is unset. The
 * constructor then wires providers that fetch shared services from AppComponent on each call. The
 * welcome model and presenter, and the ad view, model and presenter, are each wrapped in
 * DoubleCheck, so each is made on first use and the same instance is kept for this component's
 * life. inject gives WelcomeActivity its presenter through the base activity's injector and sets
 * its ad presenter field directly.
 */
package com.pelvivel.luck.calendar.app.module.welcome.di.component;

import android.app.Application;

import com.agile.frame.activity.BaseActivity_MembersInjector;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModelFactory;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenterFactory;
import com.pelvivel.luck.calendar.app.module.welcome.WelcomeActivity;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.contract.WelcomeContract;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.WelcomeModel;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.presenter.WelcomePresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of a dagger-compiler component: DaggerWelcomeComponent implements
// WelcomeComponent.
public final class DaggerWelcomeComponent implements WelcomeComponent {
  /**
   * Hands out the view the builder was given, the same instance each time.
   */
  public Provider<WelcomeContract.View> viewProvider;

  public Provider<WelcomeModel> welcomeModelProvider;

  public Provider<WelcomePresenter> welcomePresenterProvider;

  public Provider<AdContract.View> provideAdViewProvider;

  public Provider<AdContract.Model> provideAdModelProvider;

  public Provider<AdPresenter> adPresenterProvider;

  public DaggerWelcomeComponent(Builder builder) {
    initialize(builder);
  }

  public static WelcomeComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final AdModule adModule = builder.adModule;
    // Each of these providers asks AppComponent again on every get. If AppComponent returns null,
    // it throws a NullPointerException with this message.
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
    this.welcomeModelProvider = DoubleCheck.provider(() -> {
      // The fields are set after the constructor, as field injection would set them; Gson and
      // Application are fetched fresh from AppComponent.
      WelcomeModel model = new WelcomeModel(repositoryManagerProvider.get());
      model.mGson = gsonProvider.get();
      model.mApplication = applicationProvider.get();
      return model;
    });
    this.welcomePresenterProvider = DoubleCheck.provider(() -> {
      // The presenter gets its model through welcomeModelProvider, so it shares the one cached
      // model.
      WelcomePresenter presenter = new WelcomePresenter(welcomeModelProvider.get(), viewProvider.get());
      presenter.mErrorHandler = rxErrorHandlerProvider.get();
      presenter.mAppManager = appManagerProvider.get();
      presenter.mImageLoader = imageLoaderProvider.get();
      presenter.mApplication = applicationProvider.get();
      return presenter;
    });

    // DoubleCheck below calls this factory's get only once, so all users share a single ad model.
    AdModelFactory adModelProvider = AdModelFactory.create(repositoryManagerProvider, applicationProvider);
    // The ad view comes from AdModule, separate from the welcome view in viewProvider.
    this.provideAdViewProvider = DoubleCheck.provider(adModule::provideAdView);
    this.provideAdModelProvider = DoubleCheck.provider(() -> adModule.provideAdModel(adModelProvider.get()));
    // The presenter factory gets the cached ad model and view providers, so the one ad presenter
    // works on those single instances.
    this.adPresenterProvider = DoubleCheck.provider(AdPresenterFactory.create(provideAdModelProvider,
        provideAdViewProvider, rxErrorHandlerProvider, appManagerProvider, imageLoaderProvider,
        applicationProvider));
  }

  @Override
  public void inject(WelcomeActivity activity) {
    // Stores the presenter in the base activity's mPresenter. Repeated inject calls hand over the
    // same scoped instances.
    BaseActivity_MembersInjector.injectMPresenter(activity, welcomePresenterProvider.get());
    activity.adPresenter = adPresenterProvider.get();
  }

  public static final class Builder implements WelcomeComponent.Builder {
    public AppComponent appComponent;

    public AdModule adModule;

    public WelcomeContract.View view;

    public Builder() {
    }

    @Override
    public WelcomeComponent build() {
      // Each of the three parts is required; a missing one fails here with an
      // IllegalStateException naming its type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (adModule == null) {
        throw new IllegalStateException(AdModule.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(WelcomeContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerWelcomeComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // The setters reject null at once with a NullPointerException, before build is reached.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder adModule(AdModule adModule) {
      this.adModule = Preconditions.checkNotNull(adModule);
      return this;
    }

    @Override
    public Builder view(WelcomeContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
