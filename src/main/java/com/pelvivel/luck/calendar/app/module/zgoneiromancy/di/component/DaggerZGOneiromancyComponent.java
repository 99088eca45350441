/*
 * Wires up the objects of the dream screens. The Builder collects the app component, the ad module
 * and the view, build checks that all three are set, and initialize turns them into providers.
 * App-level objects come through lambdas that read the app component on every get. The model, the
 * presenter and the ad pieces are wrapped in DoubleCheck, so each is made at most once per
 * component. inject gives the search screen both presenters and the ad presenter, but gives the
 * info screen only mPresenter.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.di.component;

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
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract.ZGOneiromancyContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.ZGOneiromancyModel;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.presenter.ZGOneiromancyPresenter;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancyInfoActivity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancySearchActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of a dagger-compiler component: DaggerZGOneiromancyComponent
// implements ZGOneiromancyComponent.
public final class DaggerZGOneiromancyComponent implements ZGOneiromancyComponent {
  /**
   * These are filled only by initialize, which the constructor calls, so they are set before any
   * inject runs.
   */
  public Provider<ZGOneiromancyContract.View> viewProvider;

  public Provider<ZGOneiromancyContract.Model> modelProvider;

  public Provider<ZGOneiromancyPresenter> zGOneiromancyPresenterProvider;

  public Provider<AdPresenter> adPresenterProvider;

  public DaggerZGOneiromancyComponent(Builder builder) {
    initialize(builder);
  }

  public static ZGOneiromancyComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final AdModule adModule = builder.adModule;
    // Each lambda asks the app component anew on every get and throws NullPointerException if it
    // returns null; any caching comes from the DoubleCheck wrappers below.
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

    // Wraps the view given to the builder; build has already rejected a null view.
    this.viewProvider = InstanceFactory.create(builder.view);
    // @Binds ZGOneiromancyModel, with its @Inject field.
    this.modelProvider = DoubleCheck.provider(() -> {
      ZGOneiromancyModel instance = new ZGOneiromancyModel(repositoryManagerProvider.get());
      // mGson is set after the constructor returns, so the model cannot use it while it is being
      // built.
      instance.mGson = gsonProvider.get();
      return instance;
    });
    // @ActivityScope: the presenter is made once, so mPresenter and presenter are one object.
    this.zGOneiromancyPresenterProvider = DoubleCheck.provider(() -> {
      // modelProvider is cached, so the presenter gets this component's single model.
      ZGOneiromancyPresenter instance = new ZGOneiromancyPresenter(modelProvider.get(), viewProvider.get());
      // The four framework fields are set after construction, so the presenter's constructor
      // cannot use them.
      instance.mErrorHandler = rxErrorHandlerProvider.get();
      instance.mAppManager = appManagerProvider.get();
      instance.mApplication = applicationProvider.get();
      instance.mImageLoader = imageLoaderProvider.get();
      return instance;
    });

    // adModelProvider itself is not cached; the DoubleCheck around provideAdModel makes sure it is
    // asked only once.
    AdModelFactory adModelProvider = AdModelFactory.create(repositoryManagerProvider, applicationProvider);
    Provider<AdContract.View> provideAdViewProvider = DoubleCheck.provider(adModule::provideAdView);
    Provider<AdContract.Model> provideAdModelProvider =
        DoubleCheck.provider(() -> adModule.provideAdModel(adModelProvider.get()));
    // Cached as well, so repeated injects receive the same AdPresenter.
    this.adPresenterProvider = DoubleCheck.provider(AdPresenterFactory.create(provideAdModelProvider,
        provideAdViewProvider, rxErrorHandlerProvider, appManagerProvider, imageLoaderProvider,
        applicationProvider));
  }

  @Override
  public void inject(ZGOneiromancySearchActivity activity) {
    // Nothing is built in initialize. The first get here creates the presenter, and the model
    // along with it. The same activity receives mPresenter through the base class's injector, then
    // presenter, then adPresenter.
    BaseActivity_MembersInjector.injectMPresenter(activity, zGOneiromancyPresenterProvider.get());
    activity.presenter = zGOneiromancyPresenterProvider.get();
    activity.adPresenter = adPresenterProvider.get();
  }

  @Override
  public void inject(ZGOneiromancyInfoActivity activity) {
    // The ad presenter is never requested for the info screen, so its DoubleCheck never runs here
    // and no ad objects are made.
    BaseActivity_MembersInjector.injectMPresenter(activity, zGOneiromancyPresenterProvider.get());
  }

  /**
   * The fields are public and can be set directly, which skips the null checks in the setters;
   * build still rejects any field that is null.
   */
  public static final class Builder implements ZGOneiromancyComponent.Builder {
    public AppComponent appComponent;

    public AdModule adModule;

    public ZGOneiromancyContract.View view;

    public Builder() {
    }

    @Override
    public ZGOneiromancyComponent build() {
      // The checks run in order, so if all three are missing, only the app component is reported.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (adModule == null) {
        throw new IllegalStateException(AdModule.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            ZGOneiromancyContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerZGOneiromancyComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null passed here fails at once with NullPointerException, instead of later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder adModule(AdModule adModule) {
      this.adModule = Preconditions.checkNotNull(adModule);
      return this;
    }

    @Override
    public Builder view(ZGOneiromancyContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
