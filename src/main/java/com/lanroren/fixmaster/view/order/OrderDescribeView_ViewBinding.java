/*
 * Connects OrderDescribeView's eight view fields to views in its inflated layout and clears them
 * again on unbind. Each lookup throws if the id is missing or the view has another type, naming
 * the field in the message.
 */
package com.lanroren.fixmaster.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class OrderDescribeView_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind is detected.
   */
  private OrderDescribeView target;

  @UiThread
  public OrderDescribeView_ViewBinding(OrderDescribeView target) {
    // The target doubles as the source, since the layout is inflated into the target itself.
    this(target, target);
  }

  @UiThread
  public OrderDescribeView_ViewBinding(OrderDescribeView target, View source) {
    this.target = target;

    target.imgDescribeNext = Utils.findRequiredViewAsType(source, R.id.img_describe_next, "field 'imgDescribeNext'", ImageView.class);
    target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", RelativeLayout.class);
    target.txtProblemDescribe = Utils.findRequiredViewAsType(source, R.id.txt_problem_describe, "field 'txtProblemDescribe'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.llDescribeInfo = Utils.findRequiredViewAsType(source, R.id.ll_describe_info, "field 'llDescribeInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDescribeView target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the target.
    this.target = null;

    // After this, updateUI, setVisible's helper views and the hide methods in OrderDescribeView
    // would all meet null fields.
    target.imgDescribeNext = null;
    target.llDescribe = null;
    target.txtProblemDescribe = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.llImage = null;
    target.llDescribeInfo = null;
  }
}
