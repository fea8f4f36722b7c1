/*
 * Carries a category id and a keyword; both default to empty strings, but the only constructor
 * overwrites them with whatever is passed, null included.
 */
package com.lanroren.fixmaster.model.event;

/**
 * 搜索商品
 */

public class GoodSearchEvent extends BaseEvent {

    //搜索分类
    public String cat_id = "";
    //搜索关键字
    public String search = "";

    public GoodSearchEvent(String cat_id, String search) {
        this.cat_id = cat_id;
        this.search = search;
    }
}
