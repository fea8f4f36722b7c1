/*
 * Shows an order detail screen. The fragment binds the client, description, photo and material
 * views with ButterKnife, configures the top bar and fills the material list. The Unbinder from
 * onCreateView is released in onDestroyView, so the bound fields are only valid between those two
 * calls.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseFragment;

public class OrderTakingFixDetail extends BaseFragment {

    @BindView(R.id.img_cover)
    CircularImageView imgCover;
    @BindView(R.id.txt_client_name)
    TextView txtClientName;
    @BindView(R.id.txt_client_phone)
    TextView txtClientPhone;
    @BindView(R.id.txt_client_describe)
    TextView txtClientDescribe;
    @BindView(R.id.ll_client)
    LinearLayout llClient;
    @BindView(R.id.ll_cat)
    LinearLayout llCat;
    @BindView(R.id.txt_appoint_time)
    TextView txtAppointTime;
    @BindView(R.id.img_describe_next)
    ImageView imgDescribeNext;
    @BindView(R.id.ll_describe)
    LinearLayout llDescribe;
    @BindView(R.id.txt_problem_describe)
    TextView txtProblemDescribe;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.ll_describe_info)
    LinearLayout llDescribeInfo;
    @BindView(R.id.txt_ignore)
    TextView txtIgnore;
    @BindView(R.id.txt_order_taking)
    TextView txtOrderTaking;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    /**
     * Returned by ButterKnife.bind in onCreateView; it must be set before onDestroyView calls
     * unbind, and a second unbind on it throws.
     */
    Unbinder unbinder;
    BaseQuickAdapter adapter;
    @Override
    public int provideContentViewId() {
        return R.layout.fragment_ordertakingdetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super.onCreateView, so every bound id must exist in
        // that view or binding fails.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void initTopBar() {
        // Back is forwarded to the activity's onBackPressed only while getSuperActivity returns
        // non-null, so a click after detachment does nothing.
        getTopBar().setTitle(R.string.order_detail).setBackImage(R.mipmap.nav_icon_back_black)
                .setRightImage(0).onBackClick(new Runnable() {
            @Override
            public void run() {
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        getTopBar().onRightClick(null);
    }

    /**
     * Bind data and events to the view. You can show data or set listener here.
     */
    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert is empty, so each row shows adapter_dialog_material exactly as inflated and the
        // item values are never read.
        adapter = new BaseQuickAdapter(R.layout.adapter_dialog_material) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {

            }
        };
        rvList.setAdapter(adapter);
        // These five calls add the Integer 1 five times, so the list shows five identical material
        // rows.
        adapter.addData(1);
        adapter.addData(1);
        adapter.addData(1);
        adapter.addData(1);
        adapter.addData(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind comes after super.onDestroyView and nulls every bound field, so no bound view may
        // be touched after this point.
        unbinder.unbind();
    }
}
