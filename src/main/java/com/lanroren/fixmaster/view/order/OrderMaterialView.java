/*
 * Shows one material category of an order: a header with the category name and a toggle image, and
 * a list of rows, one per material item. Construction inflates the layout into this view, binds
 * its child views and registers the header and content panes with ExpandHelper. setMaterialBean
 * then fills in the name and builds the rows through updateUI.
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
import com.lanroren.fixmaster.model.bean.OrderDetailBean;

public class OrderMaterialView extends LinearLayout {

    @BindView(R.id.txt_cat_name)
    TextView txtCatName;
    @BindView(R.id.img_hide)
    ImageView imgHide;
    @BindView(R.id.ll_material_hide)
    LinearLayout llMaterialHide;
    @BindView(R.id.ll_fix_material)
    LinearLayout llFixMaterial;
    @BindView(R.id.ll_material_content)
    LinearLayout llMaterialContent;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;

    /**
     * Source data for the rows. It is null until setMaterialBean runs, so updateUI needs it set
     * first.
     */
    OrderDetailBean.MaterialInfoBean materialBean;

    ExpandHelper expandHelper;

    public OrderMaterialView(Context context) {
        super(context);
        init();
    }

    public OrderMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors share this method. Inflating with this as the root attaches the
     * layout and returns this view, so the bind call fills the annotated fields above.
     */
    void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.order_detail_material, this);
        ButterKnife.bind(view);
        // visible has no initializer and is still false here, so the helper always starts with
        // false; setVisible changes it later.
        expandHelper = ExpandHelper.getInstance().register(R.id.ll_material_hide, R.id.ll_material_content, this).setImg(imgHide).setVisible(visible);
    }

    public void closeBtn() {
        expandHelper.closeBtn();
    }

    boolean visible;

    public boolean isVisible() {
        return visible;
    }

    /**
     * Pushes the flag to the helper before storing it, which keeps both in step, and returns this
     * for chaining.
     */
    public OrderMaterialView setVisible(boolean visible) {
        expandHelper.setVisible(visible);
        this.visible = visible;
        return this;
    }


    public OrderMaterialView setMaterialBean(OrderDetailBean.MaterialInfoBean materialBean) {
        this.materialBean = materialBean;
        txtCatName.setText(materialBean.getCat_name());
        updateUI();
        return this;
    }

    public void updateUI() {
        // Adds one MaterialForOrder row per item, in list order, at position i. Existing children
        // of llFixMaterial are not removed, and the new rows are placed ahead of them.
        for (int i = 0; i < materialBean.getMaterial().size(); i++) {
            MaterialForOrder materialForOrder = new MaterialForOrder(getContext());
            OrderDetailBean.MaterialInfoBean.MaterialBean materialBean = this.materialBean.getMaterial().get(i);
            materialForOrder.setCount(materialBean.getNum()).setImgURL(materialBean.getImg()).setName(materialBean.getMaterial_name()).setPrice(materialBean.getPrice()).updateUI();
            llFixMaterial.addView(materialForOrder, i);
        }
    }


    public void setClickListener(final Runnable runnable) {
        // The toggle image is shown even when runnable is null; only the click handling depends on
        // it.
        imgHide.setVisibility(VISIBLE);

        if (runnable != null) {
            llMaterialHide.setEnabled(true);
            llMaterialHide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    runnable.run();
                }
            });
        }
    }
}
