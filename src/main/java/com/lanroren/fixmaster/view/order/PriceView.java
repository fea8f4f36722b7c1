/*
 * Holds five price strings for an order (total, material, install, delivery and extra) and shows
 * them in a fixed layout. The setters only store a value and return this for chaining. Nothing
 * appears on screen until updateUI copies all five values into their text views.
 */
package com.lanroren.fixmaster.view.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;

public class PriceView extends LinearLayout {

    String delivery_ee;
    String extra_ee;
    String install_ee;
    String material_ee;
    String total;

    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_material_ee)
    TextView txtMaterialEe;
    @BindView(R.id.txt_install_ee)
    TextView txtInstallEe;
    @BindView(R.id.txt_delivery_ee)
    TextView txtDeliveryEe;
    @BindView(R.id.txt_extra_ee)
    TextView txtExtraEe;

    public PriceView(Context context) {
        super(context);
        init();
    }

    /**
     * Only the one- and two-argument constructors exist, and both inflate and bind the same
     * layout.
     */
    public PriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root returns this view, so the bind call fills the annotated
        // fields on this PriceView.
        View view = inflater.inflate(R.layout.custom_price, this);
        ButterKnife.bind(view);
    }

    public PriceView setTotal(String total) {
        this.total = total;
        return this;
    }

    public PriceView setMaterial_ee(String material_ee) {
        this.material_ee = material_ee;
        return this;
    }

    public PriceView setInstall_ee(String install_ee) {
        this.install_ee = install_ee;
        return this;
    }

    public PriceView setDelivery_ee(String delivery_ee) {
        this.delivery_ee = delivery_ee;
        return this;
    }

    public PriceView setExtra_ee(String extra_ee) {
        this.extra_ee = extra_ee;
        return this;
    }

    /**
     * Writes every field on each call, so a field that was never set is passed as null. Call this
     * after the setters.
     */
    public void updateUI() {
        txtDeliveryEe.setText(delivery_ee);
        txtExtraEe.setText(extra_ee);
        txtInstallEe.setText(install_ee);
        txtTotal.setText(total);
        txtMaterialEe.setText(material_ee);
    }
}
