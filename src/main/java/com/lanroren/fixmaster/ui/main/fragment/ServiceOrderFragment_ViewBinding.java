/*
 * Connects ServiceOrderFragment's four view fields to views found by ID in the given root, each
 * cast to the field's type; a missing required view makes the lookup throw, so the layout must
 * contain all four IDs. unbind clears those fields and drops the target, and may run only once per
 * binding.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class ServiceOrderFragment_ViewBinding implements Unbinder {
  private ServiceOrderFragment target;

  @UiThread
  public ServiceOrderFragment_ViewBinding(ServiceOrderFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'noDataImg'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'noDataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above throws IllegalStateException on a repeated unbind.
    this.target = null;

    target.rvList = null;
    target.noData = null;
    target.noDataImg = null;
    target.noDataText = null;
  }
}
