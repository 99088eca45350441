/*
 * Assembles the wish detail page's dependencies. The builder collects an AppComponent and an
 * ActivityModule, and build() refuses to run until both are set. On each inject call, the
 * resulting component creates a BlessDetailModel from the app's repository manager. It passes that
 * model and the module's view into a new BlessDetailPresenter and stores the presenter in the
 * activity.
 */
package shared.app.calendar.core.main.module.bless.di.component;

import com.agile.frame.activity.BaseActivity_MembersInjector;
import com.agile.frame.di.component.AppComponent;
import com.pelvivel.luck.calendar.app.module.bless.mvp.model.BlessDetailModel;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessDetailPresenter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessDetailActivity;

import dagger.internal.Preconditions;
import shared.app.calendar.core.main.module.bless.di.module.ActivityModule;

// Hand-written in the style of a dagger-compiler component builder: the wish detail page's
// component over AppComponent and ActivityModule.
public final class ComponentBuilder {
  private AppComponent appComponent;

  private ActivityModule activityModule;

  private ComponentBuilder() {
  }

  /**
   * Each call returns a new, empty builder, so no state is shared between builds.
   */
  public static ComponentBuilder getInstance() {
    return new ComponentBuilder();
  }

  public ComponentBuilder appComponent(AppComponent appComponent) {
    // Null is rejected when the value is set, so build() only has to catch values that were never
    // set.
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public ComponentBuilder activityModule(ActivityModule activityModule) {
    this.activityModule = Preconditions.checkNotNull(activityModule);
    return this;
  }

  public BlessDetailComponent build() {
    // Both checks run before construction, so a built component never holds a null AppComponent or
    // module.
    if (appComponent == null) {
      throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
    }
    if (activityModule == null) {
      throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
    }
    return new BlessDetailComponent(this);
  }

  public static final class BlessDetailComponent {
    private final AppComponent appComponent;

    private final ActivityModule activityModule;

    private BlessDetailComponent(ComponentBuilder builder) {
      this.appComponent = builder.appComponent;
      this.activityModule = builder.activityModule;
    }

    /**
     * Nothing is cached here: each call yields a new model and presenter, and a null repository
     * manager becomes a NullPointerException with the given message.
     */
    private BlessDetailPresenter getBlessDetailPresenter() {
      BlessDetailModel model = new BlessDetailModel(Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
      return new BlessDetailPresenter(activityModule.provideBlessDetailModel(model),
          activityModule.provideBlessDetailView());
    }

    public void inject(BlessDetailActivity activity) {
      BaseActivity_MembersInjector.injectMPresenter(activity, getBlessDetailPresenter());
    }
  }
}
