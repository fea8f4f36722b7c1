/*
 * Links OrderTakingTimeDialog to its layout. It looks up ll_time and txt_submit in the source
 * view, failing if either is missing or of the wrong type, and routes debounced clicks on
 * txt_submit to the dialog's onClick. unbind clears both fields and detaches the listener.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class OrderTakingTimeDialog_ViewBinding implements Unbinder {
  private OrderTakingTimeDialog target;

  private View txtSubmitView;

  @UiThread
  public OrderTakingTimeDialog_ViewBinding(OrderTakingTimeDialog target) {
    // Uses the dialog itself as the view to search.
    this(target, target);
  }

  @UiThread
  public OrderTakingTimeDialog_ViewBinding(final OrderTakingTimeDialog target, View source) {
    this.target = target;

    View view;
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakingTimeDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTime = null;
    target.txtSubmit = null;

    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
  }
}
