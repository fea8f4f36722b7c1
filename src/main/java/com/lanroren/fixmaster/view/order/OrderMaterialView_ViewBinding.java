/*
 * Looks up each bound child of an OrderMaterialView by its id and stores it in the matching field,
 * then clears those fields again on unbind.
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

public class OrderMaterialView_ViewBinding implements Unbinder {
  private OrderMaterialView target;

  /**
   * Uses the view itself as the place to search, which fits a view that inflated its layout into
   * itself.
   */
  @UiThread
  public OrderMaterialView_ViewBinding(OrderMaterialView target) {
    this(target, target);
  }

  @UiThread
  public OrderMaterialView_ViewBinding(OrderMaterialView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txt_cat_name, "field 'txtCatName'", TextView.class);
    target.imgHide = Utils.findRequiredViewAsType(source, R.id.img_hide, "field 'imgHide'", ImageView.class);
    target.llMaterialHide = Utils.findRequiredViewAsType(source, R.id.ll_material_hide, "field 'llMaterialHide'", LinearLayout.class);
    target.llFixMaterial = Utils.findRequiredViewAsType(source, R.id.ll_fix_material, "field 'llFixMaterial'", LinearLayout.class);
    target.llMaterialContent = Utils.findRequiredViewAsType(source, R.id.ll_material_content, "field 'llMaterialContent'", LinearLayout.class);
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, so unbind works only once per binding.
    OrderMaterialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCatName = null;
    target.imgHide = null;
    target.llMaterialHide = null;
    target.llFixMaterial = null;
    target.llMaterialContent = null;
    target.llMaterial = null;
  }
}
