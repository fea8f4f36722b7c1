/*
 * Binds DepositFragment's three TextViews from its layout by id and clears them in unbind. The
 * constructor throws if any of the three ids is missing, and unbind throws if it has already been
 * called, so each binding is released once.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class DepositFragment_ViewBinding implements Unbinder {
  private DepositFragment target;

  @UiThread
  public DepositFragment_ViewBinding(DepositFragment target, View source) {
    this.target = target;

    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrice = null;
    target.txtStatus = null;
    target.txtDeposit = null;
  }
}
