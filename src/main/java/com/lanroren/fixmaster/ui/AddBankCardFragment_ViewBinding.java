/*
 * Connects AddBankCardFragment's four view fields to views found by id under the given root, and
 * later disconnects them. The constructor fails if a view is missing or has the wrong type.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class AddBankCardFragment_ViewBinding implements Unbinder {
  private AddBankCardFragment target;

  @UiThread
  public AddBankCardFragment_ViewBinding(AddBankCardFragment target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bankname, "field 'etBankName'", EditText.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bankcard, "field 'etBankCard'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once; otherwise the four fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etBankName = null;
    target.etBankCard = null;
    target.tvSubmit = null;
  }
}
