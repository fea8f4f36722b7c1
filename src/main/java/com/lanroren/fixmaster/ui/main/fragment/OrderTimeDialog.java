/*
 * Shows a dialog for choosing a time, in one of two modes set by the constructor. In receiver mode
 * it shows begin and end fields, checks them against the appointment time from the arguments, and
 * sends an accept-order request. In the other mode it posts the chosen time as a TimeEvent. On
 * creation it also loads the repairman's order-time list into a RecyclerView through
 * RefreshHelper. Views are bound in onCreateDialog and cleared in onDestroyView, so network
 * callbacks that arrive later check the bound fields for null before using them.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.AppointmentTimeBean;
import com.lanroren.fixmaster.model.bean.CommonBean;
import com.lanroren.fixmaster.model.bean.Tuple;
import com.lanroren.fixmaster.model.event.GeTuiEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.model.event.TimeEvent;
import com.lanroren.fixmaster.ui.main.adapter.AppointmentTimeAdapter;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.OrderTakingTimeDialog;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 接单的时间选择 Dialog
 */
@SuppressLint("ValidFragment")
public class OrderTimeDialog extends DialogFragment {
    private static final String TAG = "OrderTimeDialog";
    /**
     * Set by a constructor, or restored from getActivity() after recreation; the network callbacks
     * use it to look up strings.
     */
    Activity mActivity;
    @BindView(R.id.appointment_rv)
    RecyclerView appointmentRv;
    @BindView(R.id.timeview)
    OrderTakingTimeDialog timeview;
    Unbinder unbinder;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_sure)
    TextView txtSure;
    @BindView(R.id.txt_time_begin)
    TextView txtTimeBegin;
    @BindView(R.id.txt_time_end)
    TextView txtTimeEnd;
    /**
     * Layout mode: 1 lets a tap outside the content dismiss the dialog, and 0 shows the title and,
     * in receiver mode, the time-range row. It is saved and restored along with the other state.
     */
    public int which = 0;
    @BindView(R.id.appointment_account_tv)
    TextView appointmentAccountTv;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Pair shared with the time view through getDataStrs, together with whichever begin or end
     * field is being edited.
     */
    Tuple<String, String> times = new Tuple<>();
    private RefreshHelper refreshHelper;
    @BindView(R.id.start_end_time_ll)
    LinearLayout timeContent;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.appoint_tip_tv)
    TextView appoint_tip_tv;
    /**
     * True (the default) means accept-order mode: arguments are read, times are validated and the
     * request is sent. False means the dialog only posts the selected time.
     */
    private boolean mIsReceiverOrder = true;
    /**
     * Appointment time as a seconds timestamp string from the arguments. It is parsed with
     * Long.parseLong, so in receiver mode it must be numeric.
     */
    private String appointTime;
    String order_id;
    private String mTitle;
    @BindView(R.id.tv_current_appointment_time)
    TextView tvCurrentAppointmentTime;
    private String orderText;

    /**
     * Used by the framework when it recreates the dialog; onCreate then restores the activity,
     * modes, title and order text.
     */
    public OrderTimeDialog() {
    }

    /**
     * Only order_id and appointTime come from the arguments. The activity, mode, title and order
     * text are set by these constructors and kept in the saved state.
     */
    public OrderTimeDialog(FragmentActivity activity) {

        this.mActivity = activity;
    }

    public OrderTimeDialog(FragmentActivity activity, boolean mIsReceiverOrder, String title, String orderText) {
        this.mActivity = activity;
        this.mIsReceiverOrder = mIsReceiverOrder;
        this.mTitle = title;
        this.orderText = orderText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are only restored on recreation; a fresh instance keeps what its constructor set.
        if (savedInstanceState != null) {
            mActivity = getActivity();
            mIsReceiverOrder = savedInstanceState.getBoolean("receiver_order", true);
            mTitle = savedInstanceState.getString("title");
            orderText = savedInstanceState.getString("order_text");
            which = savedInstanceState.getInt("which");
        }
        // In receiver mode the arguments must be present; otherwise getArguments() returns null
        // and this line throws.
        if (mIsReceiverOrder) {
            order_id = getArguments().getString("order_id");
            appointTime = getArguments().getString("appointTime");
            Log.e(TAG, getString(R.string.input_appoint_time) + appointTime);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("receiver_order", mIsReceiverOrder);
        outState.putString("title", mTitle);
        outState.putString("order_text", orderText);
        outState.putInt("which", which);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.style_fragment_order_taking);

        // The content view must be set and bound before initEvent and initText run, because both
        // use the bound view fields.
        dialog.setContentView(R.layout.fragment_ordertakingdialog3);
        unbinder = ButterKnife.bind(this, dialog);
        initEvent();
        initText();
        Log.d(TAG, "onCreateDialog:onTime " + timeview.getTime());
        return dialog;
    }

    private void initText() {

        timeview.setOnTimeChangeListener(new OrderTakingTimeDialog.OnTimeChangeListener() {

            @Override
            public void onTime(String time) {
                Log.d(TAG, "onTime: " + time);
                // The listener can fire after onDestroyView has nulled the bound fields; it then
                // returns without touching the view.
                if (tvCurrentAppointmentTime == null) {
                    return;
                }
                if (!TextUtils.isEmpty(orderText)) {

                    tvCurrentAppointmentTime.setText(orderText + " " + time);
                    tvCurrentAppointmentTime.setVisibility(View.VISIBLE);
                } else {
                    tvCurrentAppointmentTime.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initEvent() {
        // With which == 1, taps on the outer frame dismiss the dialog, while the inner layout
        // takes its own taps so they never reach the frame.
        if (which == 1) {
            flContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderTimeDialog.this.getDialog().dismiss();
                }
            });
            // 拦截内容区域的点击，避免关闭对话框
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        if (which == 0) {
            titleTv.setText(mTitle);
            if (mIsReceiverOrder) {
                timeContent.setVisibility(View.VISIBLE);
            } else {
                timeContent.setVisibility(View.GONE);
            }
        }
        final AppointmentTimeAdapter adapter = new AppointmentTimeAdapter();
        appointmentRv.setAdapter(adapter);
        appointmentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        appointmentRv.setHasFixedSize(true);
        // The adapter is wrapped with page index 1, and getTimeList is handed over as its load
        // action.
        refreshHelper = RefreshHelper.newInstance(adapter, appointmentRv).setPageIndex(1);
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                getTimeList();
            }
        });

        if (mIsReceiverOrder) {
            // appointTime is in seconds and is multiplied by 1000 for formatting; for example,
            // "1700000000" becomes 1,700,000,000,000 ms.
            appoint_tip_tv.setText(String.format(getString(R.string.appoint_time_tip_s), TimeUtils.milliseconds2MDHM(Long.parseLong(appointTime) * 1000)));
            appoint_tip_tv.setVisibility(View.VISIBLE);
        } else {
            appoint_tip_tv.setVisibility(View.GONE);
        }
        // The begin field is filled from the time view when the dialog opens, so confirming right
        // away already has a start value.
        timeview.getDataStrs(txtTimeBegin, times);
        txtTimeBegin.setText( timeview.getTime());
        txtTimeBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txtTimeBegin.setBackgroundResource(R.drawable.cir_red);
                txtTimeEnd.setBackgroundResource(R.drawable.cir_gray);
                // The shared global flag is true while the begin field is active and false while
                // the end field is active. It is set before getDataStrs is called on that field.
                AppGlobals.isBeginTime = true;
                timeview.getDataStrs(txtTimeBegin, times);
                Log.d(TAG, "onClick:txtTimeBegin " + timeview.getTime());
            }
        });
        txtTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txtTimeEnd.setBackgroundResource(R.drawable.cir_red);
                txtTimeBegin.setBackgroundResource(R.drawable.cir_gray);
                AppGlobals.isBeginTime = false;
                timeview.getDataStrs(txtTimeEnd, times);
                txtTimeEnd.setText( timeview.getTime());
                Log.d(TAG, "onClick:txtTimeEnd " + timeview.getTime());
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderTimeDialog.this.getDialog().dismiss();
            }
        });

        if (mIsReceiverOrder) {
            txtSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in a fixed order: both fields are non-empty, begin is before the
                    // appointment, and begin is before end. Only then is the request sent.
                    if (TextUtils.isEmpty(txtTimeBegin.getText().toString())) {
                        ToastUtils.show(getActivity(), getString(R.string.select_begin_time));
                        return;
                    }

                    if (TextUtils.isEmpty(txtTimeEnd.getText().toString())) {
                        ToastUtils.show(getActivity(), getString(R.string.select_end_time));
                        return;
                    }

                    String beginTime = txtTimeBegin.getText().toString();
                    String endTime = txtTimeEnd.getText().toString();
                    // Both texts become second timestamps here, so the comparisons below work on
                    // plain numbers.
                    beginTime = getTimeStr(beginTime);
                    endTime = getTimeStr(endTime);

                    // compare(beginTime) is true only when begin is strictly earlier than
                    // appointTime. For example, with appointTime 1000, a begin of 900 passes and
                    // 1000 or 1100 shows the toast.
                    if (!compare(beginTime)) {
                        ToastUtils.show(getActivity(), getString(R.string.gohome_time_big_than_appoint_time));
                        return;
                    }

                    // This two-argument compare returns true when begin is at or after end. For
                    // example, begin 900 with end 900 is rejected, while begin 900 with end 950
                    // passes.
                    if (compare(beginTime, endTime)) {
                        ToastUtils.show(getActivity(), getString(R.string.end_time_big_than_start_time));
                        return;
                    }
                    if (mIsReceiverOrder) {
                        receiveOrder(beginTime, endTime, order_id);
                    }
                }
            });
        } else {
            txtSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full selected time from the time view is posted to subscribers, and the
                    // dialog then closes itself.
                    TimeEvent timeEvent = new TimeEvent();
                    timeEvent.setTime(timeview.getAllTime());
                    EventBus.getDefault().post(timeEvent);
                    dismiss();
                }
            });
        }

    }

    // 显示的时间不含年份，补上当前年份后转换为秒级时间戳
    private String getTimeStr(String time) {
        // The display text is prefixed with the current year and "年", parsed with the pattern, and
        // divided by 1000. For example, 1,700,000,000,000 ms becomes "1700000000".
        return "" + TimeUtils.string2Milliseconds(Calendar.getInstance().get(Calendar.YEAR) + "年" + time, TimeUtils.YMDM_ZH_SDF) / 1000L;
    }

    private String getDefaultTimeStr(String time) {
        return "" + TimeUtils.string2Milliseconds(Calendar.getInstance().get(Calendar.YEAR) + "年" + time, TimeUtils.YMDM_ZH_SDF) / 1000L;
    }

    /**
     * Logs both values and reports whether the given seconds timestamp is earlier than
     * appointTime. Like appointTime, the input must parse as a long.
     */
    private boolean compare(String time) {
        long time1 = Long.parseLong(time);
        long time2 = Long.parseLong(appointTime);
        Log.e(TAG, "预约时间" + time2 + "  =========报价时间：" + time1);
        LogUtils.e(TAG, "time1:" + time1 + "  time2:" + time2 + " time1<time2   " + (time1 < time2));
        return time1 < time2;
    }

    /**
     * Returns true for an invalid range, meaning begin is greater than or equal to end.
     */
    private boolean compare(String beginTime, String endTime) {
        long beginTimeLong = Long.parseLong(beginTime);
        long endTimeLong = Long.parseLong(endTime);

        if (beginTimeLong >= endTimeLong) {
            return true;
        }
        return false;
    }

    /**
     * Sends the order id, the current repairman id and the two second timestamps. The reply is
     * handled in three ways: success, status 40021, or any other status shown as a toast.
     */
    private void receiveOrder(String beginTime, String endTime, final String order_id) {
        final String order = order_id;
        Log.e(TAG, "order_id:" + order_id + "=======id:" + AppGlobals.getUser().getRepairman_id() + "========time:" + beginTime + "=======finish_time:" + endTime);
        FixController.receiveOrder(order,
                AppGlobals.getUser().getRepairman_id(),
                beginTime,
                endTime,
                new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success the dialog itself is not dismissed. Callers can react through
                        // the runnable set with setRunnable, and subscribers are notified by the
                        // RefreshEvent (which 10005) and the GeTuiEvent.
                        if (response.isSuccessful()) {
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.which = 10005;
                            EventBus.getDefault().post(refreshEvent);
                            CommonBean data = response.getResult(CommonBean.class);
                            // The returned rec_id is stored globally, replacing any previous
                            // value.
                            AppGlobals.rec_id = data.getRec_id();
                            if (runnable != null) {
                                runnable.run();
                            }
                            ToastUtils.show(mActivity.getString(R.string.receive_order_success));
                            // Entries in the shared global list whose id equals the order id are
                            // removed. The order id must parse as an int, or Integer.parseInt
                            // throws here.
                            for (int i = 0; i < AppGlobals.mData.size(); i++) {
                                if (AppGlobals.mData.get(i).getId() == Integer.parseInt(order)) {
                                    AppGlobals.mData.remove(i);
                                }
                            }
                            EventBus.getDefault().post(new GeTuiEvent());
                        } else if (response.getStatus() == 40021) {
                            // 订单已被接走：从列表移除并关闭页面
                            for (int i = 0; i < AppGlobals.mData.size(); i++) {

                                if (AppGlobals.mData.get(i).getId() == Integer.parseInt(order)) {
                                    AppGlobals.mData.remove(i);
                                }
                            }
                            EventBus.getDefault().post(new GeTuiEvent());
                            // The hosting activity is only finished if it still exists and is not
                            // already finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Transport errors are shown with the error-code prefix and logged. No
                        // view fields are touched here, so this path needs no null checks.
                        ToastUtils.show(mActivity.getString(R.string.error_code) + msg);
                        Log.d(TAG, "onError: receiveOrder " + msg);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the callbacks in initText and
        // getTimeList check for null.
        unbinder.unbind();

    }

    /**
     * Optional callback run after a successful accept; when it is null, nothing is run.
     */
    Runnable runnable;

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    private void getTimeList() {
        // The progress dialog is dismissed in both onSuccess and onError, so it does not stay on
        // screen after the request ends.
        ProgressDialogUtil.setProgressDialog2(getActivity(), getString(R.string.please_waite));
        FixController.getOrderTimeList(AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (response.isSuccessful()) {
                    AppointmentTimeBean result = response.getResult(AppointmentTimeBean.class);
                    List<AppointmentTimeBean.ListBean> listBeans = result.getList();
                    // If the view was destroyed before the reply arrived, the result is dropped.
                    if (appointmentAccountTv == null || appointmentRv == null) {
                        return;
                    }
                    appointmentAccountTv.setVisibility(View.GONE);
                    appointmentRv.setVisibility(View.GONE);
                    // The count and the list are hidden first and only shown for a non-empty list.
                    // For example, three entries make both visible and format the count text with
                    // 3.
                    if(listBeans==null||listBeans.size()==0) {
                        return;
                    }
                    appointmentAccountTv.setVisibility(View.VISIBLE);
                    appointmentRv.setVisibility(View.VISIBLE);

                    refreshHelper.setData(result.getList());
                    appointmentAccountTv.setText(String.format(getString(R.string.has_order_count_d), result.getList().size()));

                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ProgressDialogUtil.dismissProgressDialog2();
                ToastUtils.show(mActivity.getString(R.string.error_code) + msg);
                Log.d(TAG, "onError: getOrderTimeList " + msg);
            }
        });
    }
}
