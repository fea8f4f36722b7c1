/*
 * A dialog fragment that hosts a WebView tool-picking page, which reports back through a
 * JavaScript bridge registered as beeapp. The bridge forwards a submitted tool string or a cancel
 * to callbacks set by the host, and skips any callback that is unset. The page language follows
 * FixMasterApp.isSimplified(). When the dialog's view is destroyed, the hosting activity is
 * finished too, so both close together.
 */
package com.lanroren.fixmaster.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;

public class WbSelectToolDialog extends DialogFragment {
    WebView webView;
    private ToolSubmit mToolSubmit;
    private ToolCancle mToolCancle;

    public static WbSelectToolDialog newInstance() {
        return new WbSelectToolDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.style_fragment_dialog);
    }

    /**
     * The empty body means dismissal does no extra work here; closing the activity is left to
     * onDestroyView.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isFinishing check skips finish when the activity is already closing, for example
        // when the teardown started from the activity itself.
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_wb_select_tool_dialog, null);
        webView = v.findViewById(R.id.webview);
        // Must run after webView is assigned, because init loads the page and registers the bridge
        // on it.
        init();
        return v;
    }

    private void init() {

        // Only the lang query value differs between the two branches; both load the same page.
        webView.loadUrl(FixMasterApp.isSimplified() ? "https://api.toolhost.example/maintain/Public/WO/tools.html?lang=zh-CN" : "https://api.toolhost.example/maintain/Public/WO/tools.html?lang=mo");
        // 页面通过 beeapp 对象回调提交或取消
        webView.addJavascriptInterface(new WebJSInterface(), "beeapp");
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOnToolSubmit(ToolSubmit toolSubmit) {
        mToolSubmit = toolSubmit;
    }

    public void setOnToolCancle(ToolCancle toolCancle) {
        mToolCancle = toolCancle;
    }

    public interface ToolSubmit {
        void onToolSubmit(String tool);
    }

    public interface ToolCancle {
        void onToolCancle();
    }

    private class WebJSInterface {
        @JavascriptInterface
        public void toolsubmit(String tool) {
            // A page submit that arrives before setOnToolSubmit is called is dropped.
            if (mToolSubmit != null) {
                mToolSubmit.onToolSubmit(tool);
            }

        }

        @JavascriptInterface
        public void toolcancel() {
            if (mToolCancle != null) {
                mToolCancle.onToolCancle();
            }
        }
    }
}
