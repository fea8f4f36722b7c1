/*
 * Binds MallCategory's three @BindView fields to views in the inflated layout and clears them
 * again. ButterKnife.bind returns this object as the Unbinder, which MallCategory calls in
 * onDestroyView.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.ShoppingCarView;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class MallCategory_ViewBinding implements Unbinder {
  private MallCategory target;

  @UiThread
  public MallCategory_ViewBinding(MallCategory target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the screen fails at bind time rather than later.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", VerticalTabLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.scvCar = Utils.findRequiredViewAsType(source, R.id.scv_car, "field 'scvCar'", ShoppingCarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCategory target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.fragmentContainer = null;
    target.scvCar = null;
  }
}
