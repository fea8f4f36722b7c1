/*
 * Connects the fields of an OrderTakingBannerFixDialog to the views of its inflated banner layout
 * by id, and routes taps on the cancel, submit and content views to its onClick. The constructor
 * fills every field and installs the three listeners, keeping each clicked view in a field of its
 * own. unbind nulls the dialog's fields and removes those listeners, and throws if called a second
 * time.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class OrderTakingBannerFixDialog_ViewBinding implements Unbinder {
  private OrderTakingBannerFixDialog target;

  /**
   * Kept so unbind can remove the listeners it set, since the dialog's own fields are already
   * cleared at that point.
   */
  private View txtCancelClickView;
  private View txtSubmitClickView;
  private View llContentClickView;

  @UiThread
  public OrderTakingBannerFixDialog_ViewBinding(OrderTakingBannerFixDialog target) {
    // The dialog serves as its own source because custom_banner2 is inflated into it.
    this(target, target);
  }

  @UiThread
  public OrderTakingBannerFixDialog_ViewBinding(final OrderTakingBannerFixDialog target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, cast into the typed field,
    // kept for unbind and then given a listener.
    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CircularImageView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
    target.txtClientPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_phone, "field 'txtClientPhone'", TextView.class);
    target.txtClientDescribe = Utils.findRequiredViewAsType(source, R.id.txt_client_describe, "field 'txtClientDescribe'", TextView.class);
    target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
    // The message names both the field and onClick, so a missing txt_cancel id reports that both
    // depend on it.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClick'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelClickView = view;
    // DebouncingOnClickListener drops taps on any debounced view until the main thread has handled
    // the first one, so a quick double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    txtSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    llContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views get no listeners and are only typed and stored. Each must exist in the
    // layout, as every lookup here is required.
    target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txt_cat_name, "field 'txtCatName'", TextView.class);
    target.txtAppointTime = Utils.findRequiredViewAsType(source, R.id.txt_appoint_time, "field 'txtAppointTime'", TextView.class);
    target.txtDurationTime = Utils.findRequiredViewAsType(source, R.id.txt_duration_time, "field 'txtDurationTime'", TextView.class);
    target.txtReachTime = Utils.findRequiredViewAsType(source, R.id.txt_reach_time, "field 'txtReachTime'", TextView.class);
    target.txtFixDescribe = Utils.findRequiredViewAsType(source, R.id.txt_fix_describe, "field 'txtFixDescribe'", TextView.class);
    target.txtServerEe = Utils.findRequiredViewAsType(source, R.id.txt_server_ee, "field 'txtServerEe'", TextView.class);
    target.fix_tag_iv = Utils.findRequiredViewAsType(source, R.id.fix_tag_iv, "field 'fix_tag_iv'", ImageView.class);
    target.offer_tag_iv = Utils.findRequiredViewAsType(source, R.id.offer_tag_iv, "field 'offer_tag_iv'", ImageView.class);
    target.llMaterialTitle = Utils.findRequiredViewAsType(source, R.id.ll_material_title, "field 'llMaterialTitle'", LinearLayout.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txtRemarks'", TextView.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
  }

  /**
   * The null check and the clearing of target come first, so a second call fails before touching
   * any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderTakingBannerFixDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.imgCover = null;
    target.txtClientName = null;
    target.txtClientPhone = null;
    target.txtClientDescribe = null;
    target.llClient = null;
    target.txtCancel = null;
    target.txtSubmit = null;
    target.llContent = null;
    target.txtCatName = null;
    target.txtAppointTime = null;
    target.txtDurationTime = null;
    target.txtReachTime = null;
    target.txtFixDescribe = null;
    target.txtServerEe = null;
    target.fix_tag_iv = null;
    target.offer_tag_iv = null;
    target.llMaterialTitle = null;
    target.txtRemarks = null;
    target.llRemarks = null;

    // Removing the listeners stops later taps from reaching the dialog's onClick once its fields
    // are null.
    txtCancelClickView.setOnClickListener(null);
    txtCancelClickView = null;
    txtSubmitClickView.setOnClickListener(null);
    txtSubmitClickView = null;
    llContentClickView.setOnClickListener(null);
    llContentClickView = null;
  }
}
