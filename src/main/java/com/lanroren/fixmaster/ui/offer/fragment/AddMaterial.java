/*
 * Builds and sends a repair quote. EventBus registration spans onCreateView to onDestroyView, so
 * plans and goods are only received while the view exists: plans become PlanView rows in
 * llMaterialList, and goods go to the row held in currentPlanView. Every change to rows, delivery
 * fee or extra fee calls countSum, which reads the order price, fees and each row's sum back from
 * the views instead of keeping a running total. submit gathers the same state into an OfferBean,
 * validates it with check, calls confirmQuote and opens SuccessFragment on a successful response.
 */
package com.lanroren.fixmaster.ui.offer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.DayString;
import com.lanroren.fixmaster.model.bean.MaterialInfo;
import com.lanroren.fixmaster.model.bean.OfferBean;
import com.lanroren.fixmaster.model.bean.PlanBean;
import com.lanroren.fixmaster.model.bean.SearchBean;
import com.lanroren.fixmaster.model.event.AddMaterialEvent;
import com.lanroren.fixmaster.model.event.CountEvent;
import com.lanroren.fixmaster.model.event.DeliveryEvent;
import com.lanroren.fixmaster.ui.MallCategory;
import com.lanroren.fixmaster.ui.ProblemFragment;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.KeyBoardUtil;
import com.lanroren.fixmaster.utils.NumberFilter;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.UIUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.PlanView;
import com.lanroren.fixmaster.view.WbSelectToolDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报价：维修方案及其材料、工具、预约/完成时间、配送费、附加费、人数和备注，提交 confirmQuote。
 * Plans come back from ProblemFragment as AddMaterialEvent (which = WHICH_PLAN), materials from
 * the mall as a cart list (which = 3) or a single goods item (which = 0); each lands in the plan
 * whose "add material" was tapped last.
 */
public class AddMaterial extends BaseFragment {

    private static final String TAG = "AddMaterial";
    /** Passed to ProblemFragment as "action1"; ItemFragment/CatSearchFragment post it back as which. */
    private static final int WHICH_PLAN = 1;
    /**
     * Event which value meaning event.object is a List of goods; any value other than this and
     * WHICH_PLAN is read as one goods item.
     */
    private static final int WHICH_CART = 3;
    /**
     * Formats each half-hour slot label as a 24-hour hour and minute, e.g. 14:30, in the device
     * locale; only selectTime uses it.
     */
    private static final SimpleDateFormat HM_SDF = new SimpleDateFormat("HH:mm", Locale.getDefault());

    @BindView(R.id.txt_cat_name)
    TextView txtCatName;
    @BindView(R.id.ll_cat)
    LinearLayout llCat;
    @BindView(R.id.txt_appoint_time)
    TextView txtAppointTime;
    @BindView(R.id.img_appoint)
    ImageView imgAppoint;
    @BindView(R.id.ll_appoint)
    LinearLayout llAppoint;
    @BindView(R.id.txt_present_time)
    TextView txtPresentTime;
    @BindView(R.id.ll_present)
    LinearLayout llPresent;
    @BindView(R.id.ll_material_list)
    LinearLayout llMaterialList;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txt_delivery_ee)
    TextView txtDeliveryEe;
    @BindView(R.id.edit_attach_pay)
    EditText editAttachPay;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.num_et)
    EditText numEt;
    @BindView(R.id.txt_sum)
    TextView txtSum;
    @BindView(R.id.txt_offer_submit)
    TextView txtOfferSubmit;
    @BindView(R.id.ll_offer_submit)
    LinearLayout llOfferSubmit;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.tool_rl)
    RelativeLayout toolRl;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.rl_servicephone)
    RelativeLayout rl_servicephone;
    /**
     * Kept from onCreateView so onDestroyView can release exactly the views bound there.
     */
    Unbinder unbinder;

    /**
     * Copied from the arguments in initData; price is the order's base amount in every total, and
     * isSupplement is both the title switch and a field of the submitted quote.
     */
    String cat_value, rec_id, price, isSupplement;
    /** Unix seconds, empty until picked. */
    String repairTime = "", finishTime = "";
    /**
     * Set only by onMsg(DeliveryEvent); while empty it counts as 0 in getSum and is sent empty.
     */
    String deliveryFee = "";
    /** As the tools page hands it over, e.g. "1-10,1-1". */
    String toolInfo;
    /** The plan whose "add material" opened the mall; mall results are added to it. */
    PlanView currentPlanView;
    private WbSelectToolDialog toolDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new quote: no plan is taken yet, and no level-1 category is known (the "cat" argument
        // is the order's category name), so ProblemFragment opens on its first tab.
        AppGlobals.cat_ids.clear();
        AppGlobals.lv1_cat_id = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding before registering means an event delivered right after registration already
        // finds the fields set; onDestroyView undoes both.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_add_material;
    }

    @Override
    public void initData() {
        // A missing arguments Bundle makes this throw; a missing key only leaves its field null,
        // and a null price then counts as 0.
        cat_value = getArguments().getString("cat");
        rec_id = getArguments().getString("rec_id");
        price = getArguments().getString("price");
        isSupplement = getArguments().getString("is_supplement");
    }

    @Override
    public void initTopBar() {
        getTopBar().setReset(true).reset();
        // Only an isSupplement of "1" gives the supplement title; null or any other value gives
        // the normal offer title.
        getTopBar().setTitle(getString("1".equals(isSupplement) ? R.string.lbl_supplement_offer : R.string.lbl_offer_order))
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
        txtCatName.setText(cat_value);
        // NumberFilter with setDigits(2) constrains what can be typed as the extra fee; the text
        // watcher added in initListener reprices on each edit.
        editAttachPay.setFilters(new InputFilter[]{new NumberFilter().setDigits(2)});
        countSum();
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMaterial.this.onClick(v);
            }
        };
        ll_content.setOnClickListener(listener);
        llCat.setOnClickListener(listener);
        txtCatName.setOnClickListener(listener);
        toolRl.setOnClickListener(listener);
        llAppoint.setOnClickListener(listener);
        llPresent.setOnClickListener(listener);
        llDelivery.setOnClickListener(listener);
        llOfferSubmit.setOnClickListener(listener);
        txtOfferSubmit.setOnClickListener(listener);
        editAttachPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countSum();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_content:
                // A tap beside the fields closes the keyboard and leaves the material search boxes.
                KeyBoardUtil.hideKeyBoard(getActivity(), view);
                // This loop, getSum and submit cast every child of llMaterialList to PlanView,
                // relying on addPlan being the only code here that adds to it.
                for (int i = 0; i < llMaterialList.getChildCount(); i++) {
                    ((PlanView) llMaterialList.getChildAt(i)).clearSearchFoucs();
                }
                break;
            case R.id.ll_cat:
            case R.id.txt_cat_name:
                ProblemFragment problemFragment = new ProblemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("rec_id", rec_id);
                bundle.putString("action1", String.valueOf(WHICH_PLAN));
                problemFragment.setArguments(bundle);
                start(problemFragment);
                break;
            case R.id.tool_rl:
                selectTool();
                break;
            case R.id.ll_appoint:
                // true stores the pick in repairTime and false in finishTime; both pickers share
                // selectTime.
                selectTime(txtAppointTime, true);
                break;
            case R.id.ll_present:
                selectTime(txtPresentTime, false);
                break;
            case R.id.ll_delivery:
                start(new SelectDeliveryEE());
                break;
            case R.id.ll_offer_submit:
            case R.id.txt_offer_submit:
                submit();
                break;
        }
    }

    /**
     * A new plan row. Its "add material" opens the mall categories; deleting it frees its plan id
     * so the plan can be chosen again.
     */
    private void addPlan(final PlanBean.ListBean plan) {
        final PlanView planView = new PlanView(getActivity());
        planView.setPlanName(plan.getCat_name());
        planView.setCatID(plan.getCat_id());
        planView.setSearchRun(new Runnable() {
            @Override
            public void run() {
                // Recorded before opening the mall so that goods posted back from it are merged
                // into this row by addGoods.
                currentPlanView = planView;
                MallCategory mallCategory = new MallCategory();
                Bundle bundle = new Bundle();
                bundle.putString("recId", rec_id);
                mallCategory.setArguments(bundle);
                start(mallCategory);
            }
        });
        planView.setDeleteRun(new Runnable() {
            @Override
            public void run() {
                llMaterialList.removeView(planView);
                AppGlobals.cat_ids.remove(plan.getCat_id());
                // Forgetting a deleted row means later mall results are dropped by addGoods until
                // another row's add button is tapped.
                if (currentPlanView == planView) {
                    currentPlanView = null;
                }
                countSum();
            }
        });
        planView.openAdd();
        llMaterialList.addView(planView);
    }

    /** Merges mall goods into the current plan; a goods item bought alone counts once. */
    private void addGoods(List<SearchBean.ListBean> goods) {
        // With no target row, e.g. after its plan was deleted, the goods are ignored and the total
        // is not recomputed.
        if (currentPlanView == null) {
            return;
        }
        for (SearchBean.ListBean bean : goods) {
            // A count of 0 or below becomes 1, so an item posted with num 0 is added once rather
            // than as zero.
            if (bean.getNum() <= 0) {
                bean.setNum(1);
            }
            currentPlanView.updateUI(bean);
        }
        countSum();
    }

    /** Opens the tools page once; later taps show the same dialog again. */
    private void selectTool() {
        // If the window is gone (getDialog returns null), a fresh instance is built below and
        // replaces the old reference.
        if (toolDialog != null && toolDialog.getDialog() != null) {
            toolDialog.getDialog().show();
            return;
        }
        toolDialog = WbSelectToolDialog.newInstance();
        toolDialog.setOnToolSubmit(new WbSelectToolDialog.ToolSubmit() {
            @Override
            public void onToolSubmit(final String tool) {
                // Posting to the main thread handler keeps the toolInfo write and the dismiss on
                // the UI thread, whatever thread the dialog calls back from.
                UIUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // toolInfo stays null until a submit; cancel leaves any earlier choice
                        // unchanged.
                        toolInfo = tool;
                        closeToolDialog();
                    }
                });
            }
        });
        toolDialog.setOnToolCancle(new WbSelectToolDialog.ToolCancle() {
            @Override
            public void onToolCancle() {
                UIUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        closeToolDialog();
                    }
                });
            }
        });
        toolDialog.show(getChildFragmentManager(), "WbSelectToolDialog");
    }

    /**
     * Closes only the dialog window: removing WbSelectToolDialog itself would finish this
     * activity (its onDestroyView finishes the host).
     */
    private void closeToolDialog() {
        if (toolDialog != null && toolDialog.getDialog() != null) {
            toolDialog.getDialog().dismiss();
        }
    }

    /**
     * Day and half-hour picker over the next seven days, starting at the next full hour. The
     * choice is kept as unix seconds: the appointment in repairTime, the finish in finishTime.
     */
    private void selectTime(final TextView textView, final boolean isAppoint) {
        final List<DayString> days = new ArrayList<>();
        final List<List<String>> slots = new ArrayList<>();
        final List<List<Long>> times = new ArrayList<>();
        // first is the next full hour: at 13:20 it is 14:00, at exactly 13:00 it is also 14:00,
        // and at 23:40 it rolls over to 00:00 of the next day.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        first.add(Calendar.HOUR_OF_DAY, 1);
        Calendar day = (Calendar) first.clone();
        // The seven days start at midnight of first's date, so from 23:00 on the list begins
        // tomorrow.
        day.set(Calendar.HOUR_OF_DAY, 0);
        for (int i = 0; i < 7; i++) {
            List<String> names = new ArrayList<>();
            List<Long> millis = new ArrayList<>();
            Calendar slot = (Calendar) day.clone();
            // 48 half-hour steps cover 00:00 to 23:30. Steps before first are skipped, so with
            // first at 14:00 day one has 20 slots and later days have 48. Day one is never empty,
            // because first is at most 23:00 of its date.
            for (int j = 0; j < 48; j++) {
                if (!slot.before(first)) {
                    names.add(TimeUtils.milliseconds2String(slot.getTimeInMillis(), HM_SDF));
                    millis.add(slot.getTimeInMillis());
                }
                slot.add(Calendar.MINUTE, 30);
            }
            days.add(new DayString(TimeUtils.milliseconds2String(day.getTimeInMillis(), TimeUtils.MD_SDF)));
            // slots holds the labels and times holds the matching milliseconds at the same
            // indexes, so the picker's day and slot indexes look the time up directly.
            slots.add(names);
            times.add(millis);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Built anew on each tap, so the earliest slot follows the current clock and no earlier
        // pick is preselected.
        OptionsPickerView pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                long millis = times.get(options1).get(options2);
                textView.setText(TimeUtils.milliseconds2MDHM(millis));
                if (isAppoint) {
                    repairTime = String.valueOf(millis / 1000);
                } else {
                    finishTime = String.valueOf(millis / 1000);
                }
            }
        })
                .setSubmitColor(Color.parseColor("#FF4904"))
                .setCancelColor(Color.parseColor("#FF4904"))
                .build();
        pickerView.setTitleText(getString(isAppoint ? R.string.please_input_appoint_time : R.string.select_end_time));
        pickerView.setPicker(days, slots);
        pickerView.show();
    }

    /** Order price + each plan's (price + install fee) × count + delivery fee + extra fee. */
    private double getSum() {
        double sum = toDouble(price) + toDouble(deliveryFee) + toDouble(editAttachPay.getText().toString());
        for (int i = 0; i < llMaterialList.getChildCount(); i++) {
            sum += ((PlanView) llMaterialList.getChildAt(i)).getSum();
        }
        return sum;
    }

    private void countSum() {
        // txtSum is null before binding and after unbind, when there is nothing to display.
        if (txtSum == null) {
            return;
        }
        // BigDecimal.valueOf then toPlainString keeps large totals out of exponent notation: 1.0E7
        // becomes "10000000" before to2Num formats it.
        txtSum.setText(String.format(getString(R.string.rmb_s), ViewUtils.to2Num(BigDecimal.valueOf(getSum()).toPlainString())));
    }

    private static double toDouble(String num) {
        // Null and empty give 0; trim lets " 12.5 " parse, and any other unparsable text gives 0
        // instead of an exception.
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            return Double.parseDouble(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void submit() {
        OfferBean offerBean = new OfferBean();
        offerBean.setRec_id(rec_id);
        offerBean.setRepairman_id(AppGlobals.getUser().getRepairman_id());
        offerBean.setRepair_time(repairTime);
        offerBean.setRepair_finish_time(finishTime);
        // Text fields are trimmed; toolInfo, repairTime and finishTime go in as they stand,
        // possibly null or empty, and check below decides what is acceptable.
        offerBean.setFixNum(numEt.getText().toString().trim());
        offerBean.setTool_info(toolInfo);
        offerBean.setDelivery_fee(deliveryFee);
        offerBean.setExtra_fee(editAttachPay.getText().toString().trim());
        offerBean.setRemark(remarkEt.getText().toString().trim());
        offerBean.setIs_supplement(isSupplement);
        // One MaterialInfo, as OfferBean shows it: the plan ids in cat_id, their materials and sum.
        List<MaterialInfo.MaterialBean> materials = new ArrayList<>();
        List<String> catIds = new ArrayList<>();
        double materialSum = 0;
        for (int i = 0; i < llMaterialList.getChildCount(); i++) {
            PlanView planView = (PlanView) llMaterialList.getChildAt(i);
            MaterialInfo plan = planView.getData();
            catIds.add(plan.getCat_id());
            materials.addAll(plan.getMaterial());
            materialSum += planView.getSum();
        }
        // With no rows, material_info and cat_id stay unset. Otherwise rows with plan ids 12 and
        // 15 give cat_id "12,15", and row sums of 30 and 45.5 give a sum from 75.5 as formatted by
        // to2Num.
        if (!catIds.isEmpty()) {
            MaterialInfo materialInfo = new MaterialInfo();
            materialInfo.setCat_id(TextUtils.join(",", catIds));
            materialInfo.setMaterial(materials);
            materialInfo.setSum(ViewUtils.to2Num(BigDecimal.valueOf(materialSum).toPlainString()));
            offerBean.setMaterial_info(new Gson().toJson(materialInfo));
            offerBean.setCat_id(materialInfo.getCat_id());
        }
        // check runs on the fully filled bean; on failure its getError text is toasted and nothing
        // is sent.
        if (!offerBean.check()) {
            ToastUtils.show(offerBean.getError());
            return;
        }
        // Captured before the request so SuccessFragment shows the total as it stood at submit
        // time.
        final String sum = BigDecimal.valueOf(getSum()).toPlainString();
        ProgressDialogUtil.setProgressDialog2(getContext(), getString(R.string.please_waite));
        offerBean.confirmQuote(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ProgressDialogUtil.dismissProgressDialog2();
                // A reply that is not successful keeps the user on this page with its message
                // shown, so the quote can be sent again.
                if (response.isSuccessful()) {
                    SuccessFragment fragment = new SuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(SuccessFragment.TITLE, getString(R.string.success));
                    bundle.putString(SuccessFragment.PRICE, sum);
                    bundle.putInt("which", 0);
                    fragment.setArguments(bundle);
                    start(fragment);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String err) {
                ProgressDialogUtil.dismissProgressDialog2();
                ToastUtils.show(getString(R.string.error_code) + err);
                Log.d(TAG, "onError: confirmQuote " + err);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers these on the UI thread, so the handlers may touch views directly.
     * event.object is cast by which: WHICH_PLAN to a PlanBean.ListBean, WHICH_CART to a List of
     * SearchBean.ListBean, and anything else to a single SearchBean.ListBean wrapped in a new
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(AddMaterialEvent event) {
        if (event.which == WHICH_PLAN) {
            addPlan((PlanBean.ListBean) event.object);
        } else if (event.which == WHICH_CART) {
            addGoods((List<SearchBean.ListBean>) event.object);
        } else {
            List<SearchBean.ListBean> goods = new ArrayList<>();
            goods.add((SearchBean.ListBean) event.object);
            addGoods(goods);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(CountEvent event) {
        // The event's content is not read; the total is recomputed from the current rows.
        countSum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DeliveryEvent event) {
        // The fee string replaces any earlier one; it is shown through to2Num with the yuan suffix
        // and added into the total.
        deliveryFee = (String) event.object;
        txtDeliveryEe.setText(ViewUtils.to2Num(deliveryFee) + getString(R.string.yuan));
        countSum();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onCreateView; EventBus rejects registering
        // the same subscriber twice, so a recreated view depends on this call.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
