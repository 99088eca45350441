package com.pelvivel.luck.calendar.app.module.ad.mvp.model;

import android.app.Application;

import com.agile.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

// Hand-written in the style of dagger-compiler's AdModel_Factory: constructor, then the @Inject
// field.
public final class AdModelFactory implements Factory<AdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Application> mApplicationProvider;

  public AdModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AdModel get() {
    AdModel instance = new AdModel(repositoryManagerProvider.get());
    instance.mApplication = mApplicationProvider.get();
    return instance;
  }

  public static AdModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Application> mApplicationProvider) {
    return new AdModelFactory(repositoryManagerProvider, mApplicationProvider);
  }
}
