package com.lanroren.fixmaster.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;

/**
 * CommonDialog1 without the check row: title, optional content and cancel/submit. Its binding has
 * no check-row fields, so the view is set up here instead of in CommonDialog1.
 */
public class CommonDialog extends CommonDialog1 {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_commondialog, null);
        unbinder = ButterKnife.bind(this, view);
        view.findViewById(R.id.select_ll).setVisibility(View.GONE);
        txtTitle.setText(titleStr);
        txtSure.setText(submitStr);
        txtCancel.setText(cancelStr);
        txtContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        txtContent.setText(content);
        return view;
    }
}
