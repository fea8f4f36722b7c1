/*
 * Connects OrderHeadView's 23 view fields to views in its inflated layout and clears them on
 * unbind. Each field is found by id and cast to its declared type; a missing id or a view of
 * another type throws, with the field name in the message. This matters because OrderHeadView
 * hides views in init and touches them in setters, assuming every lookup succeeded. unbind nulls
 * every field it set, so the header's methods cannot be used afterwards.
 */
package com.lanroren.fixmaster.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class OrderHeadView_ViewBinding implements Unbinder {
  /**
   * Holds the view being bound until unbind, which sets it to null to mark the bindings as
   * released.
   */
  private OrderHeadView target;

  @UiThread
  public OrderHeadView_ViewBinding(OrderHeadView target) {
    // The single-argument form searches the target itself, since its layout was inflated into it.
    this(target, target);
  }

  @UiThread
  public OrderHeadView_ViewBinding(OrderHeadView target, View source) {
    // Stored first so that unbind can reach the target later.
    this.target = target;

    target.txtOption = Utils.findRequiredViewAsType(source, R.id.txt_option, "field 'txtOption'", TextView.class);
    target.optionDescribe = Utils.findRequiredViewAsType(source, R.id.option_describe, "field 'optionDescribe'", TextView.class);
    target.optionDescribe2 = Utils.findRequiredViewAsType(source, R.id.option_describe2, "field 'optionDescribe2'", TextView.class);
    target.imgOption = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'imgOption'", ImageView.class);
    // The avatar is looked up as a CircularImageView, so the layout must declare that view type
    // under this id.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CircularImageView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
    target.txtClientPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_phone, "field 'txtClientPhone'", TextView.class);
    target.txtClientDescribe = Utils.findRequiredViewAsType(source, R.id.txt_client_describe, "field 'txtClientDescribe'", TextView.class);
    target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
    target.txtCallClient = Utils.findRequiredViewAsType(source, R.id.txt_call_client, "field 'txtCallClient'", TextView.class);
    target.txt_map = Utils.findRequiredViewAsType(source, R.id.txt_map, "field 'txt_map'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.txtFixProblem = Utils.findRequiredViewAsType(source, R.id.txt_fix_problem, "field 'txtFixProblem'", TextView.class);
    target.txtAppointmentTime = Utils.findRequiredViewAsType(source, R.id.txt_appointment_time, "field 'txtAppointmentTime'", TextView.class);
    target.llAppoint = Utils.findRequiredViewAsType(source, R.id.ll_appoint, "field 'llAppoint'", LinearLayout.class);
    target.txtFinishTime = Utils.findRequiredViewAsType(source, R.id.txt_finish_time, "field 'txtFinishTime'", TextView.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txtRemarks'", TextView.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tool_ll = Utils.findRequiredViewAsType(source, R.id.tool_ll, "field 'tool_ll'", LinearLayout.class);
    // The field name differs from the id input_custom_rl; the error message names the field.
    target.custom_rl = Utils.findRequiredViewAsType(source, R.id.input_custom_rl, "field 'custom_rl'", RelativeLayout.class);
    target.tv_changeorder = Utils.findRequiredViewAsType(source, R.id.tv_changeorder, "field 'tv_changeorder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHeadView target = this.target;
    // Rejects a second unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the target.
    this.target = null;

    // After this, updateUI, the setters that reveal rows and the click wiring in OrderHeadView
    // would all fail on null fields.
    target.txtOption = null;
    target.optionDescribe = null;
    target.optionDescribe2 = null;
    target.imgOption = null;
    target.imgCover = null;
    target.txtClientName = null;
    target.txtClientPhone = null;
    target.txtClientDescribe = null;
    target.llClient = null;
    target.txtCallClient = null;
    target.txt_map = null;
    target.llBtn = null;
    target.txtFixProblem = null;
    target.txtAppointmentTime = null;
    target.llAppoint = null;
    target.txtFinishTime = null;
    target.llFinish = null;
    target.txtRemarks = null;
    target.llRemarks = null;
    target.ll_content = null;
    target.tool_ll = null;
    target.custom_rl = null;
    target.tv_changeorder = null;
  }
}
