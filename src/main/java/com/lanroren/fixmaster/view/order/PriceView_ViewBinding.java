/*
 * Finds the five price text views of a PriceView by id, assigns them to its fields, and clears
 * them on unbind.
 */
package com.lanroren.fixmaster.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class PriceView_ViewBinding implements Unbinder {
  private PriceView target;

  @UiThread
  public PriceView_ViewBinding(PriceView target) {
    this(target, target);
  }

  @UiThread
  public PriceView_ViewBinding(PriceView target, View source) {
    this.target = target;

    // Throws if an id is missing or the view is not a TextView; the quoted field name is used in
    // that message.
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.txtMaterialEe = Utils.findRequiredViewAsType(source, R.id.txt_material_ee, "field 'txtMaterialEe'", TextView.class);
    target.txtInstallEe = Utils.findRequiredViewAsType(source, R.id.txt_install_ee, "field 'txtInstallEe'", TextView.class);
    target.txtDeliveryEe = Utils.findRequiredViewAsType(source, R.id.txt_delivery_ee, "field 'txtDeliveryEe'", TextView.class);
    target.txtExtraEe = Utils.findRequiredViewAsType(source, R.id.txt_extra_ee, "field 'txtExtraEe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    PriceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTotal = null;
    target.txtMaterialEe = null;
    target.txtInstallEe = null;
    target.txtDeliveryEe = null;
    target.txtExtraEe = null;
  }
}
