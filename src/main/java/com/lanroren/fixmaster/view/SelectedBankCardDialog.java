/*
 * Shows a dialog listing the user's bank cards, fetched page by page from the server, and reports
 * which card was tapped. onCreate wires an add-card button, a RecyclerView with a quick adapter,
 * and a RefreshHelper whose start runnable calls getBankCardList. Each fetch uses the helper's
 * current page index and hands the returned list both to the helper and to updateUi, which sizes
 * the list only for the first page. Tapping a row passes its position and bean to the listener
 * registered with setOnSelectedBankListener, then closes the dialog.
 */
package com.lanroren.fixmaster.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.BankCardListBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.BankCardActivity;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;

import java.util.List;

public class SelectedBankCardDialog extends Dialog {
    private static final String TAG = "SelectedBankCardDialog";
    RecyclerView  rvList;
    RefreshHelper      refreshHelper;
    private OnSelectedBankListener onSelectedBankListener;

    public SelectedBankCardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank_selected);
        setCanceledOnTouchOutside(true);
        // A ColorDrawable of 0 is fully transparent, so no window background shows around the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        findViewById(R.id.add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BankCardActivity with to_type set to AddBankCardFragment, then closes this
                // dialog.
                getContext().startActivity(
                        new Intent(getContext(), BankCardActivity.class)
                                .putExtra("to_type", "AddBankCardFragment")
                );
                dismiss();
            }
        });
        rvList= (RecyclerView) findViewById(R.id.rv_list) ;
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_bankselecteddialog));
        rvList.addItemDecoration(dividerItemDecoration);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter adapter = new BaseQuickAdapter<BankCardListBean.ListBean, BaseViewHolder>(R.layout.item_selectedbank) {
            @Override
            protected void convert(BaseViewHolder helper, BankCardListBean.ListBean item) {
                String card_number=item.getCard_number();
                // Keeps the characters from index 12 onward; for a 16-digit card number that is
                // the last four digits, shown as BankName(1234).
                String s=card_number.substring(12);
                helper.setText(R.id.tv_bankname,item.getBank_name()+"("+s+")");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(onSelectedBankListener!=null){
                    // The row's item is cast to ListBean because the adapter parameter here has
                    // the raw BaseQuickAdapter type.
                    onSelectedBankListener.selected(position,(BankCardListBean.ListBean) adapter.getItem(position));
                }
                dismiss();
            }
        });
        rvList.setAdapter(adapter);
        // Paging starts at page 1, and the runnable passed to start is what issues each fetch.
        refreshHelper = RefreshHelper.newInstance(adapter, rvList)
                .setPageIndex(1);
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                getBankCardList();
                Log.d(TAG, "initView:getBankCardList555 ");
            }
        }).openLoadMore()
        ;
    }

    private void getBankCardList() {

        // The page index and LOAD_SIZE are sent as strings, and the repairman id comes from the
        // globally stored user.
        FixController.getBankCardList(AppGlobals.getUser().getRepairman_id(), refreshHelper.getPageIndex() + "", AppGlobals.LOAD_SIZE + "", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bk) {
                // A response that is not successful is dropped without feedback; only onError
                // shows a toast.
                if (bk.isSuccessful()) {
                    BankCardListBean obj = bk.getResult(BankCardListBean.class);
                    refreshHelper.setData(obj.getList());
                    updateUi(obj.getList());

                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code)+error);
            }
        });
    }
    private void updateUi(List<BankCardListBean.ListBean> list){
        // Height is set only when the current page index is "1", so loading later pages does not
        // resize the list.
        if (!refreshHelper.getPageIndex().equals("1"))
            return;
        ViewGroup.LayoutParams layoutParams = rvList.getLayoutParams();
        // Each row is counted as 45dp and the list is capped at five rows: 8 cards give 225dp, 3
        // cards give 135dp, and an empty list gives 0.
        if(list.size()>5){
            layoutParams.height=(int)ViewUtils.dip2px(getContext(),225);
        }else{

            layoutParams.height=(int)ViewUtils.dip2px(getContext(),list.size()*45);
        }
        rvList.setLayoutParams(layoutParams);
    }
    public interface OnSelectedBankListener{
        void selected(int position, BankCardListBean.ListBean listBean);
    }
    public void setOnSelectedBankListener(OnSelectedBankListener onSelectedBankListener) {
        this.onSelectedBankListener = onSelectedBankListener;
    }

}
