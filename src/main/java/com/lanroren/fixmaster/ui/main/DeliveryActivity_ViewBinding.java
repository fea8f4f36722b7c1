/*
 * Fills DeliveryActivity's flContent and topBar from a view tree and nulls them on unbind.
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

public class DeliveryActivity_ViewBinding implements Unbinder {
  private DeliveryActivity target;

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target) {
    // Without an explicit source, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.topBar = null;
  }
}
