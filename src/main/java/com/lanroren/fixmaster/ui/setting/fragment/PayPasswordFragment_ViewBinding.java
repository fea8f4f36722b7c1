/*
 * Fills PayPasswordFragment's input field and next button from the inflated layout and clears them
 * again on unbind. No click handler is attached here; the fragment sets its own listener in
 * initListener.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class PayPasswordFragment_ViewBinding implements Unbinder {
  private PayPasswordFragment target;

  @UiThread
  public PayPasswordFragment_ViewBinding(PayPasswordFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the expected type.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordFragment target = this.target;
    // Clearing works only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPassword = null;
    target.txtNext = null;
  }
}
