/*
 * Shows an order serial number with up to four time lines. The setters store values, and the
 * second, third and fourth setters also make their line visible. updateUI copies all five values
 * into the text views.
 */
package com.lanroren.fixmaster.view.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;

public class SerialView extends LinearLayout {

    String sn;
    String time1;
    String time2;
    String time3;
    String time4;

    @BindView(R.id.txt_sn)
    TextView txtSn;
    @BindView(R.id.txt_time1)
    TextView txtTime1;
    @BindView(R.id.txt_time2)
    TextView txtTime2;
    @BindView(R.id.txt_time3)
    TextView txtTime3;
    @BindView(R.id.txt_time4)
    TextView txtTime4;

    public SerialView(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor hides lines two to four. A view built with the context alone keeps
     * every line as the layout declares it.
     */
    public SerialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        // These lines start hidden here, and each appears only once its setter runs, so an unset
        // time leaves no blank line.
        txtTime2.setVisibility(GONE);
        txtTime3.setVisibility(GONE);
        txtTime4.setVisibility(GONE);
    }

    void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.serial, this);
        ButterKnife.bind(view);

    }

    /**
     * Does not touch visibility, so line one keeps whatever the layout gives it.
     */
    public SerialView setTime1(String time1) {
        this.time1 = time1;
        return this;
    }

    public SerialView setTime2(String time2) {
        this.time2 = time2;
        txtTime2.setVisibility(VISIBLE);
        return this;
    }

    public SerialView setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public SerialView setTime3(String time3) {
        this.time3 = time3;
        txtTime3.setVisibility(VISIBLE);
        return this;
    }

    public void updateUI() {
        txtSn.setText(sn);
        txtTime1.setText(time1);
        txtTime2.setText(time2);
        txtTime3.setText(time3);
        txtTime4.setText(time4);
    }

    /**
     * Returns void, unlike the other setters, so it has to end a call chain.
     */
    public void setTime4(String time4) {
        this.time4=time4;
        txtTime4.setVisibility(VISIBLE);
    }
}
