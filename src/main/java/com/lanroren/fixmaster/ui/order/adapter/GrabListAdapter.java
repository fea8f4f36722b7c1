/*
 * Renders rows of grab-order offers (GeTuiOfferBean) in a BaseQuickAdapter list and forwards
 * accept, decline and row taps to listeners that the host sets. For each row, convert points the
 * adapter's own view fields at that row's views, and updateUI fills them from the offer's order
 * and user info. updateUI then attaches click handlers that capture that row's bean. Because the
 * view fields are shared by all rows, they hold only the row being converted, and the handlers
 * read the captured bean rather than the fields.
 */
package com.lanroren.fixmaster.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.TimeUtils;

import java.util.List;

public class GrabListAdapter extends BaseQuickAdapter {

    private static final String TAG = "OrderTakingBannerOffer";
    @BindView(R.id.img_cover)
    CircularImageView imgCover;
    @BindView(R.id.txt_client_name)
    TextView txtClientName;
    @BindView(R.id.txt_client_phone)
    TextView txtClientPhone;
    @BindView(R.id.txt_client_describe)
    TextView txtClientDescribe;
    @BindView(R.id.ll_client)
    LinearLayout llClient;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.txt_cat_name)
    TextView txtCatName;
    @BindView(R.id.txt_appoint_time)
    TextView txtAppointTime;
    @BindView(R.id.txt_server_ee)
    TextView txtServerEe;
    Runnable item;
    Runnable cancel;
    Runnable submit;
    int time;
    int position = 0;
    private Context context;

    /**
     * Context supplies string resources and the image loader; data is the initial list, and each
     * entry is expected to be a GeTuiOfferBean.
     */
    public GrabListAdapter(Context context, List<?> data) {
        super(R.layout.custom_item_grab, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object bean) {
        // Points the shared view fields at this row's views; it must run before updateUI, which
        // writes through them.
        ButterKnife.bind(this, helper.itemView);
        // The cast throws ClassCastException if the list holds anything other than GeTuiOfferBean.
        updateUI((GeTuiOfferBean) bean);
    }

    private void updateUI(final GeTuiOfferBean orderInfoBean) {

        // With an empty repair time only the appoint time label is shown. A non-numeric value
        // makes parseLong throw.
        if (TextUtils.isEmpty(orderInfoBean.getOrder_info().getRepair_time())) {
            txtAppointTime.setText(context.getString(R.string.apponit_time_str));
        } else {
            // The repair time is seconds since the epoch, scaled to milliseconds for formatting;
            // for example "1500000000" becomes 1500000000000 ms.
            long time = Long.parseLong(orderInfoBean.getOrder_info().getRepair_time()) * 1000;
            txtAppointTime.setText(context.getString(R.string.apponit_time_str) + TimeUtils.milliseconds2String(time, TimeUtils.DEFAULT_SDF));
        }
        txtCatName.setText(orderInfoBean.getOrder_info().getCat_name());
        txtClientName.setText(orderInfoBean.getUser_info().getUser_name());
        // The phone shows as "+<nation code>-<mobile>" inside the phone_s format; for example,
        // nation code 86 and mobile 12345678 give "+86-12345678".
        txtClientPhone.setText(String.format(context.getResources().getString(R.string.phone_s), "+" + orderInfoBean.getUser_info().getNation_code() + "-" + orderInfoBean.getUser_info().getMobile()));
        txtClientDescribe.setText(String.format(this.context.getResources().getString(R.string.address_s), orderInfoBean.getUser_info().getAddress()));
        // The fee is shown as received, prefixed with the yuan sign, with no rounding or
        // formatting.
        txtServerEe.setText("¥" + orderInfoBean.getOrder_info().getService_fee());
        ImageLoader.into(this.context, orderInfoBean.getUser_info().getHeadimg(), imgCover);

        //同意抢单
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id is reported and the list refreshed only when a submit listener is
                // set; position is counted on every tap either way.
                if (onSubmitListener != null) {
                    onSubmitListener.submit(orderInfoBean.getOrder_info().getOrder_id());
                    getData().remove(item);
                    notifyDataSetChanged();
                }
                position++;
            }
        });

        //拒绝抢单
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decline reports the order id together with the offer's time string and leaves
                // the list as it is.
                if (onCancelListener != null)
                    onCancelListener.cancel(orderInfoBean.getOrder_info().getOrder_id(), orderInfoBean.getTime());
            }
        });

        //点击更多
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the whole offer bean rather than only its id.
                if (onContentListener != null) {
                    onContentListener.onClick(orderInfoBean);
                }
            }
        });

    }

    /**
     * Listeners are null until set, and each click handler checks for null, so setting any of them
     * is optional.
     */
    private OnSubmitListener onSubmitListener;
    private OnCancelListener onCancelListener;

    public void setOnSubmitListener(OnSubmitListener submitListener) {
        this.onSubmitListener = submitListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Receives the order id of an accepted offer.
     */
    public interface OnSubmitListener {
        void submit(String id);
    }

    /**
     * Receives the order id and the offer's time string of a declined offer.
     */
    public interface OnCancelListener {
        void cancel(String id, String time);
    }

    private OnContentListener onContentListener;

    public void setOnContentListener(OnContentListener onContentListener) {
        this.onContentListener = onContentListener;
    }

    /**
     * Receives the full offer bean of a tapped row.
     */
    public interface OnContentListener {
        void onClick(GeTuiOfferBean orderInfoBean);
    }


}
