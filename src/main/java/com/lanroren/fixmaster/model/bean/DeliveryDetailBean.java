/*
 * Holds one delivery order as parsed, read-only except the pickup state of each supplier part,
 * which can be changed locally. Each supplier part holds its shop's name, address, phone and
 * coordinates and the goods to collect there.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * A delivery order: the customer, and per supplier the goods to pick up. finish_status 2 means
 * delivered.
 */
public class DeliveryDetailBean {
    private String order_sn;
    private String preset_time;
    /**
     * An int that is 0 when the field is missing, so only an explicit 2 counts as delivered.
     */
    private int finish_status;
    /**
     * The customer block reuses OrderDetailBean.UserInfoBean, so it arrives under the same keys as
     * on an order detail.
     */
    private OrderDetailBean.UserInfoBean user_info;
    private List<OrderInfoBean> order_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPreset_time() {
        return preset_time;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public OrderDetailBean.UserInfoBean getUser_info() {
        return user_info;
    }

    public List<OrderInfoBean> getOrder_info() {
        return order_info;
    }

    /**
     * One supplier's part; take_status "0" is not picked up yet.
     */
    public static class OrderInfoBean {
        private String shop_order_id;
        /**
         * Text, so "not picked up" is tested with "0".equals(take_status); null is not "0".
         */
        private String take_status;
        private SupplierInfoBean supplier_info;
        private List<GoodsListBean> goods_list;

        public String getShop_order_id() {
            return shop_order_id;
        }

        public String getTake_status() {
            return take_status;
        }

        /**
         * The only setter in the bean, so a supplier part can be marked picked up in place without
         * parsing the order again.
         */
        public void setTake_status(String take_status) {
            this.take_status = take_status;
        }

        public SupplierInfoBean getSupplier_info() {
            return supplier_info;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            private String goods_name;
            /**
             * The count comes as text, so it is shown as received.
             */
            private String goods_number;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_number() {
                return goods_number;
            }
        }

        public static class SupplierInfoBean {
            private String shop_name;
            private String address;
            private String mobile;
            /**
             * Latitude and longitude come as text; Double.parseDouble on an empty or null value
             * throws, so map code must check them first.
             */
            private String latitude;
            private String longitude;

            public String getShop_name() {
                return shop_name;
            }

            public String getAddress() {
                return address;
            }

            public String getMobile() {
                return mobile;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
