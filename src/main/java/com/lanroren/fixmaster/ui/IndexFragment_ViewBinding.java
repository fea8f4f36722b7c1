/*
 * Connects IndexFragment's annotated view fields to views in a given root. The constructor looks
 * up each id and casts it to the field's type, and unbind sets those fields back to null.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind clears it to mark them released.
     */
    private IndexFragment target;

    @UiThread
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from source or
        // belongs to another view type.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.starBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'starBar'", RatingBar.class);
        target.txtRole = Utils.findRequiredViewAsType(source, R.id.txt_role, "field 'txtRole'", TextView.class);
        target.txtDayCount = Utils.findRequiredViewAsType(source, R.id.txt_day_count, "field 'txtDayCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.imgHead = null;
        target.txtName = null;
        target.starBar = null;
        target.txtRole = null;
        target.txtDayCount = null;
    }
}
