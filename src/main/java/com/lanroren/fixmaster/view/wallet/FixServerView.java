/*
 * Compound view that inflates its wallet layout into itself and binds two text fields for a time
 * and a serial value. Callers store values with setTime and setSn, and the fields change only when
 * updateUI copies them in.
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

public class FixServerView  extends LinearLayout {


    public FixServerView(Context context) {
        super(context);
        init();
    }

    void init(){
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.wallet_fixserver, this));
    }

    public FixServerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_sn)
    TextView txtSn;


    String time;
    public void setTime(String time) {
        this.time = time;
    }
    String sn;
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Values set after the last updateUI stay off screen until it is called again.
     */
    public void updateUI() {
        txtSn.setText(sn);
        txtTime.setText(time);
    }
}
