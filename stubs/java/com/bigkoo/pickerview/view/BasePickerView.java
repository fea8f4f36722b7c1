// Stand-in for Android-PickerView's BasePickerView: the dialog (or in-place view) with cancel/title/confirm bar shared by both pickers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * A vertical panel: a bar (or the caller's custom layout) over the picker content. Shown in a
 * bottom dialog, or added to the decor view when one was given. Confirm calls returnData().
 */
public abstract class BasePickerView {
    protected final Context context;
    /** Panel; subclasses add their wheels to it. */
    protected final LinearLayout root;
    private final ViewGroup decorView;
    private TextView titleView;
    private Dialog dialog;
    private boolean cancelable = true;

    BasePickerView(Context context, @LayoutRes int layoutRes, CustomListener customListener,
                   ViewGroup decorView, int submitColor, int cancelColor) {
        this.context = context;
        this.decorView = decorView;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
            return;
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = barButton(android.R.string.cancel, cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        Button submit = barButton(android.R.string.ok, submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
    }

    private Button barButton(int text, int color) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        return button;
    }

    /** Hands the current selection to the select listener. */
    public abstract void returnData();

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /** Whether the back key closes the dialog. */
    public void setKeyBackCancelable(boolean isCancelable) {
        cancelable = isCancelable;
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
    }

    /** True when the picker shows as a dialog, false when it is placed in the decor view. */
    public boolean isDialog() {
        return decorView == null;
    }

    public void show() {
        if (decorView != null) {
            if (root.getParent() == null) {
                decorView.addView(root);
            }
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    /** Same as show(); there is no animation. */
    public void show(boolean withAnim) {
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
