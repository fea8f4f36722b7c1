/*
 * Sets DetailListFragment.rvList from the source view's rv_list on construction and clears it on
 * the single allowed unbind.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class DetailListFragment_ViewBinding implements Unbinder {
  private DetailListFragment target;

  @UiThread
  public DetailListFragment_ViewBinding(DetailListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailListFragment target = this.target;
    // After the first unbind the target is null, so calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
