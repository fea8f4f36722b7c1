/*
 * Binds ServiceTelDialog's three views by ID and routes a click on each to the dialog's single
 * onClick method, which then branches on the view ID. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The views are also kept in fields
 * here so that unbind can remove their listeners later.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class ServiceTelDialog_ViewBinding implements Unbinder {
  private ServiceTelDialog target;

  private View macaoView;
  private View mainlandView;
  private View contentView;

  @UiThread
  public ServiceTelDialog_ViewBinding(final ServiceTelDialog target, View source) {
    this.target = target;

    View view;
    // A missing required view makes the lookup throw, so the layout must contain all three IDs.
    view = Utils.findRequiredView(source, R.id.txt_macao, "field 'macaoTv' and method 'onClick'");
    target.macaoTv = Utils.castView(view, R.id.txt_macao, "field 'macaoTv'", TextView.class);
    macaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_mainland, "field 'mainlandTv' and method 'onClick'");
    target.mainlandTv = Utils.castView(view, R.id.txt_mainland, "field 'mainlandTv'", TextView.class);
    mainlandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_content, "field 'flContent' and method 'onClick'");
    target.flContent = Utils.castView(view, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    contentView = view;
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
    ServiceTelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails the check above with IllegalStateException.
    this.target = null;

    target.macaoTv = null;
    target.mainlandTv = null;
    target.flContent = null;

    // Listeners are removed as well as the fields cleared, so a late click cannot reach the dialog
    // after its views are released.
    macaoView.setOnClickListener(null);
    macaoView = null;
    mainlandView.setOnClickListener(null);
    mainlandView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
