/*
 * Models a flat list that mixes section headers and material lines, so one adapter can show both
 * in a single scrolling list. Each row sets type and then fills only the matching one of its two
 * payloads; the other stays null. Readers decide what to draw by type alone.
 */
package com.lanroren.fixmaster.bean;

/**
 * One row of the purchase detail list: type 1 is a category header (materialClassBean), any other
 * type a material line (materialItembean).
 */
public class PurchaseDetailBean {
    /**
     * 0 when never set, and 0 is not 1, so a row built without setType is read as a material line
     * and its header payload is ignored.
     */
    private int type;
    /**
     * Read only when type is 1; stays null on material rows, so reading it without checking type
     * can give null.
     */
    private MaterialClassBean materialClassBean;
    /**
     * Read for any type other than 1; stays null on header rows.
     */
    private MaterialItembean materialItembean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MaterialClassBean getMaterialClassBean() {
        return materialClassBean;
    }

    public void setMaterialClassBean(MaterialClassBean materialClassBean) {
        this.materialClassBean = materialClassBean;
    }

    public MaterialItembean getMaterialItembean() {
        return materialItembean;
    }

    public void setMaterialItembean(MaterialItembean materialItembean) {
        this.materialItembean = materialItembean;
    }

    public static class MaterialClassBean {
        private String cat_name;

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }
    }

    public static class MaterialItembean {
        private String materialImg;
        private String materialName;
        /**
         * Quantity kept as text; a total such as 2 × 15.50 = 31.00 needs both this and
         * materialPrice parsed as numbers first.
         */
        private String materialNum;
        private String materialPrice;

        public String getMaterialImg() {
            return materialImg;
        }

        public void setMaterialImg(String materialImg) {
            this.materialImg = materialImg;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getMaterialNum() {
            return materialNum;
        }

        public void setMaterialNum(String materialNum) {
            this.materialNum = materialNum;
        }

        public String getMaterialPrice() {
            return materialPrice;
        }

        public void setMaterialPrice(String materialPrice) {
            this.materialPrice = materialPrice;
        }
    }
}
