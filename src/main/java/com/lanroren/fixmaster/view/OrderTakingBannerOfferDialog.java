/*
 * A LinearLayout form of BaseOrderTakingDialog for GeTuiOfferBean: getData and getOrderId return
 * null, onClick does nothing, and its view fields are declared without being filled, so callers
 * get no data from it.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;

public class OrderTakingBannerOfferDialog extends LinearLayout implements BaseOrderTakingDialog<GeTuiOfferBean> {
    CircularImageView imgCover;
    TextView txtClientName, txtClientPhone, txtClientDescribe, txtCancel, txtSubmit, txtCatName, txtAppointTime, txtServerEe;
    LinearLayout llClient, llContent;

    public void onClick(View view) {
    }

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
