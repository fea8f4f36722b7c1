/*
 * Displays one material line of an order: cover image, price, count and install unit price. Both
 * constructors inflate the item layout into this view and bind the four child views. Chained
 * setters stage strings; updateUI copies them into the text views and loads imgURL into the cover
 * through ImageLoader.intoFor120. setName stores a name, but updateUI does not write it to any
 * view.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.utils.ImageLoader;

public class MaterialForOrder extends LinearLayout {

    /**
     * Staged values, applied only when updateUI runs.
     */
    String imgURL;
    String price;
    String installUnitPirce;
    @BindView(R.id.img_material_cover)
    ImageView imgMaterialCover;
    @BindView(R.id.txt_material_price)
    TextView txtMaterialPrice;
    @BindView(R.id.txt_material_count)
    TextView txtMaterialCount;
    @BindView(R.id.txt_install_unit_price)
    TextView txtInstallUnitPrice;
    View rootView;
    String name;
    String count;

    public MaterialForOrder(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_order_material_item, this);
        // Inflating with this view as root returns this, so the bind fills the four fields on this
        // object.
        ButterKnife.bind(rootView);
    }

    public MaterialForOrder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialForOrder setImgURL(String imgURL) {
        this.imgURL = imgURL;
        return this;
    }

    public MaterialForOrder setPrice(String price) {
        this.price = price;
        return this;
    }

    public MaterialForOrder setName(String name) {
        this.name = name;
        return this;
    }

    public MaterialForOrder setCount(String count) {
        this.count = count;
        return this;
    }

    /**
     * Call after the setters. Strings are shown exactly as given, with no number formatting.
     */
    public void updateUI() {
        txtInstallUnitPrice.setText(installUnitPirce);
        txtMaterialCount.setText(count);
        txtMaterialPrice.setText(price);
        txtInstallUnitPrice.setText(installUnitPirce);
        ImageLoader.intoFor120(getContext(), imgURL, imgMaterialCover);
    }

    public MaterialForOrder setInstallUnitPirce(String installUnitPirce) {
        this.installUnitPirce = installUnitPirce;
        return this;
    }
}
