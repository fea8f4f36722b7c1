/*
 * Looks up the three text views of SuccessFragment by ID and assigns them to its fields, and
 * unbind sets those fields back to null.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class SuccessFragment_ViewBinding implements Unbinder {
	private SuccessFragment target;

	@UiThread
	public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
		this.target = target;

		target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
		target.txtComment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txtComment'", TextView.class);
		target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txtTip'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SuccessFragment target = this.target;
		// A second unbind throws, because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtPrice = null;
		target.txtComment = null;
		target.txtTip = null;
	}
}
