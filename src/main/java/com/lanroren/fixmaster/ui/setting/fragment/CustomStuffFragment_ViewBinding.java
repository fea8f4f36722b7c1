/*
 * Writes the RecyclerView with id recycler into CustomStuffFragment.recycler when constructed and
 * clears it in unbind.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * Binds the fragment_custom_stuff list to CustomStuffFragment when ButterKnife.bind(this, view) runs.
 */
public class CustomStuffFragment_ViewBinding implements Unbinder {
  private CustomStuffFragment target;

  @UiThread
  public CustomStuffFragment_ViewBinding(CustomStuffFragment target, View source) {
    this.target = target;

    // Fails with IllegalStateException if the view under source is missing or is not a
    // RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomStuffFragment target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it before
    // touching the fragment's field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
