/*
 * Binder that stores an OrderFixActivity's fl_content FrameLayout and top_bar TopBar in its fields
 * and nulls them on unbind. The one-argument form searches the activity's decor view.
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

public class OrderFixActivity_ViewBinding implements Unbinder {
  private OrderFixActivity target;

  @UiThread
  public OrderFixActivity_ViewBinding(OrderFixActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFixActivity_ViewBinding(OrderFixActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the source view or has the
    // wrong type.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFixActivity target = this.target;
    // Only the first unbind succeeds; later calls see the cleared target and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.topBar = null;
  }
}
