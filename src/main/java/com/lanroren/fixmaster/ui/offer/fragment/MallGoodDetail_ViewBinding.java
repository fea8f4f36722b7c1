/*
 * Fills a MallGoodDetail's view fields by looking up each id in the given root view, and nulls
 * them all again on unbind. Every field is required, so construction fails when the layout lacks
 * one of these ids or holds a view of another type. unbind works only once and throws if called
 * again.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.banner.CustomBanner;
import com.lanroren.fixmaster.R;

public class MallGoodDetail_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind, and it doubles as the "still bound" flag.
   */
  private MallGoodDetail target;

  @UiThread
  public MallGoodDetail_ViewBinding(MallGoodDetail target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvCommits = Utils.findRequiredViewAsType(source, R.id.tv_commits, "field 'tvCommits'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.llParam = Utils.findRequiredViewAsType(source, R.id.ll_param, "field 'llParam'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
    target.tvToBuy = Utils.findRequiredViewAsType(source, R.id.tv_to_buy, "field 'tvToBuy'", TextView.class);
    target.llPopContent = Utils.findRequiredViewAsType(source, R.id.ll_pop_content, "field 'llPopContent'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", RelativeLayout.class);
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window, "field 'llWindow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodDetail target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvTitle = null;
    target.tvDescribe = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
    target.tvDiscount = null;
    target.tvCommits = null;
    target.tvBuy = null;
    target.llParam = null;
    target.webview = null;
    target.svContainer = null;
    target.tvToBuy = null;
    target.llPopContent = null;
    target.flContent = null;
    target.llWindow = null;
  }
}
