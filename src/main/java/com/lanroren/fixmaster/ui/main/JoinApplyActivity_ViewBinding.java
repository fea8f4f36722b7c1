/*
 * Connects JoinApplyActivity's top bar field to its view and clears it again. The one-argument
 * constructor uses the window's decor view as the root for the lookup, and findRequiredViewAsType
 * throws if the view is missing or has the wrong type. unbind sets the field to null and throws on
 * a second call.
 */
package com.lanroren.fixmaster.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.TopBar;

public class JoinApplyActivity_ViewBinding implements Unbinder {
  private JoinApplyActivity target;

  @UiThread
  public JoinApplyActivity_ViewBinding(JoinApplyActivity target) {
    // The decor view holds the whole window, so the top bar is found wherever it sits in the
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinApplyActivity_ViewBinding(JoinApplyActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
  }
}
