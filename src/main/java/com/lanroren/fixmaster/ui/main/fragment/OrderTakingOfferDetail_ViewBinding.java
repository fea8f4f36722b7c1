/*
 * Connects each @BindView field of OrderTakingOfferDetail to its view in the inflated layout and
 * clears them again. The constructor looks up all twelve ids under source and assigns them, and
 * fails if any view is missing or of the wrong type. unbind then nulls the same twelve fields and
 * drops the target, and it may run only once per binding.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.order.OrderDescribeView;

public class OrderTakingOfferDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private OrderTakingOfferDetail target;

  @UiThread
  public OrderTakingOfferDetail_ViewBinding(OrderTakingOfferDetail target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CircularImageView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
    target.txtClientPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_phone, "field 'txtClientPhone'", TextView.class);
    target.txtClientDescribe = Utils.findRequiredViewAsType(source, R.id.txt_client_describe, "field 'txtClientDescribe'", TextView.class);
    target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
    target.txtPlan = Utils.findRequiredViewAsType(source, R.id.txt_plan, "field 'txtPlan'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtFinishTime = Utils.findRequiredViewAsType(source, R.id.txt_finish_time, "field 'txtFinishTime'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", OrderDescribeView.class);
    target.txtIgnore = Utils.findRequiredViewAsType(source, R.id.txt_ignore, "field 'txtIgnore'", TextView.class);
    // The txtSubmit field is bound to the txt_order_taking id, so the field name and the id
    // differ.
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_order_taking, "field 'txtSubmit'", TextView.class);
    target.custom_rl = Utils.findRequiredViewAsType(source, R.id.input_custom_rl, "field 'custom_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakingOfferDetail target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later call hits the check above even though the fields
    // below are still being nulled.
    this.target = null;

    target.imgCover = null;
    target.txtClientName = null;
    target.txtClientPhone = null;
    target.txtClientDescribe = null;
    target.llClient = null;
    target.txtPlan = null;
    target.txtPrice = null;
    target.txtFinishTime = null;
    target.describe = null;
    target.txtIgnore = null;
    target.txtSubmit = null;
    target.custom_rl = null;
  }
}
