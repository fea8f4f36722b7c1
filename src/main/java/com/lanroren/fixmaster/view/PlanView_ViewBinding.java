/*
 * Links PlanView to its layout. It looks up six required views in the source view, failing if one
 * is missing or of the wrong type. rl_delete, ll_plan and txt_add get debounced click listeners
 * that all call the same onClick(View), which tells them apart by view id. The three clickable
 * views are kept so unbind can detach their listeners after nulling every bound field.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class PlanView_ViewBinding implements Unbinder {
  private PlanView target;

  private View rlDeleteView;

  private View llPlanView;

  private View txtAddView;

  @UiThread
  public PlanView_ViewBinding(PlanView target) {
    // Uses the plan view itself as the view to search.
    this(target, target);
  }

  @UiThread
  public PlanView_ViewBinding(final PlanView target, View source) {
    this.target = target;

    View view;
    target.txtPlanName = Utils.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'txtPlanName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.rl_delete, "field 'imgDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.imgRgiht = Utils.findRequiredViewAsType(source, R.id.right_next, "field 'imgRgiht'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_plan, "field 'llPlan' and method 'onClick'");
    target.llPlan = Utils.castView(view, R.id.ll_plan, "field 'llPlan'", LinearLayout.class);
    llPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_add, "field 'txtAdd' and method 'onClick'");
    target.txtAdd = Utils.castView(view, R.id.txt_add, "field 'txtAdd'", TextView.class);
    txtAddView = view;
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
    PlanView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPlanName = null;
    target.imgDelete = null;
    target.imgRgiht = null;
    target.llPlan = null;
    target.llMaterial = null;
    target.txtAdd = null;

    // Removes each listener so the views no longer call into the plan view.
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    llPlanView.setOnClickListener(null);
    llPlanView = null;
    txtAddView.setOnClickListener(null);
    txtAddView = null;
  }
}
