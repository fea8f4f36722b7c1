package com.lanroren.fixmaster;

import static com.lanroren.fixmaster.QuoteTest.offer;
import static com.lanroren.fixmaster.QuoteTest.pick;
import static com.lanroren.fixmaster.QuoteTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.lanroren.fixmaster.model.bean.OfferBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** OfferBean's checks of a quote, as the quote screen shows them, and the sum it shows. */
public class OfferCheckTest extends AppTestBase {

    /** Each missing or wrong entry stops the quote with its message, in OfferBean's order; the sum follows the fees. */
    @Test
    public void quoteScreenShowsTheChecks() {
        login("13700001601");
        FragmentActivity act = offer("1", "30.00", "0");
        assertEquals("￥30.00", text(act, R.id.txt_sum));
        ((EditText) act.findViewById(R.id.edit_attach_pay)).setText("12.5");
        assertEquals("￥42.50", text(act, R.id.txt_sum));

        submit(act, R.string.please_input_appoint_time);
        act.findViewById(R.id.ll_appoint).performClick();
        pick(act, 0, 4);
        submit(act, R.string.input_fix_finish_time);
        act.findViewById(R.id.ll_present).performClick();
        pick(act, 0, 0);
        submit(act, R.string.please_input_fix_num);
        ((EditText) act.findViewById(R.id.num_et)).setText("1");
        submit(act, R.string.finish_must_bigger_than_start);
        act.findViewById(R.id.ll_present).performClick();
        pick(act, 0, 4); // the same time as the appointment passes
        submit(act, R.string.select_scheme);
    }

    /** A plan needs its id too; a complete quote passes and sends its empty fees as "0". */
    @Test
    public void completeQuotePasses() {
        OfferBean bean = new OfferBean();
        bean.setRepair_time("1518065400");
        bean.setRepair_finish_time("1518069000");
        bean.setFixNum("2");
        bean.setMaterial_info("{\"cat_id\":\"1111\",\"material\":[],\"sum\":\"0.00\"}");
        assertFalse(bean.check());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_scheme), bean.getError());
        bean.setCat_id("1111");
        assertTrue(bean.check());
        assertEquals("0", bean.getDelivery_fee());
        assertEquals("0", bean.getExtra_fee());
    }

    private static void submit(FragmentActivity act, int message) {
        act.findViewById(R.id.txt_offer_submit).performClick();
        assertEquals(act.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
