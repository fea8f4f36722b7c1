/*
 * Wires MaterialSearchView's fields to views found in its inflated layout and sends clicks on the
 * delete, minus, plus and search views to its onClick. The constructor looks each view up by id
 * and throws if one is missing or has the wrong type. It keeps the four clickable views so unbind
 * can detach their listeners. unbind can run only once: it clears the target's view fields and
 * those listeners, and a second call throws IllegalStateException.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class MaterialSearchView_ViewBinding implements Unbinder {
  private MaterialSearchView target;

  private View imgDeleteView;
  private View imgReduceView;
  private View imgAddView;
  private View txtSearchView;

  @UiThread
  public MaterialSearchView_ViewBinding(MaterialSearchView target) {
    // Searches the target itself for its child views, which matches init binding the view returned
    // by inflate with this as root.
    this(target, target);
  }

  @UiThread
  public MaterialSearchView_ViewBinding(final MaterialSearchView target, View source) {
    this.target = target;

    target.txtMaterialCount = Utils.findRequiredViewAsType(source, R.id.txt_material_count, "field 'txtMaterialCount'", TextView.class);
    View view;
    // Clickable views use findRequiredView then castView so the raw View can be kept for unbind;
    // the description names both the field and the onClick method for error messages.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgMaterialCover = Utils.findRequiredViewAsType(source, R.id.img_material_cover, "field 'imgMaterialCover'", ImageView.class);
    target.txtMaterialName = Utils.findRequiredViewAsType(source, R.id.txt_material_name, "field 'txtMaterialName'", TextView.class);
    target.txtMaterialPrice = Utils.findRequiredViewAsType(source, R.id.txt_material_price, "field 'txtMaterialPrice'", TextView.class);
    target.llMaterialName = Utils.findRequiredViewAsType(source, R.id.ll_material_name, "field 'llMaterialName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_reduce, "field 'imgReduce' and method 'onClick'");
    target.imgReduce = Utils.castView(view, R.id.img_reduce, "field 'imgReduce'", ImageView.class);
    imgReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editMaterialCount = Utils.findRequiredViewAsType(source, R.id.edit_material_count, "field 'editMaterialCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onClick'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", RelativeLayout.class);
    target.txtInstallUnitPrice = Utils.findRequiredViewAsType(source, R.id.txt_install_unit_price, "field 'txtInstallUnitPrice'", TextView.class);
    target.llInstallUnitPrice = Utils.findRequiredViewAsType(source, R.id.ll_install_unit_price, "field 'llInstallUnitPrice'", LinearLayout.class);
    target.editSearchKey = Utils.findRequiredViewAsType(source, R.id.edit_search_key, "field 'editSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onClick'");
    target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", TextView.class);
    txtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMaterialSearch = Utils.findRequiredViewAsType(source, R.id.ll_material_search, "field 'llMaterialSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSearchView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMaterialCount = null;
    target.imgDelete = null;
    target.imgMaterialCover = null;
    target.txtMaterialName = null;
    target.txtMaterialPrice = null;
    target.llMaterialName = null;
    target.imgReduce = null;
    target.editMaterialCount = null;
    target.imgAdd = null;
    target.llMaterial = null;
    target.txtInstallUnitPrice = null;
    target.llInstallUnitPrice = null;
    target.editSearchKey = null;
    target.txtSearch = null;
    target.llMaterialSearch = null;

    // Clearing the listeners removes the anonymous classes' references back to the target.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgReduceView.setOnClickListener(null);
    imgReduceView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    txtSearchView.setOnClickListener(null);
    txtSearchView = null;
  }
}
