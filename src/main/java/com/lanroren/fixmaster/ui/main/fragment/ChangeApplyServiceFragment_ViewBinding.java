/*
 * Wires the fragment's five annotated view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class ChangeApplyServiceFragment_ViewBinding implements Unbinder {
  private ChangeApplyServiceFragment target;

  @UiThread
  public ChangeApplyServiceFragment_ViewBinding(ChangeApplyServiceFragment target, View source) {
    this.target = target;

    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
    target.tvServiceCity = Utils.findRequiredViewAsType(source, R.id.tv_service_city, "field 'tvServiceCity'", TextView.class);
    target.sumbit = Utils.findRequiredViewAsType(source, R.id.sumbit, "field 'sumbit'", TextView.class);
    target.llChangCity = Utils.findRequiredViewAsType(source, R.id.ll_chang_city, "field 'llChangCity'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeApplyServiceFragment target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on tvServiceCity and tvTips rely on
    // to detect a destroyed view.
    target.rvService = null;
    target.tvServiceCity = null;
    target.sumbit = null;
    target.llChangCity = null;
    target.tvTips = null;
  }
}
