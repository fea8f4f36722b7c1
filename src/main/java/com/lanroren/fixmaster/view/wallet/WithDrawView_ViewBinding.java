package com.lanroren.fixmaster.view.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * Assigns WithDrawView's four TextView fields by looking up their ids in a source view, and nulls
 * them on unbind so the view no longer holds its child views through these fields.
 */
public class WithDrawView_ViewBinding implements Unbinder {
  private WithDrawView target;

  @UiThread
  public WithDrawView_ViewBinding(WithDrawView target) {
    // The view is its own source because its layout children were inflated into it.
    this(target, target);
  }

  @UiThread
  public WithDrawView_ViewBinding(WithDrawView target, View source) {
    this.target = target;

    target.txtPayment = Utils.findRequiredViewAsType(source, R.id.txt_payment, "field 'txtPayment'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtSn = Utils.findRequiredViewAsType(source, R.id.txt_sn, "field 'txtSn'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawView target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPayment = null;
    target.txtStatus = null;
    target.txtSn = null;
    target.txtTime = null;
  }
}
