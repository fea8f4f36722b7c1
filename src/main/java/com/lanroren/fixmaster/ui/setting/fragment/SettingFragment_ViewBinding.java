/*
 * Connects SettingFragment's annotated fields and its onClick method to views in the inflated
 * layout. The constructor looks up each id in the given root view and assigns the fragment's
 * fields; for the nine clickable rows it also installs a debouncing listener that forwards to
 * target.onClick and keeps the row in a private field. unbind reverses this: it nulls the
 * fragment's fields, detaches the listeners through those private fields and drops its own
 * reference to the fragment, so it can succeed only once per binding.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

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

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SettingFragment target;

  /**
   * Row views kept only so unbind can remove the click listeners installed in the constructor.
   */
  private View llLanguageView;
  private View llPayView;
  private View llPhoneView;
  private View llAccountView;
  private View llApplyView;
  private View llFeedBackView;
  private View llContactUsView;
  private View llRuleView;
  private View llUpdateView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.txtLanguage = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'txtLanguage'", TextView.class);
    target.txtExit = Utils.findRequiredViewAsType(source, R.id.txt_exit, "field 'txtExit'", TextView.class);
    // Reused for each clickable row: found once, cast for the field, remembered for unbind, then
    // given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_language, "field 'llLanguage' and method 'onClick'");
    target.llLanguage = Utils.castView(view, R.id.ll_language, "field 'llLanguage'", LinearLayout.class);
    llLanguageView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, then calls the fragment's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txtPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onClick'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onClick'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    llAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtApply = Utils.findRequiredViewAsType(source, R.id.txt_apply, "field 'txtApply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_apply, "field 'llApply' and method 'onClick'");
    target.llApply = Utils.castView(view, R.id.ll_apply, "field 'llApply'", LinearLayout.class);
    llApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "field 'llFeedBack' and method 'onClick'");
    target.llFeedBack = Utils.castView(view, R.id.ll_feed_back, "field 'llFeedBack'", LinearLayout.class);
    llFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_us, "field 'llContactUs' and method 'onClick'");
    target.llContactUs = Utils.castView(view, R.id.ll_contact_us, "field 'llContactUs'", LinearLayout.class);
    llContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rule, "field 'llRule' and method 'onClick'");
    target.llRule = Utils.castView(view, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
    llRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onClick'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    llUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    target.ivApplyRight = Utils.findRequiredViewAsType(source, R.id.apply_right_iv, "field 'ivApplyRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The first call clears target, so a second call on the same binding throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the views once the view hierarchy is gone; any later
    // use of these fields in the fragment sees null.
    target.txtLanguage = null;
    target.txtExit = null;
    target.llLanguage = null;
    target.txtPay = null;
    target.llPay = null;
    target.txtPhone = null;
    target.llPhone = null;
    target.llAccount = null;
    target.txtApply = null;
    target.llApply = null;
    target.llFeedBack = null;
    target.llContactUs = null;
    target.llRule = null;
    target.llUpdate = null;
    target.txtVersion = null;
    target.ivApplyRight = null;

    // Listeners are removed from the remembered rows so these views no longer hold a reference
    // back to the fragment.
    llLanguageView.setOnClickListener(null);
    llLanguageView = null;
    llPayView.setOnClickListener(null);
    llPayView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llAccountView.setOnClickListener(null);
    llAccountView = null;
    llApplyView.setOnClickListener(null);
    llApplyView = null;
    llFeedBackView.setOnClickListener(null);
    llFeedBackView = null;
    llContactUsView.setOnClickListener(null);
    llContactUsView = null;
    llRuleView.setOnClickListener(null);
    llRuleView = null;
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
  }
}
