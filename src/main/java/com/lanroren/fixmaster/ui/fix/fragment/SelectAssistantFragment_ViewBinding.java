/*
 * Connects SelectAssistantFragment's three view fields to views found by id under a source view,
 * and clears them again. The constructor fills recycler, top_rl and no_iv through
 * findRequiredViewAsType, which checks both presence and type. unbind nulls those fields and drops
 * the target, so it works only once.
 */
package com.lanroren.fixmaster.ui.fix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class SelectAssistantFragment_ViewBinding implements Unbinder {
    private SelectAssistantFragment target;

    @UiThread
    public SelectAssistantFragment_ViewBinding(SelectAssistantFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.top_rl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'top_rl'", RelativeLayout.class);
        target.no_iv = Utils.findRequiredViewAsType(source, R.id.no_iv, "field 'no_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAssistantFragment target = this.target;
        // The target is cleared before the fields, which makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.top_rl = null;
        target.no_iv = null;
    }
}
