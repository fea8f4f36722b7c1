/*
 * Shows one row per material of an order: its name, its quantity as "x N" and its install unit
 * price. Each row is read from an OrderBean material entry after the adapter's shared view fields
 * are rebound to that row.
 */
package com.lanroren.fixmaster.ui.order.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.OrderBean;

import java.util.List;

public class MaterialAdapter extends BaseQuickAdapter {

    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.txt_install_unit_price)
    TextView txtInstallUnitPrice;

    public MaterialAdapter(List<?> data) {
        super(R.layout.adapter_material_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object bean) {
        // Binding comes first, so the three fields point at this row's views before they are
        // written.
        ButterKnife.bind(this, helper.itemView);
        OrderBean.MaterialInfoBean.MaterialBean materialBean = (OrderBean.MaterialInfoBean.MaterialBean) bean;
        txtName.setText(materialBean.getMaterial_name());
        // For a quantity of 3 the count reads "x 3".
        txtCount.setText("x " + materialBean.getNum());
        // The install price is shown as received, with no unit or currency added.
        txtInstallUnitPrice.setText(materialBean.getInstall_price());
    }

}
