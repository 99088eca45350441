/*
 * Binds one TextView from a holder's item view into target.txtContent and clears it again on
 * unbind.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvivel.luck.calendar.app.R;

// Hand-written in the style of butterknife-compiler: the @BindView field of TypeHolder.
public class TypeHolder_ViewBinding implements Unbinder {
  private TypeHolder target;

  @UiThread
  public TypeHolder_ViewBinding(TypeHolder target, View source) {
    this.target = target;

    // Throws if R.id.txtContent is missing or is not a TextView, and names the field in the
    // message.
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContent = null;
  }
}
