/*
 * Connects the fields of an OfferView to the views of its inflated layout by id, and clears them
 * again. The constructor looks up each view in source and stores it in the matching field, so the
 * fields are ready when it returns. unbind nulls those same fields and may run only once.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class OfferView_ViewBinding implements Unbinder {
  private OfferView target;

  /**
   * The view is its own source, because custom_offer is inflated into the OfferView itself.
   */
  @UiThread
  public OfferView_ViewBinding(OfferView target) {
    this(target, target);
  }

  @UiThread
  public OfferView_ViewBinding(OfferView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view has another type. A layout edit that drops or retypes one of these views
    // therefore fails at bind time.
    target.txtAppointTime = Utils.findRequiredViewAsType(source, R.id.txt_appoint_time, "field 'txtAppointTime'", TextView.class);
    target.txtFixStatus = Utils.findRequiredViewAsType(source, R.id.txt_fix_status, "field 'txtFixStatus'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CircularImageView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
    target.txtClientPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_phone, "field 'txtClientPhone'", TextView.class);
    target.txtClientDescribe = Utils.findRequiredViewAsType(source, R.id.txt_client_describe, "field 'txtClientDescribe'", TextView.class);
    target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
    target.txtCallClient = Utils.findRequiredViewAsType(source, R.id.txt_call_client, "field 'txtCallClient'", TextView.class);
    target.txtMap = Utils.findRequiredViewAsType(source, R.id.txt_map, "field 'txtMap'", TextView.class);
    target.txtBeginOffer = Utils.findRequiredViewAsType(source, R.id.txt_begin_offer, "field 'txtBeginOffer'", TextView.class);
    target.txtCat = Utils.findRequiredViewAsType(source, R.id.txt_cat, "field 'txtCat'", TextView.class);
    target.txtCatPrice = Utils.findRequiredViewAsType(source, R.id.txt_cat_price, "field 'txtCatPrice'", TextView.class);
    target.offer_tag_iv = Utils.findRequiredViewAsType(source, R.id.offer_tag_iv, "field 'offer_tag_iv'", ImageView.class);
    // The two dividers are only shown or hidden, so they are looked up as plain View with no cast.
    target.viewCall = Utils.findRequiredView(source, R.id.view_call, "field 'viewCall'");
    target.viewMap = Utils.findRequiredView(source, R.id.view_map, "field 'viewMap'");
  }

  /**
   * Taking target into a local and nulling the field first makes a second call throw instead of
   * clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    OfferView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAppointTime = null;
    target.txtFixStatus = null;
    target.imgCover = null;
    target.txtClientName = null;
    target.txtClientPhone = null;
    target.txtClientDescribe = null;
    target.llClient = null;
    target.txtCallClient = null;
    target.txtMap = null;
    target.txtBeginOffer = null;
    target.txtCat = null;
    target.txtCatPrice = null;
    target.offer_tag_iv = null;
    target.viewCall = null;
    target.viewMap = null;
  }
}
