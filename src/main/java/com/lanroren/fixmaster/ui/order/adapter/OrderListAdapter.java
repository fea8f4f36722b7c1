/*
 * Renders rows of OrderListBean.Order: the serial number, address, category, total price and a
 * status label with up to three action buttons. convert rebinds the adapter's shared view fields
 * to the row and calls status to pick the label, its colour and which buttons show. It then fills
 * the text fields. Button taps are not handled here; they are registered with BaseQuickAdapter so
 * that the host's child-click listener receives them along with the row position. Because row
 * views are reused, each status branch sets the visibility of all three buttons.
 */
package com.lanroren.fixmaster.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.OrderListBean;
import com.lanroren.fixmaster.utils.ViewUtils;

public class OrderListAdapter extends BaseQuickAdapter {

    @BindView(R.id.txt_order_serial)
    TextView txtOrderSerial;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_fix_problem)
    TextView txtFixProblem;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_material_price)
    TextView txtMaterialPrice;

    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.txt_call)
    TextView txtCall;

    Context mContext;

    /**
     * No list is passed in, so the adapter starts empty until data is supplied.
     */
    public OrderListAdapter(Context mContext) {
        super(R.layout.adapter_orderlist_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // Must run first, because status and the setText calls below write through the fields that
        // this call points at the current row.
        ButterKnife.bind(this, helper.itemView);
        OrderListBean.Order order = (OrderListBean.Order) o;
        status(order);
        // The serial is the sn label followed directly by the order number, with no separator
        // added here.
        txtOrderSerial.setText(mContext.getString(R.string.sn) + order.getOrder_sn());
        txtAddress.setText(order.getAddress());
        txtFixProblem.setText(order.getCat_name());
        // The total goes through ViewUtils.to2Num before the yuan suffix is appended.
        txtMaterialPrice.setText(ViewUtils.to2Num(order.getTotal()) + mContext.getString(R.string.yuan));


        // Registers the three buttons as child-click targets, so the handler that the host sets on
        // the adapter receives their taps and can find the order by position.
        helper.addOnClickListener(R.id.txt_submit).addOnClickListener(R.id.txt_cancel).addOnClickListener(R.id.txt_call);

    }

    /**
     * Maps getRepair_status to the status label, its colour and the three buttons. A red_bg_5
     * background with white text and a white_bg_5 background with txt_999999 text are the two
     * styles for the main button. Statuses 0 and 4 share the navigate, contact and arrived layout
     * with the white style, and 7 uses the same layout with the red style. A status outside 0 to 7
     * matches no case and leaves the label and buttons untouched.
     */
    private void status(OrderListBean.Order order) {


        switch (order.getRepair_status()) {
            case 0://待出发
                txtStatus.setText(R.string.waite_reach);
                txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_orange));
                txtCall.setVisibility(View.VISIBLE);
                txtCancel.setText(mContext.getString(R.string.navigate_to_client));
                txtCall.setText(mContext.getString(R.string.contact_customer));

                txtCancel.setVisibility(View.VISIBLE);
                txtSubmit.setVisibility(View.VISIBLE);
                txtSubmit.setText(mContext.getString(R.string.reach_house));
                txtSubmit.setBackgroundResource(R.drawable.white_bg_5);
                txtSubmit.setTextColor(mContext.getResources().getColor(R.color.txt_999999));
                break;
            case 1://待维修
                // Calling "1".equals keeps a null order type on the else branch instead of
                // throwing.
                if ("1".equals(order.getOrder_type())) {//待报价
                    txtStatus.setText(mContext.getString(R.string.waite_offer));
                    txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_orange));
                    txtCancel.setVisibility(View.GONE);
                    txtCall.setVisibility(View.GONE);
                    txtSubmit.setVisibility(View.VISIBLE);

                    txtSubmit.setText(R.string.begin_offer);
                    txtSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                    txtSubmit.setBackgroundResource(R.drawable.red_bg_5);

                } else {//待维修
                    txtStatus.setText(R.string.waite_fix);
                    txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_orange));

                    // Otherwise only txtCancel stays visible, relabelled as the fix-finished
                    // action, so that tap arrives as a click on txt_cancel.
                    txtSubmit.setVisibility(View.GONE);
                    txtCancel.setVisibility(View.VISIBLE);
                    txtCall.setVisibility(View.GONE);
                    txtCancel.setText(R.string.fix_finish);
                }
                break;
            case 2://维修完成待确认
                // Order type "1" gets the finished label; any other type, null included, gets
                // has_fixed.
                if ("1".equals(order.getOrder_type())) {//报价单已完成
                    txtStatus.setText(R.string.finish);
                } else {
                    txtStatus.setText(R.string.has_fixed);
                }
                txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_999999));

                // INVISIBLE rather than GONE hides the cancel button but keeps its space in the
                // row.
                txtCancel.setVisibility(View.INVISIBLE);
                txtSubmit.setVisibility(View.VISIBLE);
                txtSubmit.setText(R.string.commit_customer);
                txtSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                txtSubmit.setBackgroundResource(R.drawable.red_bg_5);
                txtCall.setVisibility(View.GONE);
                break;
            case 3://评价订单
                txtStatus.setText(R.string.commited);
                txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_999999));

                txtCall.setVisibility(View.GONE);
                txtCancel.setVisibility(View.GONE);
                txtSubmit.setVisibility(View.GONE);
                break;
            case 4://待确认
                txtStatus.setText(R.string.waite_confirm);
                txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_orange));

                txtCancel.setVisibility(View.VISIBLE);
                txtCall.setVisibility(View.VISIBLE);
                txtSubmit.setVisibility(View.VISIBLE);

                txtCancel.setText(mContext.getString(R.string.navigate_to_client));
                txtCall.setText(mContext.getString(R.string.contact_customer));
                txtSubmit.setText(mContext.getString(R.string.reach_house));
                txtSubmit.setBackgroundResource(R.drawable.white_bg_5);
                txtSubmit.setTextColor(mContext.getResources().getColor(R.color.txt_999999));
                break;
            case 5://5订单已取消
                txtStatus.setText(R.string.has_canceled);
                txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_orange));
                txtCancel.setVisibility(View.GONE);
                txtCall.setVisibility(View.GONE);
                txtSubmit.setVisibility(View.GONE);
                break;
            case 6://待维修
                // Material arrival status 2 gives the main button the red style; any other value
                // gives the white style, while its text and visibility stay the same.
                if (order.getMaterial_arrival_status() == 2) {//配件已到
                    txtSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                    txtSubmit.setBackgroundResource(R.drawable.red_bg_5);
                } else {//配件未到
                    txtSubmit.setTextColor(mContext.getResources().getColor(R.color.txt_999999));
                    txtSubmit.setBackgroundResource(R.drawable.white_bg_5);
                }
                txtStatus.setText(R.string.waite_fix);
                txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_orange));
                txtCancel.setVisibility(View.GONE);
                txtCall.setVisibility(View.GONE);
                txtSubmit.setVisibility(View.VISIBLE);
                txtSubmit.setText(mContext.getString(R.string.fix_finish));
                break;
            case 7://待到达
                txtStatus.setText(R.string.waite_reach);
                txtStatus.setTextColor(mContext.getResources().getColor(R.color.txt_orange));
                txtCall.setVisibility(View.VISIBLE);
                txtCancel.setText(mContext.getString(R.string.navigate_to_client));
                txtCall.setText(mContext.getString(R.string.contact_customer));

                txtCancel.setVisibility(View.VISIBLE);
                txtSubmit.setVisibility(View.VISIBLE);
                txtSubmit.setText(mContext.getString(R.string.reach_house));
                // Same buttons and texts as status 0, but the arrived button uses the red style.
                txtSubmit.setBackgroundResource(R.drawable.red_bg_5);
                txtSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }

    }
}
