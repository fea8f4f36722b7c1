/*
 * Wires an AddMaterial fragment's view fields to views found by id in a given root view, and
 * routes clicks on ll_content to the fragment's onClick. The constructor fills every field in one
 * pass. unbind reverses this: it nulls each field and detaches the click listener. A binding can
 * be unbound once, and a second call throws.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class AddMaterial_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value here marks the binding as
   * already released.
   */
  private AddMaterial target;

  /**
   * Kept only so unbind can remove the click listener it installed. Without it, the view would
   * keep referencing the fragment.
   */
  private View llContentView;

  @UiThread
  public AddMaterial_ViewBinding(final AddMaterial target, View source) {
    this.target = target;

    View view;
    target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txt_cat_name, "field 'txtCatName'", TextView.class);
    target.llCat = Utils.findRequiredViewAsType(source, R.id.ll_cat, "field 'llCat'", LinearLayout.class);
    target.txtAppointTime = Utils.findRequiredViewAsType(source, R.id.txt_appoint_time, "field 'txtAppointTime'", TextView.class);
    target.imgAppoint = Utils.findRequiredViewAsType(source, R.id.img_appoint, "field 'imgAppoint'", ImageView.class);
    target.llAppoint = Utils.findRequiredViewAsType(source, R.id.ll_appoint, "field 'llAppoint'", LinearLayout.class);
    target.txtPresentTime = Utils.findRequiredViewAsType(source, R.id.txt_present_time, "field 'txtPresentTime'", TextView.class);
    target.llPresent = Utils.findRequiredViewAsType(source, R.id.ll_present, "field 'llPresent'", LinearLayout.class);
    target.llMaterialList = Utils.findRequiredViewAsType(source, R.id.ll_material_list, "field 'llMaterialList'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txtDeliveryEe = Utils.findRequiredViewAsType(source, R.id.txt_delivery_ee, "field 'txtDeliveryEe'", TextView.class);
    target.editAttachPay = Utils.findRequiredViewAsType(source, R.id.edit_attach_pay, "field 'editAttachPay'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    target.numEt = Utils.findRequiredViewAsType(source, R.id.num_et, "field 'numEt'", EditText.class);
    target.txtSum = Utils.findRequiredViewAsType(source, R.id.txt_sum, "field 'txtSum'", TextView.class);
    target.txtOfferSubmit = Utils.findRequiredViewAsType(source, R.id.txt_offer_submit, "field 'txtOfferSubmit'", TextView.class);
    target.llOfferSubmit = Utils.findRequiredViewAsType(source, R.id.ll_offer_submit, "field 'llOfferSubmit'", LinearLayout.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    target.toolRl = Utils.findRequiredViewAsType(source, R.id.tool_rl, "field 'toolRl'", RelativeLayout.class);
    // ll_content is found once and serves two purposes: it is cast into the field and it also
    // receives the click listener. That is why its description names both the field and 'onClick'.
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content' and method 'onClick'");
    target.ll_content = Utils.castView(view, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    llContentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which forwards
    // the tapped view to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, so this listener holds the fragment
        // until it is removed in unbind.
        target.onClick(p0);
      }
    });
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.rl_servicephone = Utils.findRequiredViewAsType(source, R.id.rl_servicephone, "field 'rl_servicephone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and then nulled right away, so any later unbind sees null
    // and throws instead of clearing twice.
    AddMaterial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCatName = null;
    target.llCat = null;
    target.txtAppointTime = null;
    target.imgAppoint = null;
    target.llAppoint = null;
    target.txtPresentTime = null;
    target.llPresent = null;
    target.llMaterialList = null;
    target.scrollView = null;
    target.txtDeliveryEe = null;
    target.editAttachPay = null;
    target.remarkEt = null;
    target.numEt = null;
    target.txtSum = null;
    target.txtOfferSubmit = null;
    target.llOfferSubmit = null;
    target.llDelivery = null;
    target.toolRl = null;
    target.ll_content = null;
    target.bottom_ll = null;
    target.main = null;
    target.rl_servicephone = null;

    // Detaching the listener breaks the reference chain from ll_content back to the fragment
    // through the anonymous listener.
    llContentView.setOnClickListener(null);
    llContentView = null;
  }
}
