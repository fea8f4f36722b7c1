/*
 * Assigns the six @BindView fields of PurchaseDetailFragment by id from a given root view and
 * nulls them again on unbind. ButterKnife.bind in the fragment's onCreateView creates this
 * binding, and the fragment's onDestroyView calls unbind, which may run only once.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class PurchaseDetailFragment_ViewBinding implements Unbinder {
  private PurchaseDetailFragment target;

  @UiThread
  public PurchaseDetailFragment_ViewBinding(PurchaseDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.iv_purchase_detail_img = Utils.findRequiredViewAsType(source, R.id.iv_purchase_detail_img, "field 'iv_purchase_detail_img'", ImageView.class);
    target.tv_purchase_phone = Utils.findRequiredViewAsType(source, R.id.tv_purchase_phone, "field 'tv_purchase_phone'", TextView.class);
    target.tv_purchase_address = Utils.findRequiredViewAsType(source, R.id.tv_purchase_address, "field 'tv_purchase_address'", TextView.class);
    // The field tv_purchase_titlel is bound to the view with id tv_purchase_title.
    target.tv_purchase_titlel = Utils.findRequiredViewAsType(source, R.id.tv_purchase_title, "field 'tv_purchase_titlel'", TextView.class);
    target.tv_purchase_name = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tv_purchase_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDetailFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.iv_purchase_detail_img = null;
    target.tv_purchase_phone = null;
    target.tv_purchase_address = null;
    target.tv_purchase_titlel = null;
    target.tv_purchase_name = null;
  }
}
