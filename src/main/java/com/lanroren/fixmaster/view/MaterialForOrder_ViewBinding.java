/*
 * Finds the cover image view and three text views by id in a source view and assigns them into a
 * MaterialForOrder. unbind() clears all four and keeps no target.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class MaterialForOrder_ViewBinding implements Unbinder {
  private MaterialForOrder target;

  @UiThread
  public MaterialForOrder_ViewBinding(MaterialForOrder target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  @UiThread
  public MaterialForOrder_ViewBinding(MaterialForOrder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has a different type; the quoted field name
    // appears in that error message.
    target.imgMaterialCover = Utils.findRequiredViewAsType(source, R.id.img_material_cover, "field 'imgMaterialCover'", ImageView.class);
    target.txtMaterialPrice = Utils.findRequiredViewAsType(source, R.id.txt_material_price, "field 'txtMaterialPrice'", TextView.class);
    target.txtMaterialCount = Utils.findRequiredViewAsType(source, R.id.txt_material_count, "field 'txtMaterialCount'", TextView.class);
    target.txtInstallUnitPrice = Utils.findRequiredViewAsType(source, R.id.txt_install_unit_price, "field 'txtInstallUnitPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialForOrder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMaterialCover = null;
    target.txtMaterialPrice = null;
    target.txtMaterialCount = null;
    target.txtInstallUnitPrice = null;
  }
}
