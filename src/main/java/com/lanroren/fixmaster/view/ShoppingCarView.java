/*
 * Shows a shopping-cart bar with a count of selected items, a submit button and a popup listing
 * the chosen items. setList keeps only items with a positive quantity in searchBeans and shows the
 * total quantity. Tapping the cart bar passes searchBeans to a lazily created
 * ShopppingCarPopWindow; edits made there replace searchBeans and are forwarded through sync, and
 * its submit is forwarded as submit. The submit button hands the current searchBeans to the
 * listener directly.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarView extends LinearLayout {
    private static final String TAG = "ShoppingCarView";
    public OnShipClickListener onShipClickListener;
    TextView selectNum;
    ShopppingCarPopWindow popWindow;
    private List<SearchBean.ListBean> searchBeans = new ArrayList<>();

    public ShoppingCarView(Context context) {
        super(context);
        init();
    }

    public ShoppingCarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShoppingCarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent, then added as this view's child.
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.view_shopcar, null);
        addView(parent);
        LinearLayout llshopcar = parent.findViewById(R.id.ll_shopcar);
        selectNum = parent.findViewById(R.id.tv_selectednum);
        parent.findViewById(R.id.tv_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShipClickListener != null) {
                    Log.d(TAG, "onClick: submit listBeans " + searchBeans.toString());
                    onShipClickListener.submit(searchBeans);
                }

            }
        });
        llshopcar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is built on the first tap and reused; its list and listener are set
                // again on every open so it shows the latest selection.
                if (popWindow == null)
                    popWindow = new ShopppingCarPopWindow(getContext());
                Log.d(TAG, "onClick: psearchBeans " + searchBeans.toString());
                popWindow.setList(searchBeans);
                popWindow.setOnShoppingCarListener(new ShopppingCarPopWindow.OnShoppingCarListener() {
                    @Override
                    public void syncData(List<SearchBean.ListBean> listBeans) {
                        Log.d(TAG, "syncData:listBeans " + listBeans);
                        // The list from the popup replaces the reference held here, so later
                        // submits and opens use the popup's version.
                        searchBeans = listBeans;
                        Log.d(TAG, "syncData: searchBeans " + String.valueOf(searchBeans));
                        if (onShipClickListener != null) {
                            onShipClickListener.sync(searchBeans);
                        }
                    }

                    @Override
                    public void sumit(List<SearchBean.ListBean> listBeans) {
                        Log.d(TAG, "sumit: listBeans " + listBeans.toString());
                        if (onShipClickListener != null) {
                            // Submits the list this view holds rather than the listBeans argument.
                            onShipClickListener.submit(searchBeans);
                        }
                    }
                });
                popWindow.showAtLocation(llshopcar, Gravity.BOTTOM, 0, 0);//显示窗体
            }
        });
    }

    public void setList(List<SearchBean.ListBean> listBeans) {
        Log.d(TAG, "setList: listBeans " + listBeans.toString());
        // Clears and refills the existing list object rather than allocating a new one.
        searchBeans.clear();
        int selectedNum = 0;
        // Only items with a positive num are kept, but every item's num is added to the total; for
        // nums 2, 0 and 3 the list holds two items and the count is 5.
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getNum() > 0)
                searchBeans.add(listBeans.get(i));
            selectedNum += listBeans.get(i).getNum();
        }
        Log.d(TAG, "setList: searchBeans " + searchBeans.toString());
        // The total is formatted into the selected_num string resource.
        selectNum.setText(String.format(getContext().getString(R.string.selected_num), selectedNum));
    }

    public void setOnShipClickListener(OnShipClickListener onShipClickListener) {
        this.onShipClickListener = onShipClickListener;
    }

    public interface OnShipClickListener {
        void submit(List<SearchBean.ListBean> listBeans);

        void sync(List<SearchBean.ListBean> listBeans);
    }
}
