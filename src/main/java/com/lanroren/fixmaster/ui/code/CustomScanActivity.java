/*
 * Portrait barcode-scanning screen built on the barcodescanner library's CaptureManager and
 * DecoratedBarcodeView. The manager is created in onCreate from the launching intent and any saved
 * state. Each lifecycle callback (pause, resume, save, destroy) is then forwarded to it so
 * scanning follows the activity. Key presses reach the scanner view first, and the top bar's back
 * button closes the screen.
 */
package com.lanroren.fixmaster.ui.code;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.view.TopBar;

/**
 * 自定义扫描界面
 */
public class CustomScanActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {

    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mDBV;
    @BindView(R.id.top_bar)
    TopBar topBar;

    private CaptureManager captureManager;
    private LinearLayout loBack;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_custom_scan;
    }

    public void onCreate(Bundle savedInstanceState) {
        // mDBV is dereferenced right after this call, so super.onCreate must already have set the
        // layout and bound the @BindView fields, because this class never calls ButterKnife.bind
        // itself.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mDBV.setTorchListener(this);

        captureManager = new CaptureManager(this, mDBV);
        // The manager must read its configuration from the intent and the saved state before
        // decode() starts scanning.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void setTopBar() {

    }

    @Override
    public void initView() {
        mTopBar = topBar;
        topBar.setTitle(getString(R.string.scan_code))
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both save overloads write the manager's state into the same outState bundle, which
        // onCreate hands back to initializeFromIntent.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets first chance at each key, and only keys it does not consume fall
        // through to the normal activity handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }



    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }
}
