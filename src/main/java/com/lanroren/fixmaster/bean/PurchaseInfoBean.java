package com.lanroren.fixmaster.bean;

import com.lanroren.fixmaster.model.bean.OrderBean;

import java.util.List;

/**
 * Purchase order detail (getOrderInfo with order_type 3). The user and material parts are the
 * order's own; MaterialInfoBean.MaterialBean is OrderBean.MaterialInfoBean.MaterialBean.
 */
public class PurchaseInfoBean {
    private String cat_name;
    private UserInfoBean user_info;
    private List<MaterialInfoBean> material_info;

    public String getCat_name() {
        return cat_name;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public List<MaterialInfoBean> getMaterial_info() {
        return material_info;
    }

    public static class UserInfoBean extends OrderBean.UserInfoBean {
    }

    public static class MaterialInfoBean extends OrderBean.MaterialInfoBean {
        private String cat_name;

        public String getCat_name() {
            return cat_name;
        }
    }
}
