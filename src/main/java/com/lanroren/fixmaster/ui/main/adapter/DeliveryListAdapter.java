/*
 * Adapter for delivery order list rows. convert rebinds the row views and fills in the order
 * number, status, address label, address and delivery fee from a DeliveryListBean.ListBean. It
 * stores rec_id as the row's tag and sets this adapter as the click listener. onClick reads the
 * tag back and starts a DeliveryDetail from the owning SupportFragment, which also supplies the
 * Context for every string lookup.
 */
package com.lanroren.fixmaster.ui.main.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.DeliveryListBean;
import com.lanroren.fixmaster.ui.main.fragment.DeliveryDetail;

import me.yokeyword.fragmentation.SupportFragment;

public class DeliveryListAdapter extends BaseQuickAdapter implements View.OnClickListener{
    @BindView(R.id.order_no_tv)
    TextView order_no_tv;
    @BindView(R.id.order_state_tv)
    TextView order_state_tv;
    @BindView(R.id.pickup_point_tv)
    TextView pickup_point_tv;
    @BindView(R.id.address_type_tv)
    TextView address_type_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.total_fee_tv)
    TextView total_fee_tv;
    @BindView(R.id.look_detail_tv)
    TextView look_detail_tv;
    @BindView(R.id.ll_item)
    LinearLayout rlItem;
    /**
     * The owning fragment provides getContext for the strings and starts DeliveryDetail, so it
     * must be attached while rows are bound or clicked.
     */
    SupportFragment fragment;

    public DeliveryListAdapter(SupportFragment fragment) {
        super(R.layout.adapter_delivery_list);
        this.fragment=fragment;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Fields are shared across rows, so they are rebound to this row's views before any are
        // written.
        ButterKnife.bind(this, helper.itemView);
        DeliveryListBean.ListBean bean = (DeliveryListBean.ListBean) item;
        FixMasterApp app=FixMasterApp.getInstance();
        Resources res=app.getResources();
        order_no_tv.setText(String.format(fragment.getContext().getString(R.string.sn_s),bean.getOrder_sn()));
        // Hidden by default and shown only for status "0", since a recycled row may keep its
        // visibility from an earlier item.
        pickup_point_tv.setVisibility(View.GONE);

        // Status arrives as a string. "0" is waiting for pickup (orange, pickup label, shop count
        // shown), "1" is waiting for delivery (orange, delivery label) and "2" is arrived (dark
        // text, pickup label). Other values blank the state text but keep the label and colour
        // left on the recycled row.
        switch (bean.getStatus()){
            case "0":
                pickup_point_tv.setText(String.format(fragment.getContext().getString(R.string.pickup_point_s),
                        bean.getShop_count()==null?"0":bean.getShop_count()));
                pickup_point_tv.setVisibility(View.VISIBLE);
                order_state_tv.setText(fragment.getContext().getString(R.string.wait_for_pickup));
                order_state_tv.setTextColor(res.getColor(R.color.txt_orange));
                address_type_tv.setText(fragment.getContext().getString(R.string.pickup_address));
                break;
            case "1":
                order_state_tv.setText(fragment.getContext().getString(R.string.wait_for_delivery));
                order_state_tv.setTextColor(res.getColor(R.color.txt_orange));
                address_type_tv.setText(fragment.getContext().getString(R.string.delivery_address));
                break;
            case "2":
                order_state_tv.setText(fragment.getContext().getString(R.string.arrivaled));
                order_state_tv.setTextColor(res.getColor(R.color.txt_333333));
                address_type_tv.setText(fragment.getContext().getString(R.string.pickup_address));
                break;
            default:
                order_state_tv.setText("");
                break;
        }

        address_tv.setText(bean.getAddress());
        // getDelivery_fee is turned into text with String.valueOf before being formatted into
        // rmb_s.
        total_fee_tv.setText(String.format(fragment.getContext().getString(R.string.rmb_s),String.valueOf(bean.getDelivery_fee())));


        rlItem.setOnClickListener(this);
        // The tag carries rec_id to onClick, which casts it back to String.
        rlItem.setTag(bean.getRec_id());

    }

    @Override
    public void onClick(View v) {
        // Only ll_item clicks are handled. Each creates a new DeliveryDetail and sets rec_id as a
        // field rather than as a fragment argument.
        switch (v.getId()) {
            case R.id.ll_item: {
                DeliveryDetail detail=new DeliveryDetail();
                detail.rec_id = (String) v.getTag();
                fragment.start(detail);
            }
            break;
        }
    }

}
