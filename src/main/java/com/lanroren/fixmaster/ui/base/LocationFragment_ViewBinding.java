/*
 * Connects a LocationFragment to its inflated layout by storing the txt_start text view in
 * txtStart. unbind nulls that field again.
 */
package com.lanroren.fixmaster.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  @UiThread
  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    this.target = target;

    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txt_start, "field 'txtStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // Unbinding twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStart = null;
  }
}
