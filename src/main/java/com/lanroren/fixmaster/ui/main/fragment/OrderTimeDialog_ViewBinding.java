/*
 * Connects the dialog's view fields to the views in a given source view, and later clears them
 * again. The constructor looks up each view by id and assigns it to the matching field of the
 * target, failing if a required view is missing or has the wrong type. unbind nulls every one of
 * those fields, and the dialog's null checks depend on that.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.OrderTakingTimeDialog;

public class OrderTimeDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; a null value marks the bindings as already cleared.
   */
  private OrderTimeDialog target;

  @UiThread
  public OrderTimeDialog_ViewBinding(OrderTimeDialog target, View source) {
    this.target = target;

    // Each lookup uses the id and the expected class. The quoted field name appears in the error
    // message if the view is missing or of a different type.
    target.timeview = Utils.findRequiredViewAsType(source, R.id.timeview, "field 'timeview'", OrderTakingTimeDialog.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txt_sure, "field 'txtSure'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.appoint_tip_tv = Utils.findRequiredViewAsType(source, R.id.appoint_tip_tv, "field 'appoint_tip_tv'", TextView.class);
    target.txtTimeBegin = Utils.findRequiredViewAsType(source, R.id.txt_time_begin, "field 'txtTimeBegin'", TextView.class);
    target.txtTimeEnd = Utils.findRequiredViewAsType(source, R.id.txt_time_end, "field 'txtTimeEnd'", TextView.class);
    target.appointmentAccountTv = Utils.findRequiredViewAsType(source, R.id.appointment_account_tv, "field 'appointmentAccountTv'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.timeContent = Utils.findRequiredViewAsType(source, R.id.start_end_time_ll, "field 'timeContent'", LinearLayout.class);
    target.appointmentRv = Utils.findRequiredViewAsType(source, R.id.appointment_rv, "field 'appointmentRv'", RecyclerView.class);
    target.tvCurrentAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_appointment_time, "field 'tvCurrentAppointmentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTimeDialog target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so later calls see the
    // cleared state.
    this.target = null;

    // Every field set by the constructor is nulled here. A field added there must also be cleared
    // here.
    target.timeview = null;
    target.txtCancel = null;
    target.txtSure = null;
    target.titleTv = null;
    target.appoint_tip_tv = null;
    target.txtTimeBegin = null;
    target.txtTimeEnd = null;
    target.appointmentAccountTv = null;
    target.flContent = null;
    target.llContent = null;
    target.timeContent = null;
    target.appointmentRv = null;
    target.tvCurrentAppointmentTime = null;
  }
}
