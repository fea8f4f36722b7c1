/*
 * Wires BankCardFragment's three views (the list, the add-card text and the refresh layout) from
 * an inflated view into the fragment's fields, and clears them on unbind. Each lookup finds a view
 * by id under source and casts it to the field's type. The constructor must run before the
 * fragment touches those fields.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class BankCardFragment_ViewBinding implements Unbinder {
  private BankCardFragment target;

  @UiThread
  public BankCardFragment_ViewBinding(BankCardFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvAddBankCard = Utils.findRequiredViewAsType(source, R.id.tv_add_bankcard, "field 'tvAddBankCard'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardFragment target = this.target;
    // Clearing target before the fields means a second unbind call fails this check and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvAddBankCard = null;
    target.swipeLayout = null;
  }
}
