/*
 * Shows a money amount in a full-screen, centred dialog and reports a tap on its submit view to a
 * registered listener. The constructor only stores the amount; onCreate builds the layout, so the
 * text is fixed when the dialog is first shown.
 */
package com.lanroren.fixmaster.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.utils.ViewUtils;

public class CornfirmMoneyDialog extends Dialog{
    private  Context context;
    private int layoutResID;
    private OnCornfirmListener listener;
    private static final String TAG = "CornfirmMoneyDialog";
    private String money;
    public CornfirmMoneyDialog(Context context,String money) {
        super(context, R.style.ConfirmMoneyDialog);
        this.context=context;
        this.layoutResID=R.layout.dialog_confirmmoney;
        this.money=money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        // Both sizes are set to MATCH_PARENT after setContentView, so the window fills the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);

        setCanceledOnTouchOutside(true);
        TextView txt_price=(TextView) findViewById(R.id.txt_price);
        Log.d(TAG, "onCreate: "+money+getContext().getString(R.string.yuan));
        // The amount goes through ViewUtils.to2Num and gets the yuan unit string appended.
        txt_price.setText(ViewUtils.to2Num(money)+getContext().getString(R.string.yuan));
        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after show. With none set a
                // tap does nothing, and the dialog is not dismissed here in either case.
                if(listener!=null)
                listener.onConfirm();
            }
        });

    }
    public void setOnCornfirmListener(OnCornfirmListener listener){
        this.listener=listener;
    }
    public interface OnCornfirmListener{
        void onConfirm();
    }
}
