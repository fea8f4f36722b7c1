/*
 * Builds the header of an order detail screen: option label and image, client avatar, name, phone
 * and address, problem category, appointment and finish times, remarks and a row of tool tags.
 * init hides the optional rows; some setters store a value and reveal its row at once, while
 * others only store. updateUI then writes the stored values into the bound views and rebuilds the
 * tool tags from toolList. The client buttons run the caller's Runnables only after openClientBtn
 * wires them, and openCustomStuff separately reveals and wires the custom stuff row.
 */
package com.lanroren.fixmaster.view.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.WbToolBean;
import com.lanroren.fixmaster.ui.setting.CustomStuffActivity;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.flowlayout.FlowLayout;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class OrderHeadView extends LinearLayout {
    @BindView(R.id.txt_option)
    TextView txtOption;
    @BindView(R.id.option_describe)
    TextView optionDescribe;
    @BindView(R.id.option_describe2)
    TextView optionDescribe2;
    @BindView(R.id.img_option)
    ImageView imgOption;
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
    @BindView(R.id.txt_call_client)
    TextView txtCallClient;
    @BindView(R.id.txt_map)
    TextView txt_map;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.txt_fix_problem)
    TextView txtFixProblem;
    @BindView(R.id.txt_appointment_time)
    TextView txtAppointmentTime;
    @BindView(R.id.ll_appoint)
    LinearLayout llAppoint;
    @BindView(R.id.txt_finish_time)
    TextView txtFinishTime;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    //工单备注
    @BindView(R.id.txt_remarks)
    TextView txtRemarks;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tool_ll)
    LinearLayout tool_ll;
    @BindView(R.id.input_custom_rl)
    RelativeLayout custom_rl;
    @BindView(R.id.tv_changeorder)
    TextView tv_changeorder;
    /**
     * The values below are held until updateUI copies them into views.
     */
    String appoint_time;
    String finish_time;
    String cat_name;
    String remarks;
    String name; // 客户 名字
    String phone; // 客户 电话
    String address;
    String head_img;
    /**
     * Drawable resource id passed to setImageResource in updateUI; 0 if setOption_img was never
     * called.
     */
    int option_img;
    String option_btn;
    String option_describe;
    String option_describe2;
    // 点击监听
    Runnable runCall;
    /**
     * Each Runnable is looked up when its button is tapped, so it may be set before or after
     * openClientBtn.
     */
    Runnable runChange;
    Runnable runMap;


    /**
     * JSON array of tool records, parsed by tackleToolData during updateUI.
     */
    String toolList;

    /**
     * Inflates into this view and binds through OrderHeadView_ViewBinding, then hides the optional
     * parts so that only rows whose setters are called become visible. The appointment text is
     * hidden as well as its row, matching setAppoint_time, which reveals both.
     */
    void init(){
        View v =  LayoutInflater.from(getContext()).inflate(R.layout.custom_order_head, this);
        ButterKnife.bind(v);
        optionDescribe2.setVisibility(GONE);
        llRemarks.setVisibility(GONE);
        llBtn.setVisibility(GONE);
        llAppoint.setVisibility(GONE);
        llFinish.setVisibility(GONE);
        txtAppointmentTime.setVisibility(GONE);
    }

    public OrderHeadView(Context context) {
        super(context);
        init();
    }

    public OrderHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Runnable getRunCall() {
        return runCall;
    }

    public OrderHeadView setRunCall(Runnable runCall) {
        this.runCall = runCall;
        return this;
    }

    public Runnable getRunChange() {
        return runChange;
    }

    public OrderHeadView setRunChange(Runnable runChange) {
        this.runChange = runChange;
        return this;
    }

    public Runnable getRunMap() {
        return runMap;
    }

    public OrderHeadView setRunMap(Runnable runMap) {
        this.runMap = runMap;
        return this;
    }

    /**
     * Reveals both the appointment row and its text view; the time itself appears only after
     * updateUI.
     */
    public OrderHeadView setAppoint_time(String appoint_time) {
        this.appoint_time = appoint_time;
        llAppoint.setVisibility(VISIBLE);
        txtAppointmentTime.setVisibility(VISIBLE);
        return this;
    }

    public OrderHeadView setFinish_time(String finish_time) {
        this.finish_time = finish_time;
        llFinish.setVisibility(VISIBLE);
        return this;
    }

    public OrderHeadView setCat_name(String cat_name){
        this.cat_name = cat_name;
        return this;
    }

    /**
     * The remarks row is revealed here, not in updateUI, so a header that never gets remarks keeps
     * the row hidden.
     */
    public OrderHeadView setRemarks(String remarks) {
        this.remarks = remarks;
        llRemarks.setVisibility(VISIBLE);
        return this;
    }

    public OrderHeadView setName(String name){
        this.name = name;
        return this;
    }

    public OrderHeadView setPhone(String phone){
        this.phone = phone;
        return this;
    }

    public OrderHeadView setAddress(String address) {
        this.address = address;
        return this;
    }

    public OrderHeadView setHead_img(String head_img){
        this.head_img = head_img;
        return this;
    }

    public OrderHeadView setOption_btn(String option_btn) {
        this.option_btn = option_btn;
        return this;
    }

    public OrderHeadView setOption_describe(String option_describe){
        this.option_describe = option_describe;
        return this;
    }

    /**
     * Reveals the second description line that init hid.
     */
    public OrderHeadView setOption_describe2(String option_describe2) {
        this.option_describe2 = option_describe2;
        optionDescribe2.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Only makes the change-order button visible; its tap does anything only after openClientBtn.
     */
    public OrderHeadView setChangeOrderVisible(){
        tv_changeorder.setVisibility(VISIBLE);
        return this;
    }

    public OrderHeadView setOption_img(int option_img){
        this.option_img = option_img;
        return this;
    }

    public String getToolList() {
        return toolList;
    }

    public OrderHeadView setToolList(String toolList) {
        this.toolList = toolList;
        return this;
    }

    /**
     * Shows the button row and routes the map, call and change-order taps to runMap, runCall and
     * runChange; a tap with no Runnable set does nothing. Calling it again replaces the listeners
     * with equivalent ones.
     */
    public void openClientBtn(){
        llBtn.setVisibility(VISIBLE);
        txt_map.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(runMap != null){
                    runMap.run();
                }
            }
        });
        txtCallClient.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(runCall != null){
                    runCall.run();
                }
            }
        });
        tv_changeorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(runChange != null){
                    runChange.run();
                }
            }
        });
    }

    /**
     * userId is captured when this is called, not read when the row is tapped.
     */
    public void openCustomStuff(final String userId){
        custom_rl.setVisibility(VISIBLE);
        custom_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CustomStuffActivity.class);
                intent.putExtra("user_id", userId);
                // The activity is started through the application context, which has no task of
                // its own, so Android requires the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FixMasterApp.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Meant to run after the setters; phone and address are inserted into format strings from
     * resources, and the tool tags are rebuilt last.
     */
    public void updateUI(){
        txtFinishTime.setText(finish_time);
        txtAppointmentTime.setText(appoint_time);
        txtClientName.setText(name);
        txtClientPhone.setText(String.format(getResources().getString(R.string.phone_s), phone));
        txtClientDescribe.setText(String.format(getResources().getString(R.string.address_s), address));
        ImageLoader.into(getContext(), head_img, imgCover);
        txtFixProblem.setText(cat_name);
        txtRemarks.setText(remarks);

        txtOption.setText(option_btn);
        optionDescribe.setText(option_describe);
        optionDescribe2.setText(option_describe2);

        imgOption.setImageResource(option_img);
        tackleToolData(toolList);
    }

    /**
     * Parses data as a JSON list of WbToolBean and, when it holds at least one tool, replaces the
     * content of ll_content with one FlowLayout of tag views and shows tool_ll. Null or empty text
     * returns before parsing, and malformed JSON makes Gson throw. An empty list leaves earlier
     * tags and tool_ll as they were.
     */
    private void tackleToolData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds WbToolBean
        // elements rather than generic maps.
        Type listType = new TypeToken<LinkedList<WbToolBean>>() {
        }.getType();
        LinkedList<WbToolBean> wbTools = new Gson().fromJson(data, listType);

        if (wbTools != null && wbTools.size() != 0) {

            // One params object is shared by every tag: 10 dp left and right, 0 top and 15 bottom,
            // each converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(ViewUtils.dp2px(getContext(), Float.parseFloat("10")),
					ViewUtils.dp2px(getContext(), Float.parseFloat("0")),
					ViewUtils.dp2px(getContext(), Float.parseFloat("10")),
					ViewUtils.dp2px(getContext(), Float.parseFloat("15")));

            // Clearing first keeps repeated updateUI calls from stacking a second flow of tags.
            if (ll_content != null) {
                ll_content.removeAllViews();
            }

            FlowLayout flowlayout = new FlowLayout(getContext());

            for (int i = 0; i < wbTools.size(); i++) {
                TextView textViewToAdd = new TextView(getContext());
                // Tags get 10 dp horizontal and 5 dp vertical padding; maxEms plus single line
                // keeps long names to one line at most ten ems wide.
                textViewToAdd.setPadding(ViewUtils.dp2px(10f), ViewUtils.dp2px(5f), ViewUtils.dp2px(10f), ViewUtils.dp2px(5f));
                textViewToAdd.setText(wbTools.get(i).getTool_name());
				textViewToAdd.setMaxEms(10);
				textViewToAdd.setSingleLine();
                // Size 14 in sp, the unit setTextSize(float) uses.
                textViewToAdd.setTextSize(14);
                textViewToAdd.setBackgroundResource(R.drawable.shape_round_6px_ffbd1f);
                textViewToAdd.setTextColor(Color.WHITE);
                textViewToAdd.setLayoutParams(params);
                flowlayout.addView(textViewToAdd,params);

            }
            ll_content.addView(flowlayout);
            tool_ll.setVisibility(VISIBLE);
        }
    }
}
