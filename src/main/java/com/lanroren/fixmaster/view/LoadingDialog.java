/*
 * Title-less dialog built from dialog_loading with a transparent window, whose message can be
 * changed later through setText.
 */
package com.lanroren.fixmaster.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.lanroren.fixmaster.R;

/**
 * Small modal dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {
    private TextView txtMessage;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // ARGB 0 replaces the window's default background, so only the layout itself is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        txtMessage = findViewById(R.id.txt_loading);
    }

    public void setText(String text) {
        txtMessage.setText(text);
    }
}
