/*
 * Assigns SelectDeliveryEE.rvList from the source view's rv_list on construction and nulls it in
 * unbind, which may be called only once per binder.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * View binder for SelectDeliveryEE: the list of delivery fees.
 */
public class SelectDeliveryEE_ViewBinding implements Unbinder {
  private SelectDeliveryEE target;

  @UiThread
  public SelectDeliveryEE_ViewBinding(SelectDeliveryEE target, View source) {
    this.target = target;

    // The string is the field description ButterKnife puts in its error when rv_list is missing or
    // is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeliveryEE target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
