package com.lanroren.fixmaster.bean;

import java.util.List;

/**
 * Keyword search over repair categories; each hit is a level-3 category.
 */
public class CatSearchBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends CatBean.Lev2Bean.Lev3Bean {
    }
}
