/*
 * Binds the views of an inflated layout to fields of OrderTakingBannerOfferDialog and routes
 * clicks on the cancel text, submit text and content area to the dialog's onClick. The constructor
 * looks up every id in the source view and needs each one to be present. unbind undoes this: it
 * nulls the dialog's fields and removes the three listeners, and it may be called only once.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class OrderTakingBannerOfferDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private OrderTakingBannerOfferDialog target;

  /**
   * These three keep their own references so unbind can remove listeners after the target's fields
   * are already nulled.
   */
  private View txtCancelView;
  private View txtSubmitView;
  private View llContentView;

  @UiThread
  public OrderTakingBannerOfferDialog_ViewBinding(OrderTakingBannerOfferDialog target) {
    // Passing target as the source means the dialog must itself be a View whose hierarchy holds
    // every bound id.
    this(target, target);
  }

  @UiThread
  public OrderTakingBannerOfferDialog_ViewBinding(final OrderTakingBannerOfferDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CircularImageView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
    target.txtClientPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_phone, "field 'txtClientPhone'", TextView.class);
    target.txtClientDescribe = Utils.findRequiredViewAsType(source, R.id.txt_client_describe, "field 'txtClientDescribe'", TextView.class);
    target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
    // The view is found and cast in separate steps because it is also stored above and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClick'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelView = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one too closely, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share this handler, and the clicked view is passed so onClick can tell
        // them apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txt_cat_name, "field 'txtCatName'", TextView.class);
    target.txtAppointTime = Utils.findRequiredViewAsType(source, R.id.txt_appoint_time, "field 'txtAppointTime'", TextView.class);
    target.txtServerEe = Utils.findRequiredViewAsType(source, R.id.txt_server_ee, "field 'txtServerEe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakingBannerOfferDialog target = this.target;
    // Calling unbind twice fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.txtClientName = null;
    target.txtClientPhone = null;
    target.txtClientDescribe = null;
    target.llClient = null;
    target.txtCancel = null;
    target.txtSubmit = null;
    target.llContent = null;
    target.txtCatName = null;
    target.txtAppointTime = null;
    target.txtServerEe = null;

    // Detaching the listeners, which capture target, stops the views from keeping the dialog
    // reachable.
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
  }
}
