/*
 * Attaches ProblemFragment's tab bar and fragment container fields to their views and clears both
 * on unbind. findRequiredViewAsType throws if either id is missing or has another type, and unbind
 * throws if it is called a second time.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class ProblemFragment_ViewBinding implements Unbinder {
  private ProblemFragment target;

  @UiThread
  public ProblemFragment_ViewBinding(ProblemFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", VerticalTabLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.fragmentContainer = null;
  }
}
