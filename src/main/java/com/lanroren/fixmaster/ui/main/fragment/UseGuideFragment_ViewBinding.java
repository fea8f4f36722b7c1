/*
 * Connects UseGuideFragment to its layout: the constructor looks up both rows by id and stores
 * them in the fragment's fields, and unbind nulls those fields and drops the fragment reference.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class UseGuideFragment_ViewBinding implements Unbinder {
    private UseGuideFragment target;

    @UiThread
    public UseGuideFragment_ViewBinding(UseGuideFragment target, View source) {
        this.target = target;

        target.enter_rl = Utils.findRequiredViewAsType(source, R.id.enter_rl, "field 'enter_rl'", RelativeLayout.class);
        target.order_rl = Utils.findRequiredViewAsType(source, R.id.order_rl, "field 'order_rl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UseGuideFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.enter_rl = null;
        target.order_rl = null;
    }
}
