package com.lanroren.fixmaster.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared "please wait" dialog; a new one replaces the one still showing.
 */
public class ProgressDialogUtil {
    public static ProgressDialog progressDialog2;

    public static void setProgressDialog2(Context context, String message) {
        dismissProgressDialog2();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        progressDialog2 = new ProgressDialog(context);
        progressDialog2.setMessage(message);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.show();
    }

    public static void dismissProgressDialog2() {
        if (progressDialog2 != null) {
            try {
                if (progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window of a finished activity is already gone
            }
            progressDialog2 = null;
        }
    }
}
