/*
 * Finds key_tv and value_tv by id in a source view and assigns them into a GoodsParamView.
 * unbind() clears both fields and keeps no target, so a second call throws.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class GoodsParamView_ViewBinding implements Unbinder {
  private GoodsParamView target;

  @UiThread
  public GoodsParamView_ViewBinding(GoodsParamView target) {
    // The single-argument form searches the target view itself for the ids.
    this(target, target);
  }

  @UiThread
  public GoodsParamView_ViewBinding(GoodsParamView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has a different type; the quoted field
    // name appears in that error.
    target.key_tv = Utils.findRequiredViewAsType(source, R.id.key_tv, "field 'key_tv'", TextView.class);
    target.value_tv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'value_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsParamView target = this.target;
    // Refuses a second unbind by throwing IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key_tv = null;
    target.value_tv = null;
  }
}
