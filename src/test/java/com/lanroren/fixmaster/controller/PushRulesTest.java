package com.lanroren.fixmaster.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.bean.IgnoreItemBean;
import com.lanroren.fixmaster.sql.IgnoreListUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the grab list rests on: repeated and expired pushes, and the ignore list. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    private static final long NOW = System.currentTimeMillis() / 1000;

    private static String push(String orderId, String time, String flag) {
        return "{\"action\":\"sendOrder1\",\"time\":\"" + time + "\"" + (flag == null ? "" : ",\"flag\":\"" + flag + "\"")
                + ",\"order_info\":{\"order_id\":\"" + orderId + "\",\"cat_name\":\"Job\",\"repair_time\":\"" + (NOW + 3600) + "\"}"
                + ",\"user_info\":{\"user_name\":\"Li Hua\"}}";
    }

    private static List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (BaseGeTui b : AppGlobals.mData) ids.add(b.getId());
        return ids;
    }

    /** A push is dropped only for an order already listed; the poll's entries (no flag) do not block other orders. */
    @Test
    public void repeatedPushes() {
        AppGlobals.mData.clear();
        MessgeController mc = MessgeController.getInstance(RuntimeEnvironment.getApplication());
        AppGlobals.mData.add(new Gson().fromJson(push("7001", "" + NOW, null), GeTuiOfferBean.class));   // from the poll
        mc.setData(push("7002", "" + NOW, "order_7002"));
        mc.setData(push("7003", "" + NOW, "order_7003"));   // pushed in the same second as 7002
        mc.setData(push("7002", "" + (NOW + 1), "order_7002"));
        mc.setData(push("7001", "" + (NOW + 2), "order_7001"));
        assertEquals("[7001, 7002, 7003]", ids().toString());
        mc.setData(push("7002", "0", "order_7002"));   // taken by someone else
        assertEquals("[7001, 7003]", ids().toString());
        AppGlobals.mData.clear();
    }

    /** A push counts for five minutes. */
    @Test
    public void expiredPushes() {
        Gson gson = new Gson();
        assertTrue(gson.fromJson(push("7004", "" + (NOW - 290), "f"), GeTuiOfferBean.class).isEffective());
        assertFalse(gson.fromJson(push("7004", "" + (NOW - 301), "f"), GeTuiOfferBean.class).isEffective());
    }

    /** Ignored orders are kept in SQLite with their latest push time, across a closed database, until taken. */
    @Test
    public void ignoreList() {
        IgnoreListUtil util = IgnoreListUtil.getInstant(RuntimeEnvironment.getApplication());
        util.setIgnoreData(new IgnoreItemBean("7005", "100", ""));
        util.updateIgnoreTime("7005", "200");
        util.closeDb();
        List<String> rows = new ArrayList<>();
        for (IgnoreItemBean b : util.getIgnoreData()) if ("7005".equals(b.getOrderId())) rows.add(b.getPushTime());
        assertEquals("[200]", rows.toString());
        util.deleteByOrderId("7005");
        for (IgnoreItemBean b : util.getIgnoreData()) assertFalse("7005".equals(b.getOrderId()));
    }
}
