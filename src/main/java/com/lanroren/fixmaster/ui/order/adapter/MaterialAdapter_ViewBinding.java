/*
 * Assigns MaterialAdapter's three text fields from a row view's ids and sets them to null on
 * unbind; ButterKnife.bind in MaterialAdapter.convert creates one for each row.
 */
package com.lanroren.fixmaster.ui.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class MaterialAdapter_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private MaterialAdapter target;

    @UiThread
    public MaterialAdapter_ViewBinding(MaterialAdapter target, View source) {
        this.target = target;

        // A missing id or a mismatched view type fails here, with the field name in the message.
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
        target.txtInstallUnitPrice = Utils.findRequiredViewAsType(source, R.id.txt_install_unit_price, "field 'txtInstallUnitPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtName = null;
        target.txtCount = null;
        target.txtInstallUnitPrice = null;
    }
}
