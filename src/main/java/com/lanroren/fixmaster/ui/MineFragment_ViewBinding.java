/*
 * Connects MineFragment's @BindView fields to the views of its inflated layout and releases them
 * again. The constructor resolves each id inside the given root view and writes the result
 * straight into the fragment's package-visible fields. unbind, called from
 * MineFragment.onDestroyView, sets those same fields to null. After unbind, any code that can
 * still run, such as a late network callback, must check the fields for null.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which marks the binding as already
   * released.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing from source or its
    // view has another type, so the layout must hold every id below with a matching widget; the
    // quoted text names the field in that message.
    target.offerOrder = Utils.findRequiredViewAsType(source, R.id.offer_order, "field 'offerOrder'", LinearLayout.class);
    target.fixOrder = Utils.findRequiredViewAsType(source, R.id.fix_order, "field 'fixOrder'", LinearLayout.class);
    target.deliverOrder = Utils.findRequiredViewAsType(source, R.id.deliver_order, "field 'deliverOrder'", LinearLayout.class);
    target.purchaseOrder = Utils.findRequiredViewAsType(source, R.id.purchase_order, "field 'purchaseOrder'", LinearLayout.class);
    target.wallet = Utils.findRequiredViewAsType(source, R.id.wallet, "field 'wallet'", LinearLayout.class);
    target.entering = Utils.findRequiredViewAsType(source, R.id.entering, "field 'entering'", LinearLayout.class);
    target.myCode = Utils.findRequiredViewAsType(source, R.id.my_code, "field 'myCode'", LinearLayout.class);
    target.editBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'editBank'", LinearLayout.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'head'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvServiceList = Utils.findRequiredViewAsType(source, R.id.tv_service_list, "field 'tvServiceList'", TextView.class);
    target.tvServiceCity = Utils.findRequiredViewAsType(source, R.id.tv_service_city, "field 'tvServiceCity'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", LinearLayout.class);
    target.txtDayCount = Utils.findRequiredViewAsType(source, R.id.txt_day_count, "field 'txtDayCount'", TextView.class);
    target.txtMoeny = Utils.findRequiredViewAsType(source, R.id.txt_moeny, "field 'txtMoeny'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so adding a bound view means adding
    // it to both lists.
    target.offerOrder = null;
    target.fixOrder = null;
    target.deliverOrder = null;
    target.purchaseOrder = null;
    target.wallet = null;
    target.entering = null;
    target.myCode = null;
    target.editBank = null;
    target.ivSetting = null;
    target.head = null;
    target.tvName = null;
    target.tvServiceList = null;
    target.tvServiceCity = null;
    target.rlEdit = null;
    target.txtDayCount = null;
    target.txtMoeny = null;
    target.llEdit = null;
    target.edit = null;
  }
}
