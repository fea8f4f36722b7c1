/*
 * Looks up the ll_content LinearLayout in the view it is given and stores it in
 * ItemFragment.llContent until unbind() clears it.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * View binder for ItemFragment: the list of level-2 rows.
 */
public class ItemFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind(), which makes it the already-unbound
   * flag as well.
   */
  private ItemFragment target;

  @UiThread
  public ItemFragment_ViewBinding(ItemFragment target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
