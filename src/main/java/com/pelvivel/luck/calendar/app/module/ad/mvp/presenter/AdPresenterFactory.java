package com.pelvivel.luck.calendar.app.module.ad.mvp.presenter;

import android.app.Application;

import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of dagger-compiler's AdPresenter_Factory: constructor, then the
// @Inject fields.
public final class AdPresenterFactory implements Factory<AdPresenter> {
  private final Provider<AdContract.Model> modelProvider;

  private final Provider<AdContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<Application> mApplicationProvider;

  public AdPresenterFactory(Provider<AdContract.Model> modelProvider, Provider<AdContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<AppManager> mAppManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mAppManagerProvider = mAppManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AdPresenter get() {
    AdPresenter instance = new AdPresenter(modelProvider.get(), rootViewProvider.get());
    instance.mErrorHandler = mErrorHandlerProvider.get();
    instance.mAppManager = mAppManagerProvider.get();
    instance.mImageLoader = mImageLoaderProvider.get();
    instance.mApplication = mApplicationProvider.get();
    return instance;
  }

  public static AdPresenterFactory create(Provider<AdContract.Model> modelProvider,
      Provider<AdContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<AppManager> mAppManagerProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<Application> mApplicationProvider) {
    return new AdPresenterFactory(modelProvider, rootViewProvider, mErrorHandlerProvider,
        mAppManagerProvider, mImageLoaderProvider, mApplicationProvider);
  }
}
