/*
 * Wires the ad presenter for the out-of-app ad screens. The Builder collects an AppComponent and
 * an AdModule, and the constructor runs initialize once. initialize wraps each AppComponent
 * accessor in a Provider that rejects null, then builds DoubleCheck providers for the view, the
 * model and the presenter. Each inject call gives the activity the presenter from that
 * single-instance provider, so activities injected by the same component share one presenter,
 * model and view.
 */
package x.app.calendar.common.base.module.ad.di.component;

import android.app.Application;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModelFactory;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenterFactory;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.ui.activity.PopLayerActivity;
import com.pelvivel.luck.calendar.app.module.launcherpush.LauncherPushAdActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of a dagger-compiler component: the ad component of an out-of-app
// ad screen (AdModule over AppComponent).
public final class AdComponents {
  public Provider<AdContract.View> provideAdViewProvider;

  public Provider<AdContract.Model> provideAdModelProvider;

  public Provider<AdPresenter> adPresenterProvider;

  public AdComponents(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final AdModule adModule = builder.adModule;
    // These lambdas call AppComponent lazily, on each get(), and turn a null result into a
    // NullPointerException carrying the message.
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

    // This factory is not wrapped in DoubleCheck itself, but it is read only inside the scoped
    // model provider below, so its get() is reached at most once per component.
    AdModelFactory adModelProvider = AdModelFactory.create(repositoryManagerProvider, applicationProvider);
    // @ActivityScope: one view, model and presenter for the component.
    this.provideAdViewProvider = DoubleCheck.provider(adModule::provideAdView);
    this.provideAdModelProvider = DoubleCheck.provider(() -> adModule.provideAdModel(adModelProvider.get()));
    // The presenter provider takes the scoped view and model providers, so those two fields must
    // be assigned before this line; the presenter is created on the first inject and reused after
    // that.
    this.adPresenterProvider = DoubleCheck.provider(AdPresenterFactory.create(provideAdModelProvider,
        provideAdViewProvider, rxErrorHandlerProvider, appManagerProvider, imageLoaderProvider,
        applicationProvider));
  }

  /**
   * Both inject methods write the activity's public adPresenter field directly; the first call
   * creates the presenter, the model and the view.
   */
  public void inject(LauncherPushAdActivity activity) {
    activity.adPresenter = adPresenterProvider.get();
  }

  public void inject(PopLayerActivity activity) {
    activity.adPresenter = adPresenterProvider.get();
  }

  public static final class Builder {
    public AppComponent appComponent;

    public AdModule adModule;

    public Builder() {
    }

    /**
     * The setters below reject null at once, so these checks only catch a value that was never
     * set.
     */
    public AdComponents build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (adModule == null) {
        throw new IllegalStateException(AdModule.class.getCanonicalName() + " must be set");
      }
      return new AdComponents(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder adModule(AdModule adModule) {
      this.adModule = Preconditions.checkNotNull(adModule);
      return this;
    }
  }
}
