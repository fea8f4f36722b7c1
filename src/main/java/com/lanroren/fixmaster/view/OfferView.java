/*
 * A LinearLayout that inflates the custom_offer layout into itself and shows one offer card.
 * Callers chain the setters to store client, category, price and label strings, then call
 * updateUI, which copies them into the bound views; nothing stored appears on screen before that
 * call. The setRun methods attach click listeners to the call, map and begin-offer views.
 * setSubmit_str changes the card's look at once, but its label waits for updateUI.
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

public class OfferView extends LinearLayout {
    /**
     * Display values held until updateUI copies them into views; each is set by its chained setter
     * and stays null if that setter is never called.
     */
    String app_time;
    String price;
    String name;
    String cat_name;
    String imghead;
    String phone;
    String nation_code;
    String address;
    String submit_str;
    String option_str;

    /**
     * Every constructor calls this, so the bound view fields are filled before any setter runs.
     * Inflating with this as root attaches the layout's children to this view and returns it, and
     * ButterKnife then looks up the ids in it.
     */
    void init() {
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.custom_offer, this));
    }

    public OfferView(Context context) {
        super(context);
        init();
    }

    public OfferView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OfferView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Click actions supplied by the caller; the listeners installed by the setRun methods do
     * nothing when the runnable passed in is null.
     */
    Runnable runCall;
    Runnable runMap;
    Runnable runSubmit;

    /**
     * Each call replaces the earlier click listener on the call view, so only the latest runnable
     * runs; it returns this for chaining.
     */
    public OfferView setRunCall(Runnable runCall) {
        this.runCall = runCall;
        txtCallClient.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != runCall) {
                    runCall.run();
                }
            }
        });
        return this;
    }

    public OfferView setRunMap(Runnable runMap) {
        this.runMap = runMap;
        txtMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != runMap) {
                    runMap.run();
                }
            }
        });
        return this;
    }

    public OfferView setRunSubmit(Runnable runSubmit) {
        this.runSubmit = runSubmit;

        txtBeginOffer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != runSubmit) {
                    runSubmit.run();
                }
            }
        });
        return this;
    }

    /**
     * Stores the label for the next updateUI and applies the button look now. Type 1 hides the
     * call and map views and their dividers, with INVISIBLE keeping their space, and paints the
     * button orange with white text. Type 0 shows them with a grey button and grey text. Any other
     * value, such as 2, shows them with the orange button.
     */
    public OfferView setSubmit_str(String submit_str, int submit_type) {
        this.submit_str = submit_str;
        if (submit_type == 1) {
            txtCallClient.setVisibility(INVISIBLE);
            txtMap.setVisibility(INVISIBLE);
            viewCall.setVisibility(INVISIBLE);
            viewMap.setVisibility(INVISIBLE);

            txtBeginOffer.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
            txtBeginOffer.setTextColor(getContext().getResources().getColor(R.color.white));
        } else if (submit_type == 0) {
            txtCallClient.setVisibility(VISIBLE);
            txtMap.setVisibility(VISIBLE);
            viewCall.setVisibility(VISIBLE);
            viewMap.setVisibility(VISIBLE);

            txtBeginOffer.setBackgroundColor(getContext().getResources().getColor(R.color.gray_EFEFEF));
            txtBeginOffer.setTextColor(getContext().getResources().getColor(R.color.txt_999999));
        } else {
            txtCallClient.setVisibility(VISIBLE);
            txtMap.setVisibility(VISIBLE);
            viewCall.setVisibility(VISIBLE);
            viewMap.setVisibility(VISIBLE);

            txtBeginOffer.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
            txtBeginOffer.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        return this;
    }

    /**
     * Each plain setter only stores its value and returns this, so a chain like
     * setName(..).setPrice(..) still needs a final updateUI to show anything.
     */
    public OfferView setCat_name(String cat_name) {
        this.cat_name = cat_name;
        return this;
    }

    public OfferView setPrice(String price) {
        this.price = price;
        return this;
    }

    public OfferView setApp_time(String app_time) {
        this.app_time = app_time;
        return this;
    }


    public OfferView setImghead(String imghead) {
        this.imghead = imghead;
        return this;
    }


    public OfferView setName(String name) {
        this.name = name;
        return this;
    }

    String reach_time;

    public OfferView setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public OfferView setNation_code(String nation_code) {
        this.nation_code = nation_code;
        return this;
    }

    public OfferView setAddress(String address) {
        this.address = address;
        return this;
    }

    public OfferView setOption_str(String option_str) {
        this.option_str = option_str;
        return this;
    }

    @BindView(R.id.txt_appoint_time)
    TextView txtAppointTime;
    @BindView(R.id.txt_fix_status)
    TextView txtFixStatus;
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
    @BindView(R.id.view_call)
    View viewCall;
    @BindView(R.id.txt_map)
    TextView txtMap;
    @BindView(R.id.view_map)
    View viewMap;
    @BindView(R.id.txt_begin_offer)
    TextView txtBeginOffer;
    @BindView(R.id.txt_cat)
    TextView txtCat;
    @BindView(R.id.txt_cat_price)
    TextView txtCatPrice;
    @BindView(R.id.offer_tag_iv)
    ImageView offer_tag_iv;

    /**
     * Copies every stored string into its view; call it after the setters, and again after any
     * later change.
     */
    public void updateUI() {
        txtAppointTime.setText(app_time);
        txtClientName.setText(name);
        // Joins the phone parts as plus, code, hyphen, number: nation_code "852" and phone
        // "12345678" give "+852-12345678", which fills the phone_s format. A null part is
        // concatenated as the text null.
        txtClientPhone.setText(String.format(getContext().getResources().getString(R.string.phone_s), ("+" + nation_code + "-" + phone)));
        txtFixStatus.setText(option_str);
        txtCatPrice.setText(price);
        txtCat.setText(cat_name);
        txtClientDescribe.setText(address);
        txtBeginOffer.setText(submit_str);

        ImageLoader.into(getContext(), imghead, imgCover);
        // Picks the simplified tag icon when FixMasterApp.isSimplified() is true, and the
        // traditional one otherwise.
        offer_tag_iv.setImageResource(FixMasterApp.isSimplified() ? R.mipmap.ico_quoteorder : R.mipmap.ico_quoteorder_traditional);
    }
}
