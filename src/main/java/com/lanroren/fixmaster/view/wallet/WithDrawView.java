/*
 * Compound view that inflates the withdraw wallet layout into itself and binds four text fields
 * for time, serial, status and payment. The setters only store strings. updateUI copies all four
 * into their fields in one pass, so a value set after the last updateUI is not shown until it runs
 * again.
 */
package com.lanroren.fixmaster.view.wallet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;

public class WithDrawView extends LinearLayout {


    public WithDrawView(Context context) {
        super(context);
        init();
    }

    void init(){
        // Passing this as root attaches the layout's children to this LinearLayout, and the
        // returned root is what ButterKnife binds.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.wallet_withdraw, this));
    }

    public WithDrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_sn)
    TextView txtSn;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_payment)
    TextView txtPayment;



    String time;
    public void setTime(String time) {
        this.time = time;
    }
    String sn;
    public void setSn(String sn) {this.sn = sn;}
    String status;
    public void setStatus(String status) {this.status = status;}
    String payment;
    public void setPayment(String payment) {this.payment = payment;}

    public void updateUI() {
        txtPayment.setText(payment);
        txtSn.setText(sn);
        txtStatus.setText(status);
        txtTime.setText(time);
    }
}
