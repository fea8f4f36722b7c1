/*
 * Fills MainActivity's annotated view fields by looking up each id under a root view, and clears
 * them all again on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup is required, so a missing id or a view of the wrong type fails during
 * binding instead of leaving a null field.
 */
package com.lanroren.fixmaster.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.TopBar;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
     * cleared.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Delegates with the decor view, so every id has to exist somewhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // has a different type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
        target.txtLogin = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'txtLogin'", TextView.class);
        target.txtSetting = Utils.findRequiredViewAsType(source, R.id.txt_setting, "field 'txtSetting'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.starBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'starBar'", RatingBar.class);
        target.txtRole = Utils.findRequiredViewAsType(source, R.id.txt_role, "field 'txtRole'", TextView.class);
        target.txtDayCount = Utils.findRequiredViewAsType(source, R.id.txt_day_count, "field 'txtDayCount'", TextView.class);
        target.txtMoeny = Utils.findRequiredViewAsType(source, R.id.txt_moeny, "field 'txtMoeny'", TextView.class);
        target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
        target.txtWallet = Utils.findRequiredViewAsType(source, R.id.txt_wallet, "field 'txtWallet'", TextView.class);
        target.txtEntering = Utils.findRequiredViewAsType(source, R.id.txt_entering, "field 'txtEntering'", TextView.class);
        target.txtMyCode = Utils.findRequiredViewAsType(source, R.id.my_code_tv, "field 'txtMyCode'", TextView.class);
        target.txtOrderOffer = Utils.findRequiredViewAsType(source, R.id.txt_order_offer, "field 'txtOrderOffer'", TextView.class);
        target.txtOrderPurchase = Utils.findRequiredViewAsType(source, R.id.txt_order_purchase, "field 'txtOrderPurchase'", TextView.class);
        target.txtOrderFix = Utils.findRequiredViewAsType(source, R.id.txt_order_fix, "field 'txtOrderFix'", TextView.class);
        target.txtOrderDelivery = Utils.findRequiredViewAsType(source, R.id.txt_order_delivery, "field 'txtOrderDelivery'", TextView.class);
        // These four fields are declared further down in MainActivity but are bound the same way
        // as the rest.
        target.txtApply = Utils.findRequiredViewAsType(source, R.id.txt_apply, "field 'txtApply'", TextView.class);
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        target.tvServiceCity = Utils.findRequiredViewAsType(source, R.id.tv_service_city, "field 'tvServiceCity'", TextView.class);
        target.tvServiceList = Utils.findRequiredViewAsType(source, R.id.tv_service_list, "field 'tvServiceList'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call finds target null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before nulling the fields, so this object no longer holds the
        // activity.
        this.target = null;

        // Nulling every field releases the views from the activity; any code that runs after this
        // and touches them gets a NullPointerException.
        target.topBar = null;
        target.flContent = null;
        target.drawerlayout = null;
        target.txtLogin = null;
        target.txtSetting = null;
        target.imgHead = null;
        target.txtName = null;
        target.starBar = null;
        target.txtRole = null;
        target.txtDayCount = null;
        target.txtMoeny = null;
        target.llWork = null;
        target.txtWallet = null;
        target.txtEntering = null;
        target.txtMyCode = null;
        target.txtOrderOffer = null;
        target.txtOrderPurchase = null;
        target.txtOrderFix = null;
        target.txtOrderDelivery = null;
        target.txtApply = null;
        target.rlEdit = null;
        target.tvServiceCity = null;
        target.tvServiceList = null;
    }
}
