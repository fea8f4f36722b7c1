/*
 * Connects a DepositDialog to its inflated layout. The constructor looks up each annotated view by
 * id, stores it in the dialog's fields, and routes clicks on the WeChat row, the Alipay row and
 * the submit button to DepositDialog.onClick. It keeps the three clickable views so unbind can
 * detach their listeners and clear the dialog's fields, and unbind may run only once per binding.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class DepositDialog_ViewBinding implements Unbinder {
  private DepositDialog target;

  private View llWechatView;
  private View llAlipayView;
  private View txtSubmitView;

  @UiThread
  public DepositDialog_ViewBinding(final DepositDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is missing from the layout or has the wrong view type.
    target.imgWechatSelect = Utils.findRequiredViewAsType(source, R.id.img_wechat_select, "field 'imgWechatSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onClick'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    llWechatView = view;
    // DebouncingOnClickListener ignores a second tap in the same frame as the first, so a quick
    // double tap on submit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onClick'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgAlipaySelect = Utils.findRequiredViewAsType(source, R.id.img_alipay_select, "field 'imgAlipaySelect'", ImageView.class);
    target.txtFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'txtFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWechatSelect = null;
    target.llWechat = null;
    target.llAlipay = null;
    target.imgAlipaySelect = null;
    target.txtFee = null;
    target.txtSubmit = null;

    // Removing the listeners stops the views from holding the dialog through target.
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
  }
}
