/*
 * Assigns OrderListAdapter's eight text fields from one row view by id and sets them to null on
 * unbind. ButterKnife.bind in OrderListAdapter.convert creates one for each row it converts, so
 * the fields stay on the last row bound.
 */
package com.lanroren.fixmaster.ui.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class OrderListAdapter_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind uses this to reject a second call.
     */
    private OrderListAdapter target;

    @UiThread
    public OrderListAdapter_ViewBinding(OrderListAdapter target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or holds another view type;
        // txt_cancel, txt_submit and txt_call are the same ids that convert registers as
        // child-click targets.
        target.txtOrderSerial = Utils.findRequiredViewAsType(source, R.id.txt_order_serial, "field 'txtOrderSerial'", TextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtFixProblem = Utils.findRequiredViewAsType(source, R.id.txt_fix_problem, "field 'txtFixProblem'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
        target.txtMaterialPrice = Utils.findRequiredViewAsType(source, R.id.txt_material_price, "field 'txtMaterialPrice'", TextView.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
        target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
        target.txtCall = Utils.findRequiredViewAsType(source, R.id.txt_call, "field 'txtCall'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means any later unbind throws, even though the
        // fields are already null.
        this.target = null;

        target.txtOrderSerial = null;
        target.txtStatus = null;
        target.txtFixProblem = null;
        target.txtAddress = null;
        target.txtMaterialPrice = null;
        target.txtCancel = null;
        target.txtSubmit = null;
        target.txtCall = null;
    }
}
