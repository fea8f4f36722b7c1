/*
 * Stores the fragment as target, then resolves rv_purchase_list and swipeRefreshLayout by id from
 * the passed view; unbind() reverses this, first dropping target, then nulling both fields.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * Binds and clears PurchaseListFragment's list and its pull-to-refresh parent.
 */
public class PurchaseListFragment_ViewBinding implements Unbinder {
  private PurchaseListFragment target;

  @UiThread
  public PurchaseListFragment_ViewBinding(PurchaseListFragment target, View source) {
    this.target = target;

    target.rv_purchase_list = Utils.findRequiredViewAsType(source, R.id.rv_purchase_list, "field 'rv_purchase_list'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind() throw at the check above.
    this.target = null;

    target.rv_purchase_list = null;
    target.swipeRefreshLayout = null;
  }
}
