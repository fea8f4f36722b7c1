/*
 * Collects a repairman's quote for one order and sends it to the server. check validates the
 * fields in a fixed order, stores the message of the first failure in the error field inherited
 * from BaseBean, and fills empty fees with 0. confirmQuote does not call check, so callers must
 * run check first if they want that validation and those defaults. confirmQuote passes the raw
 * fields, not the getters, to FixController.confirmQuote.
 */
package com.lanroren.fixmaster.model.bean;

import android.text.TextUtils;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;

/**
 * Description：报价信息
 */
public class OfferBean extends BaseBean {
    private static final String TAG = "OfferBean";
    /**
     * rec_id : 308 待报价订单ID
     * repairman_id : 1 维修师ID
     * preset_repair_time : 1518065400 用户所填写的时间
     * repair_time : 1518065400 维修开始时间戳
     * repair_finish_time : 1518065400 维修结束时间戳
     * tool_info： 1-10,1-1,1-2  工具号列表，用逗号分割
     * material_info : {"cat_id":"1","material":[{"material_id":"12345","num":1,"install_price":50}],"sum":252} 维修所需材料数据
     * delivery_fee : 0 配送费
     * extra_fee : 12 额外费用
     * remark : 11   备注
     * repairman_num：2 //相同订单,需要的维修员数目
     * cat_id : 1 维修产品方案ID
     */
    String is_supplement;
    String rec_id;
    String repairman_id;
    String preset_repair_time;
    String repair_time; //申请的开始时间
    String repair_finish_time; //申请的结束时间
    String tool_info; //维修工具
    /**
     * Kept as one string, such as JSON text like the sample above. check only tests that it is
     * non-empty and does not parse it.
     */
    String material_info;
    String delivery_fee;
    String extra_fee;
    String remark;
    /**
     * Set through setFixNum, its only setter; there is no getter.
     */
    String repairman_num;
    String cat_id;
    /**
     * is_self:// 维修师本人(0)，授权维修师(1)
     */
    String is_self = "0";

    public String getIs_supplement() {
        return is_supplement;
    }

    public void setIs_supplement(String is_supplement) {
        this.is_supplement = is_supplement;
    }

    public String getRepair_finish_time() {
        return repair_finish_time == null ? "" : repair_finish_time;
    }

    public OfferBean setRepair_finish_time(String repair_finish_time) {
        this.repair_finish_time = repair_finish_time;
        return this;
    }

    /**
     * Stores the worker count in repairman_num and returns this for chaining.
     */
    public OfferBean setFixNum(String etFixNum) {
        repairman_num = etFixNum;
        return this;
    }

    @Override
    public boolean check() {
        if (TextUtils.isEmpty(repair_time)) {
            error = FixMasterApp.getStringFromId(R.string.please_input_appoint_time);
            return false;
        }
        if (TextUtils.isEmpty(repair_finish_time)) {
            error = FixMasterApp.getStringFromId(R.string.input_fix_finish_time);
            return false;
        }
        if (TextUtils.isEmpty(repairman_num)) {
            error = FixMasterApp.getStringFromId(R.string.please_input_fix_num);
            return false;
        }
        // Reached only after both times are non-empty, so parseLong never sees null here, but a
        // non-numeric time still throws NumberFormatException out of check. For example, a start
        // of 1518065400 with a finish of 1518061800 fails with the finish-before-start message,
        // while equal values pass.
        if (compare()) {
            error = FixMasterApp.getStringFromId(R.string.finish_must_bigger_than_start);
            return false;
        }
        // Material data and scheme id share one message, so the same prompt appears when either
        // one is missing.
        if (TextUtils.isEmpty(material_info)) {
            error = FixMasterApp.getStringFromId(R.string.select_scheme);
            return false;
        }
        if (TextUtils.isEmpty(cat_id)) {
            error = FixMasterApp.getStringFromId(R.string.select_scheme);
            return false;
        }
        if (TextUtils.isEmpty(delivery_fee)) {
            delivery_fee = "0";
        }
        if (TextUtils.isEmpty(extra_fee)) {
            extra_fee = "0";
        }
        return true;
    }

    /**
     * 结束时间需不小于开始时间
     *
     * @return
     */
    private boolean compare() {
        // start holds the finish time and end holds the start time, so the result is true only
        // when the finish is earlier than the start.
        long start = Long.parseLong(repair_finish_time);
        long end = Long.parseLong(repair_time);
        //如果结束时间 小于 开始时间 则异常了
        return start < end;
    }

    public String getIs_self() {
        return is_self == null ? "" : is_self;
    }

    public OfferBean setIs_self(String is_self) {
        this.is_self = is_self;
        return this;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    /**
     * 报价确认
     *
     * @param valueCallback
     */
    public void confirmQuote(RetrofitListener<BaseResponse> valueCallback) {
        // Fields go out as stored, so an unset remark or tool_info is passed as null rather than
        // the empty string the getters give. The argument order must match
        // FixController.confirmQuote, which takes eleven strings and the listener.
        FixController.confirmQuote(rec_id, repairman_id, repair_time, repair_finish_time, material_info, delivery_fee, extra_fee, remark, tool_info, repairman_num, is_supplement, valueCallback);
    }

    public String getRec_id() {
        return rec_id == null ? "" : rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getRepairman_id() {
        return repairman_id == null ? "" : repairman_id;
    }

    public void setRepairman_id(String repairman_id) {
        this.repairman_id = repairman_id;
    }

    public String getPreset_repair_time() {
        return preset_repair_time == null ? "" : preset_repair_time;
    }

    public void setPreset_repair_time(String preset_repair_time) {
        this.preset_repair_time = preset_repair_time;
    }

    public String getRepair_time() {
        return repair_time == null ? "" : repair_time;
    }

    public void setRepair_time(String repair_time) {
        this.repair_time = repair_time;
    }

    public String getMaterial_info() {
        return material_info == null ? "" : material_info;
    }

    public void setMaterial_info(String material_info) {
        this.material_info = material_info;
    }

    public String getDelivery_fee() {
        return delivery_fee == null ? "" : delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getExtra_fee() {
        return extra_fee == null ? "" : extra_fee;
    }

    public void setExtra_fee(String extra_fee) {
        this.extra_fee = extra_fee;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the raw field, as getIs_supplement and getCat_id do, so it can be null, unlike most
     * getters in this class.
     */
    public String getTool_info() {
        return tool_info;
    }

    public void setTool_info(String tool_info) {
        this.tool_info = tool_info;
    }

    @Override
    public String toString() {
        return "OfferBean{" +
                "rec_id='" + rec_id + '\'' +
                ", repairman_id='" + repairman_id + '\'' +
                ", preset_repair_time='" + preset_repair_time + '\'' +
                ", repair_time='" + repair_time + '\'' +
                ", material_info='" + material_info + '\'' +
                ", delivery_fee='" + delivery_fee + '\'' +
                ", extra_fee='" + extra_fee + '\'' +
                ", remark='" + remark + '\'' +
                ", repairman_num='" + repairman_num + '\'' +
                ", tool_info='" + tool_info + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", is_supplement='" + is_supplement + '\'' +
                ", repair_finish_time='" + repair_finish_time + '\'' +
                ", is_self='" + is_self + '\'' +
                '}';
    }
}
