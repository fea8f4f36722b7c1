/*
 * Ties one LinearLayout, found by R.id.ll_content, to ItemFragment1 for the life of its view.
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
 * Fills ItemFragment1's llContent from its view; unbind() nulls it again.
 */
public class ItemFragment1_ViewBinding implements Unbinder {
  private ItemFragment1 target;

  /**
   * Must run on the UI thread, after the view holding ll_content exists; a missing or mistyped
   * view fails here rather than later.
   */
  @UiThread
  public ItemFragment1_ViewBinding(ItemFragment1 target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
