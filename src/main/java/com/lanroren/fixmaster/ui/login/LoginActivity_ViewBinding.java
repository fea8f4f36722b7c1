/*
 * Connects LoginActivity's view fields and click handlers to views found by id, and undoes both.
 * The one-argument constructor looks views up under the activity window's decor view. Five views
 * get debounced click listeners: img_locate and txt_locate_num call onSelect, while protocal_tv,
 * rl_scan and private_tv call onClick. Each of these five views is also kept in its own field so
 * unbind can detach its listener. unbind nulls every view field, removes those five listeners, and
 * refuses a second call.
 */
package com.lanroren.fixmaster.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.TopBar;

import me.leefeng.libverify.VerificationView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these five fields holds one view that received a click listener, so unbind can remove
   * that listener later.
   */
  private View view2131296572;

  private View view2131297090;

  private View view2131296814;

  private View view2131296841;

  private View view2131296807;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The activity's content must already be set on its window, or the required lookups under the
    // decor view fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    // The view is found untyped first because the same object is needed both as a plain View for
    // the listener and cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.img_locate, "field 'imgLocate' and method 'onSelect'");
    target.imgLocate = Utils.castView(view, R.id.img_locate, "field 'imgLocate'", ImageView.class);
    view2131296572 = view;
    // The listener filters rapid repeat clicks before doClick forwards the clicked view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    // Both locate views call the same onSelect, so that method has to tell them apart by the View
    // it receives.
    view = Utils.findRequiredView(source, R.id.txt_locate_num, "field 'txtLocateNum' and method 'onSelect'");
    target.txtLocateNum = Utils.castView(view, R.id.txt_locate_num, "field 'txtLocateNum'", TextView.class);
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    // protocal_tv, rl_scan and private_tv all share onClick, which has to branch on the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.protocal_tv, "field 'protocalTv' and method 'onClick'");
    target.protocalTv = Utils.castView(view, R.id.protocal_tv, "field 'protocalTv'", TextView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so only their fields are set and later nulled.
    target.editPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'editPhoneNum'", EditText.class);
    target.verificationView = Utils.findRequiredViewAsType(source, R.id.verificationView, "field 'verificationView'", VerificationView.class);
    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.recommend_tv, "field 'recommendTv'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.llNextStepDescribe = Utils.findRequiredViewAsType(source, R.id.ll_next_step_describe, "field 'llNextStepDescribe'", LinearLayout.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'scanRl' and method 'onClick'");
    target.scanRl = Utils.castView(view, R.id.rl_scan, "field 'scanRl'", RelativeLayout.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFacebook = Utils.findRequiredViewAsType(source, R.id.ll_facebook, "field 'llFacebook'", LinearLayout.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.private_tv, "field 'privateTv' and method 'onClick'");
    target.privateTv = Utils.castView(view, R.id.private_tv, "field 'privateTv'", TextView.class);
    view2131296807 = view;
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
    LoginActivity target = this.target;
    // The target is cleared right away, so a second call throws here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.imgLocate = null;
    target.txtLocateNum = null;
    target.protocalTv = null;
    target.editPhoneNum = null;
    target.verificationView = null;
    target.recommendTv = null;
    target.txtCount = null;
    target.llCheck = null;
    target.checkBox = null;
    target.llNextStepDescribe = null;
    target.txtNext = null;
    target.llPhone = null;
    target.ll_recommend = null;
    target.scanRl = null;
    target.llFacebook = null;
    target.llWechat = null;
    target.llThird = null;
    target.llThirdLogin = null;
    target.privateTv = null;

    // Each listener captures the activity, so removing the listeners drops the views' references
    // to it.
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
  }
}
