/*
 * Dialog fragment that lists four map apps plus a cancel entry; a tap launches the chosen app
 * through MapUtils and closes the dialog. Callers fill the public latitude, longitude and name
 * fields before the user taps, since onClick reads them only at that moment. ButterKnife wires the
 * views and the click handler in onCreateView, and the returned unbinder is released in
 * onDestroyView. An entry whose app is not installed shows a toast and leaves the dialog open.
 */
package com.lanroren.fixmaster.ui.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.utils.MapUtils;
import com.lanroren.fixmaster.utils.ToastUtils;

public class MapDialog extends DialogFragment {
    @BindView(R.id.txt_google_map)
    TextView txtGoogleMap;
    @BindView(R.id.txt_tecent_map)
    TextView txtTecentMap;
    @BindView(R.id.txt_bd_map)
    TextView txtBdMap;
    @BindView(R.id.txt_gd_map)
    TextView txtGdMap;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Set in onCreateView and released in onDestroyView, so the bindings last only as long as the
     * view.
     */
    Unbinder unbinder;

    /**
     * Destination data: when name is non-empty, each map app gets the name and the coordinates are
     * ignored; when name is null or empty, the two coordinate strings are passed as they stand.
     */
    public String latitude;
    public String longitude;
    public String name;


    public MapDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the app's dialog style; the content view comes from onCreateView.
        Dialog dialog = new Dialog(getActivity(), R.style.style_fragment_dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_mapdialog, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {

    }

    private void initListener() {

    }

    @OnClick({R.id.txt_google_map, R.id.txt_tecent_map, R.id.txt_bd_map, R.id.txt_gd_map, R.id.txt_cancel
            , R.id.fl_content})
    public void onClick(View view) {
        switch (view.getId()) {
            // The outer fl_content frame is clickable too, so a tap on it closes the dialog just
            // like cancel.
            case R.id.fl_content:
                getDialog().dismiss();
                break;
            case R.id.txt_google_map:
                // Each map entry follows the same three-way rule: a missing app gives a toast, a
                // non-empty name opens the app with that name, and otherwise the latitude and
                // longitude are used; both launch paths dismiss the dialog.
                if (MapUtils.isPackageInstalled("com.google.android.apps.maps")) {
                    // TextUtils.isEmpty is true for null and "", so name = "Station" takes the
                    // else branch while name = null uses the coordinates.
                    if (TextUtils.isEmpty(name)) {
                        MapUtils.startMapForGoogle(getActivity(), latitude, longitude);
                        getDialog().dismiss();
                    } else {
                        MapUtils.startMapForGoogle(getActivity(), name);
                        getDialog().dismiss();
                    }
                } else {
                    // No dismiss here, so the user can pick another map.
                    ToastUtils.show(getString(R.string.no_install_google_map));
                }
                break;
            case R.id.txt_tecent_map:
                if (MapUtils.isPackageInstalled("com.tencent.map")) {
                    if (TextUtils.isEmpty(name)) {
                        MapUtils.startMapForTecent(getActivity(), latitude, longitude);
                        getDialog().dismiss();
                    } else {
                        MapUtils.startMapForTecent(getActivity(), name);
                        getDialog().dismiss();
                    }
                } else {
                    ToastUtils.show(getString(R.string.no_install_tecent_map));
                }
                break;
            case R.id.txt_bd_map:
                if (MapUtils.isPackageInstalled("com.baidu.BaiduMap")) {
                    if (TextUtils.isEmpty(name)) {
                        MapUtils.startMapForBD(getActivity(), latitude, longitude);
                        getDialog().dismiss();
                    } else {
                        MapUtils.startMapForBD(getActivity(), name);
                        getDialog().dismiss();
                    }
                } else {
                    ToastUtils.show(getString(R.string.no_install_baidu_map));
                }
                break;
            case R.id.txt_gd_map:
                if (MapUtils.isPackageInstalled("com.autonavi.minimap")) {
                    if (TextUtils.isEmpty(name)) {
                        MapUtils.startMapForGD(getActivity(), latitude, longitude);
                        getDialog().dismiss();
                    } else {
                        MapUtils.startMapForGD(getActivity(), name);
                        getDialog().dismiss();
                    }
                } else {
                    ToastUtils.show(getString(R.string.no_install_gaode_map));
                }
                break;
            case R.id.txt_cancel:
                getDialog().dismiss();
                break;
        }
    }
}
