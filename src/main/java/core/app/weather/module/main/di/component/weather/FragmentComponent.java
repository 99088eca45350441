/*
 * Wires a WeatherFragment's dependencies by hand. The Builder collects the app component, the ad
 * module and the fragment; build checks that all three are set, and the constructor turns them
 * into providers. App-wide objects are fetched from AppComponent on every get. The weather model,
 * weather presenter, ad view, ad model and ad presenter are wrapped in DoubleCheck, so each is
 * made once per component. inject then hands the fragment its two presenters.
 */
package core.app.weather.module.main.di.component.weather;

import android.app.Application;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.google.gson.Gson;
import com.pelvivel.jk.weather.main.fragment.mvp.model.WeatherModel;
import com.pelvivel.jk.weather.main.fragment.mvp.presenter.WeatherPresenter;
import com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.WeatherFragment;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModelFactory;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of a dagger-compiler component: a city weather page's presenter
// (WeatherModel over the repository manager) and its ad presenter over AppComponent.
public final class FragmentComponent {
  /**
   * Each provider field returns the instance made on its first get for every later get.
   */
  public Provider<WeatherModel> weatherModelProvider;

  public Provider<WeatherPresenter> weatherPresenterProvider;

  public Provider<AdContract.View> provideAdViewProvider;

  public Provider<AdContract.Model> provideAdModelProvider;

  public Provider<AdPresenter> adPresenterProvider;

  public FragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final AdModule adModule = builder.adModule;
    final WeatherFragment fragment = builder.fragment;
    // These wrappers ask AppComponent again on each get and throw NullPointerException with the
    // given message if it returns null.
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

    // @ActivityScope: one model and presenter for the component.
    this.weatherModelProvider = DoubleCheck.provider(() -> {
      // Runs only on the first get; the model gets the repository manager through its constructor,
      // then a new Gson and the application through its fields.
      WeatherModel model = new WeatherModel(repositoryManagerProvider.get());
      model.mGson = new Gson();
      model.mApplication = applicationProvider.get();
      return model;
    });
    // The presenter takes the single model and the fragment given to the builder, so model and
    // presenter stay paired for this component's life.
    this.weatherPresenterProvider = DoubleCheck.provider(() -> {
      WeatherPresenter presenter = new WeatherPresenter(weatherModelProvider.get(), fragment);
      presenter.mErrorHandler = rxErrorHandlerProvider.get();
      presenter.mAppManager = appManagerProvider.get();
      presenter.mImageLoader = imageLoaderProvider.get();
      presenter.mApplication = applicationProvider.get();
      return presenter;
    });

    // Not wrapped in DoubleCheck itself; provideAdModelProvider below calls it only once, inside
    // its own DoubleCheck.
    AdModelFactory adModelProvider = AdModelFactory.create(repositoryManagerProvider, applicationProvider);
    // The ad view comes from the module on first use and is then kept.
    this.provideAdViewProvider = DoubleCheck.provider(adModule::provideAdView);
    this.provideAdModelProvider = DoubleCheck.provider(() -> adModule.provideAdModel(adModelProvider.get()));
    // The ad presenter gets the kept ad model and ad view plus the app-wide objects; DoubleCheck
    // keeps one presenter for the component.
    this.adPresenterProvider = DoubleCheck.provider(AdPresenterFactory.create(provideAdModelProvider,
        provideAdViewProvider, rxErrorHandlerProvider, appManagerProvider, imageLoaderProvider,
        applicationProvider));
  }

  /**
   * The first call builds the presenters; later calls hand over the same ones, so injecting twice
   * makes nothing new.
   */
  public void inject(WeatherFragment fragment) {
    // The weather presenter goes in through the base fragment's members injector, while the ad
    // presenter is set straight on the fragment's field.
    BaseFrgt_MembersInjector.injectMPresenter(fragment, weatherPresenterProvider.get());
    fragment.adPresenter = adPresenterProvider.get();
  }

  public static final class Builder {
    public AppComponent appComponent;

    public AdModule adModule;

    public WeatherFragment fragment;

    public Builder() {
    }

    public FragmentComponent build() {
      // All three inputs are required; a missing one fails here, naming its class, instead of
      // later inside a provider.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (adModule == null) {
        throw new IllegalStateException(AdModule.class.getCanonicalName() + " must be set");
      }
      if (fragment == null) {
        throw new IllegalStateException(WeatherFragment.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Setters reject null at once, so the checks in build only catch a setter that was never
      // called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder adModule(AdModule adModule) {
      this.adModule = Preconditions.checkNotNull(adModule);
      return this;
    }

    public Builder fragment(WeatherFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }
  }
}
