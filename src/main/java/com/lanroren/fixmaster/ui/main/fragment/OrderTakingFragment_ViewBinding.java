/*
 * Binds OrderTakingFragment's order container, content container and close image from a root view
 * and clears them on unbind; ButterKnife.bind in the fragment's onCreateView creates it.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class OrderTakingFragment_ViewBinding implements Unbinder {
  private OrderTakingFragment target;

  @UiThread
  public OrderTakingFragment_ViewBinding(OrderTakingFragment target, View source) {
    this.target = target;

    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    // Here ll_content must be a RelativeLayout to match the fragment's field; a view of another
    // class makes findRequiredViewAsType throw.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakingFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrder = null;
    target.llContent = null;
    target.imgClose = null;
  }
}
