/*
 * Fills GoodItemFragment's llContent from the fragment's root view when constructed and nulls it
 * in unbind(), so the fragment holds no view after unbinding.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * View binder for GoodItemFragment: the list of level-2 goods category rows.
 */
public class GoodItemFragment_ViewBinding implements Unbinder {
  private GoodItemFragment target;

  @UiThread
  public GoodItemFragment_ViewBinding(GoodItemFragment target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodItemFragment target = this.target;
    // A second unbind() finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
