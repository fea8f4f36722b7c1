/*
 * Models a repair scheme's material data: a scheme id, a list of MaterialBean entries with a
 * material id, a count and an install fee, and a total. Every value is kept as a string, including
 * the ones the documented JSON shows as numbers.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

public class MaterialInfo{

    /**
     * "cat_id":"1", // 维修产品方案ID
     * "material":[ // 维修所需材料，其中有些不是维修师提供，维修后需要重新计算维修师提供部分金额
     * {"material_id":"12345", // 材料ID
     * "num":1, // 材料数量
     * "install_price":50 // 安装费
     * }
     * ],
     * "sum":252 // 维修所需材料总额
     */
    private String cat_id;
    private List<MaterialBean> material;
    private String sum;

    /**
     * Only the sum getter replaces null with an empty string. getCat_id, getMaterial and the
     * MaterialBean getters return whatever is stored, null included.
     */
    public String getSum() {
        return sum == null ? "" : sum;
    }

    /**
     * Returns this for chaining, unlike the void setters below.
     */
    public MaterialInfo setSum(String sum) {
        this.sum = sum;
        return this;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    @Override
    public String toString() {
        // The material list prints through List.toString, which calls MaterialBean.toString on
        // each entry; a null list prints as null.
        return "MaterialInfo{" +
                "cat_id='" + cat_id + '\'' +
                ", material=" + material +
                ", sum='" + sum + '\'' +
                '}';
    }

    public static class MaterialBean {
        /**
         * material_id : 12345 材料id
         * num : 1 材料数量
         * install_price : 50 材料安装费
         */
        private String material_id;
        private String num;
        private String install_price;

        public String getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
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

        @Override
        public String toString() {
            return "MaterialBean{" +
                    "material_id='" + material_id + '\'' +
                    ", num='" + num + '\'' +
                    ", install_price='" + install_price + '\'' +
                    '}';
        }
    }


}
