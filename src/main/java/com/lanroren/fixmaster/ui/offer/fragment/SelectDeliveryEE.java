/*
 * Shows a list of delivery options loaded from the server and sends back the price of the row the
 * user taps, where the last row takes a typed price instead of a fixed one. initView builds the
 * adapter, the row-click handler and a layout listener. initData fetches the list into mData and
 * hands it to that adapter, so the adapter must already exist when the request succeeds. Typed
 * text is written straight into the last item's price, and the click handler and onLayoutChange
 * both check that price against the row before it. A valid choice is posted as a DeliveryEvent on
 * the default EventBus before the screen closes itself.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.DeliveryEEBean;
import com.lanroren.fixmaster.model.event.DeliveryEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.KeyBoardUtil;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.NumberFilter;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectDeliveryEE extends BaseFragment implements View.OnLayoutChangeListener {


    private static final  String TAG = "SelectDeliveryEE";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;

    /**
     * Created in initView and filled only by the success callback in initData.
     */
    BaseQuickAdapter adapter;

    /**
     * Stays null until the first successful fetch; its list's last entry is the custom-price row
     * and the entry before it is the price the custom value is checked against.
     */
    DeliveryEEBean mData;
    int old;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_selectdeliveree;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view so the @BindView field is set
        // before initView uses it; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // On a successful response the whole list is replaced; a failed response shows the server
        // message and a transport error shows the error-code text followed by the code.
        FixController.getDeliveryList(CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse br) {
                if (br.isSuccessful()) {
                    mData = br.getResult(DeliveryEEBean.class);
                    adapter.setNewData(mData.getList());
                } else {
                    ToastUtils.show(br.getMsg());
                }
            }

            @Override
            public void onError(String code) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + code);
            }
        }));
    }

    @Override
    public void initTopBar() {
        // The back arrow pops this screen only while the fragment still has its activity.
        getTopBar().setTitle(getString(R.string.select_delivery_ee)).
                onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }

                    }
                });
    }

    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows image, name, remark and a two-decimal price; the price editor and its
        // wrappers are shown only on the custom row.
        adapter = new BaseQuickAdapter<DeliveryEEBean.ListBean, BaseViewHolder>(R.layout.adapter_delivery) {
            @Override
            protected void convert(BaseViewHolder helper, final DeliveryEEBean.ListBean item) {
                if (getSuperActivity() != null){
                    ImageLoader.intoFor120(getActivity(),item.getImg(), (ImageView) helper.getView(R.id.img_cover));
                }

                helper.setText(R.id.txt_title, item.getName())
                        .setText(R.id.txt_describe, item.getRemark())
                        .setText(R.id.txt_price, ViewUtils.to2Num(item.getPrice()) + getString(R.string.yuan));
                final EditText editText = helper.getView(R.id.edit_price);
                editText.setFilters(new InputFilter[]{new NumberFilter().setDigits(2)});
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        LogUtils.d(TAG,"");
                    }
                });

                // Every edit is copied into the item's price, so the click handler reads what was
                // typed rather than what the server sent; clearing the field stores an empty
                // string.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setPrice(s.toString());
                    }
                });

                // the last row takes a custom price entered by the user
                if (helper.getAdapterPosition() == mData.size() - 1) {
                    helper.setGone(R.id.txt_price, false);
                    helper.setVisible(R.id.edit_price, true);
                    helper.setVisible(R.id.ll_price, true);
                    helper.setVisible(R.id.tv_yuan, true);
                } else {
                    // Fixed-price rows hide the editor and its wrapper views and show the
                    // read-only price.
                    helper.setGone(R.id.edit_price, false);
                    helper.setVisible(R.id.txt_price, true);
                    helper.setGone(R.id.ll_price, false);
                    helper.setGone(R.id.tv_yuan, false);
                }

            }
        };
        rvList.setAdapter(adapter);
        // A tap is rejected with a tip when the chosen price is blank; otherwise that price string
        // is posted and the screen closes.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                DeliveryEEBean.ListBean yuan = (DeliveryEEBean.ListBean) adapter.getItem(position);

                // For the custom row the typed value must not be lower than the row above.
                // Example: row above "50", typed "30" gives 30 < 50, so the price is cleared and
                // the blank check below shows the tip; typed "80" passes and "80" is posted.
                if (position == mData.getList().size() - 1) {
                    //其它金额
                    String currnet = mData.getList().get(mData.getList().size() - 1).getPrice();
                    // Reading the row before the last one needs the list to hold at least two
                    // entries.
                    String frontPrice = mData.getList().get(mData.getList().size() - 2).getPrice();

                    if (TextUtils.isEmpty(currnet) || TextUtils.isEmpty(frontPrice)) {
                        showTip(getString(R.string.input_must_greater_max));
                        return;
                    }

                    float frontPriceFloat = Float.parseFloat(frontPrice);

                    float currentFloat = Float.parseFloat(currnet);

                    if (currentFloat < frontPriceFloat) {
                        mData.getList().get(mData.getList().size() - 1).setPrice("");
                    }
                }

                // This check also covers fixed rows, so a fixed row with a blank price is never
                // posted.
                if (TextUtils.isEmpty(yuan.getPrice())) {
                    showTip(getString(R.string.input_must_greater_max));
                    return;
                }

                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                KeyBoardUtil.hideKeyBoard(getActivity(), view);
                DeliveryEvent deliveryEvent = new DeliveryEvent();
                deliveryEvent.object = yuan.getPrice();
                EventBus.getDefault().post(deliveryEvent);
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }

            }
        });

        // Registers this fragment's onLayoutChange so the typed price is rechecked whenever the
        // list is laid out again.
        rvList.addOnLayoutChangeListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings after the base class has torn down the view.
        unbinder.unbind();
    }

    /**
     * Clears the custom price when it is lower than the previous row's price.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogUtils.d("onLayoutChange", left + "\n" + top + "/n" + right + "/n" + bottom + "/n" + oldLeft + "/n" + oldTop + "/n" + oldRight + "/n" + oldBottom);
        // An old bottom of zero means the list had no previous layout, so there is nothing to
        // compare yet.
        if (oldBottom == 0) {
            return;
        }
        // The check runs only when the previous bottom edge was below 1000 and the list has
        // loaded; it applies the same rule as the click handler, but here it also shows the tip
        // and changes only the stored price, not the text in the editor.
        if (oldBottom < 1000 && mData != null && mData.getList() != null ) {
            String currnet = mData.getList().get(mData.getList().size() - 1).getPrice();
            String frontPrice = mData.getList().get(mData.getList().size() - 2).getPrice();

            if (TextUtils.isEmpty(currnet) || TextUtils.isEmpty(frontPrice)) {
                return;
            }

            float frontPriceFloat = Float.parseFloat(frontPrice);

            float currentFloat = Float.parseFloat(currnet);

            if (currentFloat < frontPriceFloat) {
                showTip(getString(R.string.input_must_greater_max));
                mData.getList().get(mData.getList().size() - 1).setPrice("");

            }

        }
    }
}
