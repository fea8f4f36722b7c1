/*
 * Shows a web page in a WebView under a top bar, taking the start URL, title and back behaviour
 * from intent extras. initData reads the extras and then calls initViews, which configures the
 * WebView, keeps every navigation inside it, relays page start and finish to overridable hooks and
 * loads the start URL. The hardware back key reaches tackleBackJump through two paths, and
 * checkIsTop decides whether to finish, reload the start URL or step back. onDestroy detaches and
 * destroys the WebView.
 */
package com.lanroren.fixmaster.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.view.TopBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 基类
 *
 */
public class BaseWebViewActivity extends BaseActivity {

    /**
     * 要访问的URL 其中可以传递参数
     */
    public static final String EXTRA_BASE_WEBVIEW_URL = "base_webview_url";
    /**
     * ActionBar TITLE
     */
    public static final String EXTRA_BASE_WEBVIEW_ACTIONBAR_TITLE = "actionbar_title";
    /**
     * 返回时是否回到第一个页面
     */
    public static final String EXTRA_BASE_WEBVIEW_ISJUMP2FIRSTPAGE = "isJump2FirstPage";

    private static final String TAG = "BaseWebViewActivity";
    @BindView(R.id.top_bar)
    TopBar topBar;

    private LinearLayout mNoNetView;
    @BindView(R.id.base_webview_wv)
    protected WebView mWebView;
    /**
     * 要访问的URL
     * 是为了在其他步骤中使用
     */
    protected String mUrl;
    private String mTitle;
    private Boolean isJump2FirstPage;

    /**
     * Whether the indeterminate progress indicator is shown, so onProgressChanged toggles it only
     * when the state changes.
     */
    private boolean mLoading = false;
    private String mUA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //通知接口可以重新加载页面
        if(mWebView != null){
            // Runs the current page's reLoad function each time the activity returns to the
            // foreground.
            mWebView.loadUrl("javascript:reLoad()");
        }
    }

    @Override
    public void onBackPressedSupport() {
        // System back uses the same history logic as the WebView key listener instead of closing
        // at once.
        tackleBackJump();
    }

    public void initViews(){

        topBar.setTitle(mTitle);
        // The top bar's back button always finishes and skips the history handling in
        // tackleBackJump.
        topBar.onBackClick(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        mUA = webSettings.getUserAgentString();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // TEXT_AUTOSIZING exists only from KITKAT on, so older versions use SINGLE_COLUMN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        //页面适应屏幕宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                BaseWebViewActivity.this.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BaseWebViewActivity.this.onPageFinished(url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Once the activity is finishing, the indicator is left alone.
                if (isFinishing())
                    return;
                // Example: progress 10 shows the indicator and sets mLoading, and later values
                // below 100 do nothing. Progress 100 hides it and clears mLoading, so the next
                // page's first callback shows it again.
                if (!mLoading) {
                    setSupportProgressBarIndeterminateVisibility(true);
                    mLoading = true;
                }
                if (progress == 100) {
                    setSupportProgressBarIndeterminateVisibility(false);
                    mLoading = false;
                }
            }

            @Override
            public boolean onJsAlert(WebView wv, String url, final String msg, final JsResult jsResult) {
                return super.onJsAlert(wv, url, msg, jsResult);
            }

            @Override
            public boolean onJsBeforeUnload(WebView wv, String url, String msg, JsResult jsResult) {
                return super.onJsBeforeUnload(wv, url, msg, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView wv, String url, String msg, final JsResult jsResult) {
                return super.onJsConfirm(wv, url, msg, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView wv, String url, String msg, String defaultMsg, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(wv, url, msg, defaultMsg, jsPromptResult);
            }

            @Override
            public boolean onJsTimeout() {
                return super.onJsTimeout();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title))
                    super.onReceivedTitle(view, title);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Back is acted on once, at key-down. Other keys and the key-up fall through to
                // default handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                    tackleBackJump();
                    return true;
                }
                return false;
            }
        });
        mWebView.setDrawingCacheEnabled(true);
        // mUrl must already be set, which initData does before it calls initViews.
        loadUrl(mUrl);

    }

    /**
     * Example with isJump2FirstPage true: start at A, then follow links to B and C. Back reloads A
     * instead of showing B, and the next back finishes because checkIsTop matches A. With false,
     * back steps through history one page at a time.
     */
    private void tackleBackJump(){
        if (isJump2FirstPage) {
            if (checkIsTop() || !mWebView.canGoBack()) {
                finish();
            } else {
                loadUrl(mUrl);
            }
        } else {
            if (checkIsTop() || !mWebView.canGoBack()) {
                finish();
            } else {
                mWebView.goBack();
            }
        }
    }

    @Override
    protected void onDestroy() {
        setSupportProgressBarIndeterminateVisibility(false);
        mLoading = false;
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is taken out of its parent before destroy so it is not destroyed while
            // still attached.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.clearCache(false);
            mWebView.destroy();
        }
    }

    private boolean checkIsTop() {
        try {
            String url = mWebView.getUrl();
            // If there is no current URL, it counts as the start page, so back finishes.
            if (url == null) {
                return true;
            }
            // Decoding lets a percent-encoded current URL match mUrl, for example a%20b becomes a
            // b. mUrl itself is compared as given.
            return mUrl.equals(URLDecoder.decode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 decoding throws, and then the page counts as not top.
        return false;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        //获取ACTION带来的URL参数
        mUrl = intent.getStringExtra(EXTRA_BASE_WEBVIEW_URL);
        mTitle = intent.getStringExtra(EXTRA_BASE_WEBVIEW_ACTIONBAR_TITLE);
        // If the extra is missing it defaults to true, so back returns to the start page unless
        // the caller passes false.
        isJump2FirstPage = intent.getBooleanExtra(EXTRA_BASE_WEBVIEW_ISJUMP2FIRSTPAGE, true);
        initViews();
    }

    @Override
    public void initListener() {
    }

    /**
     * Null or empty URLs are ignored, and the WebView stays on its current page.
     */
    private void loadUrl(String url) {
        if (!TextUtils.isEmpty(url))
        {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Hook for subclasses, called from the WebViewClient when a page starts loading. It does
     * nothing here.
     */
    protected void onPageStarted(String url){

    }

    @Override

    public void setTopBar(){
        // Hands the bound top bar to the inherited mTopBar field.
        mTopBar = topBar;
    }


    /**
     * Hook for subclasses, called when a page finishes loading. It is empty here.
     */
    protected void onPageFinished(String url){

    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain top_bar and base_webview_wv, which the binding looks up as
        // required views.
        return  R.layout.activity_base_webview;
    }
}
