/*
 * Looks up the fl_content and top_bar views and stores them in OrderTakingActivity's fields, then
 * nulls them again on unbind. The one-argument constructor searches the activity's window decor
 * view.
 */
package com.lanroren.fixmaster.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.TopBar;

public class OrderTakingActivity_ViewBinding implements Unbinder {
  private OrderTakingActivity target;

  @UiThread
  public OrderTakingActivity_ViewBinding(OrderTakingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTakingActivity_ViewBinding(OrderTakingActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has another type, so the layout must contain both.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakingActivity target = this.target;
    // A second unbind fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.topBar = null;
  }
}
