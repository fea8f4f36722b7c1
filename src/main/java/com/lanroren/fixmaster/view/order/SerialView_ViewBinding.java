/*
 * Binds the serial number and four time text views of a SerialView to its fields by id, and clears
 * them on unbind.
 */
package com.lanroren.fixmaster.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class SerialView_ViewBinding implements Unbinder {
  private SerialView target;

  @UiThread
  public SerialView_ViewBinding(SerialView target) {
    this(target, target);
  }

  @UiThread
  public SerialView_ViewBinding(SerialView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or holds a view that is not a TextView.
    target.txtSn = Utils.findRequiredViewAsType(source, R.id.txt_sn, "field 'txtSn'", TextView.class);
    target.txtTime1 = Utils.findRequiredViewAsType(source, R.id.txt_time1, "field 'txtTime1'", TextView.class);
    target.txtTime2 = Utils.findRequiredViewAsType(source, R.id.txt_time2, "field 'txtTime2'", TextView.class);
    target.txtTime3 = Utils.findRequiredViewAsType(source, R.id.txt_time3, "field 'txtTime3'", TextView.class);
    target.txtTime4 = Utils.findRequiredViewAsType(source, R.id.txt_time4, "field 'txtTime4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target before the fields, so a second call fails the null check.
    SerialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSn = null;
    target.txtTime1 = null;
    target.txtTime2 = null;
    target.txtTime3 = null;
    target.txtTime4 = null;
  }
}
