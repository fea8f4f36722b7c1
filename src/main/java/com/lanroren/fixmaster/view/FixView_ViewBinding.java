/*
 * Connects FixView's @BindView fields to the child views of its inflated layout and later detaches
 * them. The constructor looks up each id in the source view and assigns the result to the matching
 * field of the target; unbind clears those same fields and forgets the target. Lookup and clearing
 * list the same fields, so a new @BindView field in FixView needs an entry in both.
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

public class FixView_ViewBinding implements Unbinder {
  private FixView target;

  @UiThread
  public FixView_ViewBinding(FixView target) {
    // With no separate source, the target view itself is searched; this fits FixView because its
    // layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public FixView_ViewBinding(FixView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error message.
    target.txtCat = Utils.findRequiredViewAsType(source, R.id.txt_cat, "field 'txtCat'", TextView.class);
    target.txtCatPrice = Utils.findRequiredViewAsType(source, R.id.txt_cat_price, "field 'txtCatPrice'", TextView.class);
    target.txtAppointTime = Utils.findRequiredViewAsType(source, R.id.txt_appoint_time, "field 'txtAppointTime'", TextView.class);
    target.txtDurationTime = Utils.findRequiredViewAsType(source, R.id.txt_duration_time, "field 'txtDurationTime'", TextView.class);
    target.txtReachTime = Utils.findRequiredViewAsType(source, R.id.txt_reach_time, "field 'txtReachTime'", TextView.class);
    target.txtOption = Utils.findRequiredViewAsType(source, R.id.txt_option, "field 'txtOption'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CircularImageView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
    target.txtClientPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_phone, "field 'txtClientPhone'", TextView.class);
    target.txtClientDescribe = Utils.findRequiredViewAsType(source, R.id.txt_client_describe, "field 'txtClientDescribe'", TextView.class);
    target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
    target.txtCallClient = Utils.findRequiredViewAsType(source, R.id.txt_call_client, "field 'txtCallClient'", TextView.class);
    target.txtMap = Utils.findRequiredViewAsType(source, R.id.txt_map, "field 'txtMap'", TextView.class);
    target.txtBeginOffer = Utils.findRequiredViewAsType(source, R.id.txt_begin_offer, "field 'txtBeginOffer'", TextView.class);
    // These two fields are plain View fields, so no cast is needed and only the presence check
    // applies.
    target.viewCall = Utils.findRequiredView(source, R.id.view_call, "field 'viewCall'");
    target.viewMap = Utils.findRequiredView(source, R.id.view_map, "field 'viewMap'");
    target.txtDelivery = Utils.findRequiredViewAsType(source, R.id.txt_delivery, "field 'txtDelivery'", TextView.class);
    target.upload_tip = Utils.findRequiredViewAsType(source, R.id.upload_tip, "field 'upload_tip'", TextView.class);
    target.bottom_two_ll = Utils.findRequiredViewAsType(source, R.id.bottom_two_ll, "field 'bottom_two_ll'", LinearLayout.class);
    target.tag_iv = Utils.findRequiredViewAsType(source, R.id.tag_iv, "field 'tag_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixView target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, FixView methods that use these fields, such as updateUI, throw
    // NullPointerException.
    target.txtCat = null;
    target.txtCatPrice = null;
    target.txtAppointTime = null;
    target.txtDurationTime = null;
    target.txtReachTime = null;
    target.txtOption = null;
    target.imgCover = null;
    target.txtClientName = null;
    target.txtClientPhone = null;
    target.txtClientDescribe = null;
    target.llClient = null;
    target.txtCallClient = null;
    target.txtMap = null;
    target.txtBeginOffer = null;
    target.viewCall = null;
    target.viewMap = null;
    target.txtDelivery = null;
    target.upload_tip = null;
    target.bottom_two_ll = null;
    target.tag_iv = null;
  }
}
