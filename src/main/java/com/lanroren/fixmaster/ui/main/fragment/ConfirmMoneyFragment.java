/*
 * Shows an amount and a fee caption, then, after a confirmation dialog, tells the server that the
 * money for an order was received. The caller fills the public fields price, rec_id and type.
 * initView turns them into text, the submit button opens the dialog, and the dialog's submit
 * action runs updateOrderStatus. On a successful reply the fragment posts a RefreshEvent on the
 * default EventBus and goes back. On a failed reply it only shows a toast and the screen stays
 * open, so the user can try again.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.CommonDialog1;

import org.greenrobot.eventbus.EventBus;

public class ConfirmMoneyFragment extends BaseFragment {
    private static final String TAG = "ConfirmMoneyFragment";
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    Unbinder unbinder;
    @BindView(R.id.fee_content_tv)
    TextView fee_content_tv;
    /**
     * Read in initView, so it must be assigned before the view is initialised; the shown text is
     * ViewUtils.to2Num of it followed by the yuan string.
     */
    public String price = "";
    public String rec_id = "";
    /**
     * Values for type; type only decides which fee caption initView shows.
     */
    public static final int TYPE_FIX = 1;
    public static final int TYPE_Offer = 2;
    public int type = TYPE_FIX;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_confirm;
    }

    @Override
    public void initTopBar() {
        getTopBar()
                .setTitle(getString(R.string.confirm_money))
                .onBackClick(new Runnable() {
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
        txtPrice.setText(ViewUtils.to2Num(price) + getContext().getString(R.string.yuan));
        // Type 2 shows the server_ee_money string and type 1 shows the offer_ee_money string; any
        // other value leaves the caption as the layout defines it.
        if (type == TYPE_Offer) {
            fee_content_tv.setText(getString(R.string.server_ee_money));
        } else if (type == TYPE_FIX) {
            fee_content_tv.setText(getString(R.string.offer_ee_money));
        }
    }


    @Override
    public void initListener() {
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog1 dialog = new CommonDialog1();
                dialog.setTitleStr(getString(R.string.confirm_money_title))
                        .setSubmitStr(getString(R.string.confirm_got_money))
                        .setSubmitRun(new Runnable() {
                            @Override
                            public void run() {
                                updateOrderStatus();
                            }
                        });
                dialog.setContent(getString(R.string.confirm_money_content));
                // The dialog needs the host activity's fragment manager, so without an attached
                // activity the click does nothing.
                if (getSuperActivity() != null) {
                    dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                }
            }
        });
    }

    private void updateOrderStatus() {
        // The callback can arrive after the user has left, so the toast takes the app's string and
        // the back navigation below is guarded by an activity check.
        FixController.updateOrderStatus(removeTrim(rec_id), AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    ToastUtils.show(FixMasterApp.getStringFromId(R.string.reach_home_success));
                    RefreshEvent event = new RefreshEvent();
                    // which = 10005 is the only field set on the event before it is posted.
                    event.which = 10005;
                    EventBus.getDefault().post(event);
                    // Going back is skipped once the activity is gone or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().onBackPressed();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String throwable) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + throwable);
                Log.d(TAG, "onError: updateOrderStatus " + throwable);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, and a second call throws, so it must run once per created
        // view.
        unbinder.unbind();
    }

    /**
     * Strips trailing zeros after a decimal point, then a dangling point: "12.500" becomes "12.5",
     * and "12.00" becomes "12." and then "12". Strings with no point, or whose first point is at
     * index 0, come back unchanged, so "100" keeps its zeros. Here it is applied to rec_id before
     * the request is sent.
     */
    public static String removeTrim(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", ""); // 去掉多余的0
            s = s.replaceAll("[.]$", ""); // 如最后一位是.则去掉
        }
        return s;
    }

}
