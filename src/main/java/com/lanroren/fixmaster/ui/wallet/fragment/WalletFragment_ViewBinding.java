/*
 * Connects WalletFragment's annotated view fields to views in its layout and sends taps on look_tv
 * to WalletFragment.onClick. The constructor finds each view by id inside source and fails with
 * the quoted field name if a view is missing or has the wrong type. unbind undoes every assignment
 * and can run only once.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * Holds the look_tv view so that unbind can remove its click listener after target has been
   * cleared.
   */
  private View view2131296716;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'llEmpty'", LinearLayout.class);
    target.txtDepositTop = Utils.findRequiredViewAsType(source, R.id.txt_deposit_top, "field 'txtDepositTop'", TextView.class);
    target.llDepositTop = Utils.findRequiredViewAsType(source, R.id.ll_deposit_top, "field 'llDepositTop'", LinearLayout.class);
    target.txtWithdraw = Utils.findRequiredViewAsType(source, R.id.txt_withdraw, "field 'txtWithdraw'", TextView.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.look_tv, "field 'txtLook' and method 'onClick'");
    target.txtLook = Utils.castView(view, R.id.look_tv, "field 'txtLook'", TextView.class);
    view2131296716 = view;
    // The debouncing listener drops repeated taps that arrive too quickly, so a quick double tap
    // gives one call to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'rlTop'", RelativeLayout.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.ll_deposit, "field 'llDeposit'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMoney = null;
    target.llEmpty = null;
    target.txtDepositTop = null;
    target.llDepositTop = null;
    target.txtWithdraw = null;
    target.llWallet = null;
    target.txtLook = null;
    target.recyclerView = null;
    target.rlTop = null;
    target.txtDeposit = null;
    target.llDeposit = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous listener's reference to the fragment held through
    // target.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
  }
}
