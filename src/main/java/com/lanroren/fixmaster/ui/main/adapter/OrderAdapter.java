/*
 * Binds order records to one of three custom card views in a multi-type RecyclerView list and
 * turns each card's buttons into callbacks. The constructor maps item types to layouts. convert
 * then picks a branch by view type, sets the status text and submit button from the order's status
 * string and material arrival status, and fills the shared customer fields. Every button gets a
 * Runnable from getRunSubmit that forwards the order and an action code to the single MyListener
 * set through setSubmitRun, so the host decides what each code means.
 */
package com.lanroren.fixmaster.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.IndexBean;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.DeliveryView;
import com.lanroren.fixmaster.view.FixView;
import com.lanroren.fixmaster.view.OfferView;

import java.math.BigDecimal;
import java.util.List;

public class OrderAdapter extends BaseMultiItemQuickAdapter {
    Context context;

    /**
     * Each item's type selects the layout to inflate: 1 is the offer card, 2 the repair card, 3
     * the delivery card and 4 the banner. The data list must hold IndexBean.OrderListBean objects,
     * because convert casts every item to that type.
     */
    public OrderAdapter(Context ctx, List data) {
        super(data);
        this.context = ctx;
        addItemType(1, R.layout.custom_offer_item);
        addItemType(2, R.layout.custom_fixview_item);
        addItemType(3, R.layout.custom_delivery_item);
        addItemType(4, R.layout.custom_banner);
    }

    /**
     * Receives the order and an action code. As wired below, 3 is the call button and 4 the map
     * button; 0, 7 and 1 are the offer card's submit, 0 and 2 the repair card's submit, and 5 and
     * 6 the delivery card's serial and submit buttons.
     */
    public interface MyListener {
        void onListener(IndexBean.OrderListBean orderListBean, int listenType);
    }

    MyListener submitRun;

    /**
     * Returns the adapter so the call can be chained after construction; passing null makes every
     * card button do nothing.
     */
    public OrderAdapter setSubmitRun(MyListener ru) {
        this.submitRun = ru;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast and the user_info lookups below assume every item is an order with non-null
        // user info; otherwise binding throws.
        IndexBean.OrderListBean bean = (IndexBean.OrderListBean) item;
        Log.d(TAG, "address updateUI:11111 " + bean.getUser_info().getAddress());
        // Type 1 is the offer card. Statuses "0" and "7" both show the reach-house button but
        // report their own status as the action code; any other status shows the begin-offer
        // button with code 1.
        if (helper.getItemViewType() == 1) {
            OfferView view = helper.getView(R.id.offer);
            // An empty repair time clears the label instead of being passed to getTimeStr.
            if (!TextUtils.isEmpty(bean.getRepair_time())) {
                view.setApp_time(context.getString(R.string.apponit_time_str) + getTimeStr(bean.getRepair_time()));
            } else {
                view.setApp_time("");
            }
            if ("0".equals(bean.getStatus())) {//可提交到店
                view.setOption_str(context.getString(R.string.wait_reach));
                view.setSubmit_str(context.getString(R.string.reach_house), 0);
                view.setRunSubmit(getRunSubmit(bean, 0));
            } else if ("7".equals(bean.getStatus())) {//提交到店
                view.setOption_str(context.getString(R.string.wait_reach));
                view.setSubmit_str(context.getString(R.string.reach_house), 7);
                view.setRunSubmit(getRunSubmit(bean, 7));
            } else {//开始报价
                view.setOption_str(context.getString(R.string.waite_offer));
                view.setSubmit_str(context.getString(R.string.begin_offer), 1);
                view.setRunSubmit(getRunSubmit(bean, 1));
            }
            view.setRunCall(getRunSubmit(bean, 3));
            view.setRunMap(getRunSubmit(bean, 4));
            // The setters return the view so they can be chained, and updateUI is called last so
            // it renders the values just set.
            view
                    .setCat_name(bean.getCat_name())
                    .setName(bean.getUser_info().getUser_name())
                    .setPrice(ViewUtils.to2Num(bean.getIncome()) + mContext.getString(R.string.yuan))
                    .setAddress(String.format(context.getString(R.string.address_s), bean.getUser_info().getAddress()))
                    .setImghead(bean.getUser_info().getHeadimg())
                    .setNation_code(bean.getUser_info().getNation_code())
                    .setPhone(bean.getUser_info().getMobile())
                    .updateUI();
        } else if (helper.getItemViewType() == 2) {
            // Type 2 is the repair card; the delivery row is shown first, and only status "4"
            // hides it again.
            FixView view = helper.getView(R.id.fix);
            view.visibleDelivery(true);
            // Material arrival status 0 to 3 picks the delivery label; any other value leaves it
            // blank.
            switch (bean.getMaterial_arrival_status()) {
                case 0:
                    view.setDelivery(context.getString(R.string.stock_up));
                    break;
                case 1:
                    view.setDelivery(context.getString(R.string.deliverying));
                    break;
                case 2:
                    view.setDelivery(context.getString(R.string.arrivaled));
                    break;
                case 3:
                    view.setDelivery(context.getString(R.string.getting_goods));
                    break;
                default:
                    view.setDelivery("");

            }
            if (!TextUtils.isEmpty(bean.getPreset_time())) {
                view.setApp_time(context.getString(R.string.appoint_reach_time) + getTimeStr(bean.getPreset_time()));
            } else {
                view.setApp_time("");
            }

            // Preset repair time is inserted as-is between the label and the hour unit, so a value
            // of 2 reads as the label, then "2", then the hour text.
            view.setDuration_time(context.getString(R.string.preset_repair_time) + bean.getPreset_repair_time() + context.getString(R.string.hour));

            if ("0".equals(bean.getStatus())) {//wait_reach 待到店
                view.setOption_str(context.getString(R.string.wait_reach));
                view.setSubmit_str(context.getString(R.string.reach_house), 0);
                // For statuses "0" and "6", the submit button only becomes active when material
                // arrival status is 2; otherwise the button is closed even though its text is set.
                if (bean.getMaterial_arrival_status() == 2) {//有备件 可提交到店
                    view.setRunSubmit(getRunSubmit(bean, 0));
                } else {
                    view.closeSubmit();
                }
            } else if ("1".equals(bean.getStatus())) {//待修复
                view.setOption_str(context.getString(R.string.waite_fix));
                // Status "1" uses the two-text setSubmit_str overload but never enables the
                // button.
                view.setSubmit_str(context.getString(R.string.wait_for_check_tip), context.getString(R.string.fix_finish), 1);
                view.closeSubmit();
            } else if ("4".equals(bean.getStatus())) {
                view.setOption_str(context.getString(R.string.waite_confirm));
                view.setSubmit_str(context.getString(R.string.reach_house), 4);
                view.visibleDelivery(false);
                view.closeSubmit();
            } else if ("6".equals(bean.getStatus())) {
                view.setOption_str(context.getString(R.string.waite_fix));
                view.setSubmit_str(context.getString(R.string.click_upload_tip), context.getString(R.string.fix_finish), 1);
                if (bean.getMaterial_arrival_status() == 2) {
                    // Status "6" reports action code 2 rather than its own status.
                    view.setRunSubmit(getRunSubmit(bean, 2));
                } else {
                    view.closeSubmit();
                }
            } else {
                view.setOption_str("");
                view.closeSubmit();
            }
            view.setRunCall(getRunSubmit(bean, 3));
            view.setRunMap(getRunSubmit(bean, 4));
            view.setCat_name(bean.getCat_name())
                    .setName(bean.getUser_info().getUser_name())
                    .setPrice(ViewUtils.to2Num(bean.getIncome()) + mContext.getString(R.string.yuan))
                    .setAddress(String.format(context.getString(R.string.address_s), bean.getUser_info().getAddress()))
                    .setImghead(bean.getUser_info().getHeadimg())
                    .setPhone("+" + bean.getUser_info().getNation_code() + "-" + bean.getUser_info().getMobile())
                    .updateUI();
        } else {
            // Any view type other than 1 or 2 is bound as a delivery card. Its raw status string
            // goes to setTakeState, and the preset time is formatted without the empty check used
            // in the other branches.
            DeliveryView view = helper.getView(R.id.delivery);
            view.setSerialRun(getRunSubmit(bean, 5));
            view.setSubmitRun(getRunSubmit(bean, 6));

            view.setName(bean.getUser_info().getUser_name())
                    .setTakeState(bean.getStatus())
                    .setSerial(bean.getOrder_sn())
                    .setAddress(String.format(context.getString(R.string.address_s), bean.getUser_info().getAddress()))
                    .setTime(getTimeStr(bean.getPreset_time()))
                    .setPhone(String.format(context.getString(R.string.phone_s), bean.getUser_info().getMobile()))
                    .updateUI();
            // Call and map actions are attached after updateUI here, unlike in the other two
            // branches.
            view.setRunCall(getRunSubmit(bean, 3));
            view.setRunMap(getRunSubmit(bean, 4));
        }
    }

    /**
     * Turns a timestamp string into display text by converting it to a long with TimeUtils and
     * formatting it with TimeUtils.DEFAULT_SDF.
     */
    private String getTimeStr(String timestamp) {
        return TimeUtils.milliseconds2String(TimeUtils.stringTolong(timestamp), TimeUtils.DEFAULT_SDF);
    }

    // Wraps a click so the listener receives the order and the action code
    @NonNull
    private Runnable getRunSubmit(IndexBean.OrderListBean bean, int type) {
        // submitRun is read when the button is pressed, not when the Runnable is built. A listener
        // set after binding still receives the click, and a null listener simply ignores it.
        return new Runnable() {
            @Override
            public void run() {
                if (submitRun != null) {
                    submitRun.onListener(bean, type);
                }
            }
        };
    }

    /**
     * Parses a number and multiplies it by 1000, so "1500" gives 1500000. When Long.parseLong
     * rejects the text, such as "1.5E3", it is read as a BigDecimal, written out in plain form as
     * "1500" and parsed as an int, which also gives 1500000.
     */
    private long stringTolong(String str) {
        LogUtils.e("str", str);
        long ms;
        try {
            ms = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            BigDecimal b = new BigDecimal(str);
            ms = Integer.parseInt(b.toPlainString());
        }
        return ms * 1000;
    }
}
