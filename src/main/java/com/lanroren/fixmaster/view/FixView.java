/*
 * Card for one repair order: job category and price, appointment, duration and arrival times, the
 * customer's photo, name, phone and address, plus call, map and submit actions. The chained text
 * setters only store strings, and nothing reaches the screen until updateUI copies them into the
 * bound views, so callers set the data first and then call updateUI. The action setters, the
 * visibility switch in setSubmit_str and closeSubmit change the views at once instead. ButterKnife
 * fills the child-view fields when init inflates the layout.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.utils.ImageLoader;

/**
 * 用于显示维修订单
 */
public class FixView extends LinearLayout implements ICustomView {

    @BindView(R.id.txt_cat)
    TextView txtCat;
    @BindView(R.id.txt_cat_price)
    TextView txtCatPrice;
    @BindView(R.id.txt_appoint_time)
    TextView txtAppointTime;
    @BindView(R.id.txt_duration_time)
    TextView txtDurationTime;
    @BindView(R.id.txt_reach_time)
    TextView txtReachTime;
    @BindView(R.id.txt_option)
    TextView txtOption;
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
    @BindView(R.id.txt_call_client)
    TextView txtCallClient;
    @BindView(R.id.txt_map)
    TextView txtMap;
    @BindView(R.id.txt_begin_offer)
    TextView txtBeginOffer;
    @BindView(R.id.view_call)
    View viewCall;
    @BindView(R.id.view_map)
    View viewMap;
    @BindView(R.id.txt_delivery)
    TextView txtDelivery;
    @BindView(R.id.upload_tip)
    TextView upload_tip;
    @BindView(R.id.bottom_two_ll)
    LinearLayout bottom_two_ll;
    @BindView(R.id.tag_iv)
    ImageView tag_iv;
    Runnable runCall;
    Runnable runMap;
    Runnable runSubmit;
    String cat_name;
    String price;
    String app_time;
    String duration_time;
    String reach_time;
    String option_str;
    String imghead;
    String name;
    String phone;
    String address;
    String submit_str;
    String delivery;
    boolean visible = true;

    public FixView(Context context) {
        super(context);
        init();
    }

    public FixView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        // Inflating into this view returns this view as the root, and binding it assigns every
        // @BindView field; each constructor calls this before anything else touches those fields.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.custom_fixview, this));
    }

    @Override
    public void updateUI() {
        txtAppointTime.setText(app_time);
        txtReachTime.setText(reach_time);
        txtClientName.setText(name);
        // The phone number goes into the phone_s string resource as a format argument rather than
        // being shown bare.
        txtClientPhone.setText(String.format(getContext().getString(R.string.phone_s), phone));
        txtOption.setText(option_str);
        txtCatPrice.setText(price);
        txtCat.setText(cat_name);
        txtDurationTime.setText(duration_time);
        txtClientDescribe.setText(address);
        txtBeginOffer.setText(submit_str);
        txtDelivery.setText(delivery);

        // The order tag icon follows the app-wide simplified or traditional setting, which is read
        // again on each update.
        if (FixMasterApp.isSimplified())
            tag_iv.setImageResource(R.mipmap.ico_repairorder);
        else
            tag_iv.setImageResource(R.mipmap.ico_repairorder_traditional);
        // INVISIBLE keeps the delivery text's space in the layout, so hiding it does not shift the
        // views around it.
        if (visible)
            txtDelivery.setVisibility(VISIBLE);
        else
            txtDelivery.setVisibility(INVISIBLE);
        ImageLoader.into(getContext(), imghead, imgCover);
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    /**
     * The flag is only stored and takes effect on the next updateUI.
     */
    public void visibleDelivery(boolean visible) {
        this.visible = visible;
    }

    /**
     * The click listener captures the parameter rather than the field, so only a new call to this
     * method changes what a tap runs.
     */
    public FixView setRunCall(final Runnable runCall) {
        this.runCall = runCall;
        txtCallClient.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runCall != null) runCall.run();
            }
        });
        return this;
    }

    public FixView setRunMap(final Runnable runMap) {
        this.runMap = runMap;
        txtMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runMap != null) runMap.run();
            }
        });
        return this;
    }

    public FixView setRunSubmit(final Runnable runSubmit) {
        this.runSubmit = runSubmit;
        // Setting a submit action also gives the button its enabled look, white on orange, and
        // makes it clickable; closeSubmit reverses this by greying it out.
        txtBeginOffer.setTextColor(getContext().getResources().getColor(R.color.white));
        txtBeginOffer.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
        txtBeginOffer.setClickable(true);
        txtBeginOffer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runSubmit != null) runSubmit.run();
            }
        });
        return this;
    }

    /**
     * State 1 is the waiting-for-upload layout: the upload tip shows, the call and map links and
     * their views go INVISIBLE, and the bottom row is removed with GONE. Any other state shows all
     * of these and removes the tip. The visibility change is immediate, but txt appears only after
     * updateUI.
     */
    public FixView setSubmit_str(String txt, int state) {
        submit_str = txt;
        if (state == 1) {
            upload_tip.setVisibility(VISIBLE);
            txtCallClient.setVisibility(INVISIBLE);
            txtMap.setVisibility(INVISIBLE);
            viewCall.setVisibility(INVISIBLE);
            viewMap.setVisibility(INVISIBLE);
            bottom_two_ll.setVisibility(GONE);
        } else {
            upload_tip.setVisibility(GONE);
            txtCallClient.setVisibility(VISIBLE);
            txtMap.setVisibility(VISIBLE);
            viewCall.setVisibility(VISIBLE);
            viewMap.setVisibility(VISIBLE);
            bottom_two_ll.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Sets the upload tip text at once, then applies the same state switch as the two-argument
     * form.
     */
    public FixView setSubmit_str(String uploadTip, String txt, int state) {
        upload_tip.setText(uploadTip);
        return setSubmit_str(txt, state);
    }

    public FixView setCat_name(String cat_name) {
        this.cat_name = cat_name;
        return this;
    }

    public void closeSubmit() {
        // Only the look and clickability change; the listener stays attached, so calling
        // setRunSubmit again restores both.
        txtBeginOffer.setClickable(false);
        txtBeginOffer.setTextColor(getContext().getResources().getColor(R.color.txt_999999));
        txtBeginOffer.setBackgroundColor(getContext().getResources().getColor(R.color.gray_EFEFEF));
    }

    public FixView setPrice(String price) {
        this.price = price;
        return this;
    }

    public FixView setApp_time(String app_time) {
        this.app_time = app_time;
        return this;
    }

    public FixView setDuration_time(String duration_time) {
        this.duration_time = duration_time;
        return this;
    }

    public FixView setReach_time(String reach_time) {
        this.reach_time = reach_time;
        return this;
    }

    public FixView setImghead(String imghead) {
        this.imghead = imghead;
        return this;
    }

    public FixView setName(String name) {
        this.name = name;
        return this;
    }

    public FixView setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public FixView setAddress(String address) {
        this.address = address;
        return this;
    }

    public FixView setOption_str(String option_str) {
        this.option_str = option_str;
        return this;
    }
}
