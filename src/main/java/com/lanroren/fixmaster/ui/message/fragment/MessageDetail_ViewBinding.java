/*
 * Connects MessageDetail to its layout: the constructor finds six views by id and casts them into
 * the fragment's fields. unbind clears those fields, so MessageDetail can tell that its view has
 * been released when txtSn is null.
 */
package com.lanroren.fixmaster.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class MessageDetail_ViewBinding implements Unbinder {
    private MessageDetail target;

    @UiThread
    public MessageDetail_ViewBinding(MessageDetail target, View source) {
        this.target = target;

        // Each lookup is required, and the description string names the field in the library's
        // error report.
        target.txtSn = Utils.findRequiredViewAsType(source, R.id.txt_sn, "field 'txtSn'", TextView.class);
        target.llSn = Utils.findRequiredViewAsType(source, R.id.ll_sn, "field 'llSn'", LinearLayout.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtDescribe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'txtDescribe'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'ivRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the check above and
        // throws instead of running twice.
        this.target = null;

        target.txtSn = null;
        target.llSn = null;
        target.txtName = null;
        target.txtDescribe = null;
        target.txtTime = null;
        target.ivRight = null;
    }
}
