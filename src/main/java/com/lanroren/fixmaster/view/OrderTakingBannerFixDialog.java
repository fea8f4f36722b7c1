/*
 * A LinearLayout banner that shows one pushed repair order from a GeTuiFixBean and counts down the
 * seconds left to take it. setData stores the bean and calls updateUI, which fills the client,
 * category, time, fee and description views and restarts a one-second tick posted on the app-wide
 * main handler. The caller supplies runnables for tapping the content, cancelling, taking the
 * order and the countdown running out. onClick runs the first three, and the tick runs the last
 * when the count reaches zero. Attaching to a window resumes ticking and detaching stops it.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.GeTuiFixBean;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.TimeUtils;

public class OrderTakingBannerFixDialog extends LinearLayout implements BaseOrderTakingDialog<GeTuiFixBean> {
    private static final String TAG = "OrderTakingBannerFixDia";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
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
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.txt_cat_name)
    TextView txtCatName;
    @BindView(R.id.txt_appoint_time)
    TextView txtAppointTime;
    @BindView(R.id.txt_duration_time)
    TextView txtDurationTime;
    @BindView(R.id.txt_reach_time)
    TextView txtReachTime;
    @BindView(R.id.txt_fix_describe)
    TextView txtFixDescribe;
    @BindView(R.id.txt_server_ee)
    TextView txtServerEe;
    @BindView(R.id.fix_tag_iv)
    ImageView fix_tag_iv;
    @BindView(R.id.offer_tag_iv)
    ImageView offer_tag_iv;


    @BindView(R.id.ll_material_title)
    LinearLayout llMaterialTitle;
    @BindView(R.id.txt_remarks)
    TextView txtRemarks;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;


    BaseQuickAdapter adapter;


    /**
     * Each of the three runnables must be set before its view is tapped, since they run with no
     * null check.
     */
    @OnClick({R.id.ll_content, R.id.txt_cancel, R.id.txt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_content:
                item.run();
                break;
            case R.id.txt_cancel:
                cancel.run();
                break;
            case R.id.txt_submit:
                submit.run();
                break;
        }
    }

    public OrderTakingBannerFixDialog setCancel(Runnable cancel) {
        this.cancel = cancel;


        return this;
    }

    /**
     * item runs on a tap on the content area, cancel on the cancel view and submit on the submit
     * view; setContentViewListener and doTakingOrder set item and submit.
     */
    Runnable item;
    Runnable cancel;
    Runnable submit;

    public OrderTakingBannerFixDialog doTakingOrder(Runnable run) {
        submit = run;
        return this;
    }

    public void setContentViewListener(Runnable run) {
        item = run;
    }

    public OrderTakingBannerFixDialog(Context context) {
        super(context);

        initFix(context);
    }


    GeTuiFixBean mData;

    @Override
    public GeTuiFixBean getData() {
        return mData;
    }

    @Override
    public String getOrderId() {
        // setData must have run first, as mData is read directly; concatenating with an empty
        // string turns the id into text.
        return (mData.getOrder_info().getOrder_id()) + "";
    }

    public OrderTakingBannerFixDialog setData(final GeTuiFixBean data) {
        this.mData = data;
        updateUI();
        return this;
    }

    /**
     * 初始化师傅接单View
     */
    private void initFix(final Context context) {
        // The bind must come before the adapter setup below, which uses rvList.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.custom_banner2, this));

        rvList.setLayoutManager(new LinearLayoutManager(context));
        // Shows one row per material item with its name and count: a num of 3 shows "x 3".
        adapter = new BaseQuickAdapter<GeTuiFixBean.MaterialInfoBean.MaterialBean, BaseViewHolder>(R.layout.adapter_dialog_material) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GeTuiFixBean.MaterialInfoBean.MaterialBean s) {
                baseViewHolder.setText(R.id.txt_material_name, s.getMaterial_name());
                baseViewHolder.setText(R.id.txt_material_count, "x " + s.getNum());
            }
        };
        rvList.setAdapter(adapter);
    }

    private void updateUI() {
        // The three time lines are filled only when repair_time is non-empty. The value is in
        // seconds and is scaled to milliseconds, so "120" becomes 120000. Non-numeric text makes
        // parseLong throw.
        if (!TextUtils.isEmpty(mData.getOrder_info().getRepair_time())) {
            long time = Long.parseLong(mData.getOrder_info().getRepair_time()) * 1000;
            long otherTime = Long.parseLong(mData.getOrder_info().getRepair_time()) * 1000;
            txtAppointTime.setText(String.format(FixMasterApp.getInstance().getResources().getString(R.string.client_appoint_time_s), TimeUtils.milliseconds2String(time, TimeUtils.DEFAULT_SDF)));
            txtDurationTime.setText(String.format(FixMasterApp.getInstance().getResources().getString(R.string.plan_fix_time_s), mData.getOrder_info().getPreset_repair_time()));
            txtReachTime.setText(String.format(FixMasterApp.getInstance().getResources().getString(R.string.material_arrive_time_s), TimeUtils.milliseconds2String(otherTime, TimeUtils.DEFAULT_SDF)));
        }
        txtCatName.setText(mData.getOrder_info().getCat_name());

        txtClientName.setText(mData.getUser_info().getUser_name());
        txtClientPhone.setText(mData.getUser_info().getMobile());
        txtClientDescribe.setText(mData.getUser_info().getAddress());
        ImageLoader.into(getContext(), mData.getUser_info().getHeadimg(), imgCover);

        txtFixDescribe.setText(mData.getDescribe());
        txtServerEe.setText("" + mData.getOrder_info().getService_fee());

        offer_tag_iv.setImageResource(FixMasterApp.isSimplified() ? R.mipmap.ico_quoteorder : R.mipmap.ico_quoteorder_traditional);

        // seconds left of the 298 s window counted from the push time
        time = (int) (((Long.parseLong(mData.getTime()) + 298) * 1000 - System.currentTimeMillis()) / 1000);

        LogUtils.d(TAG, "" + time);

        // Example for the count above: a push time of 1000 s and a clock of 1100000 ms give
        // (1298000 - 1100000) / 1000 = 198. The first tick runs at once and shows 197. A push
        // older than 298 s gives zero or less, so that first tick ends the count.
        countDown();
    }

    private void remarksVisible(int isMaterialVisible, int isRemarksVisible) {
        llMaterialTitle.setVisibility(isMaterialVisible);
        rvList.setVisibility(isMaterialVisible);
        llRemarks.setVisibility(isRemarksVisible);
    }

    /**
     * Seconds remaining, written by updateUI and lowered by each tick; onAttachedToWindow resumes
     * only while it is positive.
     */
    int time;

    public void setTimeEndRun(Runnable timeEndRun) {
        this.timeEndRun = timeEndRun;
    }

    Runnable timeEndRun;

    /**
     * Each run lowers time by one and shows it on the submit view. At zero or below it shows 0s
     * and calls timeEndRun if set; otherwise it reposts itself one second later. Only one chain
     * exists as long as every start first removes pending copies.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            txtSubmit.setText("搶單（" + time + "s）");
            if (time <= 0) {
                txtSubmit.setText("0s");
                if (null != timeEndRun) {
                    timeEndRun.run();
                }
            } else {
                FixMasterApp.getMainHandler().postDelayed(this, 1000);
            }
        }
    };

    /**
     * Removing pending ticks before posting keeps repeated setData calls from running two chains
     * at double speed. When the app has no main handler yet, a new Handler on the calling thread's
     * looper is stored and used for all later ticks.
     */
    private void countDown() {
        if (null != FixMasterApp.getMainHandler()) {
            FixMasterApp.getMainHandler().removeCallbacks(runnable);
        } else {
            FixMasterApp.setMainHandler(new Handler());
        }
        FixMasterApp.getMainHandler().post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Time does not advance while detached, so after reattaching the count resumes one second
        // later from where it stopped.
        if (null != mData && time > 0 && null != FixMasterApp.getMainHandler()) {
            FixMasterApp.getMainHandler().removeCallbacks(runnable);
            FixMasterApp.getMainHandler().postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing pending ticks stops the countdown, and with it timeEndRun, while the banner is
        // off screen.
        if (null != FixMasterApp.getMainHandler()) {
            FixMasterApp.getMainHandler().removeCallbacks(runnable);
        }
        super.onDetachedFromWindow();
    }


}
