/*
 * Looks up the twelve child views that OrderFix uses in its inflated layout and stores them in the
 * fragment's fields. unbind later clears those fields again. The constructor has to run on the UI
 * thread, after the layout exists. Utils.findRequiredViewAsType fails with an exception if an id
 * is missing or the view has a different type, so the layout and these fields must stay in step.
 * unbind may be called only once per binding.
 */
package com.lanroren.fixmaster.ui.order.fragment;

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
import com.lanroren.fixmaster.view.order.FixMaterialView;
import com.lanroren.fixmaster.view.order.OrderDescribeView;
import com.lanroren.fixmaster.view.order.OrderHeadView;
import com.lanroren.fixmaster.view.order.SerialView;

public class OrderFix_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while its views are bound; null means unbind has already run.
   */
  private OrderFix target;

  @UiThread
  public OrderFix_ViewBinding(OrderFix target, View source) {
    this.target = target;

    // The quoted text names the target field in the error message when R.id.custom_head is absent
    // or is not an OrderHeadView; the lines below follow the same rule for their own ids and
    // types.
    target.customHead = Utils.findRequiredViewAsType(source, R.id.custom_head, "field 'customHead'", OrderHeadView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", OrderDescribeView.class);
    target.serial = Utils.findRequiredViewAsType(source, R.id.serial, "field 'serial'", SerialView.class);
    target.material = Utils.findRequiredViewAsType(source, R.id.material, "field 'material'", FixMaterialView.class);
    target.txtSum = Utils.findRequiredViewAsType(source, R.id.txt_sum, "field 'txtSum'", TextView.class);
    target.llNotification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'llNotification'", LinearLayout.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.toast_tv, "field 'tvToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFix target = this.target;
    // The target is read and then nulled, so a second unbind throws instead of clearing an already
    // cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference keeps the fragment from holding on to a destroyed view
    // hierarchy; code that runs later must null-check these fields.
    target.customHead = null;
    target.scrollView = null;
    target.swipeLayout = null;
    target.llContent = null;
    target.txtSubmit = null;
    target.llBottom = null;
    target.describe = null;
    target.serial = null;
    target.material = null;
    target.txtSum = null;
    target.llNotification = null;
    target.tvToast = null;
  }
}
