/*
 * Looks up the three child views of a StuffItemView by id and assigns them to its fields, then
 * clears them again on unbind.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class StuffItemView_ViewBinding implements Unbinder {
  private StuffItemView target;

  @UiThread
  public StuffItemView_ViewBinding(StuffItemView target) {
    this(target, target);
  }

  @UiThread
  public StuffItemView_ViewBinding(StuffItemView target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is of another type, naming
    // the field in its message.
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.editKey = Utils.findRequiredViewAsType(source, R.id.edit_key, "field 'editKey'", EditText.class);
    target.editValue = Utils.findRequiredViewAsType(source, R.id.edit_value, "field 'editValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuffItemView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDelete = null;
    target.editKey = null;
    target.editValue = null;
  }
}
