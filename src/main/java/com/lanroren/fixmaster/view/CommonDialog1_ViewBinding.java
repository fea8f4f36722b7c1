/*
 * Connects the dialog's annotated fields to the views in its layout and routes taps on the cancel,
 * submit and content views to its onClick. Each lookup fails fast with an IllegalStateException
 * naming the field when the id is absent or the view has another type. References to the three
 * clickable views are kept only so unbind can detach their listeners; unbind then nulls every
 * bound field and may run just once.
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

public class CommonDialog1_ViewBinding implements Unbinder {
  private CommonDialog1 target;

  private View cancelView;
  private View sureView;
  private View contentView;

  @UiThread
  public CommonDialog1_ViewBinding(final CommonDialog1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, for views that need no listener.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClick'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener collapses rapid repeat taps into one call to onClick, which picks
    // the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sure, "field 'txtSure' and method 'onClick'");
    target.txtSure = Utils.castView(view, R.id.txt_sure, "field 'txtSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // select_ll gets no listener here; the dialog sets its own in initView.
    target.select_ll = Utils.findRequiredViewAsType(source, R.id.select_ll, "field 'select_ll'", LinearLayout.class);
    target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog1 target = this.target;
    // A second unbind hits this throw, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtContent = null;
    target.txtCancel = null;
    target.txtSure = null;
    target.llContent = null;
    target.select_ll = null;
    target.select_iv = null;

    // Clearing these listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reach it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
