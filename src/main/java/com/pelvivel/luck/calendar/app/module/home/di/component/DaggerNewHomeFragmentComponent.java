/*
 * Wires the home fragment's presenter: the builder takes an AppComponent and the view, initialize
 * turns them into providers, and inject hands the fragment a presenter built from the model, the
 * view and the app's RxErrorHandler. The model and presenter providers are wrapped in DoubleCheck,
 * so each is created once per component on its first get and reused afterwards.
 */
package com.pelvivel.luck.calendar.app.module.home.di.component;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt_MembersInjector;
import com.agile.frame.integration.IRepositoryManager;
import com.pelvivel.luck.calendar.app.module.home.contract.NewHomeFragmentContract;
import com.pelvivel.luck.calendar.app.module.home.model.NewHomeFragmentModel;
import com.pelvivel.luck.calendar.app.module.home.presenter.NewHomeFragmentPresenter;
import com.pelvivel.luck.calendar.app.module.home.ui.fragment.NewHomeFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Hand-written in the style of a dagger-compiler component: NewHomeFragmentComponent over
// AppComponent, the model bound by NewHomeFragmentModule.
public final class DaggerNewHomeFragmentComponent implements NewHomeFragmentComponent {
  public Provider<NewHomeFragmentContract.Model> bindNewHomeFragmentModelProvider;

  public Provider<NewHomeFragmentContract.View> viewProvider;

  public Provider<RxErrorHandler> rxErrorHandlerProvider;

  public Provider<NewHomeFragmentPresenter> newHomeFragmentPresenterProvider;

  public DaggerNewHomeFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static NewHomeFragmentComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Reads the repository manager on each get, throwing NullPointerException with this message if
    // AppComponent returns null.
    Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(
        appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    // DoubleCheck caches the result, so repeated gets return one NewHomeFragmentModel.
    this.bindNewHomeFragmentModelProvider =
        DoubleCheck.provider(() -> new NewHomeFragmentModel(repositoryManagerProvider.get()));
    final NewHomeFragmentContract.View view = builder.view;
    // The view was null-checked in the Builder, so this provider returns that same instance on
    // every get.
    this.viewProvider = () -> view;
    this.rxErrorHandlerProvider = () -> Preconditions.checkNotNull(
        appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    // @FragmentScope: one presenter for the component, its @Inject field set after construction.
    this.newHomeFragmentPresenterProvider = DoubleCheck.provider(() -> {
      NewHomeFragmentPresenter presenter =
          new NewHomeFragmentPresenter(bindNewHomeFragmentModelProvider.get(), viewProvider.get());
      // Set after construction because it is a field rather than a constructor argument, so the
      // presenter's constructor cannot read it yet.
      presenter.mErrorHandler = rxErrorHandlerProvider.get();
      return presenter;
    });
  }

  @Override
  public void inject(NewHomeFragment fragment) {
    // Calling inject again, even on another fragment, hands over the same cached presenter bound
    // to the first view.
    BaseFrgt_MembersInjector.injectMPresenter(fragment, newHomeFragmentPresenterProvider.get());
  }

  public static final class Builder implements NewHomeFragmentComponent.Builder {
    public AppComponent appComponent;

    public NewHomeFragmentContract.View view;

    public Builder() {
    }

    @Override
    public NewHomeFragmentComponent build() {
      // build fails with IllegalStateException naming the missing type when either setter was
      // skipped.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            NewHomeFragmentContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewHomeFragmentComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Passing null throws NullPointerException here rather than waiting for build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(NewHomeFragmentContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
