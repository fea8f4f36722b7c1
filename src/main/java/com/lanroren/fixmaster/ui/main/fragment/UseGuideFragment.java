/*
 * Shows the usage-guide screen: a top bar titled with the use_guide string and two tappable rows,
 * each of which opens BaseWebViewActivity on a guide page. Views are bound in onCreateView through
 * ButterKnife and released in onDestroyView, so the row listeners set in initTopBar depend on
 * binding having already run. Each row chooses between two variants of its page address with
 * FixMasterApp.isSimplified(), then passes the address and the screen title as intent extras.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.web.BaseWebViewActivity;

/**
 * 使用指南
 */
public class UseGuideFragment extends BaseFragment {

    /**
     * Holds the ButterKnife binding created in onCreateView; onDestroyView calls unbind on it once
     * per created view, because a second unbind on the same binding throws.
     */
    Unbinder unbinder;
    @BindView(R.id.enter_rl)
    RelativeLayout enter_rl;
    @BindView(R.id.order_rl)
    RelativeLayout order_rl;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_use_guide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.use_guide).onBackClick(new Runnable() {
            @Override
            public void run() {
                // Back handling is skipped when getSuperActivity returns null, so a tap after the
                // fragment has lost its host does nothing.
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        enter_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                // The two branches differ only in the lang query value; base_webview_url and
                // actionbar_title are the extra keys this screen passes to the web view activity.
                if (FixMasterApp.isSimplified()) {
                    intent.putExtra("base_webview_url", "http://api.guide-host.example/maintain/Public/guide1.html?lang=zh");
                } else {
                    intent.putExtra("base_webview_url", "http://api.guide-host.example/maintain/Public/guide1.html?lang=mo");
                }
                intent.putExtra("actionbar_title", getString(R.string.use_guide));
                startActivity(intent);
            }
        });
        // Same flow as the first row, but for the second guide page, with the same title.
        order_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                if (FixMasterApp.isSimplified()) {
                    intent.putExtra("base_webview_url", "http://api.guide-host.example/maintain/Public/guide2.html?lang=zh");
                } else {
                    intent.putExtra("base_webview_url", "http://api.guide-host.example/maintain/Public/guide2.html?lang=mo");
                }
                intent.putExtra("actionbar_title", getString(R.string.use_guide));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
