/*
 * Wires LanguageFragment's two label fields to views in the inflated layout and sends clicks on
 * either label to setLanguage. The constructor looks up each view by id and keeps its own
 * reference to it, so unbind can later detach the listeners and clear the fields.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  private View txtSimplifiedView;

  private View txtTraditionalView;

  @UiThread
  public LanguageFragment_ViewBinding(final LanguageFragment target, View source) {
    this.target = target;

    View view;
    // Fails immediately if the layout has no view with this id. The message names the field and
    // the method so the failure can be traced.
    view = Utils.findRequiredView(source, R.id.txt_simplified, "field 'txtSimplified' and method 'setLanguage'");
    target.txtSimplified = Utils.castView(view, R.id.txt_simplified, "field 'txtSimplified'", TextView.class);
    txtSimplifiedView = view;
    // The debouncing listener drops rapid repeat clicks before they reach setLanguage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguage(p0);
      }
    });
    // Same wiring as the Simplified label; both labels share setLanguage, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.txt_traditional, "field 'txtTraditional' and method 'setLanguage'");
    target.txtTraditional = Utils.castView(view, R.id.txt_traditional, "field 'txtTraditional'", TextView.class);
    txtTraditionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFragment target = this.target;
    // A binding can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSimplified = null;
    target.txtTraditional = null;

    // Removing the listeners breaks the link from the views back to the fragment.
    txtSimplifiedView.setOnClickListener(null);
    txtSimplifiedView = null;
    txtTraditionalView.setOnClickListener(null);
    txtTraditionalView = null;
  }
}
