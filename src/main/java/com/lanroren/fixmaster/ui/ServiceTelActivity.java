/*
 * Shows the customer-service phone numbers in a ServiceTelDialog hosted by a portrait-locked
 * activity. onCreate reads the phone extra, starts the request for the service numbers and shows
 * the dialog at once. When the reply arrives, the callback fills the mainland and Macao numbers
 * into that same dialog instance. A permission result ends the activity after a toast.
 */
package com.lanroren.fixmaster.ui;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.ServicePhoneBean;
import com.lanroren.fixmaster.ui.main.fragment.ServiceTelDialog;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.CommonDialog;

/**
 * Dialog页
 */

public class ServiceTelActivity extends FragmentActivity {
    private static final String TAG = "DialogActivity";
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String PHONE = "phone";
    private CommonDialog dialog;
    private String phone;
    private ServiceTelDialog telDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra(DIALOG_TITLE);
        phone = getIntent().getStringExtra(PHONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getServiceTel();
        telDialog = new ServiceTelDialog();
        telDialog.setCloseActivity(true);
        telDialog.show(getSupportFragmentManager(), "telDialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(R.string.has_granted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.refuse_granted), Toast.LENGTH_SHORT).show();
        }
        // The activity finishes after either toast, whether the permission was granted or refused.
        finish();
    }

    private void getServiceTel() {
        FixController.getServicesPhone(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    ServicePhoneBean bean = response.getResult(ServicePhoneBean.class);
                    // Each entry is matched on its nation code. Code 86 sets the mainland number
                    // as the bare mobile. Code 853 sets the Macao number with a prefix, so mobile
                    // 1234 becomes "+853-1234". Entries with any other code are ignored.
                    for (ServicePhoneBean.ListBean data : bean.getList()) {
                        if (data.getNation_code().equals("86")) {
                            telDialog.setMainlandPhone(data.getMobile());
                        } else if (data.getNation_code().equals("853")) {
                            telDialog.setMacaoPhone("+" + data.getNation_code() + "-" + data.getMobile());
                        }
                    }
                } else {
                    // A reply that is not successful shows the server's message and leaves the
                    // dialog's numbers unchanged.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String code) {
                // Request failures show the error-code text followed by the code, and also log it
                // under TAG.
                ToastUtils.show(getString(R.string.error_code) + code);
                Log.d(TAG, "onError: getServicesPhone " + code);
            }
        });
    }
}
