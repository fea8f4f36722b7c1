/*
 * Portrait-only host screen that shows a DeliveryDetail fragment for the record id passed in the
 * launching intent. onCreate locks the orientation and binds the shared activity_base views.
 * initData creates the fragment, copies the REC_ID string extra into its rec_id field and loads it
 * into fl_content. setTopBar passes topBar to the base class.
 */
package com.lanroren.fixmaster.ui.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.main.fragment.DeliveryDetail;
import com.lanroren.fixmaster.view.TopBar;

public class DeliveryDetailActivity extends BaseActivity {
    private static final String TAG = "DeliveryActivity";
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Key of the string extra that loadMainFrag reads.
     */
    public static final String REC_ID = "rec_id";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadMainFrag();
    }

    private void loadMainFrag() {
        DeliveryDetail deliveryDetail = new DeliveryDetail();
        // Set before loadRootFragment. getStringExtra yields null if the launching intent lacks
        // REC_ID, and that null is passed on as rec_id.
        deliveryDetail.rec_id = getIntent().getStringExtra(REC_ID);
        loadRootFragment(R.id.fl_content, deliveryDetail);
    }

    @Override
    public void setTopBar() {
        this.mTopBar = topBar;
    }
}
