/*
 * Binder that looks up the eight views of a delivery row inside a given row view and stores them
 * on a DeliveryListAdapter: order number, state, pickup point, address label, address, fee, detail
 * link and the ll_item container. unbind clears the same eight fields. convert creates one binder
 * per row through ButterKnife.bind, so the adapter's fields hold the views of the most recently
 * bound row.
 */
package com.lanroren.fixmaster.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class DeliveryListAdapter_ViewBinding implements Unbinder {
  private DeliveryListAdapter target;

  @UiThread
  public DeliveryListAdapter_ViewBinding(DeliveryListAdapter target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is missing from the row layout or
    // the view has another type.
    target.order_no_tv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'order_no_tv'", TextView.class);
    target.order_state_tv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'order_state_tv'", TextView.class);
    target.pickup_point_tv = Utils.findRequiredViewAsType(source, R.id.pickup_point_tv, "field 'pickup_point_tv'", TextView.class);
    target.address_type_tv = Utils.findRequiredViewAsType(source, R.id.address_type_tv, "field 'address_type_tv'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.total_fee_tv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'total_fee_tv'", TextView.class);
    target.look_detail_tv = Utils.findRequiredViewAsType(source, R.id.look_detail_tv, "field 'look_detail_tv'", TextView.class);
    // The ll_item view is stored as rlItem and must be a LinearLayout, or the lookup throws.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'rlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryListAdapter target = this.target;
    // Calling unbind a second time throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_no_tv = null;
    target.order_state_tv = null;
    target.pickup_point_tv = null;
    target.address_type_tv = null;
    target.address_tv = null;
    target.total_fee_tv = null;
    target.look_detail_tv = null;
    target.rlItem = null;
  }
}
