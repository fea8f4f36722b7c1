/*
 * Drives the "Mine" tab's record screens under Robolectric against the test backend in `server`.
 * Each test logs in a new repairman, seeds orders through RepairOrderTest's helpers, clicks into a
 * list and uses `await` until the adapter or views show the seeded data. `mine` opens the home
 * screen after login, `cell` reads one text of a laid-out row, and `pull` fakes a swipe-down so
 * the list reloads from its first page. The delivery test changes the shared server state under
 * its lock before seeding. It later checks the stored order and delivery records after the screens
 * have acted.
 */
package com.lanroren.fixmaster;

import static com.lanroren.fixmaster.RepairOrderTest.idle;
import static com.lanroren.fixmaster.RepairOrderTest.open;
import static com.lanroren.fixmaster.RepairOrderTest.order;
import static com.lanroren.fixmaster.RepairOrderTest.started;
import static com.lanroren.fixmaster.RepairOrderTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.ui.PurchaseActivity;
import com.lanroren.fixmaster.ui.main.DeliveryActivity;
import com.lanroren.fixmaster.ui.main.DeliveryDetailActivity;
import com.lanroren.fixmaster.ui.order.OrderActivitty;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Order records, purchase orders and deliveries, reached from the "Mine" tab. */
public class OrderRecordsTest extends AppTestBase {

    /**
     * Login must come first, because the home screen and AppGlobals.getUser() then belong to this
     * repairman.
     */
    static Activity mine(String phone) {
        login(phone);
        return open(Main2Activity.class, new Intent());
    }

    /**
     * The row index counts children that are laid out on screen, not adapter positions. A row that
     * is not laid out makes getChildAt return null and the read throw.
     */
    static String cell(RecyclerView list, int row, int id) {
        return String.valueOf(((TextView) list.getChildAt(row).findViewById(id)).getText());
    }

    /** Drags the list's pull-to-refresh parent down and lets it go, as a finger would. */
    static void pull(View v) throws Exception {
        // All events share the down time t and offset their event times from it, so the views see
        // one continuous gesture.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // The finger goes down at the horizontal middle, 5 px from the top.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Forty moves in 20 px steps from y = 20 to y = 800, each at time t + y ms, drag the list
        // down far enough to pass the refresh threshold.
        for (int y = 20; y <= 800; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        // Children with no animation are skipped. For the others, the public no-argument
        // onAnimationEnd is looked up by reflection and invoked, and getMethod throws if a child's
        // class has none.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {      // the frame that ends the spinner's move
            View spinner = ((ViewGroup) v).getChildAt(i);
            if (spinner.getAnimation() == null) continue;
            Method end = spinner.getClass().getMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        }
        idle(100);
    }

    /** The repair records come page by page, a pull reloads them, a row opens its order; the quote records apart. */
    @Test
    public void orderRecordsByTypeAndPage() throws Exception {
        Activity home = mine("13700001901");
        String me = AppGlobals.getUser().getRepairman_id();
        // Eleven type "103" orders make one more than the ten rows of the first page, so scrolling
        // to the end must fetch a second page holding one row.
        for (int i = 0; i < 11; i++) order("103", me, 3, 2);
        // This "101" order must stay out of the repair records: had it been counted, the second
        // page would bring twelve rows instead of eleven.
        String quote = order("101", me, 2, 1);
        home.findViewById(R.id.fix_order).performClick();
        Activity records = open(OrderActivitty.class, started(OrderActivitty.class));
        RecyclerView list = records.findViewById(R.id.rv_list);
        await("first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(records.getString(R.string.commited), cell(list, 0, R.id.txt_status));
        // Scrolling far past the end reaches the last row, which triggers loading the next page.
        list.scrollBy(0, 100000);
        await("second page", () -> list.getAdapter().getItemCount() == 11);

        // An order added after the list loaded; only the reload can bring it, at the top of a
        // fresh ten-row first page.
        String fresh = order("103", me, 6, 2);
        // A pull-to-refresh parent only refreshes when its list cannot scroll further up, so the
        // list is brought back to the top first.
        list.scrollToPosition(0);
        idle(100);
        pull(records.findViewById(R.id.swipe_layout));
        await("reloaded", () -> list.getAdapter().getItemCount() == 10
                && cell(list, 0, R.id.txt_order_serial).endsWith("T" + fresh));
        // The order opened from the row is read through the records activity; the wait ends once
        // its sum has text.
        list.getChildAt(0).performClick();
        await("its order", () -> text(records, R.id.txt_sum).length() > 0);
        assertEquals("Li Hua", text(records, R.id.txt_client_name));

        home.findViewById(R.id.offer_order).performClick();
        Activity quotes = open(OrderActivitty.class, started(OrderActivitty.class));
        RecyclerView ql = quotes.findViewById(R.id.rv_list);
        // Both the adapter count and the laid-out children must be 1 before cell can read row 0.
        await("quote records", () -> ql.getAdapter().getItemCount() == 1 && ql.getChildCount() == 1);
        assertTrue(cell(ql, 0, R.id.txt_order_serial).endsWith("T" + quote));
    }

    /** A repair order's parts are a purchase order; its detail shows the customer and the goods. */
    @Test
    public void purchaseOrderDetail() {
        Activity home = mine("13700002001");
        // Its serial in the purchase list is this id with a "T" prefix.
        String rec = order("103", AppGlobals.getUser().getRepairman_id(), 0, 2);
        home.findViewById(R.id.purchase_order).performClick();
        Activity p = open(PurchaseActivity.class, started(PurchaseActivity.class));
        RecyclerView list = p.findViewById(R.id.rv_purchase_list);
        await("purchase orders", () -> list.getChildCount() == 1);
        assertEquals("T" + rec, text(p, R.id.tv_order_id));
        assertEquals("Water heater safety valve", text(p, R.id.tv_order_project));
        assertEquals("35.00" + p.getString(R.string.yuan), text(p, R.id.tv_total_price));
        list.getChildAt(0).performClick();
        // The name view does not exist until the detail is laid out, hence the null check before
        // reading it.
        await("purchase detail", () -> p.findViewById(R.id.tv_purchase_name) != null && "Li Hua".equals(text(p, R.id.tv_purchase_name)));
        RecyclerView goods = p.findViewById(R.id.rv_list);
        assertEquals("Valves", cell(goods, 0, R.id.tv_name));                 // a category, then its goods
        assertEquals("Water heater safety valve", cell(goods, 1, R.id.tv_material_name));
        assertEquals("1", cell(goods, 1, R.id.tv_material_num));
        assertEquals("35.00" + p.getString(R.string.yuan), cell(goods, 1, R.id.tv_material_price));
    }

    /** The parts of an accepted repair are picked up at their supplier and delivered; the repair's parts arrive. */
    @Test
    public void deliveryPickedUpAndFinished() {
        Activity home = mine("13700002101");
        String me = AppGlobals.getUser().getRepairman_id();
        String rec;
        // The role change and the seeding happen under the state's lock, the same lock taken again
        // below when the delivery is read.
        synchronized (server.state()) {
            server.state().repairmen.get(me).addProperty("role", 2);
            // The order is made with no repairman, so the receiveOrder call below assigns it to
            // this one.
            rec = order("103", "", 0, 2);
        }
        assertTrue(call(l -> FixController.receiveOrder(rec, me, "", "", l)).isSuccessful());
        server.state().runPending();                                       // the customer accepts and pays
        // The accepted order now names its delivery, whose id is used to check the delivery record
        // and to reopen its detail later.
        String dl = stored(rec).get("delivery_id").getAsString();

        home.findViewById(R.id.deliver_order).performClick();
        Activity d = open(DeliveryActivity.class, started(DeliveryActivity.class));
        RecyclerView list = d.findViewById(R.id.delivery_rv);
        await("deliveries", () -> list.getChildCount() == 1);
        // Before pickup the row shows the waiting state, and in the detail the submit button stays
        // hidden.
        assertEquals(d.getString(R.string.wait_for_pickup), text(d, R.id.order_state_tv));
        d.findViewById(R.id.ll_item).performClick();
        await("delivery detail", () -> d.findViewById(R.id.txt_get_goods) != null);
        assertEquals("Li Hua", text(d, R.id.txt_name));
        // The first child of the shop section is the first supplier's block, with its own name,
        // contact, navigate and pickup views.
        View shop = ((ViewGroup) d.findViewById(R.id.ll_shop)).getChildAt(0);
        assertEquals("Pipe and Valve Shop", ((TextView) shop.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.txt_submit).getVisibility());

        shop.findViewById(R.id.txt_contact_shop).performClick();             // call and navigate to the supplier
        // Contacting the supplier starts a dial intent whose data is the shop's number as a tel:
        // URI.
        assertEquals("tel:075587654321", shadowOf(d).getNextStartedActivity().getDataString());
        shop.findViewById(R.id.txt_navigate_to).performClick();
        // Queued UI work runs so that the dialog opened by the navigate tap is showing before it
        // is checked.
        idle(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Taking the goods sets the order's material_arrival_status to 1 and reveals submit.
        // Submitting sets the delivery status to "2" and the arrival status to 2, and removes the
        // shop section.
        TextView take = shop.findViewById(R.id.txt_get_goods);
        take.performClick();
        await("goods taken", () -> d.findViewById(R.id.txt_submit).getVisibility() == View.VISIBLE);
        assertEquals(d.getString(R.string.has_get_goods), take.getText().toString());
        assertEquals(1, stored(rec).get("material_arrival_status").getAsInt());
        d.findViewById(R.id.txt_submit).performClick();
        await("delivered", () -> d.findViewById(R.id.ll_shop) == null);
        assertEquals(d.getString(R.string.finish_delivery), ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            assertEquals("2", server.state().deliveries.get(dl).get("status").getAsString());
        }
        assertEquals(2, stored(rec).get("material_arrival_status").getAsInt());

        // Opened again directly by its delivery id, the finished delivery shows its customer but
        // no submit button.
        Activity again = open(DeliveryDetailActivity.class, new Intent().putExtra(DeliveryDetailActivity.REC_ID, dl));
        await("finished delivery", () -> "Li Hua".equals(text(again, R.id.txt_name)));
        assertEquals(View.GONE, again.findViewById(R.id.txt_submit).getVisibility());
    }
}
