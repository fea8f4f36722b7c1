/*
 * Connects the fragment's four view fields to views found by id under the fragment's root view,
 * and nulls them on unbind. There is no one-argument constructor, so the root view must always be
 * passed, as ButterKnife.bind(this, view) does in onCreateView. A missing id or a wrong widget
 * type makes findRequiredViewAsType throw, naming the field.
 */
package com.lanroren.fixmaster.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class JoinApplyFirstFragment_ViewBinding implements Unbinder {
  private JoinApplyFirstFragment target;

  @UiThread
  public JoinApplyFirstFragment_ViewBinding(JoinApplyFirstFragment target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.b_next, "field 'next'", Button.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.lv_service, "field 'rvService'", RecyclerView.class);
    target.llEditLocation = Utils.findRequiredViewAsType(source, R.id.ll_edit_location, "field 'llEditLocation'", LinearLayout.class);
    target.tvCitySelected = Utils.findRequiredViewAsType(source, R.id.tv_city_selected, "field 'tvCitySelected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinApplyFirstFragment target = this.target;
    // Each binding can be unbound once; a second call throws, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.rvService = null;
    target.llEditLocation = null;
    target.tvCitySelected = null;
  }
}
