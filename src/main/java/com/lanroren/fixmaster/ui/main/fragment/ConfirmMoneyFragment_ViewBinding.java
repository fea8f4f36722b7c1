/*
 * Connects ConfirmMoneyFragment to its layout. The constructor finds the price, fee caption and
 * submit views by id and stores them in the fragment's fields, and unbind clears those fields
 * again.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class ConfirmMoneyFragment_ViewBinding implements Unbinder {
  private ConfirmMoneyFragment target;

  @UiThread
  public ConfirmMoneyFragment_ViewBinding(ConfirmMoneyFragment target, View source) {
    this.target = target;

    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.fee_content_tv = Utils.findRequiredViewAsType(source, R.id.fee_content_tv, "field 'fee_content_tv'", TextView.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmMoneyFragment target = this.target;
    // Because target is set to null on the first call, any later unbind fails at this check
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrice = null;
    target.fee_content_tv = null;
    target.txtSubmit = null;
  }
}
