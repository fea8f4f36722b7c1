/*
 * Shows one key/value row. The one-argument constructor inflates the row layout into this view and
 * binds key_tv and value_tv. setName and setContent stage strings and return this for chaining.
 * updateUI then writes name into key_tv and content into value_tv. The two-argument constructor
 * does neither the inflate nor the bind.
 */
package com.lanroren.fixmaster.view;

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

public class GoodsParamView extends LinearLayout {

    View rootView;
    @BindView(R.id.key_tv)
    TextView key_tv;
    @BindView(R.id.value_tv)
    TextView value_tv;

    String content;
    String name;

    public GoodsParamView(Context context) {
        super(context);
        init();
    }

    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_goods_paraml_item, this);
        // Inflating with this view as root returns the view itself, so the bind fills key_tv and
        // value_tv on this object.
        ButterKnife.bind(rootView);
    }

    public GoodsParamView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public GoodsParamView setContent(String content) {
        this.content = content;
        return this;
    }

    public GoodsParamView setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Must run after the setters and after a successful init, since it reads the staged strings
     * and the bound views.
     */
    public void updateUI() {
        value_tv.setText(content);
        key_tv.setText(name);
    }
}
