/*
 * Connects FixMaterialView's bound fields to views found by id under a source view, and later
 * clears them again. The one-argument constructor searches the target view itself. unbind nulls
 * each field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.lanroren.fixmaster.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class FixMaterialView_ViewBinding implements Unbinder {
  private FixMaterialView target;

  @UiThread
  public FixMaterialView_ViewBinding(FixMaterialView target) {
    this(target, target);
  }

  @UiThread
  public FixMaterialView_ViewBinding(FixMaterialView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all five views.
    target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txt_cat_name, "field 'txtCatName'", TextView.class);
    target.txtDelivery = Utils.findRequiredViewAsType(source, R.id.txt_delivery, "field 'txtDelivery'", TextView.class);
    target.imgHide = Utils.findRequiredViewAsType(source, R.id.img_hide, "field 'imgHide'", ImageView.class);
    target.llMaterialHide = Utils.findRequiredViewAsType(source, R.id.ll_material_hide, "field 'llMaterialHide'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixMaterialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat call fail the check above.
    this.target = null;

    target.txtCatName = null;
    target.txtDelivery = null;
    target.imgHide = null;
    target.llMaterialHide = null;
    target.llItem = null;
  }
}
