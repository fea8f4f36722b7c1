/*
 * The outer class has no members of its own and only scopes Material. Material is a mutable row
 * whose setters let the plan view change any field in place.
 */
package com.lanroren.fixmaster.model.bean;

/**
 * Holder of Material, a material line of a repair plan as the plan view edits it.
 */
public class MaterialBean {

    public static class Material {
        /**
         * material_id is an int here, while the material line in OrderDetailBean keeps its id as
         * text.
         */
        private int material_id;
        private String material_name;
        private String img;
        /**
         * Both prices are text and num is an int. Nothing here multiplies them or keeps num
         * non-negative.
         */
        private String price;
        private String install_price;
        private int num;

        public int getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(int material_id) {
            this.material_id = material_id;
        }

        public String getMaterial_name() {
            return material_name;
        }

        public void setMaterial_name(String material_name) {
            this.material_name = material_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getInstall_price() {
            return install_price;
        }

        public void setInstall_price(String install_price) {
            this.install_price = install_price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
