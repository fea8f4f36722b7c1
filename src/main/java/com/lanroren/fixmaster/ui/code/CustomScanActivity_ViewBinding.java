package com.lanroren.fixmaster.ui.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.TopBar;

/**
 * Looks up the scanner view and the top bar in CustomScanActivity's view hierarchy, assigns them
 * to its fields, and clears them again on unbind. Each lookup throws if the id is missing or the
 * view has a different type.
 */
public class CustomScanActivity_ViewBinding implements Unbinder {
  private CustomScanActivity target;

  @UiThread
  public CustomScanActivity_ViewBinding(CustomScanActivity target) {
    // Without an explicit source view, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomScanActivity_ViewBinding(CustomScanActivity target, View source) {
    this.target = target;

    target.mDBV = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomScanActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDBV = null;
    target.topBar = null;
  }
}
