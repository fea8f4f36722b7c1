/*
 * Binder that points ApplyServiceAdapter's tvServiceName and tvServiceSelected at the views inside
 * a given row view, and clears them on unbind. Each ButterKnife.bind call in convert creates a new
 * instance for that row.
 */
package com.lanroren.fixmaster.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class ApplyServiceAdapter_ViewBinding implements Unbinder {
  private ApplyServiceAdapter target;

  @UiThread
  public ApplyServiceAdapter_ViewBinding(ApplyServiceAdapter target, View source) {
    this.target = target;

    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    // The lookup throws if tv_service_selected is not an ImageView.
    target.tvServiceSelected = Utils.findRequiredViewAsType(source, R.id.tv_service_selected, "field 'tvServiceSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyServiceAdapter target = this.target;
    // A repeated unbind throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceName = null;
    target.tvServiceSelected = null;
  }
}
