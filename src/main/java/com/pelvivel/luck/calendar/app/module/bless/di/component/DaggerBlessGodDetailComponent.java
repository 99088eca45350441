/*
 * Builds the god detail page's presenter from the app component and the page's view, then puts it
 * into the activity. The Builder collects both values, rejects null in each setter and refuses to
 * build until both are set. Each inject call creates a fresh model and presenter, and nothing is
 * kept between calls.
 */
package com.pelvivel.luck.calendar.app.module.bless.di.component;

import com.agile.frame.activity.BaseActivity_MembersInjector;
import com.agile.frame.di.component.AppComponent;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessGodDetailContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.model.BlessGodDetailModel;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessGodDetailPresenter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessGodDetailActivity;

import dagger.internal.Preconditions;

// Hand-written in the style of dagger-compiler's output for BlessGodDetailComponent.
public final class DaggerBlessGodDetailComponent implements BlessGodDetailComponent {
  /**
   * Both fields are copied from the Builder once and read by every inject call.
   */
  private final AppComponent appComponent;

  private final BlessGodDetailContract.View view;

  private DaggerBlessGodDetailComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.view = builder.view;
  }

  public static BlessGodDetailComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Constructs a new model over the app's repository manager and passes the view to the
   * presenter's constructor. It then sets the four framework fields the presenter exposes for
   * member injection. If any app component method returns null, Preconditions throws a
   * NullPointerException with the given message.
   */
  private BlessGodDetailPresenter getBlessGodDetailPresenter() {
    BlessGodDetailPresenter instance = new BlessGodDetailPresenter(new BlessGodDetailModel(
        Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")), view);
    instance.mErrorHandler = Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    instance.mApplication = Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    instance.mImageLoader = Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    instance.mAppManager = Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  @Override
  public void inject(BlessGodDetailActivity activity) {
    // The presenter reaches the activity through the base activity's members injector, which
    // writes its mPresenter field.
    BaseActivity_MembersInjector.injectMPresenter(activity, getBlessGodDetailPresenter());
  }

  public static final class Builder implements BlessGodDetailComponent.Builder {
    private AppComponent appComponent;

    private BlessGodDetailContract.View view;

    @Override
    public Builder view(BlessGodDetailContract.View view) {
      // Rejecting null here means build only has to detect a setter that was never called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public BlessGodDetailComponent build() {
      // The setters already refuse null, so these checks only catch a missing call, naming the
      // type that was left out.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(BlessGodDetailContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerBlessGodDetailComponent(this);
    }
  }
}
