/*
 * Fills CatSearchFragment's four bound views from an inflated view and clears them on unbind: the
 * result label, the grid and the two result containers. Each lookup finds a view by id under
 * source and casts it to the field's type.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class CatSearchFragment_ViewBinding implements Unbinder {
  private CatSearchFragment target;

  @UiThread
  public CatSearchFragment_ViewBinding(CatSearchFragment target, View source) {
    this.target = target;

    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    target.no_rl = Utils.findRequiredViewAsType(source, R.id.no_rl, "field 'no_rl'", RelativeLayout.class);
    target.grid_rl = Utils.findRequiredViewAsType(source, R.id.grid_rl, "field 'grid_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatSearchFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSearch = null;
    target.grid = null;
    target.no_rl = null;
    target.grid_rl = null;
  }
}
