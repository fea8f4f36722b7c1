/*
 * Connects GrabListAdapter's view fields to the views of one inflated row and clears them again.
 * The constructor looks up each id in the given row view and assigns it to the matching field, and
 * unbind sets every field back to null. ButterKnife.bind(adapter, view) in GrabListAdapter.convert
 * creates one of these for each row it converts, so the fields reflect the last row bound.
 */
package com.lanroren.fixmaster.ui.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class GrabListAdapter_ViewBinding implements Unbinder {
    /**
     * Holds the adapter until unbind; null afterwards marks the binding as cleared.
     */
    private GrabListAdapter target;

    @UiThread
    public GrabListAdapter_ViewBinding(GrabListAdapter target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the row layout lacks the id or the view is not of
        // the stated type, and the quoted field name goes into that message.
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CircularImageView.class);
        target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
        target.txtClientPhone = Utils.findRequiredViewAsType(source, R.id.txt_client_phone, "field 'txtClientPhone'", TextView.class);
        target.txtClientDescribe = Utils.findRequiredViewAsType(source, R.id.txt_client_describe, "field 'txtClientDescribe'", TextView.class);
        target.llClient = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'llClient'", LinearLayout.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
        target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txt_cat_name, "field 'txtCatName'", TextView.class);
        target.txtAppointTime = Utils.findRequiredViewAsType(source, R.id.txt_appoint_time, "field 'txtAppointTime'", TextView.class);
        target.txtServerEe = Utils.findRequiredViewAsType(source, R.id.txt_server_ee, "field 'txtServerEe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GrabListAdapter target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer refers to the
        // adapter after this point.
        this.target = null;

        target.imgCover = null;
        target.txtClientName = null;
        target.txtClientPhone = null;
        target.txtClientDescribe = null;
        target.llClient = null;
        target.txtCancel = null;
        target.txtSubmit = null;
        target.llContent = null;
        target.txtCatName = null;
        target.txtAppointTime = null;
        target.txtServerEe = null;
    }
}
