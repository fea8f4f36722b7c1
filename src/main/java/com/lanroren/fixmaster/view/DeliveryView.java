/*
 * Displays one delivery entry: recipient name, address, serial, time and a submit button whose
 * colours show takeState. Setters only store values and return the view for chaining; updateUI
 * must be called afterwards to copy them into the views. Taps on call, map, submit and serial run
 * the matching Runnable when one is set. They reach it through the binding's onClick, or through
 * listeners installed later that replace the binding's.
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
import butterknife.OnClick;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;

public class DeliveryView extends LinearLayout implements ICustomView {
    @BindView(R.id.txt_serial)
    TextView txtSerial;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_call_client)
    TextView txtCallClient;
    @BindView(R.id.txt_map)
    TextView txtMap;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.ll_serial)
    LinearLayout llSerial;
    /**
     * All four callbacks start null and every use is null-checked, so an unset one makes its tap
     * do nothing.
     */
    Runnable runCall, runMap;
    Runnable serialRun, submitRun;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.delivery_tag_iv)
    ImageView delivery_tag_iv;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    String name, rec_id, address, phone, serial, time;
    // "1" highlights the submit button
    String takeState = "0";

    public interface MyListener {
        void onClick(Object object);
    }

    public DeliveryView(Context context) {
        super(context);
        init();
    }

    public DeliveryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    public void init() {
        // Inflating with this as root attaches the layout and returns this view, so bind uses it
        // as both target and source before any field is read.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.custom_delivery, this));
        // This plain listener is set after binding, so it replaces the debounced one on llSerial
        // and serialRun runs on every tap.
        llSerial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serialRun != null) {
                    serialRun.run();
                }
            }
        });

    }

    @Override
    public void updateUI() {
        // Any value other than "1", including null, takes the grey branch, because the comparison
        // is made on the literal.
        if ("1".equals(takeState)) {
            txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
            txtSubmit.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.gray_EFEFEF));
            txtSubmit.setTextColor(getContext().getResources().getColor(R.color.txt_999999));
        }
        txtName.setText(name);
        // The tag icon depends on FixMasterApp.isSimplified, which is checked on each updateUI.
        delivery_tag_iv.setImageResource(FixMasterApp.isSimplified() ?
                R.mipmap.ico_post : R.mipmap.ico_post_traditional);
        txtAddress.setText(address);
        // String.format turns a null serial into the text null inside the sn_s pattern.
        txtSerial.setText(String.format(getContext().getString(R.string.sn_s), serial));
        txtTime.setText(time);
    }

    public DeliveryView setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getTakeState() {
        return takeState;
    }

    /**
     * Read only by updateUI, so the colour changes only after the next updateUI call.
     */
    public DeliveryView setTakeState(String takeState) {
        this.takeState = takeState;
        return this;
    }


    public DeliveryView setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public DeliveryView setTime(String time) {
        this.time = time;
        return this;
    }

    public DeliveryView setName(String name) {
        this.name = name;
        return this;
    }

    public DeliveryView setAddress(String address) {
        this.address = address;
        return this;
    }

    public DeliveryView setSerialRun(Runnable serialRun) {
        this.serialRun = serialRun;
        return this;
    }

    public DeliveryView setSubmitRun(Runnable submitRun) {
        this.submitRun = submitRun;
        return this;
    }

    /**
     * Picks the action by view id; after setRunCall or setRunMap is called, those views no longer
     * route here.
     */
    @OnClick({R.id.txt_call_client, R.id.txt_map, R.id.txt_submit, R.id.ll_serial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_call_client:
                if (runCall != null) {
                    runCall.run();
                }
                break;
            case R.id.txt_map:
                if (runMap != null) {
                    runMap.run();
                }
                break;
            case R.id.txt_submit:
                if (submitRun != null) {
                    submitRun.run();
                }
                break;
            case R.id.ll_serial:
                if (serialRun != null) {
                    serialRun.run();
                }
                break;
        }
    }

    /**
     * The new listener captures this argument and replaces the binding's debounced one on
     * txtCallClient; each call installs a fresh listener.
     */
    public DeliveryView setRunCall(final Runnable runCall) {
        this.runCall = runCall;
        txtCallClient.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (runCall != null) {
                    runCall.run();
                }
            }
        });
        return this;
    }

    /**
     * Works like setRunCall, for txtMap.
     */
    public DeliveryView setRunMap(final Runnable runMap) {
        this.runMap = runMap;
        txtMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (runMap != null) {
                    runMap.run();
                }
            }
        });
        return this;
    }
}
