/*
 * Binder that sets an OrderOfferActivity's flContent and topBar from the views with ids fl_content
 * and top_bar, and clears both on unbind. Without an explicit source view it searches the window's
 * decor view.
 */
package com.lanroren.fixmaster.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.TopBar;

public class OrderOfferActivity_ViewBinding implements Unbinder {
  private OrderOfferActivity target;

  @UiThread
  public OrderOfferActivity_ViewBinding(OrderOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderOfferActivity_ViewBinding(OrderOfferActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // topBar must be a TopBar. A view of any other type under this id makes the lookup throw.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOfferActivity target = this.target;
    // Repeated unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.topBar = null;
  }
}
