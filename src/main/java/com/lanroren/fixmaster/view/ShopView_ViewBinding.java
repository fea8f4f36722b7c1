/*
 * Fills ShopView's view fields with views looked up by id from a source view, and clears them
 * again on unbind. Each lookup requires a view of the stated type and names the field in its error
 * if the view is absent. unbind may run only once: a second call throws IllegalStateException
 * because target has already been set to null.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * 商铺信息
 */
public class ShopView_ViewBinding implements Unbinder {
    private ShopView target;

    @UiThread
    public ShopView_ViewBinding(ShopView target) {
        // With no separate source, the ShopView itself is searched for its child views.
        this(target, target);
    }

    @UiThread
    public ShopView_ViewBinding(ShopView target, View source) {
        this.target = target;

        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
        target.txtGetGoods = Utils.findRequiredViewAsType(source, R.id.txt_get_goods, "field 'txtGetGoods'", TextView.class);
        target.txtContactShop = Utils.findRequiredViewAsType(source, R.id.txt_contact_shop, "field 'txtContactShop'", TextView.class);
        target.txtNavigateTo = Utils.findRequiredViewAsType(source, R.id.txt_navigate_to, "field 'txtNavigateTo'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the null check above fail on any later unbind call.
        this.target = null;

        target.txtName = null;
        target.txtAddress = null;
        target.txtGetGoods = null;
        target.txtContactShop = null;
        target.txtNavigateTo = null;
        target.rvList = null;
    }
}
