package com.lanroren.fixmaster.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;

import java.util.List;

/**
 * Home page of the repairman: profile, receive status (0 resting, 1 receiving, 2 busy), count of
 * orders to serve and one page of them.
 */
public class IndexBean {
    private BaseInfoBean base_info;
    private int receive_status;
    private int order_count;
    private List<OrderListBean> order_list;

    /**
     * Loads one page of page_count orders.
     */
    public static void index(String repairman_id, String page_num, String page_count,
                             RetrofitListener<BaseResponse> listener) {
        // FixController names these (repairman_id, city_id, longitude) but sends them in this
        // order as repairman_id, page_num, page_count.
        FixController.index(repairman_id, page_num, page_count, listener);
    }

    public BaseInfoBean getBase_info() {
        return base_info;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public int getOrder_count() {
        return order_count;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    /**
     * role: 0 not certified, 1 in review, 2 working, 3 approved - deposit due, 4 refused,
     * 5 suspended, 6 refused - may re-apply, 7 deposit expired, 8 work permit expired.
     */
    public static class BaseInfoBean {
        private String headimg;
        private String repairman_name;
        private String star;
        private String count;
        private String income;
        private int role;
        private String mobile;
        private String deposit;

        public String getHeadimg() {
            return headimg;
        }

        public String getRepairman_name() {
            return repairman_name;
        }

        public String getStar() {
            return star;
        }

        public String getCount() {
            return count;
        }

        public String getIncome() {
            return income;
        }

        public int getRole() {
            return role;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDeposit() {
            return deposit;
        }
    }

    /**
     * An order to serve. Its item type comes from order_type: 1 quote order, 2 repair order,
     * 3 delivery, 4 banner. status is "0" wait arrival, "1" wait repair, "4" wait confirm,
     * "6" wait payment, "7" go to the customer.
     */
    public static class OrderListBean implements MultiItemEntity {
        private int order_type;
        private String rec_id;
        private String order_sn;
        private String cat_name;
        private String income;
        private String pay_amount;
        private int payment;
        private String status;
        private int material_arrival_status;
        private String repair_time;
        private String preset_time;
        private String preset_repair_time;
        private OrderDetailBean.UserInfoBean user_info;

        @Override
        public int getItemType() {
            return order_type;
        }

        public String getRec_id() {
            return rec_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getIncome() {
            return income;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public int getPayment() {
            return payment;
        }

        public String getStatus() {
            return status;
        }

        public int getMaterial_arrival_status() {
            return material_arrival_status;
        }

        public String getRepair_time() {
            return repair_time;
        }

        public String getPreset_time() {
            return preset_time;
        }

        public String getPreset_repair_time() {
            return preset_repair_time;
        }

        public OrderDetailBean.UserInfoBean getUser_info() {
            return user_info;
        }
    }
}
