/*
 * Connects DeliveryDetail to its layout. The constructor looks up ten views by id, checks each
 * against the expected class and writes it into the fragment's matching field. unbind writes null
 * into those same fields and detaches the fragment, so one binding serves one view lifetime.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class DeliveryDetail_ViewBinding implements Unbinder {
  private DeliveryDetail target;

  @UiThread
  public DeliveryDetail_ViewBinding(DeliveryDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type, so a layout change fails at bind time rather than as a
    // later null.
    target.txtSerial = Utils.findRequiredViewAsType(source, R.id.txt_serial, "field 'txtSerial'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtCallClient = Utils.findRequiredViewAsType(source, R.id.txt_call_client, "field 'txtCallClient'", TextView.class);
    target.txtMap = Utils.findRequiredViewAsType(source, R.id.txt_map, "field 'txtMap'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryDetail target = this.target;
    // A second unbind throws because target is already null; the fragment calls it once, from
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSerial = null;
    target.scrollView = null;
    target.swipeLayout = null;
    target.txtTime = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtCallClient = null;
    target.txtMap = null;
    target.llShop = null;
    // After this the fragment's view fields are null, which is what the null checks in its delayed
    // and network callbacks guard against.
    target.txtSubmit = null;
  }
}
