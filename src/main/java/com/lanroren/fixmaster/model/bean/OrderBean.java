/*
 * Holds one order record as plain fields with getters and setters, plus three nested types for the
 * customer, the attached images and the material list. Six of the outer String getters, and
 * getPrice and getImg in MaterialBean, turn a null field into an empty string. Every other getter
 * returns its field as stored, so callers can get null from those. Amount fields such as total and
 * the fees are Strings and are never parsed here. Lists are stored and returned by reference with
 * no copying, so editing a returned list edits the bean.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

public class OrderBean {
    /**
     * Primitive int, so an order whose rec_id was never set reads 0 rather than null.
     */
    private int rec_id;
    private String order_sn;
    private String order_type;
    private String receive_time;
    private String arrival_time;
    private String finish_time;
    private String appraise_time;
    private String cat_name;
    private String remark;
    /**
     * total is not derived from install_fee, extra_fee, material_fee or delivery_fee; the bean
     * only keeps whatever value is set.
     */
    private String total;
    private String install_fee;
    private String extra_fee;
    private String describe;
    /**
     * getUser_info returns null when this was never set, so a chained call such as
     * getUser_info().getMobile() needs a null check first.
     */
    private UserInfoBean user_info;
    /**
     * The list object given to setImages is the one getImages hands back, so two holders of it see
     * each other's changes.
     */
    private List<ImagesBean> images;
    /**
     * Like user_info, this is null until set, and getMaterial_info does not replace null with an
     * empty instance.
     */
    private MaterialInfoBean material_info;
    /**
     * Primitive int, so an unset status reads 0 and cannot be told apart from an explicit 0.
     */
    private int repair_status; //报修接单状态
    private String preset_time;
    private String repair_time;
    private String quote_time;
    /**
     * Because getMaterial_fee maps null to "", a caller running
     * Double.parseDouble(getMaterial_fee()) on an unset fee gets a NumberFormatException, not a
     * NullPointerException.
     */
    private String material_fee; //材料费用
    private String delivery_fee ;//配送费用
    private String preset_repair_time ;//维修预约时间

    /**
     * Only reads are normalized: the setter stores null as given, so the field itself can still be
     * null while this getter returns "".
     */
    public String getPreset_repair_time() {
        return preset_repair_time ==null?"":preset_repair_time ;
    }

    public void setPreset_repair_time(String preset_repair_time) {
        // Passing "" here and passing null look the same to every later call of
        // getPreset_repair_time.
        this.preset_repair_time = preset_repair_time;
    }

    public String getDelivery_fee() {
        return delivery_fee ==null ?"" : delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getMaterial_fee() {
        return material_fee==null?"":material_fee;
    }

    public void setMaterial_fee(String material_fee) {
        this.material_fee = material_fee;
    }

    public String getQuote_time() {
        return quote_time==null?"":quote_time;
    }

    public void setQuote_time(String quote_time) {
        this.quote_time = quote_time;
    }

    public String getRepair_time() {
        return repair_time==null?"":repair_time;
    }

    public void setRepair_time(String repair_time) {
        this.repair_time = repair_time;
    }

    public String getPreset_time() {
        return preset_time==null?"":preset_time;
    }

    public void setPreset_time(String preset_time) {
        this.preset_time = preset_time;
    }

    public int getRec_id() {
        return rec_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public int getRepair_status() {
        return repair_status;
    }

    public void setRepair_status(int repair_status) {
        this.repair_status = repair_status;
    }

    /**
     * Unlike the six getters above that map null to "", this one and the rest below return null
     * when the field is unset.
     */
    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getAppraise_time() {
        return appraise_time;
    }

    public void setAppraise_time(String appraise_time) {
        this.appraise_time = appraise_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public MaterialInfoBean getMaterial_info() {
        return material_info;
    }

    public void setMaterial_info(MaterialInfoBean material_info) {
        this.material_info = material_info;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getInstall_fee() {
        return install_fee;
    }

    public void setInstall_fee(String install_fee) {
        this.install_fee = install_fee;
    }

    public String getExtra_fee() {
        return extra_fee;
    }

    public void setExtra_fee(String extra_fee) {
        this.extra_fee = extra_fee;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Returns the stored reference, which is null until setImages is called; there is no
     * empty-list default.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * All five getters return their raw field, so any of them can yield null.
     */
    public static class UserInfoBean {

        private String user_name;
        private String mobile;
        private String nation_code;
        private String address;
        private String headimg;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNation_code() {
            return nation_code;
        }

        public void setNation_code(String nation_code) {
            this.nation_code = nation_code;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }

    /**
     * No check ties the two paths together, so one can be set while the other stays null.
     */
    public static class ImagesBean {

        private String source_path;
        private String thumb_path;

        public String getSource_path() {
            return source_path;
        }

        public void setSource_path(String source_path) {
            this.source_path = source_path;
        }

        public String getThumb_path() {
            return thumb_path;
        }

        public void setThumb_path(String thumb_path) {
            this.thumb_path = thumb_path;
        }
    }


    /**
     * Groups a status int with the list of material entries; getMaterial returns null until
     * setMaterial is called.
     */
    public static class MaterialInfoBean {

        /**
         * Primitive int, so it reads 0 until set.
         */
        private int material_arrival_status;
        private List<MaterialBean> material;

        public int getMaterial_arrival_status() {
            return material_arrival_status;
        }

        public void setMaterial_arrival_status(int material_arrival_status) {
            this.material_arrival_status = material_arrival_status;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public void setMaterial(List<MaterialBean> material) {
            this.material = material;
        }

        /**
         * price is declared before the other fields, but with no initializers the declaration
         * order has no effect on behaviour.
         */
        public static class MaterialBean {
            private String price ;//材料费

            public String getPrice() {
                // Returns "" for null, so a list of materials can be summed or shown without null
                // checks on this value, though "" still needs handling before parsing.
                return price ==null ?"":price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            private String img;
            private String material_name;
            private String num;
            private String install_price;

            public String getImg() {
                // Same null-to-"" mapping as getPrice; getMaterial_name, getNum and
                // getInstall_price below do not do this and can return null.
                return img ==null ?"":img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getMaterial_name() {
                return material_name;
            }

            public void setMaterial_name(String material_name) {
                this.material_name = material_name;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getInstall_price() {
                return install_price;
            }

            public void setInstall_price(String install_price) {
                this.install_price = install_price;
            }
        }
    }
}
