/*
 * Shows one ordered material as a row with a cover image, price, name, count and install unit
 * price. The setters only store values and return this for chaining; nothing on screen changes
 * until updateUI copies all five values into the views at once.
 */
package com.lanroren.fixmaster.view.order;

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
    @BindView(R.id.img_material_cover)
    ImageView imgMaterialCover;
    @BindView(R.id.txt_material_price)
    TextView txtMaterialPrice;
    @BindView(R.id.txt_material_name)
    TextView txtMaterialName;
    @BindView(R.id.txt_material_count)
    TextView txtMaterialCount;
    @BindView(R.id.txt_install_unit_price)
    TextView txtInstallUnitPrice;

    View rootView;

    String imgURL;
    String price;
    String name;
    String count;
    String installUnitPirce;

    public MaterialForOrder(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_order_material_item, this);
        // inflate with this as parent returns this view, so binding targets MaterialForOrder
        // itself.
        ButterKnife.bind(rootView);
    }

    public MaterialForOrder(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    /**
     * Typical use: new MaterialForOrder(ctx).setName(n).setPrice(p).setCount(c), then updateUI().
     */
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
     * Fields never set are pushed as null, and the count is prefixed with "x ", so a count of "3"
     * shows "x 3". The cover is loaded through ImageLoader.intoFor120 from imgURL.
     */
    public void updateUI(){
        txtInstallUnitPrice.setText(installUnitPirce);
        txtMaterialCount.setText("x "+count);
        txtMaterialPrice.setText(price);
        txtMaterialName.setText(name);
        ImageLoader.intoFor120(getContext(), imgURL, imgMaterialCover);
    }

    public MaterialForOrder setInstallUnitPirce(String installUnitPirce) {
        this.installUnitPirce = installUnitPirce;
        return this;
    }
}
