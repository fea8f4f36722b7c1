/*
 * Offers two hotline numbers in a styled dialog and places a direct call to the one tapped.
 * Callers set both numbers through the setters before a tap, and may ask through setCloseActivity
 * that the host activity finish when the dialog goes away. A number tap goes through
 * applypermission: on API 23 and later without CALL_PHONE it only requests the permission, so the
 * user must tap again after granting; otherwise it starts ACTION_CALL and dismisses. Tapping
 * fl_content just dismisses.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanroren.fixmaster.R;

public class ServiceTelDialog extends DialogFragment {


    @BindView(R.id.txt_macao)
    TextView macaoTv;
    @BindView(R.id.txt_mainland)
    TextView mainlandTv;
    Unbinder unbinder;
    private String macaoPhone;
    private String mainlandPhone;
    private boolean closeAct;
    @BindView(R.id.fl_content)
    FrameLayout flContent;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style resource shapes the dialog window; its content comes from onCreateView.
        Dialog dialog = new Dialog(getActivity(), R.style.style_fragment_dialog);

        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This catches every way the user closes the view, including back press, but not a
        // configuration change. The isFinishing
        // check stops a second finish after the fl_content tap has already finished the activity.
        if (closeAct && getActivity() != null && !getActivity().isFinishing() && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.custom_service_tel_dialog, null);
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be set before the dialog closes, since onClick and onDestroyView read it at that
     * moment.
     */
    public void setCloseActivity(boolean bo) {
        closeAct = bo;
    }


    @OnClick({R.id.txt_macao, R.id.txt_mainland, R.id.fl_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_content:
                getDialog().dismiss();
                if (closeAct && getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
            case R.id.txt_macao://拨打澳门客服热线
                applypermission(macaoPhone);
                break;
            case R.id.txt_mainland://拨打大陆客服热线
                applypermission(mainlandPhone);
                break;
            default:
                dismiss();
                if (closeAct && getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
        }
    }

    public void setMacaoPhone(String macaoPhone) {
        this.macaoPhone = macaoPhone;
    }

    public void setMainlandPhone(String mainlandPhone) {
        this.mainlandPhone = mainlandPhone;
    }

    //判断权限集合
    public void applypermission(String phone) {
            // The fragment's own requestPermissions is used, so the answer comes back to
            // onRequestPermissionsResult below.
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // No call is placed in this branch, even if the permission is granted afterwards.
                requestPermissions(new String[]{ Manifest.permission.CALL_PHONE }, 1);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number is used as stored, without trimming.
                intent.setData(Uri.parse("tel:" + phone));//设置数据
                startActivity(intent);
                // Dismissing after the call starts also finishes the host in onDestroyView when
                // closeAct is set.
                dismiss();
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ServiceTelActivity, which closes with the dialog, shows the answer itself.
        if (closeAct) return;
        // Only the first result is checked, as CALL_PHONE is the only permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //用户同意使用打电话
            Toast.makeText(getContext(), "已授权", Toast.LENGTH_SHORT).show();
        } else {
            //用户拒绝使用则弹出提示
            Toast.makeText(getContext(), "拒绝授权", Toast.LENGTH_SHORT).show();
        }
    }
}
