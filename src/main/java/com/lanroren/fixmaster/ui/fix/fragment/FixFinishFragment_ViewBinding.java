/*
 * Attaches FixFinishFragment's six view fields to views found under the given root, and unbind
 * sets them back to null so the fragment holds no views after its view is destroyed. Each lookup
 * throws if its id is missing from the inflated layout or the view has another type, so the layout
 * must keep all six ids.
 */
package com.lanroren.fixmaster.ui.fix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class FixFinishFragment_ViewBinding implements Unbinder {
  private FixFinishFragment target;

  @UiThread
  public FixFinishFragment_ViewBinding(FixFinishFragment target, View source) {
    this.target = target;

    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    target.offer_price_tv = Utils.findRequiredViewAsType(source, R.id.offer_price_tv, "field 'offer_price_tv'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'txtRight'", TextView.class);
    target.assistantRl = Utils.findRequiredViewAsType(source, R.id.assistant_rl, "field 'assistantRl'", RelativeLayout.class);
    target.offer_tip_ll = Utils.findRequiredViewAsType(source, R.id.offer_tip_ll, "field 'offer_tip_ll'", LinearLayout.class);
    target.offer_ll = Utils.findRequiredViewAsType(source, R.id.offer_ll, "field 'offer_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixFinishFragment target = this.target;
    // A second unbind throws, so onDestroyView must call it exactly once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubmit = null;
    target.offer_price_tv = null;
    target.txtRight = null;
    target.assistantRl = null;
    target.offer_tip_ll = null;
    target.offer_ll = null;
  }
}
