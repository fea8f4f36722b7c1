/*
 * Shows a confirm dialog with a title, optional content text, cancel and submit labels and an
 * optional tick box. All of these come from fields set before the dialog is shown. Setters only
 * store values; onCreateView inflates the layout, binds the views through the generated binding,
 * then copies the fields into them once in initView, so later setter calls do not reach a shown
 * dialog. A tap on cancel, submit or the content area runs the matching Runnable, if set, and then
 * dismisses the dialog; getIsCheck reads the tick state while the views are bound.
 */
package com.lanroren.fixmaster.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanroren.fixmaster.R;

public class CommonDialog1 extends DialogFragment {
    public static final String LU = "install_boolean";
    private static final String TAG = "CommonDialog1";
    /**
     * cancelStr and submitStr start with preset labels, so a caller that sets only the title and
     * content still gets both buttons labelled; titleStr and content start null.
     */
    String titleStr, cancelStr = "取消", submitStr = "确定", content;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_sure)
    TextView txtSure;
    Unbinder unbinder;
    /**
     * Each callback may stay null, because onClick checks it before running it. contenRun is set
     * only through setContenRun and fires on a tap of the content area.
     */
    Runnable submitRun, cancelRun, contenRun;
    /**
     * Decides whether the tick row select_ll is shown; it is read only in initView, so it must be
     * set before the view is created.
     */
    private boolean openCheck;
    @BindView(R.id.select_ll)
    LinearLayout select_ll;
    @BindView(R.id.select_iv)
    ImageView select_iv;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    public Runnable getSubmitRun() {
        return submitRun;
    }

    public void setSubmitRun(Runnable submitRun) {
        this.submitRun = submitRun;
    }

    public Runnable getCancelRun() {
        return cancelRun;
    }

    public void setCancelRun(Runnable cancelRun) {
        this.cancelRun = cancelRun;
    }

    /**
     * These getters turn a null field into an empty string, so callers never get null back, while
     * the fields themselves may still hold null.
     */
    public String getTitleStr() {
        if (titleStr == null) {
            return "";
        }
        return titleStr;
    }

    public CommonDialog1 setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public String getCancelStr() {
        if (cancelStr == null) {
            return "";
        }
        return cancelStr;
    }

    public CommonDialog1 setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    /**
     * Unlike the other text setters this returns void, so it cannot be chained.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmitStr() {
        if (submitStr == null) {
            return "";
        }
        return submitStr;
    }

    public CommonDialog1 setSubmitStr(String submitStr) {
        this.submitStr = submitStr;
        return this;
    }

    public void setContenRun(Runnable contenRun) {
        this.contenRun = contenRun;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.style_fragment_dialog);
        mDialog.setContentView(R.layout.custom_commondialog);
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_commondialog, null);
        // The binding fills the @BindView fields and attaches click handling before initView reads
        // them, so this order must stay.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        return view;
    }

    private void initView() {
        txtTitle.setText(titleStr);
        txtSure.setText(submitStr);
        txtCancel.setText(cancelStr);
        // Null or empty content hides the text view; for example setContent("") leaves only the
        // title and buttons.
        if (TextUtils.isEmpty(content)) {
            txtContent.setVisibility(View.GONE);
        } else {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(content);
        }
        if (openCheck) {
            select_ll.setVisibility(View.VISIBLE);
        } else {
            select_ll.setVisibility(View.GONE);
        }

        // Each tap flips the selected state of select_iv, which starts unselected; getIsCheck
        // returns that state.
        select_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_iv.setSelected(!select_iv.isSelected());
            }
        });
    }

    private void initListener() {

    }


    @OnClick({R.id.txt_cancel, R.id.txt_sure, R.id.ll_content})
    public void onClick(View v) {
        // The callback runs before dismiss, so it can still call getIsCheck while the views are
        // bound.
        switch (v.getId()) {
            case R.id.txt_cancel:
                if (cancelRun != null) {
                    cancelRun.run();
                }
                getDialog().dismiss();
                break;
            case R.id.ll_content:
                if (contenRun != null) {
                    contenRun.run();
                }
                getDialog().dismiss();
                break;
            case R.id.txt_sure:
                if (submitRun != null) {
                    submitRun.run();
                }
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check stops a second onDestroyView from unbinding twice, which the binding
        // would reject with an IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public CommonDialog1 setCheck(boolean openCheck) {
        this.openCheck = openCheck;
        return this;
    }

    /**
     * Reads the bound image view, so it only works between onCreateView and onDestroyView; after
     * unbind, select_iv is null.
     */
    public boolean getIsCheck() {
        return select_iv.isSelected();
    }
}
