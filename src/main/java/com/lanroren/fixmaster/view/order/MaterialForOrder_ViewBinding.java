/*
 * Assigns MaterialForOrder's five view fields by looking each id up under a source view, and
 * releases them on unbind. With one argument, the target view is also the search root. unbind may
 * run only once: it nulls the stored target before clearing the fields, so any later call throws
 * IllegalStateException.
 */
package com.lanroren.fixmaster.view.order;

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
    this(target, target);
  }

  @UiThread
  public MaterialForOrder_ViewBinding(MaterialForOrder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws at once, naming the field, so
    // custom_order_material_item must supply all five views.
    target.imgMaterialCover = Utils.findRequiredViewAsType(source, R.id.img_material_cover, "field 'imgMaterialCover'", ImageView.class);
    target.txtMaterialPrice = Utils.findRequiredViewAsType(source, R.id.txt_material_price, "field 'txtMaterialPrice'", TextView.class);
    target.txtMaterialName = Utils.findRequiredViewAsType(source, R.id.txt_material_name, "field 'txtMaterialName'", TextView.class);
    target.txtMaterialCount = Utils.findRequiredViewAsType(source, R.id.txt_material_count, "field 'txtMaterialCount'", TextView.class);
    target.txtInstallUnitPrice = Utils.findRequiredViewAsType(source, R.id.txt_install_unit_price, "field 'txtInstallUnitPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialForOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMaterialCover = null;
    target.txtMaterialPrice = null;
    target.txtMaterialName = null;
    target.txtMaterialCount = null;
    target.txtInstallUnitPrice = null;
  }
}
