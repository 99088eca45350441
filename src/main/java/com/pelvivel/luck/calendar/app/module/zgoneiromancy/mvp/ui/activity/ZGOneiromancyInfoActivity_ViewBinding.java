/*
 * Binds the views of the dream-detail activity's layout to that activity's fields and sends clicks
 * on the back, change and unlock views to its onclick method. The constructor looks up each id
 * inside a source view, casts it where a typed field needs that, and keeps the three clickable
 * views so their listeners can be detached later. unbind reverses all of it. It may be called only
 * once, because it clears target first and a second call then finds null and throws.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.widget.AutoLineFeedLinearLayout;
import com.pelvivel.luck.calendar.app.widget.AutoSizeWebView;

public class ZGOneiromancyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  public ZGOneiromancyInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity's own ivBack field is
   * nulled before the listeners are detached.
   */
  public View viewIvBack;

  public View viewTvChange;

  public View viewIvUnLock;

  @UiThread
  public ZGOneiromancyInfoActivity_ViewBinding(ZGOneiromancyInfoActivity target) {
    // Searches the whole window decor view, so every bound id must exist somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZGOneiromancyInfoActivity_ViewBinding(final ZGOneiromancyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout without any
    // of these ids fails here instead of leaving a null field.
    target.statusbarutilFakeStatusBarView = Utils.findRequiredView(source, R.id.statusbarutil_fake_status_bar_view, "field 'statusbarutilFakeStatusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onclick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // gives one onclick call. All three clickable views share target.onclick, which has to tell
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivEnd = Utils.findRequiredViewAsType(source, com.pelvivel.luck.calendar.app.R.id.iv_end, "field 'ivEnd'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, com.pelvivel.luck.calendar.app.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.pelvivel.luck.calendar.app.R.id.tv_change, "field 'tvChange' and method 'onclick'");
    target.tvChange = Utils.castView(view, com.pelvivel.luck.calendar.app.R.id.tv_change, "field 'tvChange'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mHotLayout = Utils.findRequiredViewAsType(source, com.pelvivel.luck.calendar.app.R.id.rlyPop, "field 'mHotLayout'", RelativeLayout.class);
    target.hotll = Utils.findRequiredViewAsType(source, com.pelvivel.luck.calendar.app.R.id.hotll, "field 'hotll'", AutoLineFeedLinearLayout.class);
    target.rlyContext = Utils.findRequiredViewAsType(source, com.pelvivel.luck.calendar.app.R.id.rlyContext, "field 'rlyContext'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, com.pelvivel.luck.calendar.app.R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.webview = Utils.findRequiredViewAsType(source, com.pelvivel.luck.calendar.app.R.id.webview, "field 'webview'", AutoSizeWebView.class);
    // mLayLock and mIvLock are bound as plain View with no cast, unlike the typed fields above.
    target.mLayLock = Utils.findRequiredView(source, com.pelvivel.luck.calendar.app.R.id.lay_lock, "field 'mLayLock'");
    target.mIvLock = Utils.findRequiredView(source, com.pelvivel.luck.calendar.app.R.id.iv_lock, "field 'mIvLock'");
    view = Utils.findRequiredView(source, com.pelvivel.luck.calendar.app.R.id.iv_un_lock, "field 'mIvButtonUnLock' and method 'onclick'");
    target.mIvButtonUnLock = Utils.castView(view, com.pelvivel.luck.calendar.app.R.id.iv_un_lock, "field 'mIvButtonUnLock'", ImageView.class);
    viewIvUnLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZGOneiromancyInfoActivity target = this.target;
    // Clearing target before nulling the fields means any later call sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbarutilFakeStatusBarView = null;
    target.ivBack = null;
    target.ivEnd = null;
    target.tvTitle = null;
    target.title = null;
    target.tvChange = null;
    target.mHotLayout = null;
    target.hotll = null;
    target.rlyContext = null;
    target.scroll = null;
    target.webview = null;
    target.mLayLock = null;
    target.mIvLock = null;
    target.mIvButtonUnLock = null;

    // Listeners are removed through the kept references, because the matching activity fields were
    // already set to null above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewIvUnLock.setOnClickListener(null);
    viewIvUnLock = null;
  }
}
