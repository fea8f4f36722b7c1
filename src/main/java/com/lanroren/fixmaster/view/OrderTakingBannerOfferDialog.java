package com.lanroren.fixmaster.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;

/**
 * No layout is inflated here, and getData and getOrderId both return null.
 */
public class OrderTakingBannerOfferDialog extends LinearLayout implements BaseOrderTakingDialog<GeTuiOfferBean> {
    public OrderTakingBannerOfferDialog(Context context) {
        super(context);
    }

    @Override
    public GeTuiOfferBean getData() {
        return null;
    }

    @Override
    public String getOrderId() {
        return null;
    }
}
