/*
 * Builds the weather tab's objects by hand: Builder collects an AppComponent and a
 * MainViewCallback, build checks that both are set, and initialize wraps the model and presenter
 * factories in DoubleCheck so each is created once, on first use. inject then sets the fragment's
 * presenter from that cached provider.
 */
package sdk.weather.app.main.home.mvp.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.pelvivel.jk.weather.main.fragment.mvp.model.WeatherHomeModel;
import com.pelvivel.jk.weather.main.fragment.mvp.presenter.WeatherHomePresenter;
import com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.HomeMainFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import lib.weather.app.shared.modules.main.mvp.contract.MainViewContract;

// Hand-written in the style of a dagger-compiler component: the weather tab's component, giving
// HomeMainFragment its WeatherHomePresenter (with WeatherHomeModel) from the AppComponent.
public final class WeatherHomeComponent {
  public Provider<WeatherHomeModel> weatherHomeModelProvider;

  public Provider<WeatherHomePresenter> weatherHomePresenterProvider;

  public WeatherHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final MainViewContract.MainViewCallback view = builder.view;
    // @ActivityScope: one model and presenter for the component.
    this.weatherHomeModelProvider = DoubleCheck.provider(() -> {
      // Runs only on the first get; a null repository manager makes checkNotNull throw
      // NullPointerException with this message.
      WeatherHomeModel model = new WeatherHomeModel(Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
      // These fields are set after the constructor returns, as a members injector would, so the
      // model's constructor still sees them as null.
      model.mGson = appComponent.gson();
      model.mApplication = appComponent.application();
      return model;
    });
    this.weatherHomePresenterProvider = DoubleCheck.provider(() -> {
      // Getting the presenter forces the model provider, so both are created together on the first
      // inject and later gets return the same pair.
      WeatherHomePresenter presenter = new WeatherHomePresenter(weatherHomeModelProvider.get(), view);
      presenter.mErrorHandler = appComponent.rxErrorHandler();
      presenter.mAppManager = appComponent.appManager();
      presenter.mImageLoader = appComponent.imageLoader();
      presenter.mApplication = appComponent.application();
      return presenter;
    });
  }

  public void inject(HomeMainFragment fragment) {
    // Every inject gets the same presenter instance, so a second fragment injected by this
    // component shares it.
    BaseFrgt_MembersInjector.injectMPresenter(fragment, weatherHomePresenterProvider.get());
  }

  public static final class Builder {
    public AppComponent appComponent;

    public MainViewContract.MainViewCallback view;

    public Builder() {
    }

    /**
     * Rejects a missing appComponent or view with IllegalStateException naming the type; the
     * setters already reject null, so this catches fields left unset.
     */
    public WeatherHomeComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MainViewContract.MainViewCallback.class.getCanonicalName() + " must be set");
      }
      return new WeatherHomeComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException on null, so a null can never be stored through
      // this setter.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(MainViewContract.MainViewCallback view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
