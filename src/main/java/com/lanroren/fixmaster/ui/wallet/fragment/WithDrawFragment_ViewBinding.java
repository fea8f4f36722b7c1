/*
 * Wires WithDrawFragment's view fields from the inflated layout and clears them again. The
 * constructor looks up each of the five ids and assigns the typed view straight into the
 * fragment's fields. unbind nulls those fields and its own target reference, so a binding can be
 * released only once.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class WithDrawFragment_ViewBinding implements Unbinder {
  private WithDrawFragment target;

  @UiThread
  public WithDrawFragment_ViewBinding(WithDrawFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or its view is not the
    // requested class. The quoted field name appears in that error.
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.txtDescribe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'txtDescribe'", TextView.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    target.editBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'editBank'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.ll_cardnumber, "field 'carNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawFragment target = this.target;
    // A second unbind call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMoney = null;
    target.txtDescribe = null;
    target.txtSubmit = null;
    target.editBank = null;
    target.carNumber = null;
  }
}
