/*
 * Ties one adapter to one inflated row. The constructor must run before the adapter reads timeTv,
 * and unbind may follow at most once.
 */
package com.lanroren.fixmaster.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * Fills AppointmentTimeAdapter's timeTv from a row's view; unbind() nulls it again.
 */
public class AppointmentTimeAdapter_ViewBinding implements Unbinder {
  private AppointmentTimeAdapter target;

  @UiThread
  public AppointmentTimeAdapter_ViewBinding(AppointmentTimeAdapter target, View source) {
    this.target = target;

    // Throws IllegalStateException if the source has no R.id.time_tv or that view is not a
    // TextView; the quoted string names the field in that message.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentTimeAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
  }
}
