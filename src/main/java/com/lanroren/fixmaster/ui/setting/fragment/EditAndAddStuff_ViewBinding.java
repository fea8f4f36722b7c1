/*
 * Generated ButterKnife binder for EditAndAddStuff: the constructor finds each annotated view in
 * the inflated layout by id and assigns it to the matching fragment field, throwing if a view is
 * missing or has the wrong type. unbind sets the same fields back to null.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class EditAndAddStuff_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, where it is set to null to mark the binding as cleared.
   */
  private EditAndAddStuff target;

  @UiThread
  public EditAndAddStuff_ViewBinding(EditAndAddStuff target, View source) {
    this.target = target;

    target.editKey = Utils.findRequiredViewAsType(source, R.id.edit_key, "field 'editKey'", TextView.class);
    target.editValue = Utils.findRequiredViewAsType(source, R.id.edit_value, "field 'editValue'", EditText.class);
    target.llStuff = Utils.findRequiredViewAsType(source, R.id.ll_stuff, "field 'llStuff'", LinearLayout.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txtAdd'", TextView.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'editRemarks'", EditText.class);
    target.txtEditSize = Utils.findRequiredViewAsType(source, R.id.txt_edit_size, "field 'txtEditSize'", TextView.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'llImage'", LinearLayout.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stuff_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAndAddStuff target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editKey = null;
    target.editValue = null;
    target.llStuff = null;
    target.txtAdd = null;
    target.editRemarks = null;
    target.txtEditSize = null;
    target.llRemarks = null;
    target.llImage = null;
    target.txtSave = null;
    target.recyclerView = null;
  }
}
