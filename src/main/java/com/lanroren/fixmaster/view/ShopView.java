/*
 * Displays a shop's name and address, a pick-up button, contact and navigation actions, and a list
 * of goods with their counts. init inflates the layout into this view, binds the fields with
 * ButterKnife and attaches an adapter to the list; it runs in the constructor, and every setter
 * that touches views depends on it. Setters return this so calls can be chained. Name, address and
 * the pick-up label appear only when updateUI is called, while setmData and the click setters take
 * effect at once.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.DeliveryDetailBean;

import java.util.List;

public class ShopView extends LinearLayout implements ICustomView {
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_get_goods)
    TextView txtGetGoods;
    @BindView(R.id.txt_contact_shop)
    TextView txtContactShop;
    @BindView(R.id.txt_navigate_to)
    TextView txtNavigateTo;
    @BindView(R.id.rv_list)
    RecyclerView  rvList;
    String        name;
    String        address;
    String        get_goods_str;
    List<DeliveryDetailBean.OrderInfoBean.GoodsListBean> mData;
    /**
     * Raw-typed adapter created in init; setmData replaces its data.
     */
    BaseQuickAdapter adapter;
    Runnable runGetGoods;
    Runnable runCall;

    public ShopView(Context context) {
        super(context);
        init();
    }

    public ShopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        // Inflating with this view as root attaches the layout's children directly, and that must
        // happen before ButterKnife.bind can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_shop, ShopView.this);
        ButterKnife.bind(this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new BaseQuickAdapter<DeliveryDetailBean.OrderInfoBean.GoodsListBean, BaseViewHolder>(R.layout.adapter_dialog_material) {
            @Override
            protected void convert(BaseViewHolder helper, DeliveryDetailBean.OrderInfoBean.GoodsListBean item) {
                helper.setText(R.id.txt_material_name,item.getGoods_name());
                // Counts are shown with an x prefix, so a goods number of 3 appears as x 3.
                helper.setText(R.id.txt_material_count,"x "+item.getGoods_number());
            }
        };

        rvList.setAdapter(adapter);
    }

    @Override
    public void updateUI() {
        // Copies the stored strings into the views; call this after the setters, because setName
        // and setAddress only store values.
        txtName.setText(name);
        txtAddress.setText(address);
        txtGetGoods.setText(get_goods_str);
    }

    Runnable runMap;

    public ShopView setRunGetGoods(Runnable runGetGoods) {
        this.runGetGoods = runGetGoods;
        // The listener runs the runGetGoods parameter captured by this call, so passing null
        // leaves a listener that does nothing.
        txtGetGoods.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runGetGoods != null)
                    runGetGoods.run();
            }
        });
        return this;
    }

    public ShopView setRunCall(Runnable runCall) {
        this.runCall = runCall;
        txtContactShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runCall != null)
                    runCall.run();
            }
        });
        return this;
    }

    public ShopView setRunMap(Runnable runMap) {
        this.runMap = runMap;
        txtNavigateTo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runMap != null)
                    runMap.run();
            }
        });
        return this;
    }

    public ShopView setGet_goods_str(String get_goods_str) {
        this.get_goods_str = get_goods_str;
        // The button looks active, with white text on a blue rounded background, only when the
        // label equals 取货; any other label, including null, gets grey text on the plain rounded
        // background. The text itself waits for updateUI.
        if ("取货".equals(get_goods_str)) {
            txtGetGoods.setTextColor(Color.parseColor("#ffffff"));
            txtGetGoods.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_bg_blue));
        } else {
            txtGetGoods.setTextColor(Color.parseColor("#999999"));
            txtGetGoods.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_bg));
        }
        return this;
    }

    public ShopView setName(String name) {
        this.name = name;
        return this;
    }

    public ShopView setAddress(String address) {
        this.address = address;
        return this;
    }

    public ShopView setmData(List<DeliveryDetailBean.OrderInfoBean.GoodsListBean> mData) {
        this.mData = mData;
        // Hands the list to the adapter, which redraws the goods rows right away.
        adapter.setNewData(mData);
        return this;
    }
}
