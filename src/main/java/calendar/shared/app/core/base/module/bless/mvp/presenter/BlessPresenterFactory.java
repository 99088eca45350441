/*
 * Dagger factory building a new BlessPresenter on each get(): the model and view go to the
 * constructor, then the error handler, application, image loader and app manager are written into
 * its fields. Each get() calls all six providers once, model first, and caches nothing, so two
 * calls give two presenters, each built from what the providers return at that call.
 */
package calendar.shared.app.core.base.module.bless.mvp.presenter;

import android.app.Application;

import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of dagger-compiler's BlessPresenter_Factory: constructor, then the
// @Inject fields.
public final class BlessPresenterFactory implements Factory<BlessPresenter> {
  private final Provider<BlessContract.Model> modelProvider;

  private final Provider<BlessContract.BlessView> viewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Providers are stored, not called; nothing is provided until get().
   */
  public BlessPresenterFactory(Provider<BlessContract.Model> modelProvider,
      Provider<BlessContract.BlessView> viewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public BlessPresenter get() {
    // The model is provided before the view; the four field values are not yet set while the
    // constructor runs, so it can rely only on model and view.
    BlessPresenter instance = new BlessPresenter(modelProvider.get(), viewProvider.get());
    // Fields are filled in the order error handler, application, image loader, app manager, each
    // from one provider call.
    instance.mErrorHandler = mErrorHandlerProvider.get();
    instance.mApplication = mApplicationProvider.get();
    instance.mImageLoader = mImageLoaderProvider.get();
    instance.mAppManager = mAppManagerProvider.get();
    return instance;
  }

  /**
   * Static equivalent of the constructor, arguments in the same order.
   */
  public static BlessPresenterFactory create(Provider<BlessContract.Model> modelProvider,
      Provider<BlessContract.BlessView> viewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BlessPresenterFactory(modelProvider, viewProvider, mErrorHandlerProvider,
        mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }
}
