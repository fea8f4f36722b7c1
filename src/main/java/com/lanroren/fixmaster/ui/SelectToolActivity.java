/*
 * Shows a tool-selection web page in a WebView and exposes a Java object to the page's script so
 * the page can report a submit or a cancel.
 */
package com.lanroren.fixmaster.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;

public class SelectToolActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_tool;
    }

    @Override
    public void setTopBar() {

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        // When FixMasterApp.isSimplified() is true the page is asked for lang=zh-CN, otherwise for
        // lang=mo.
        webView.loadUrl(FixMasterApp.isSimplified() ? "http://api.vendor.example/maintain/Public/WO/tools.html?lang=zh-CN" : "http://api.vendor.example/maintain/Public/WO/tools.html?lang=mo");
        // Page script reaches the WebJSInterface instance through a global object named beeapp.
        webView.addJavascriptInterface(new WebJSInterface(), "beeapp");
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public class WebJSInterface {

        @JavascriptInterface
        public void toolsubmit(String tools) {

        }

        @JavascriptInterface
        public void toolcancel() {

        }

    }
}
