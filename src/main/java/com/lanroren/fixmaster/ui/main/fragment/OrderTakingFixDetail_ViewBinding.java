/*
 * Connects OrderTakingFixDetail's eighteen view fields to views found by id under a root view, and
 * disconnects them on unbind. ButterKnife.bind in the fragment's onCreateView creates this object
 * and returns it as the Unbinder that the fragment calls in onDestroyView.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class OrderTakingFixDetail_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect that it already ran.
   */
  private OrderTakingFixDetail target;

  @UiThread
  public OrderTakingFixDetail_ViewBinding(OrderTakingFixDetail target, View source) {
    this.target = target;

    // Each lookup passes the field description used in ButterKnife's error message. A missing id
    // or a view of another class makes findRequiredViewAsType throw, so binding stops at the first
    // bad field and later fields stay unset.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CircularImageView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
    target.txtClientPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_phone, "field 'txtClientPhone'", TextView.class);
    target.txtClientDescribe = Utils.findRequiredViewAsType(source, R.id.txt_client_describe, "field 'txtClientDescribe'", TextView.class);
    target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
    target.llCat = Utils.findRequiredViewAsType(source, R.id.ll_cat, "field 'llCat'", LinearLayout.class);
    target.txtAppointTime = Utils.findRequiredViewAsType(source, R.id.txt_appoint_time, "field 'txtAppointTime'", TextView.class);
    target.imgDescribeNext = Utils.findRequiredViewAsType(source, R.id.img_describe_next, "field 'imgDescribeNext'", ImageView.class);
    target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", LinearLayout.class);
    target.txtProblemDescribe = Utils.findRequiredViewAsType(source, R.id.txt_problem_describe, "field 'txtProblemDescribe'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.llDescribeInfo = Utils.findRequiredViewAsType(source, R.id.ll_describe_info, "field 'llDescribeInfo'", LinearLayout.class);
    target.txtIgnore = Utils.findRequiredViewAsType(source, R.id.txt_ignore, "field 'txtIgnore'", TextView.class);
    target.txtOrderTaking = Utils.findRequiredViewAsType(source, R.id.txt_order_taking, "field 'txtOrderTaking'", TextView.class);
    // rv_list must be a RecyclerView, since the fragment's initView gives it a layout manager and
    // adapter.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakingFixDetail target = this.target;
    // Throwing on a null target makes a repeated unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree, so the
    // fragment must not use them until a new binding is made.
    target.imgCover = null;
    target.txtClientName = null;
    target.txtClientPhone = null;
    target.txtClientDescribe = null;
    target.llClient = null;
    target.llCat = null;
    target.txtAppointTime = null;
    target.imgDescribeNext = null;
    target.llDescribe = null;
    target.txtProblemDescribe = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.llDescribeInfo = null;
    target.txtIgnore = null;
    target.txtOrderTaking = null;
    target.rvList = null;
    target.llMaterial = null;
  }
}
