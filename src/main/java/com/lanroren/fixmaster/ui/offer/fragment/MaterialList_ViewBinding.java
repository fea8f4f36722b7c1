/*
 * Connects MaterialList to its RecyclerView and ShoppingCarView by id on construction; unbind
 * nulls both fields and its own target, so a repeated unbind throws IllegalStateException.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.ShoppingCarView;

/**
 * View binder for MaterialList: the goods list and the cart bar.
 */
public class MaterialList_ViewBinding implements Unbinder {
  private MaterialList target;

  @UiThread
  public MaterialList_ViewBinding(MaterialList target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The found view is checked against the ShoppingCarView type; a view of another class under
    // scv_car makes this throw rather than bind.
    target.scvShoppingCar = Utils.findRequiredViewAsType(source, R.id.scv_car, "field 'scvShoppingCar'", ShoppingCarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.scvShoppingCar = null;
  }
}
