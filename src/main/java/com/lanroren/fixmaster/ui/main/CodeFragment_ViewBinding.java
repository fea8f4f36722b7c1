/*
 * Connects CodeFragment's imgCode and headTv fields to views in a given view tree, and clears them
 * again on unbind.
 */
package com.lanroren.fixmaster.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class CodeFragment_ViewBinding implements Unbinder {
  private CodeFragment target;

  @UiThread
  public CodeFragment_ViewBinding(CodeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, and the message names the field.
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeFragment target = this.target;
    // Because target is cleared first, a second unbind fails here instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCode = null;
    target.headTv = null;
  }
}
