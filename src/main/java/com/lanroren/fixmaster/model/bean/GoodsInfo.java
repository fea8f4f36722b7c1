/*
 * Holds one material line, made of a product id, a quantity and a part number, all kept as
 * strings. Each getter returns an empty string in place of null, and each setter returns this, so
 * a line can be built in one chained expression.
 */
package com.lanroren.fixmaster.model.bean;

/**
 * Description：材料信息
 */
public class GoodsInfo {

    /**
     * 产品id
     */
    private String goods_id;
    /**
     * 数量
     */
    private String number;
    /**
     * 料号
     */
    private String spec;

    public String getGoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public GoodsInfo setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public String getNumber() {
        return number == null ? "" : number;
    }

    public GoodsInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getSpec() {
        return spec == null ? "" : spec;
    }

    public GoodsInfo setSpec(String spec) {
        this.spec = spec;
        return this;
    }
}
