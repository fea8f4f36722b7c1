/*
 * Adapter for adapter_appointment_time rows that binds timeTv to the current row and writes the
 * item's time string into it.
 */
package com.lanroren.fixmaster.ui.main.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.AppointmentTimeBean;

public class AppointmentTimeAdapter extends BaseQuickAdapter {
    @BindView(R.id.time_tv)
    TextView timeTv;


    public AppointmentTimeAdapter() {
        super(R.layout.adapter_appointment_time);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ButterKnife.bind(this, helper.itemView);
        System.out.print(item.toString());
        // Items must be AppointmentTimeBean.ListBean; any other type throws ClassCastException
        // here.
        AppointmentTimeBean.ListBean bean = (AppointmentTimeBean.ListBean) item;
        timeTv.setText(bean.getTime());
    }

}
