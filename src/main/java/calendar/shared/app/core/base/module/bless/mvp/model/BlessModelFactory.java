/*
 * Dagger factory that makes a new BlessModel on each get(): the repository manager goes to the
 * constructor, then the Gson and Application fields are set. It caches no instance, and each get()
 * asks each of its three providers once, so two calls give two models.
 */
package calendar.shared.app.core.base.module.bless.mvp.model;

import android.app.Application;

import com.agile.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

// Hand-written in the style of dagger-compiler's BlessModel_Factory: constructor, then the
// @Inject fields.
public final class BlessModelFactory implements Factory<com.pelvivel.luck.calendar.app.module.bless.mvp.model.BlessModel> {
  /**
   * Providers are stored, not called; nothing is provided until get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BlessModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public com.pelvivel.luck.calendar.app.module.bless.mvp.model.BlessModel get() {
    // The fields are set only after the constructor returns, so the constructor must not use mGson
    // or mApplication.
    com.pelvivel.luck.calendar.app.module.bless.mvp.model.BlessModel instance =
        new com.pelvivel.luck.calendar.app.module.bless.mvp.model.BlessModel(repositoryManagerProvider.get());
    instance.mGson = mGsonProvider.get();
    instance.mApplication = mApplicationProvider.get();
    return instance;
  }

  /**
   * Static form of the constructor, same arguments in the same order.
   */
  public static BlessModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BlessModelFactory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }
}
