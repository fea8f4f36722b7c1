/*
 * Carries one page of IndexBean.OrderListBean entries with its page number; the list reference is
 * stored as passed, so sender and receiver share the same list object.
 */
package com.lanroren.fixmaster.model.event;

import com.lanroren.fixmaster.model.bean.IndexBean;

import java.util.List;

public class GrabListEvent extends BaseEvent {

    public GrabListEvent(List<IndexBean.OrderListBean> list, int page) {
        this.list = list;
        this.page = page;
    }

    public List<IndexBean.OrderListBean> list;
    public int page;
}
