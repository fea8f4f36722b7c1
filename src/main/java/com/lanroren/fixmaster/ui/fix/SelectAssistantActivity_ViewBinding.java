/*
 * Connects SelectAssistantActivity's fl_content and top_bar fields to views looked up in its
 * window, and clears them again on unbind. Each lookup throws if its view is missing or has
 * another type.
 */
package com.lanroren.fixmaster.ui.fix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.TopBar;

public class SelectAssistantActivity_ViewBinding implements Unbinder {
  private SelectAssistantActivity target;

  @UiThread
  public SelectAssistantActivity_ViewBinding(SelectAssistantActivity target) {
    // The window's decor view is the search root, so the content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAssistantActivity_ViewBinding(SelectAssistantActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAssistantActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.topBar = null;
  }
}
