/*
 * Finds llMaterial by id in a source view and assigns it into a MaterialAddView. unbind() clears
 * that field and keeps no target.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class MaterialAddView_ViewBinding implements Unbinder {
  private MaterialAddView target;

  @UiThread
  public MaterialAddView_ViewBinding(MaterialAddView target) {
    // Searches the target view itself for the id.
    this(target, target);
  }

  @UiThread
  public MaterialAddView_ViewBinding(MaterialAddView target, View source) {
    this.target = target;

    // Throws if R.id.ll_material is missing or is not a RelativeLayout.
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialAddView target = this.target;
    // Guards against a second unbind with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMaterial = null;
  }
}
