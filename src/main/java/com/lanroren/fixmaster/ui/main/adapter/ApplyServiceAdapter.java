/*
 * List adapter for adapter_join_service rows that shows each JoinServiceBean's cat_name and an
 * icon chosen from its selected code. convert rebinds the adapter's own view fields to the current
 * row before writing to them, so the fields point at whichever row was filled last.
 */
package com.lanroren.fixmaster.ui.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.JoinServiceBean;

public class ApplyServiceAdapter extends BaseQuickAdapter {
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_service_selected)
    ImageView tvServiceSelected;
    Boolean disAble = false;

    public ApplyServiceAdapter() {
        super(R.layout.adapter_join_service);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The fields are shared by all rows, so binding first makes them refer to this row's
        // views.
        ButterKnife.bind(this, helper.itemView);
        JoinServiceBean bean = (JoinServiceBean) item;
        tvServiceName.setText(bean.getCat_name());

        int selected = bean.getSelected();
        // Code 0 shows the normal icon, 1 the selected icon and 2 the disabled icon. Any other
        // value leaves whatever icon the recycled row last showed.
        switch (selected) {
            case 0:
                tvServiceSelected.setImageResource(R.mipmap.ico_select_nor);
                break;
            case 1:
                tvServiceSelected.setImageResource(R.mipmap.ico_select);
                break;
            case 2:
                tvServiceSelected.setImageResource(R.mipmap.icon_selete_dis);
                break;
            default:
                break;
        }
    }
}
