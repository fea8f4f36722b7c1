/*
 * A read-only holder for one goods detail result. Nothing here computes or checks values, and
 * there are no setters, so each field keeps whatever was filled in when the object was built. The
 * three nested types each describe one entry: a gallery image, the main price and sales figures,
 * and a name/value specification row.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Parts-mall goods detail (getGoodsInfo); goodsDesc is HTML.
 */
public class GoodsBean {
    /**
     * An int with no meaning assigned in this class; compare it against the codes the caller uses.
     */
    private int collectionStatus;
    private List<GoodsImgBean> goodsImg;
    private String goodsDesc;
    private GoodsInfoBean goodsInfo;
    private List<GoodsParamBean> goodsParam;

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public List<GoodsImgBean> getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public List<GoodsParamBean> getGoodsParam() {
        return goodsParam;
    }

    /**
     * One gallery image, known only by its thumbnail URL.
     */
    public static class GoodsImgBean {
        private String thumb_url;

        public String getThumb_url() {
            return thumb_url;
        }
    }

    public static class GoodsInfoBean {
        private String goods_id;
        private String goods_name;
        private String goods_brief;
        /**
         * Prices, discount and both counts are text, so sorting or arithmetic must parse them
         * first, and an absent value comes back as null.
         */
        private String shop_price;
        private String market_price;
        private String discount;
        private String comment_counts;
        private String sold_counts;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_brief() {
            return goods_brief;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getDiscount() {
            return discount;
        }

        public String getComment_counts() {
            return comment_counts;
        }

        public String getSold_counts() {
            return sold_counts;
        }
    }

    /**
     * One specification row, shown as a name and its value.
     */
    public static class GoodsParamBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
