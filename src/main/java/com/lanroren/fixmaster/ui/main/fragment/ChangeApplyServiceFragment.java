/*
 * Lets a repairman view and change the service categories they are registered for in one region.
 * initData reads receive_status and region_id from the arguments, loads that region's categories
 * and the city list, and locks editing when the status is 4, 5 or 6. Item taps toggle each
 * JoinServiceBean's selected flag in serviceList. The city picker swaps the region and reloads the
 * categories, and the submit button confirms in a dialog before sending the selected category ids.
 * Views and the EventBus subscription are bound in onCreateView and released in onDestroyView; a
 * successful change posts JoinApplyEvent and finishes the activity.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.CityListBean;
import com.lanroren.fixmaster.bean.JoinServiceBean;
import com.lanroren.fixmaster.bean.ServiceListBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.event.JoinApplyEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.main.adapter.ApplyServiceAdapter;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeApplyServiceFragment extends BaseFragment {
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    @BindView(R.id.tv_service_city)
    TextView tvServiceCity;
    @BindView(R.id.sumbit)
    TextView sumbit;
    private ApplyServiceAdapter adapter;
    /**
     * Backs the adapter directly and holds each category's selection state: 0 is unselected, 1 is
     * selected, and 2 marks a selected item on a locked screen.
     */
    List<JoinServiceBean> serviceList = new ArrayList<>();
    /**
     * Kept as text and parsed again on every isAble call, so it must hold an integer string.
     */
    private String receive_status;
    Unbinder bind;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_chang_applyservice;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before the view is returned, and the EventBus registration made here
        // must be paired with the unregister in onDestroyView.
        bind = ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(getString(R.string.join_apply)).onBackClick(new Runnable() {
            @Override
            public void run() {
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(JoinApplyEvent event) {

    }

    private static final String TAG = "ChangeApplyServiceFragm";
    @Override
    public void initData() {
        super.initData();
        adapter = new ApplyServiceAdapter();
        rvService.setLayoutManager(new LinearLayoutManager(getContext()));
        rvService.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        rvService.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d(TAG, "onItemClick: ");
                selected(position);
            }
        });

        // The arguments must include receive_status as integer text; a missing or non-numeric
        // value throws when it is parsed below.
        receive_status = getArguments().getString("receive_status");
        currentRegin_id = getArguments().getString("region_id");
        getArguments().getString("region_name");
        getArguments().getString("service_category");
        int i = Integer.parseInt(receive_status);
        // Statuses 4, 5 and 6 lock the screen: taps are ignored and the submit button is removed.
        // For example, status 5 hides submit, while 3 shows it.
        if (i == 4 || i == 5 || i == 6) {
            disAbleSelected = true;
            sumbit.setVisibility(View.GONE);
        } else {
            disAbleSelected = false;
            sumbit.setVisibility(View.VISIBLE);
        }
        // Both requests run independently; the city picker lists whatever cities have arrived by
        // the time the row is tapped.
        updateData(currentRegin_id);
        getCityList();

        llChangCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region can only be changed while editing is allowed.
                if (isAble())
                    showPopupWindow();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialog();
            }
        });
    }

    /**
     * Builds a new confirmation dialog on each tap; cancel dismisses it, and confirm goes on to
     * submitChange.
     */
    private void showCommonDialog() {
        CommonDialog confirmDialog = new CommonDialog();
        confirmDialog.setCancelStr(getString(R.string.cancel));
        confirmDialog.setSubmitStr(getString(R.string.sure));
        confirmDialog.setContent(getString(R.string.join_detail));
        confirmDialog.setTitleStr(getString(R.string.join_title));
        confirmDialog.setCancelRun(new Runnable() {
            @Override
            public void run() {
                confirmDialog.dismiss();
                Log.d(TAG, "onClick: confirmDialog dismiss");
            }
        });
        confirmDialog.setSubmitRun(new Runnable() {
            @Override
            public void run() {
                submitChange();
            }
        });
        confirmDialog.show(getFragmentManager(), "");
    }

    private void submitChange() {
        // With nothing selected, no request is sent. getCatId is called again for the log and for
        // the request, rebuilding the same string each time.
        if (getCatId().isEmpty()) {
            Toast.makeText(getContext(), "请选择服务！", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(TAG, "submitChange: region_id " + currentRegin_id);
        Log.d(TAG, "submitChange: getCatId() " + getCatId());
        // The server message is shown for every reply, but only a successful one broadcasts
        // JoinApplyEvent and closes the hosting activity.
        FixController.changeServiceCategory(AppGlobals.getUser().getRepairman_id(),currentRegin_id,getCatId(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.show(response.getMsg());
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new JoinApplyEvent());
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String s) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + s);
                Log.d(TAG, "onError: changeServiceCategory " + s);
            }
        });
        
        
    }

    /**
     * Joins the ids of items whose selected flag is exactly 1 with commas, so ids 3 and 8 become
     * "3,8" once the trailing comma is cut. Items marked 2 on a locked screen are left out, and no
     * selection gives an empty string.
     */
    private String getCatId() {
        String catId = "";
        for (int i = 0; i < serviceList.size(); i++) {
            JoinServiceBean bean = serviceList.get(i);
            if (bean.getSelected() == 1) {
                catId += bean.getCat_id() + ",";
            }
        }
        if (catId.isEmpty())
            return "";
        if (catId.charAt(catId.length() - 1) == ',')
            return catId.substring(0, catId.length() - 1);
        return catId;
    }

    /**
     * Fetches the categories for a region id and rebuilds serviceList in place, so the adapter,
     * which is handed this same list, shows the new contents.
     */
    private void updateData(String array) {
        FixController.getServiceCategory(AppGlobals.getUser().getRepairman_id(), array, new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    serviceList.clear();
                    ServiceListBean regionBean = response.getResult(ServiceListBean.class);
                    Log.d(TAG, "onSuccess: ServiceListBean " + regionBean.toString());
                    for (int i = 0; i < regionBean.getList().size(); i++) {
                        List<ServiceListBean.ListBean> list = regionBean.getList();
                        JoinServiceBean mBean = new JoinServiceBean();

                        // The server flag is parsed as an int. A value of 0 stays unselected; a
                        // nonzero value is kept as is when editing is allowed and becomes 2 when
                        // the screen is locked, so "1" with receive_status 5 is stored as 2.
                        int status = Integer.parseInt(list.get(i).getSelected());
                        if (status == 0) {
                            status = 0;
                        } else if (!isAble()) {
                            status = 2;
                        }
                        mBean.setSelected(status);
                        mBean.setCat_name(list.get(i).getCat_name());
                        mBean.setCat_id(list.get(i).getCat_id());
                        serviceList.add(mBean);
                    }
                    Log.d(TAG, "onSuccess: serviceList " + serviceList.toString());
                    // If the view was destroyed while the request was pending, the unbinder has
                    // nulled these fields, so the list is updated but nothing is drawn.
                    if (tvServiceCity == null || tvTips == null)
                        return;
                    adapter.setNewData(serviceList);
                    adapter.notifyDataSetChanged();
                    tvServiceCity.setText(regionBean.getRegion().getRegion_name());
                    // The tips text is shown only on a locked screen.
                    if (isAble()) {
                        tvTips.setVisibility(View.GONE);
                    } else {
                        tvTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }

            }

            @Override
            public void onError(String s) {
                // Once the fragment has no context, the message is skipped, but the error is still
                // logged.
                if (getContext() != null)
                    ToastUtils.show(getContext().getString(R.string.error_code) + s);
                Log.d(TAG, "onError: getServiceCategory " + s);
            }
        });
    }

    @BindView(R.id.ll_chang_city)
    LinearLayout llChangCity;

    /**
     * Filled from getCityList; its order is the order of names in the picker.
     */
    private List<CityListBean.ListBean> cityBeansList = new ArrayList<>();

    private void getCityList() {
        FixController.getCityList(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {

                    CityListBean datas = response.getResult(CityListBean.class);
                    cityBeansList.addAll(datas.getList());

                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String s) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + s);
                Log.d(TAG, "onError: getCityList " + s);
            }
        });
    }

    private OptionsPickerView pvNoLinkOptions;

    /**
     * Builds the picker from the city names in list order, so the picked index options1 maps
     * straight back to cityBeansList to get the region id.
     */
    private void showPopupWindow() {
        List<String> cityBeanXes = new ArrayList<>();
        for (int i = 0; i < cityBeansList.size(); i++) {
            cityBeanXes.add(cityBeansList.get(i).getRegion_name());
        }
        pvNoLinkOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                Log.d(TAG, "onOptionsSelect: options1 " + options1);
                Log.d(TAG, "onOptionsSelect: cityBeansList " + cityBeansList.toString());
                // Choosing a city changes the region used both by the reload and by a later
                // submit.
                currentRegin_id = cityBeansList.get(options1).getRegion_id();
                updateData(currentRegin_id);
                pvNoLinkOptions.setSelectOptions(options1);
            }
        })
                .setSubmitColor(Color.parseColor("#FF4904"))
                .setCancelColor(Color.parseColor("#FF4904"))
                .build();
        pvNoLinkOptions.setTitleText(getString(R.string.select_nation));
        pvNoLinkOptions.setPicker(cityBeanXes);
        pvNoLinkOptions.isDialog();
        pvNoLinkOptions.show();
    }

    /**
     * Stays empty until initData copies region_id from the arguments; submitChange sends whatever
     * region is current, including one chosen in the picker.
     */
    private String currentRegin_id = "";

    /**
     * Toggles one item: 0 becomes 1, and any other value, including the locked 2, becomes 0. The
     * whole list is redrawn after the change.
     */
    private void selected(int position) {
        if (disAbleSelected)
            return;
        int c = serviceList.get(position).getSelected();
        switch (c) {
            case 0:
                c = 1;
                break;
            default:
                c = 0;
                break;
        }
        serviceList.get(position).setSelected(c);
        adapter.notifyDataSetChanged();
    }

    @BindView(R.id.tv_tips)
    TextView tvTips;




    /**
     * Recomputes from receive_status on every call and returns false only for 4, 5 and 6, the same
     * test initData uses to set disAbleSelected.
     */
    private Boolean isAble() {
        int i = Integer.parseInt(receive_status);
            return (i == 4 || i == 5 || i == 6) ?
                    false : true;

    }

    /**
     * Holds the opposite of isAble once initData has run; before that it is false.
     */
    private Boolean disAbleSelected = false;

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and unregistering here balances the register in
        // onCreateView so a destroyed view receives no further events.
        super.onDestroyView();
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }
}
