/*
 * Sets DeliveryFragment's rvDelivery from the given root view on construction and drops it in
 * unbind; the binder keeps the fragment only until it is unbound.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * Binds and clears DeliveryFragment's list.
 */
public class DeliveryFragment_ViewBinding implements Unbinder {
  private DeliveryFragment target;

  @UiThread
  public DeliveryFragment_ViewBinding(DeliveryFragment target, View source) {
    this.target = target;

    target.rvDelivery = Utils.findRequiredViewAsType(source, R.id.delivery_rv, "field 'rvDelivery'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryFragment target = this.target;
    // Because target is nulled after this check, a second unbind call fails instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDelivery = null;
  }
}
