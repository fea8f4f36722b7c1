/*
 * Connects MainFragment2's view fields to the views in its layout and routes clicks on two text
 * views to its onClick. The constructor looks up each view by id in the given root and assigns it
 * to the fragment. It also keeps the two clickable views so that unbind can detach their
 * listeners. unbind undoes all of this once: it clears the fragment's fields so they no longer
 * point at views of a destroyed layout.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect a second call.
   */
  private MainFragment2 target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View txtTakingView;
  private View txtRevicingView;

  /**
   * Every lookup is required. If a view is missing from the layout, or its type differs from its
   * field's type, ButterKnife throws with the quoted field name in the message.
   */
  @UiThread
  public MainFragment2_ViewBinding(final MainFragment2 target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'starBar'", RatingBar.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.txtDayCount = Utils.findRequiredViewAsType(source, R.id.txt_day_count, "field 'txtDayCount'", TextView.class);
    target.txtMoeny = Utils.findRequiredViewAsType(source, R.id.txt_moeny, "field 'txtMoeny'", TextView.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txtTip'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    View view;
    // The view is looked up once and then cast, so the same instance serves as the field, the
    // stored view and the click source.
    view = Utils.findRequiredView(source, R.id.txt_taking, "field 'txtTaking' and method 'onClick'");
    target.txtTaking = Utils.castView(view, R.id.txt_taking, "field 'txtTaking'", TextView.class);
    txtTakingView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both clickable views share the fragment's onClick, which receives the view that was
        // clicked.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_revicing, "field 'txtRevicing' and method 'onClick'");
    target.txtRevicing = Utils.castView(view, R.id.txt_revicing, "field 'txtRevicing'", TextView.class);
    txtRevicingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llStr = Utils.findRequiredViewAsType(source, R.id.ll_str, "field 'llStr'", LinearLayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
    target.txtStrState = Utils.findRequiredViewAsType(source, R.id.txt_str_state, "field 'txtStrState'", TextView.class);
    target.txtStr = Utils.findRequiredViewAsType(source, R.id.txt_str, "field 'txtStr'", TextView.class);
    target.guide_tv = Utils.findRequiredViewAsType(source, R.id.guide_tv, "field 'guide_tv'", TextView.class);
    target.llTodayOrder = Utils.findRequiredViewAsType(source, R.id.today_order_ll, "field 'llTodayOrder'", LinearLayout.class);
    target.llTodayMoney = Utils.findRequiredViewAsType(source, R.id.today_money_ll, "field 'llTodayMoney'", LinearLayout.class);
    target.top_include = Utils.findRequiredViewAsType(source, R.id.top_include, "field 'top_include'", LinearLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.btnRl = Utils.findRequiredViewAsType(source, R.id.btn_rl, "field 'btnRl'", RelativeLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.tvApplyset = Utils.findRequiredViewAsType(source, R.id.tv_applyset, "field 'tvApplyset'", TextView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment2 target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    target.imgHead = null;
    target.txtName = null;
    target.starBar = null;
    target.llHead = null;
    target.txtDayCount = null;
    target.txtMoeny = null;
    target.llWork = null;
    target.txtTip = null;
    target.llTip = null;
    target.llTop = null;
    target.txtTaking = null;
    target.txtRevicing = null;
    target.llStr = null;
    target.swiperefreshlayout = null;
    target.txtStrState = null;
    target.txtStr = null;
    target.guide_tv = null;
    target.llTodayOrder = null;
    target.llTodayMoney = null;
    target.top_include = null;
    target.top = null;
    target.tab_layout = null;
    target.btnRl = null;
    target.viewFlipper = null;
    target.tvApplyset = null;
    target.llAd = null;

    // Removing the listeners means the views no longer reach the fragment through them.
    txtTakingView.setOnClickListener(null);
    txtTakingView = null;
    txtRevicingView.setOnClickListener(null);
    txtRevicingView = null;
  }
}
