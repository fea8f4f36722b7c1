/*
 * Shows a confirm dialog that offers to call the service number and, on confirm, starts an
 * ACTION_CALL to it, then closes. onCreate builds the CommonDialog1 with three callbacks: cancel
 * dismisses and finishes, a tap on the content finishes, and submit runs applypermission. On API M
 * and above, applypermission calls at once when CALL_PHONE is already granted. Otherwise it
 * requests the permission, and the outcome lands in onRequestPermissionsResult, which calls
 * through callServiceTel. The dialog field is shared by all these paths so each can dismiss it
 * after the call starts.
 */
package com.lanroren.fixmaster.ui.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.CommonDialog1;

public class DialogActivity extends FragmentActivity {

    /**
     * Created in onCreate and read by the callbacks and by both call paths, which check it for
     * null before dismissing.
     */
    private CommonDialog1 dialog;
    private static final String TAG = "DialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dialog = new CommonDialog1();
        dialog.setTitleStr(getString(R.string.call_service_tel));
        dialog.setContent(getString(R.string.service_tel));
        dialog.setCancelRun(new Runnable() {
            @Override
            public void run() {
              dialog.dismiss();
              finish();
            }
        });
        dialog.setSubmitStr(getString(R.string.call_num));
        dialog.setSubmitRun(new Runnable() {
            @Override
            public void run() {
                // On API level M and above, this either asks for CALL_PHONE or places the call.
                // Below M it places the call. Each path calls finish() once it is done.
                applypermission();
            }
        });
        // A tap on the content closes the activity without dismissing the dialog first, unlike the
        // cancel callback.
        dialog.setContenRun(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * <p>
     * Description:判断权限并申请权限<br>
     */
    public void applypermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    "android.permission.CALL_PHONE");
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result asks for CALL_PHONE with
            // request code 1; finish() is then left to onRequestPermissionsResult, which does not
            // check that code.
            if (permission != 0) {
                // 申请权限
                ActivityCompat.requestPermissions(DialogActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE,
                        }, 1);
            } else {
                // Same steps as callServiceTel, with the finish() added here.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+getString(R.string.service_tel)));
                startActivity(intent);
                if (dialog!=null) {
                    dialog.dismiss();
                }
                finish();
            }
        } else {
            callServiceTel();
            finish();
        }
    }

    /**
     * Dials tel: followed by the service_tel string and dismisses the dialog, but leaves finish()
     * to its callers.
     */
    private void callServiceTel() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+getString(R.string.service_tel)));
        startActivity(intent);
        if (dialog!=null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as a denial. This
        // handler shows a toast, starts the call when granted, and closes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(DialogActivity.this, "已授权", Toast.LENGTH_SHORT).show();
            callServiceTel();
        } else {
            Toast.makeText(DialogActivity.this, "拒绝授权", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
