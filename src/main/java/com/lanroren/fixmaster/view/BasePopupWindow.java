/*
 * Sets up a full-width, wrap-height, focusable popup and can dim its host activity's window to
 * half opacity while it shows. Dimming happens only when the flag is on and the context is an
 * Activity. showAtLocation sets the window alpha to 0.5, and the popup's own dismiss callback sets
 * it back to 1.
 */
package com.lanroren.fixmaster.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Full-width, focusable popup that closes on an outside touch. With setCanSetAlpha(true) it dims
 * the activity behind it while shown.
 */
public class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context mContext;
    private boolean canSetAlpha;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Registers itself, so every dismissal, by outside touch or by code, restores the window
        // alpha.
        setOnDismissListener(this);
    }

    public void setCanSetAlpha(boolean canSetAlpha) {
        this.canSetAlpha = canSetAlpha;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show path dims; showAsDropDown leaves the window as it is.
        setWindowAlpha(0.5f);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (!canSetAlpha || !(mContext instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
