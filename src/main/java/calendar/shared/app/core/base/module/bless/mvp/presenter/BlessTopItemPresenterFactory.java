/*
 * Dagger factory making a new BlessTopItemPresenter per get(), with the model and view passed to
 * its constructor and the error handler, application, image loader and app manager set as fields
 * afterwards. No instance is kept: every get() calls all six providers once, model before view,
 * and returns a distinct presenter.
 */
package calendar.shared.app.core.base.module.bless.mvp.presenter;

import android.app.Application;

import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessTopItemContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessTopItemPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of dagger-compiler's BlessTopItemPresenter_Factory: constructor, then the
// @Inject fields.
public final class BlessTopItemPresenterFactory implements Factory<BlessTopItemPresenter> {
  private final Provider<BlessTopItemContract.Model> modelProvider;

  /**
   * The view type is BlessTopItemContract.View, unlike the BlessView that BlessPresenterFactory
   * provides.
   */
  private final Provider<BlessTopItemContract.View> viewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Only the providers are kept here; no dependency is obtained until get().
   */
  public BlessTopItemPresenterFactory(Provider<BlessTopItemContract.Model> modelProvider,
      Provider<BlessTopItemContract.View> viewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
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
  public BlessTopItemPresenter get() {
    // The constructor sees only the model and view; the four fields below are written after it
    // returns, so it must not read them.
    BlessTopItemPresenter instance = new BlessTopItemPresenter(modelProvider.get(), viewProvider.get());
    instance.mErrorHandler = mErrorHandlerProvider.get();
    instance.mApplication = mApplicationProvider.get();
    instance.mImageLoader = mImageLoaderProvider.get();
    instance.mAppManager = mAppManagerProvider.get();
    return instance;
  }

  /**
   * Static form of the constructor, with the same six providers in the same order.
   */
  public static BlessTopItemPresenterFactory create(Provider<BlessTopItemContract.Model> modelProvider,
      Provider<BlessTopItemContract.View> viewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BlessTopItemPresenterFactory(modelProvider, viewProvider, mErrorHandlerProvider,
        mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }
}
