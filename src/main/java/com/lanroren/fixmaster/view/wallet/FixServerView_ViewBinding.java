/*
 * Fills FixServerView's two TextView fields by id from a source view and nulls them again on
 * unbind. The one-argument constructor searches the view itself, since its layout was inflated
 * into it.
 */
package com.lanroren.fixmaster.view.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class FixServerView_ViewBinding implements Unbinder {
  private FixServerView target;

  @UiThread
  public FixServerView_ViewBinding(FixServerView target) {
    this(target, target);
  }

  @UiThread
  public FixServerView_ViewBinding(FixServerView target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a TextView.
    target.txtSn = Utils.findRequiredViewAsType(source, R.id.txt_sn, "field 'txtSn'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixServerView target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSn = null;
    target.txtTime = null;
  }
}
