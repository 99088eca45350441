/*
 * Implements AppComponent by hand. The builder checks that the application and the settings were
 * given, and the constructor wires each binding as a thread-safe, memoized provider. initialize
 * creates nothing itself: each object is built by its module method on its first get and reused
 * after that. Retrofit pulls the client and Gson providers, and the repository manager receives
 * the Retrofit provider rather than a Retrofit, so the HTTP stack is built only when a service is
 * first requested.
 */
package com.agile.frame.di.component;

import android.app.Application;

import com.agile.frame.di.module.AppModule;
import com.agile.frame.di.module.ClientModule;
import com.agile.frame.di.module.GlobalConfigModule;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

// DaggerAppComponent implements AppComponent; every binding is a singleton (DoubleCheck).
public final class DaggerAppComponent implements AppComponent {
  /**
   * Held as-is rather than wrapped in a provider, because the instance already exists when the
   * component is built.
   */
  private final Application application;

  private Provider<Gson> gsonProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private DaggerAppComponent(Application application, GlobalConfigModule config) {
    this.application = application;
    initialize(application, config);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Application application, final GlobalConfigModule config) {
    this.gsonProvider = single(AppModule::provideGson);
    this.appManagerProvider = single(() -> AppModule.provideAppManager(application));
    this.okHttpClientProvider =
        single(() -> ClientModule.provideClient(application, config));
    // The get calls sit inside the lambda, so the client and Gson are created only when Retrofit
    // first is; the lambda reads the provider fields at that time, after initialize has set them.
    this.retrofitProvider = single(() -> ClientModule.provideRetrofit(
        okHttpClientProvider.get(), config, gsonProvider.get()));
    // Passes the provider itself, not retrofitProvider.get(), so building the repository manager
    // does not build Retrofit.
    this.repositoryManagerProvider = single(
        () -> AppModule.provideRepositoryManager(retrofitProvider, application));
    this.rxErrorHandlerProvider =
        single(() -> ClientModule.provideRxErrorHandler(application, config));
    this.imageLoaderProvider = single(() -> AppModule.provideImageLoader(config));
  }

  /**
   * DoubleCheck runs the delegate under a lock on the first get and returns that same object on
   * every later get.
   */
  private static <T> Provider<T> single(Provider<T> delegate) {
    return DoubleCheck.provider(delegate);
  }

  @Override
  public Application application() {
    return application;
  }

  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  @Override
  public IRepositoryManager repositoryManager() {
    return repositoryManagerProvider.get();
  }

  @Override
  public RxErrorHandler rxErrorHandler() {
    return rxErrorHandlerProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {
    return imageLoaderProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public Gson gson() {
    return gsonProvider.get();
  }

  /**
   * Collects the two required instances; the setters already reject null, so build only has to
   * check for setters that were never called.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private GlobalConfigModule globalConfigModule;

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
      this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // An unset field is still null here because the setters cannot store null.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      if (globalConfigModule == null) {
        throw new IllegalStateException(
            GlobalConfigModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(application, globalConfigModule);
    }
  }
}
