/*
 * Lets a repairman pick a region and then tick the service categories offered there. On start it
 * fetches the regions into cityBeansList. Tapping the location row opens a picker over those
 * regions, and a choice fetches that region's categories into list, which backs the RecyclerView.
 * Tapping a row toggles its selected flag. The next button asks for confirmation, then joins the
 * ticked ids into catid and posts a JoinSwitchFragmentEvent on EventBus. The fragment is
 * registered with EventBus only while its view exists.
 */
package com.lanroren.fixmaster.ui.setting;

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
import android.widget.Button;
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
import com.lanroren.fixmaster.model.event.JoinSwitchFragmentEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.main.adapter.ApplyServiceAdapter;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinApplyFirstFragment extends BaseFragment {
    private static final String TAG = "JoinApplyFirstFragment";

    @BindView(R.id.b_next)
    Button next;

    @BindView(R.id.lv_service)
    RecyclerView rvService;

    @BindView(R.id.ll_edit_location)
    LinearLayout llEditLocation;

    @BindView(R.id.tv_city_selected)
    TextView tvCitySelected;
    private ApplyServiceAdapter adapter;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Regions from the server, in the same order the picker shows them, so a picker index maps
     * straight to an entry here.
     */
    private List<CityListBean.ListBean> cityBeansList = new ArrayList<>();
    /**
     * Categories for the chosen region. The adapter is given this same list object, so changes
     * made here appear once notifyDataSetChanged runs. Only selected == 1 counts as ticked.
     */
    List<JoinServiceBean> list = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Region id of the last picker choice; empty until one is made.
     */
    public String currentRegin_id = "";
    /**
     * Comma-joined ids of the ticked categories, rebuilt on each confirmed submit.
     */
    public String catid = "";


    @Override
    public int provideContentViewId() {
        return R.layout.fragment_join_apply_first;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding and EventBus registration happen here and are both undone in onDestroyView, so
        // they stay paired when the view is recreated.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {
        super.initData();
        // Only regions load up front; categories wait until a region is picked.
        getCityList();
    }


    // 获取城市列表
    private void getCityList() {
        // On success the server's regions are appended to cityBeansList, not swapped in. On
        // failure the list is left as it was and the server message or error text is shown.
        FixController.getCityList(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.isSuccessful()) {
                    CityListBean cityListBean = result.getResult(CityListBean.class);
                    cityBeansList.addAll(cityListBean.getList());
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter gets the list field itself, which is still empty here; updateData later
        // fills that same object.
        adapter = new ApplyServiceAdapter();
        rvService.setLayoutManager(new LinearLayoutManager(getContext()));
        rvService.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL));
        rvService.setAdapter(adapter);
        adapter.setNewData(list);
    }

    @Override
    public void initListener() {
        super.initListener();
        llEditLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toNext();
            }
        });
        // Position i indexes list directly, because the adapter was given that list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Log.d(TAG, "onItemClick: " + i);
                selected(i);
            }
        });

    }

    private void toNext() {
        // 选择提示框
        CommonDialog confirmDialog = new CommonDialog();
        confirmDialog.setCancelStr(getString(R.string.cancel));
        confirmDialog.setSubmitStr(getString(R.string.sure));
        confirmDialog.setContent(getString(R.string.join_detail));
        confirmDialog.setTitleStr(getString(R.string.join_title));

        // Cancel only closes the dialog. Submit runs toNextFtagment and does not dismiss the
        // dialog itself.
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
                toNextFtagment();
            }
        });
        confirmDialog.show(getFragmentManager(), "");

    }

    private void toNextFtagment() {
        // Reset so ids from an earlier submit do not carry over. Example: with categories 3 and 7
        // ticked, the loop builds "3,7," and the trailing comma is cut below, giving "3,7".
        catid = "";
        for (int i = 0; i < list.size(); i++) {

            JoinServiceBean bean = list.get(i);
            if (bean.getSelected() == 1) {
                catid = catid + bean.getCat_id() + ",";

            }

        }
        // With nothing ticked the string stays empty, so the user is told to pick a service and no
        // event is posted.
        if (catid.isEmpty()) {
            Toast.makeText(getContext(), "请选择服务！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (catid.length() - 1 <= 0) {
            Toast.makeText(getContext(), "请选择服务！", Toast.LENGTH_SHORT).show();
        }
        if (catid.charAt(catid.length() - 1) == ',') {
            catid = catid.substring(0, catid.length() - 1);
        }

        Log.d(TAG, "toNextFtagment: applyJoin " + catid);
        // The event carries 1. This fragment's own onMsg is subscribed to the same type on the
        // main thread but does nothing with it.
        JoinSwitchFragmentEvent event = new JoinSwitchFragmentEvent(1);
        EventBus.getDefault().post(event);

    }

    /**
     * Collects the ticked category ids into a comma string in a local, leaving catid untouched.
     */
    private String getCatId() {
        String cat_id = "";
        for (int i = 0; i < list.size(); i++) {

            JoinServiceBean bean = list.get(i);
            if (bean.getSelected() == 1) {
                cat_id = cat_id + bean.getCat_id() + ",";

            }

        }
        if (cat_id.length() - 2 <= 0) {
            Toast.makeText(getContext(), "请选择服务！", Toast.LENGTH_SHORT).show();
            return "";
        }
        if (cat_id.charAt(cat_id.length() - 1) == ',') {
            cat_id = cat_id.substring(0, cat_id.length() - 2);

        }
        return cat_id;
    }

    /**
     * Toggles row i: 0 becomes 1, while 1 or any other value falls through to default and becomes
     * 0. The whole list is then redrawn, not only row i.
     */
    private void selected(int i) {
        int selected = 0;
        switch (list.get(i).getSelected()) {
            case 0:
                selected = 1;
                break;
            case 1:

            default:
                selected = 0;
        }
        list.get(i).setSelected(selected);
        adapter.notifyDataSetChanged();

    }

    private void showPopupWindow() {
        // This local list hides the list field and holds only region names, in cityBeansList
        // order, so the picker's first index lines up with cityBeansList. If the region fetch has
        // not returned yet, the picker opens empty.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < cityBeansList.size(); i++) {
            list.add(cityBeansList.get(i).getRegion_name());
        }
        pvNoLinkOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Log.d(TAG, "onOptionsSelect: options1 " + options1);
                Log.d(TAG, "onOptionsSelect: cityBeansList " + cityBeansList.toString());
                // Bounds check on the index, which also covers an empty picker.
                if (options1 < 0 || options1 >= cityBeansList.size()) {
                    return;
                }
                currentRegin_id = cityBeansList.get(options1).getRegion_id();
                tvCitySelected.setText(cityBeansList.get(options1).getRegion_name());
                // Choosing a region replaces the category rows with that region's categories.
                updateData(currentRegin_id);
                pvNoLinkOptions.setSelectOptions(options1);

            }
        })
                .setSubmitColor(Color.parseColor("#FF4904"))
                .setCancelColor(Color.parseColor("#FF4904"))
                .build();
        pvNoLinkOptions.setTitleText(getString(R.string.select_nation));
        pvNoLinkOptions.setPicker(list);
        pvNoLinkOptions.isDialog();
        pvNoLinkOptions.show();
    }

    private void updateData(String regin_id) {
        Log.d(TAG, "updateData:regin_id " + regin_id);
        Log.d(TAG, "updateData:" + "AppGlobals.getUser().getRepairman_id() " + AppGlobals.getUser().getRepairman_id());
        // Requests the categories for regin_id on behalf of the logged-in repairman;
        // AppGlobals.getUser() must return a user at this point.
        FixController.getServiceCategory(AppGlobals.getUser().getRepairman_id(), regin_id, new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.isSuccessful() && list != null) {
                    // Cleared in place rather than replaced, so the adapter and the other methods
                    // keep sharing one list object.
                    list.clear();
                    ServiceListBean serviceListBean = result.getResult(ServiceListBean.class);
                    Log.d(TAG, "onSuccess: " + serviceListBean.getList().toString());
                    for (int i = 0; i < serviceListBean.getList().size(); i++) {

                        List<ServiceListBean.ListBean> l1 = serviceListBean.getList();
                        JoinServiceBean joinServiceBean = new JoinServiceBean();
                        // The flag arrives as text and is parsed to an int, so "1" pre-ticks the
                        // row; a non-numeric value makes parseInt throw.
                        joinServiceBean.setSelected(Integer.parseInt(l1.get(i).getSelected()));
                        joinServiceBean.setCat_name(l1.get(i).getCat_name());
                        joinServiceBean.setCat_id(l1.get(i).getCat_id());
                        list.add(joinServiceBean);

                    }

                    Log.d(TAG, "onSuccess: applyJoin " + list.toString());

                    adapter.setNewData(list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(JoinSwitchFragmentEvent msg) {

    }
}
