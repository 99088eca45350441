/*
 * Finds each required view of the search screen, stores it in the activity's fields, and routes
 * four clicks to onClickView: search_right, iv_back, ivDelete and tv_change. The click views are
 * kept in fields of their own, so unbind can remove their listeners after it nulls the activity
 * fields. unbind can run only once.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.widget.AutoLineFeedLinearLayout;

// Hand-written in the style of butterknife-compiler: the @BindView fields and @OnClick method of
// ZGOneiromancySearchActivity.
public class ZGOneiromancySearchActivity_ViewBinding implements Unbinder {
  private ZGOneiromancySearchActivity target;

  /**
   * Kept so unbind can clear the listener; of the four click views, only search_right also has a
   * field on the activity.
   */
  private View viewIvBack;

  private View viewIvDelete;

  private View viewTvChange;

  private View viewSearchRight;

  @UiThread
  public ZGOneiromancySearchActivity_ViewBinding(ZGOneiromancySearchActivity target) {
    // Using the decor view as the source searches the whole window, so the activity's content view
    // must be set before this runs, or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZGOneiromancySearchActivity_ViewBinding(final ZGOneiromancySearchActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view in turn.
    View view;
    target.statusbarutilFakeStatusBarView = Utils.findRequiredView(source, R.id.statusbarutil_fake_status_bar_view, "field 'statusbarutilFakeStatusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.hotll = Utils.findRequiredViewAsType(source, R.id.hotll, "field 'hotll'", AutoLineFeedLinearLayout.class);
    target.searchContextList = Utils.findRequiredViewAsType(source, R.id.searchContextList, "field 'searchContextList'", LinearLayout.class);
    target.searchHistoryList = Utils.findRequiredViewAsType(source, R.id.searchHistoryList, "field 'searchHistoryList'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.rlySearchHistory = Utils.findRequiredViewAsType(source, R.id.rlySearchHistory, "field 'rlySearchHistory'", RelativeLayout.class);
    target.editZgSearch = Utils.findRequiredViewAsType(source, R.id.edit_zg_search, "field 'editZgSearch'", EditText.class);
    // search_right is both a field and a click target, so it is found once as a plain View and
    // then cast with castView, which throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.search_right, "field 'search_right' and method 'onClickView'");
    target.search_right = Utils.castView(view, R.id.search_right, "field 'search_right'", ImageView.class);
    viewSearchRight = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.imageNotData = Utils.findRequiredViewAsType(source, R.id.imageNotData, "field 'imageNotData'", LinearLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", ViewGroup.class);
    // iv_back, ivDelete and tv_change are only click targets, so they go straight into the
    // listener fields without a cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onClickView'");
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClickView'");
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method null this.target first and still reach the activity's fields
    // through it.
    ZGOneiromancySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbarutilFakeStatusBarView = null;
    target.tvTitle = null;
    target.hotll = null;
    target.searchContextList = null;
    target.searchHistoryList = null;
    target.topLayout = null;
    target.rlySearchHistory = null;
    target.editZgSearch = null;
    target.search_right = null;
    target.imageNotData = null;
    target.flAdContainer = null;

    // The listeners are removed from the saved views, so those views stop calling onClickView once
    // the bindings are cleared.
    viewSearchRight.setOnClickListener(null);
    viewSearchRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
  }
}
