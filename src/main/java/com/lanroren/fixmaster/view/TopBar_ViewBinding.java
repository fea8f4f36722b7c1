/*
 * Binds the nine child views of a TopBar by id into its fields and clears them again on unbind.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class TopBar_ViewBinding implements Unbinder {
    private TopBar target;

    @UiThread
    public TopBar_ViewBinding(TopBar target) {
        // Uses the TopBar itself as the view searched for its children.
        this(target, target);
    }

    @UiThread
    public TopBar_ViewBinding(TopBar target, View source) {
        this.target = target;

        // Each lookup throws at bind time when the id is absent or the view has another type,
        // naming the field in the message, so the view types in head_layout must match the field
        // types in TopBar.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopBar target = this.target;
        // Unbinding twice throws; the first call drops target so that later calls can detect it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the TopBar, and any TopBar setter called
        // afterwards would meet null fields.
        target.imgBack = null;
        target.txtTitle = null;
        target.txtRight = null;
        target.imgRight = null;
        target.imgSearch = null;
        target.editSearch = null;
        target.llSearch = null;
        target.llContent = null;
        target.txtSearch = null;
    }
}
