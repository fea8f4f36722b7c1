/*
 * Holds the ButterKnife view binding for OrderTakingDialog2. The constructor finds the order
 * container, content container and close image under the given root view and stores them in the
 * target's fields, and unbind clears them again.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class OrderTakingDialog2_ViewBinding implements Unbinder {
  private OrderTakingDialog2 target;

  @UiThread
  public OrderTakingDialog2_ViewBinding(OrderTakingDialog2 target, View source) {
    this.target = target;

    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakingDialog2 target = this.target;
    // Because this.target is cleared right after this check, a second unbind fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrder = null;
    target.llContent = null;
    target.imgClose = null;
  }
}
