/*
 * Connects DeliveryView's annotated fields to its inflated children and sends taps on the call,
 * map, submit and serial views to the view's onClick through debounced listeners. The one-argument
 * constructor uses the view as its own source, which suits a custom view that inflates its layout
 * into itself. Lookups throw an IllegalStateException naming the field when a required id is
 * missing or has the wrong type. unbind nulls all nine fields, removes the four listeners, and
 * throws if called twice.
 */
package com.lanroren.fixmaster.view;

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

public class DeliveryView_ViewBinding implements Unbinder {
  private DeliveryView target;

  private View callClientView;
  private View mapView;
  private View submitView;
  private View serialView;

  @UiThread
  public DeliveryView_ViewBinding(DeliveryView target) {
    // Target and source are the same object, so ids are searched within the view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public DeliveryView_ViewBinding(final DeliveryView target, View source) {
    this.target = target;

    View view;
    target.txtSerial = Utils.findRequiredViewAsType(source, R.id.txt_serial, "field 'txtSerial'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_call_client, "field 'txtCallClient' and method 'onClick'");
    target.txtCallClient = Utils.castView(view, R.id.txt_call_client, "field 'txtCallClient'", TextView.class);
    callClientView = view;
    // Listeners set here can be replaced later by the view itself, as init does for llSerial.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_map, "field 'txtMap' and method 'onClick'");
    target.txtMap = Utils.castView(view, R.id.txt_map, "field 'txtMap'", TextView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view is looked up untyped first because it gets both a field and a listener.
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_serial, "field 'llSerial' and method 'onClick'");
    target.llSerial = Utils.castView(view, R.id.ll_serial, "field 'llSerial'", LinearLayout.class);
    serialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.delivery_tag_iv = Utils.findRequiredViewAsType(source, R.id.delivery_tag_iv, "field 'delivery_tag_iv'", ImageView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryView target = this.target;
    // target is cleared straight after this check, so a repeat unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSerial = null;
    target.txtTime = null;
    target.txtCallClient = null;
    target.txtMap = null;
    target.txtSubmit = null;
    target.llSerial = null;
    target.txtName = null;
    target.delivery_tag_iv = null;
    target.txtAddress = null;

    // setOnClickListener(null) drops whatever listener is current, so listeners the view installed
    // after binding are removed here too.
    callClientView.setOnClickListener(null);
    callClientView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    serialView.setOnClickListener(null);
    serialView = null;
  }
}
