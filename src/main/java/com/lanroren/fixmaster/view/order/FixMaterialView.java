/*
 * Builds the materials section of an order: a header with the first category name and a
 * delivery-status label, above an expandable list holding one FixMaterialItemView per category.
 * init inflates the layout into this view, binds the fields, then hands the header row and the
 * list to an ExpandHelper that starts expanded. setData fills the list and the label, and
 * setClickListener can take over the header's tap.
 */
package com.lanroren.fixmaster.view.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.OrderDetailBean;
import com.lanroren.fixmaster.utils.LogUtils;

import java.util.Collections;
import java.util.List;

public class FixMaterialView extends LinearLayout {


    @BindView(R.id.txt_cat_name)
    TextView txtCatName;
    @BindView(R.id.txt_delivery)
    TextView txtDelivery;
    @BindView(R.id.img_hide)
    ImageView imgHide;
    @BindView(R.id.ll_material_hide)
    LinearLayout llMaterialHide;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    /**
     * Starting state passed to the ExpandHelper; true means the list is shown on creation.
     */
    boolean visible = true;

    ExpandHelper expandHelper;

    public FixMaterialView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_fixmaterial, this);
        // Binding has to come before the ExpandHelper setup, because setImg uses imgHide.
        ButterKnife.bind(view);
        expandHelper = ExpandHelper.getInstance().register(R.id.ll_material_hide,R.id.ll_item,this)
                .setImg(imgHide)
                .setVisible(visible);
    }

    public FixMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void setData(@Nullable List<OrderDetailBean.MaterialInfoBean> data,
                        int deliveryStatus, String costType, int orderStatus) {
        // Old category views are dropped so repeated calls replace the list.
        llItem.removeAllViews();
        if (data == null) {
            data = Collections.emptyList();
        }
        Log.d(TAG, "setData: MaterialInfoBean "+data.toString());
        for (int i = 0; i < data.size(); i++) {
            FixMaterialItemView fixMaterialItemView = new FixMaterialItemView(getContext());
            fixMaterialItemView.setData(data.get(i));
            llItem.addView(fixMaterialItemView,i);
        }
        if(data.size()>0){
            // the first category name is shown in the header instead
            ((FixMaterialItemView) llItem.getChildAt(0)).setGone();
            txtCatName.setText(data.get(0).getCat_name());
        }
        // The delivery label appears only when costType is "2" and orderStatus is neither 4 nor 5;
        // costType must be non-null. For example, costType "2", orderStatus 3 and deliveryStatus 1
        // shows R.string.deliverying.
        if (costType.equals("2")&&!(orderStatus==4||orderStatus==5)) {
            txtDelivery.setVisibility(View.VISIBLE);
            // A deliveryStatus outside 0 to 3 leaves the label visible with whatever text it held
            // before.
            switch (deliveryStatus) {
                case 0:
                    txtDelivery.setText(getResources().getString(R.string.stock_up));
                    break;
                case 1:
                    txtDelivery.setText(getResources().getString(R.string.deliverying));
                    break;
                case 2:
                    txtDelivery.setText(getResources().getString(R.string.arrivaled));
                    break;
                case 3:
                    txtDelivery.setText(getResources().getString(R.string.getting_goods));
                    break;
            }
        }else {
            // INVISIBLE rather than GONE keeps the label's space in the header.
            txtDelivery.setVisibility(INVISIBLE);
        }
        LogUtils.d(TAG,""+data.size());
    }

    public void setClickListener(final Runnable runnable){
        imgHide.setVisibility(VISIBLE);
        // A view has one click listener, so a non-null runnable replaces the ExpandHelper toggle
        // on the header; a null one leaves the toggle in place but still shows the arrow.
        if(runnable!=null){
            llMaterialHide.setEnabled(true);
            llMaterialHide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    runnable.run();
                }
            });
        }
    }

    private static final String TAG = "FixMaterialView";
    private Context context;
}
