/*
 * Fills ScanFragment's profile image, name and count labels, item list and save button from the
 * inflated layout, and sends save clicks to onClick. Each lookup throws if its id is missing or
 * the view has the wrong type. unbind clears all five fields and removes the save listener.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  private View txtSaveView;

  @UiThread
  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImageView.class);
    // The save view is kept in its own field so unbind can remove its listener after the fragment
    // fields are cleared.
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'txtSave' and method 'onClick'");
    target.txtSave = Utils.castView(view, R.id.txt_save, "field 'txtSave'", TextView.class);
    txtSaveView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap does not open the
    // edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtInput = Utils.findRequiredViewAsType(source, R.id.input_tv, "field 'txtInput'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFragment target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtSave = null;
    target.txtName = null;
    target.txtInput = null;
    target.recycler = null;

    txtSaveView.setOnClickListener(null);
    txtSaveView = null;
  }
}
