/*
 * Shows a popup holding a WebView that loads a tool-selection page and passes the page's
 * JavaScript calls back to Java callers. The constructor inflates the layout, binds views and
 * calls init, which loads the page and registers a bridge object named beeapp. When the page calls
 * toolsubmit or toolcancel on that object, the listener set through setOnToolSubmit or
 * setOnToolCancle is invoked if one is present. A touch released above the WebView's top edge
 * dismisses the popup.
 */
package com.lanroren.fixmaster.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;

import me.yokeyword.fragmentation.SupportFragment;

public class SelectToolPopup extends BasePopupWindow implements View.OnTouchListener {
    private Activity mActivity;
    private   View            popView;
    private SupportFragment mFragment;
    WebView webView;
    Unbinder unbinder;
    private ToolSubmit mToolSubmit;
    private ToolCancle mToolCancle;

    public SelectToolPopup(Activity context, SupportFragment mFragment) {
        super(context);
        this.mFragment = mFragment;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.custom_wb_select_tool_dialog, null);

        setContentView(popView);
        popView.setOnTouchListener(this);
        unbinder = ButterKnife.bind(this, popView);
        webView = popView.findViewById(R.id.webview);
        init();
    }

    private void init() {
        String url="";
        // The language value appended below depends on FixMasterApp.isSimplified(), so the page is
        // requested in one of two languages.
        url="https://api.toolservice.example/maintain/Public/WO/tools.html?lang=";
        if(FixMasterApp.isSimplified())
            url+="zh-CN";
        else
            url+="mo";
        webView.loadUrl(url);
        // Page scripts reach WebJSInterface as the global beeapp; only methods marked
        // @JavascriptInterface are exposed to them.
        webView.addJavascriptInterface(new WebJSInterface(), "beeapp");
        webView.getSettings().setJavaScriptEnabled(true);
    }
    public void setOnToolSubmit(ToolSubmit mToolSubmit){
        this.mToolSubmit=mToolSubmit;
    }
    public void setOnToolCancle(ToolCancle mToolCancle){
        this.mToolCancle=mToolCancle;
    }
    private class WebJSInterface{
        @JavascriptInterface
        public void toolsubmit(String data) {
            // Listeners are optional; a call from the page with no listener set is ignored.
            if(mToolSubmit!=null){
                mToolSubmit.onToolSubmit(data);
            }
        }
        @JavascriptInterface
        public void toolcancel() {
            if(mToolCancle!=null){
                mToolCancle.onToolCancle();
            }
        }
    }
    public interface ToolSubmit {
        void onToolSubmit(String data);
    }
    public interface ToolCancle {
        void onToolCancle();
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The WebView's top edge inside the popup layout is the boundary, so anything above it
        // counts as an outside tap.
        int height = popView.findViewById(R.id.webview).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismiss();
            }
        }
        // Returning true consumes every touch event on the content view, whether or not it
        // dismisses the popup.
        return true;
    }


}
