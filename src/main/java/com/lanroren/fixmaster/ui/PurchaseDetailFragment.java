/*
 * Shows one purchase order: the customer's avatar, phone, address and name, the order's category
 * title, and below them a list of material categories, each followed by its materials. initData
 * requests the order for rec_id from FixController. On success, addData flattens the nested
 * material info into PurchaseDetailBean rows (type 1 for a category header, type 2 for a
 * material), and updateView fills the header views. addData calls the adapter built in initView,
 * and updateView writes to views bound in onCreateView, so both must exist when the response
 * arrives. rec_id must be set by the caller before the fragment is started.
 */
package com.lanroren.fixmaster.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.PurchaseDetailBean;
import com.lanroren.fixmaster.bean.PurchaseInfoBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailFragment extends BaseFragment{
    /**
     * Order record id sent with the detail request; PurchaseListFragment.toDetail assigns it
     * directly, otherwise it stays empty.
     */
    public String rec_id = "";
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.iv_purchase_detail_img)
    ImageView iv_purchase_detail_img;
    @BindView(R.id.tv_purchase_phone)
    TextView tv_purchase_phone;
    @BindView(R.id.tv_purchase_address)
    TextView tv_purchase_address;
    /**
     * Shows the order's cat_name rather than a user field.
     */
    @BindView(R.id.tv_purchase_title)
    TextView tv_purchase_titlel;
    @BindView(R.id.tv_purchase_name)
    TextView tv_purchase_name;


    /**
     * Kept from ButterKnife.bind in onCreateView so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;
    RefreshHelper refreshHelper;
    private BaseQuickAdapter adapter;
    /**
     * Flattened header and material rows given to the adapter; cleared and rebuilt on each
     * response.
     */
    private List<PurchaseDetailBean> purchaseDetailBeans = new ArrayList<>();
    private static final String TAG = "PurchaseDetailFragment";
    @Override
    public void initTopBar() {
        super.initTopBar();
        getTopBar().setTitle(getString(R.string.purchase_detail)).onBackClick(new Runnable() {
            @Override
            public void run() {
                // Back is passed to the hosting activity only when getSuperActivity returns
                // non-null.
                if (null != getSuperActivity()){
                    getActivity().onBackPressed();
                }
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills every @BindView field from the inflated root view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view hierarchy is destroyed.
        unbinder.unbind();
    }

    @Override
    public void initData() {
        super.initData();
        getOrderInfo();
        Log.d(TAG, "initData: rec_id "+ rec_id);
    }


    @Override
    public void initView() {
        super.initView();
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stops the list from passing its scroll to a parent that supports nested scrolling.
        rv_list.setNestedScrollingEnabled(false);
        adapter = new BaseQuickAdapter<PurchaseDetailBean,BaseViewHolder>(R.layout.adapter_purchase_detail_item) {

            @Override
            protected void convert(BaseViewHolder helper, PurchaseDetailBean item) {
                Log.d(TAG, "convert: "+ item.getType());
                // Type 1 rows show the title block and hide the content block; every other type
                // does the opposite. Both branches set both blocks because a recycled holder keeps
                // the visibility left by its previous row.
                if (item.getType() == 1){
                    PurchaseDetailBean.MaterialClassBean materialClassBean = item.getMaterialClassBean();
                    helper.setVisible(R.id.ll_title,true);
                    helper.setText(R.id.tv_name,materialClassBean.getCat_name());
                    helper.setGone(R.id.rl_content,false);
                }else {
                    PurchaseDetailBean.MaterialItembean materialItembean = item.getMaterialItembean();
                    helper.setGone(R.id.ll_title,false);
                    helper.setVisible(R.id.rl_content,true);
                    helper.setText(R.id.tv_material_name,materialItembean.getMaterialName());
                    helper.setText(R.id.tv_material_num,materialItembean.getMaterialNum());
                    helper.setText(R.id.tv_material_price,materialItembean.getMaterialPrice());
                    ImageView imageView = helper.getView(R.id.iv_purchase_detail_item_img);
                    // The material's image name is appended to a fixed base URL and loaded into
                    // the row with Picasso.
                    Picasso.with(getContext()).load("http://img.repairshop.example/maintainMall/" + materialItembean.getMaterialImg()).into(imageView);

                }
            }
        };
        rv_list.setAdapter(adapter);
    }

    /**
     * Rebuilds the rows from scratch, with each category header followed by its materials.
     * Example: categories with 3 and 1 materials give 2 + 3 + 1 = 6 rows, in the order header,
     * three items, header, one item.
     */
    private void addData(PurchaseInfoBean item){
        purchaseDetailBeans.clear();
        for (int i = 0; i < item.getMaterial_info().size(); i++) {
            PurchaseInfoBean.MaterialInfoBean material_info = item.getMaterial_info().get(i);
            PurchaseDetailBean purchaseDetailBean = new PurchaseDetailBean();
            PurchaseDetailBean.MaterialClassBean materialClassBean = new PurchaseDetailBean.MaterialClassBean();
            materialClassBean.setCat_name(material_info.getCat_name());
            purchaseDetailBean.setMaterialClassBean(materialClassBean);
            purchaseDetailBean.setType(1);
            purchaseDetailBeans.add(purchaseDetailBean);
            Log.d(TAG, "addData: i " + i+ materialClassBean.toString());
            for (int j = 0; j < material_info.getMaterial().size(); j++) {
                PurchaseInfoBean.MaterialInfoBean.MaterialBean materialBean = material_info.getMaterial().get(j);
                PurchaseDetailBean purchaseDetailBean1 = new PurchaseDetailBean();
                PurchaseDetailBean.MaterialItembean materialItembean = new PurchaseDetailBean.MaterialItembean();
                materialItembean.setMaterialImg(materialBean.getImg());
                materialItembean.setMaterialName(materialBean.getMaterial_name());
                materialItembean.setMaterialNum(materialBean.getNum());
                // The price text is ViewUtils.to2Num of the raw price followed by the localized
                // yuan suffix.
                materialItembean.setMaterialPrice(ViewUtils.to2Num(materialBean.getPrice())+getString(R.string.yuan));
                purchaseDetailBean1.setMaterialItembean(materialItembean);
                purchaseDetailBean1.setType(2);
                Log.d(TAG, "addData: j " + j + materialItembean.toString());
                purchaseDetailBeans.add(purchaseDetailBean1);
            }

        }
        Log.d(TAG, "addData:purchaseDetailBeans  " + purchaseDetailBeans.size());
        adapter.setNewData(purchaseDetailBeans);
    }

    /**
     * Fills the header block: the avatar is loaded with Picasso from headimg, the mobile, address
     * and user_name come from user_info, and the title comes from the order's cat_name.
     */
    private void updateView(PurchaseInfoBean bean){
        PurchaseInfoBean.UserInfoBean userInfo = bean.getUser_info();
        Picasso.with(getContext()).load(userInfo.getHeadimg()).into(iv_purchase_detail_img);
        tv_purchase_phone.setText(userInfo.getMobile());
        tv_purchase_address.setText(userInfo.getAddress());
        tv_purchase_titlel.setText(bean.getCat_name());
        tv_purchase_name.setText(userInfo.getUser_name());

    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_purchase_detail;
    }

    /**
     * Requests the order using the logged-in repairman's id, rec_id and the fixed type string "3".
     * A successful response is parsed into PurchaseInfoBean, and the list is built before the
     * header is filled. Otherwise the server's message is shown as a toast.
     */
    private void getOrderInfo(){
        FixController.getOrderInfo(AppGlobals.getUser().getRepairman_id(), rec_id, "3", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    PurchaseInfoBean purchaseInfoBean = response.getResult(PurchaseInfoBean.class);
                    addData(purchaseInfoBean);
                    updateView(purchaseInfoBean);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // On a network failure, shows the error_code text from app resources followed by
                // the message; the text comes from FixMasterApp instead of the fragment's context.
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + message);
                Log.d(TAG, "onError: getOrderInfo " + message);
            }
        });

    }
}
