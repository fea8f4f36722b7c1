/*
 * Starts the offer flow by copying four string extras from the launching Intent ("cat", "rec_id",
 * "price", "is_supplement") into fields. It hands them unchanged, under the same keys, to an
 * AddMaterial fragment placed in fl_content. The activity keeps the extras only to forward them,
 * and the fragment does the actual work.
 */
package com.lanroren.fixmaster.ui.offer;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.offer.fragment.AddMaterial;
import com.lanroren.fixmaster.view.TopBar;

public class OfferActivity extends BaseActivity {

    private static final String TAG = "OfferActivity";
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    String cat_value;
    String rec_id;
    private String price;

    // 是否补单
    String isSupplement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_offer;
    }

    @Override
    public void initData() {
        super.initData();
        // getStringExtra returns null for a missing key, and that null is passed on into the
        // fragment's Bundle as is.
        cat_value = getIntent().getStringExtra("cat");
        rec_id = getIntent().getStringExtra("rec_id");
        price = getIntent().getStringExtra("price");
        isSupplement = getIntent().getStringExtra("is_supplement");
        // Only creates and loads AddMaterial when none is attached yet, so a second initData call
        // does not stack a duplicate root fragment.
        if (findFragment(AddMaterial.class) == null) {
            AddMaterial addMaterial = new AddMaterial();
            Bundle bundle = new Bundle();
            bundle.putString("cat", cat_value);
            bundle.putString("rec_id", rec_id);
            bundle.putString("price", price);
            bundle.putString("is_supplement", isSupplement);
            addMaterial.setArguments(bundle);

            loadRootFragment(R.id.fl_content, addMaterial);
        }
    }

    @Override
    public void setTopBar() {
        // Hands the bound TopBar view to the base class through mTopBar.
        mTopBar = topBar;
    }
}
