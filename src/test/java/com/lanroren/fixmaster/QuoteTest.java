/*
 * Drives quote orders through the order detail and quote screens under Robolectric and checks the
 * backend's stored state afterwards. `grabbedQuote` gives each test its own order: it copies seed
 * order 102 into a new record, and the repairman receives it through FixController. Tests then
 * move the order along with `runPending` or by writing repair_status directly. The UI is driven by
 * text and id: `visible`/`find` search the shown views, `click` waits for a text and taps it or
 * its list row, `tap` presses a shown view by id, and `pick` sets the NumberPicker wheels of the
 * latest dialog and confirms it. After a submit, tests scan the stored orders for the repair order
 * whose quote_id names the quote.
 */
package com.lanroren.fixmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroren.fixmaster.controller.MessgeController;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.ui.main.OrderOfferActivity;
import com.lanroren.fixmaster.ui.offer.OfferActivity;
import com.lanroren.fixmaster.ui.offer.fragment.MaterialList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** Quote orders through the order and quote screens against the replacement backend. */
public class QuoteTest extends AppTestBase {

    /** The order shows its customer and fee, the customer's confirmation shows a banner, and the order is handed on. */
    @Test
    public void viewAndTransferQuoteOrder() {
        // Both repairmen are logged in once to exist in the backend. The second is put on duty so
        // it can take the handed-on order, and the first logs in again so the screens act as that
        // one.
        String me = login("13700001201");
        String other = login("13700001202");
        onDuty(other);
        login("13700001201");
        String recId = grabbedQuote(me);

        Activity act = Robolectric.buildActivity(OrderOfferActivity.class, new Intent().putExtra("rec_id", recId)).setup().get();
        await("order detail", () -> "Li Hua".equals(text(act, R.id.txt_client_name)));
        assertEquals("30.00" + act.getString(R.string.yuan), text(act, R.id.txt_sum));
        // Until the customer confirms the repairman, the change-order button stays hidden.
        assertEquals(View.GONE, act.findViewById(R.id.tv_changeorder).getVisibility());

        server.state().runPending(); // the customer confirms the repairman: status 7, "order changed" pushed
        // The "refresh" push that runPending recorded is fed to the message controller as though
        // it had arrived, and that shows the notification banner.
        MessgeController.getInstance(act).setData(lastPush(me, "refresh"));
        assertTrue(act.findViewById(R.id.ll_notification).isShown());
        act.findViewById(R.id.ll_notification).performClick();
        await("reloaded order", () -> act.findViewById(R.id.tv_changeorder).getVisibility() == View.VISIBLE);

        act.findViewById(R.id.tv_changeorder).performClick();
        // The confirm dialog is a fragment tagged "dialog"; idling lets its transaction commit
        // before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((FragmentActivity) act).getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.txt_sure).performClick();
        await("transfer", act::isFinishing);
        JsonObject order = server.state().orders.get(recId);
        // After the hand-off the order has no repairman and lists this one as declined, and the
        // on-duty repairman has a sendOrder1 push naming the order.
        assertEquals("", order.get("repairman_id").getAsString());
        assertTrue(order.getAsJsonArray("declined").toString().contains(me));
        assertTrue(lastPush(other, "sendOrder1").contains("\"order_id\":\"" + recId + "\""));
    }

    /** The quote is built with a plan, a material from the mall, a tool, times and fees, and the backend holds it. */
    @Test
    public void submitQuote() throws Exception {
        String me = login("13700001301");
        String recId = grabbedQuote(me);
        server.state().runPending(); // customer confirms: status 7
        FragmentActivity order = Robolectric.buildActivity(OrderOfferActivity.class, new Intent().putExtra("rec_id", recId)).setup().get();
        await("order detail", () -> order.findViewById(R.id.tv_changeorder).isShown());
        order.findViewById(R.id.txt_submit).performClick(); // arrived: status 1
        await("waiting for the quote", () -> order.getString(R.string.begin_offer).equals(text(order, R.id.txt_submit)));
        order.findViewById(R.id.txt_submit).performClick();
        // The second tap starts OfferActivity. Its intent is taken from the application's shadow
        // and used to build the quote screen, so that screen gets the extras the order screen set.
        Intent begin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), begin.getComponent().getClassName());

        FragmentActivity act = Robolectric.buildActivity(OfferActivity.class, begin).setup().get();
        assertEquals("Leaking kitchen tap", text(act, R.id.txt_cat_name));
        act.findViewById(R.id.ll_cat).performClick();
        // Picking a fault category opens a one-wheel dialog of plans; pick sets its first wheel to
        // 0.
        click(act, "Not cooling");
        pick(act, 0); // "Refill refrigerant"
        await("plan row", () -> visible(act, "Refill refrigerant") != null);
        click(act, act.getString(R.string.lbl_add_material));
        click(act, "Refrigerant");
        await("goods", () -> visible(act, "R32 refrigerant 1kg") != null);
        ((EditText) shown(act, R.id.ed_num)).setText("");   // a cleared count counts as 0
        // With the count cleared to 0, one tap of add makes it 1, the count the backend later
        // stores for this material.
        tap(act, R.id.iv_add);
        tap(act, R.id.ll_shopcar);   // the cart opens and closes; the goods stay listed
        // The cart opens as a popup window outside the activity's view tree, so it is closed
        // through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertNotNull(visible(act, "R32 refrigerant 1kg"));
        tap(act, R.id.tv_submit);
        // The wait ends back on the quote screen, whose category row shows again along with the
        // material row.
        await("material row", () -> visible(act, "R32 refrigerant 1kg") != null && act.findViewById(R.id.ll_cat).isShown());
        assertEquals(act.getString(R.string.lbl_offer_order), text(act, R.id.txt_title));
        assertTrue("the quote's title, not the plan search", act.findViewById(R.id.txt_title).isShown());

        act.findViewById(R.id.tool_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tool choice is a web page in a dialog. The test calls the page's "beeapp" JavaScript
        // bridge directly, as the page's script would.
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        Object bridge = shadowOf(page).getJavascriptInterface("beeapp");
        Method submit = bridge.getClass().getMethod("toolsubmit", String.class);
        // The bridge's class need not be public, and reflection on a non-public class fails
        // without setAccessible.
        submit.setAccessible(true);
        // A two-entry selection; the backend later holds it as a tool list of two.
        submit.invoke(bridge, "1-10,1-1");
        act.findViewById(R.id.ll_appoint).performClick();
        // Only the first wheel is set; any others keep their default values.
        pick(act, 0);
        act.findViewById(R.id.ll_present).performClick();
        pick(act, 0, 4);
        act.findViewById(R.id.ll_delivery).performClick();
        click(act, "Standard");
        ((EditText) act.findViewById(R.id.edit_attach_pay)).setText("15");
        ((EditText) act.findViewById(R.id.num_et)).setText("2");
        ((EditText) act.findViewById(R.id.remark_et)).setText("Bring a ladder");
        // Queued main-looper work runs so every entry above is reflected in the sum before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // visit fee 30 + (80 + 40 install) x 1 + delivery 10 + extra 15
        assertEquals("￥175.00", text(act, R.id.txt_sum));
        act.findViewById(R.id.txt_offer_submit).performClick();
        await("success", () -> visible(act, act.getString(R.string.offer_success_str)) != null);
        // The success page repeats the 175.00 shown on the quote screen.
        assertEquals("175.00" + act.getString(R.string.yuan), text(act, R.id.txt_price));

        JsonObject quote = server.state().orders.get(recId), repair = null;
        // If no stored order names this quote, repair stays null and the assertions on it below
        // throw.
        for (JsonObject o : server.state().orders.values()) if (o.has("quote_id") && recId.equals(o.get("quote_id").getAsString())) repair = o;
        assertEquals(2, quote.get("repair_status").getAsInt());
        assertEquals("[{\"goods_id\":\"3001\",\"num\":1,\"install_price\":\"40.00\"}]", repair.get("material").toString());
        assertEquals(2, repair.getAsJsonArray("tool_list").size());
        assertEquals("2", repair.get("repairman_num").getAsString());
        assertEquals("Bring a ladder", repair.get("remark").getAsString());
        // The quote's stored total, 145.00, is 30 below the 175.00 shown on the quote screen.
        assertEquals("145.00", quote.get("total").getAsString());
        FragmentActivity detail = Robolectric.buildActivity(OrderOfferActivity.class, new Intent().putExtra("rec_id", recId)).setup().get();
        await("quoted order", () -> ("145.00" + act.getString(R.string.yuan)).equals(text(detail, R.id.txt_total)));
        // The two tools sent through the bridge show by name on the quoted order.
        assertTrue(visible(detail, "Ladder") != null && visible(detail, "Multimeter") != null);
        assertNotNull("the quoted material", visible(detail, "R32 refrigerant 1kg"));
    }

    /** A material found by keyword in the mall is bought from its detail page into the plan; its count drives the sum. */
    @Test
    public void pickMaterialInMall() {
        String me = login("13700001401");
        String recId = grabbedQuote(me);
        // Status 1 is written directly, skipping the arrival tap that submitQuote performs.
        server.state().orders.get(recId).addProperty("repair_status", 1);
        // Opens the quote screen with a price of "30.00" and "0" for is_supplement, as an ordinary
        // quote.
        FragmentActivity act = offer(recId, "30.00", "0");
        act.findViewById(R.id.ll_cat).performClick();
        click(act, "No hot water");
        pick(act, 0); // "Replace valve"
        click(act, act.getString(R.string.lbl_add_material));
        await("mall", () -> visible(act, "Cooling") != null);
        tap(act, R.id.txt_search);
        EditText search = (EditText) shown(act, R.id.edit_search);
        search.setText("valve");
        // IME_ACTION_SEARCH runs the search the same way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("search result", () -> visible(act, "Water heater safety valve") != null);
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(22.54);
        here.setLongitude(114.05);
        ((MaterialList) act.getSupportFragmentManager().findFragmentByTag(MaterialList.class.getName())).onLocationChanged(here);
        click(act, "Water heater safety valve");
        await("goods detail", () -> "¥35.00".equals(((TextView) shown(act, R.id.tv_price)).getText().toString()));
        assertEquals("DN15 brass", ((TextView) shown(act, R.id.tv_describe)).getText().toString());
        tap(act, R.id.tv_to_buy);
        await("material row", () -> visible(act, "Water heater safety valve") != null && act.findViewById(R.id.ll_cat).isShown());
        assertEquals("￥95.00", text(act, R.id.txt_sum)); // 30 + (35 + 30 install) x 1
        // Adding one more valve makes the count 2: 30 + (35 + 30) × 2 = 160.
        tap(act, R.id.img_add);
        assertEquals("￥160.00", text(act, R.id.txt_sum));
    }

    /** A quoted order takes a supplementary quote; it adds a repair order and leaves out the visit fee. */
    @Test
    public void submitSupplementaryQuote() {
        String me = login("13700001501");
        String recId = grabbedQuote(me);
        // Status 2 marks the order as quoted, which shows the supplementary-quote button.
        server.state().orders.get(recId).addProperty("repair_status", 2);
        FragmentActivity order = Robolectric.buildActivity(OrderOfferActivity.class, new Intent().putExtra("rec_id", recId)).setup().get();
        await("quoted order", () -> order.findViewById(R.id.txt_supply).isShown());
        order.findViewById(R.id.txt_supply).performClick();
        Intent supply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The supplement flag travels as the string "1" in the "is_supplement" extra.
        assertEquals("1", supply.getStringExtra("is_supplement"));
        FragmentActivity act = Robolectric.buildActivity(OfferActivity.class, supply).setup().get();
        assertEquals(act.getString(R.string.lbl_supplement_offer), text(act, R.id.txt_title));

        act.findViewById(R.id.ll_cat).performClick();
        await("categories", () -> visible(act, "Air conditioner") != null);
        tap(act, R.id.txt_search);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the keyboard opens, the user types
        EditText search = (EditText) shown(act, R.id.edit_search);
        search.setText("tap");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(act, "Leaking tap");
        pick(act, 0); // "Replace cartridge"
        await("plan row", () -> visible(act, "Replace cartridge") != null && act.findViewById(R.id.ll_cat).isShown());
        act.findViewById(R.id.ll_appoint).performClick();
        pick(act, 1);
        act.findViewById(R.id.ll_present).performClick();
        pick(act, 1, 2);
        ((EditText) act.findViewById(R.id.edit_attach_pay)).setText("20");
        ((EditText) act.findViewById(R.id.num_et)).setText("1");
        // The sum is exactly the 20.00 extra fee, with no visit fee added.
        assertEquals("￥20.00", text(act, R.id.txt_sum));
        act.findViewById(R.id.txt_offer_submit).performClick();
        await("success", () -> visible(act, act.getString(R.string.offer_success_str)) != null);

        // Exactly one repair order may name this quote. It must carry the 20.00 extra fee and
        // status 4, while the quote itself stays at 2.
        int repairs = 0;
        for (JsonObject o : server.state().orders.values()) {
            if (o.has("quote_id") && recId.equals(o.get("quote_id").getAsString())) {
                repairs++;
                assertEquals("20.00", o.get("extra_fee").getAsString());
                assertEquals(4, o.get("repair_status").getAsInt());
            }
        }
        assertEquals(1, repairs);
        assertEquals(2, server.state().orders.get(recId).get("repair_status").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** The quote screen as the order screens start it. */
    static FragmentActivity offer(String recId, String price, String supplement) {
        // Every extra is a string: "cat" is the category text shown, price is the visit fee, and
        // is_supplement is "0" for an ordinary quote ("1" marks a supplement).
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OfferActivity.class).putExtra("cat", "Leaking kitchen tap")
                .putExtra("rec_id", recId).putExtra("price", price).putExtra("is_supplement", supplement);
        return Robolectric.buildActivity(OfferActivity.class, start).setup().get();
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView visible(Activity act, String text) {
        // Only the activity's own window is searched; dialogs and popups have windows of their own
        // and are not reached from here.
        return find(act.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first in child order: a view that is not shown cuts off its whole subtree, and the
     * first TextView whose full text equals the given text wins.
     */
    private static TextView find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the shown view with this id (hidden screens below keep theirs). */
    static void tap(Activity act, int id) {
        shown(act, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stacked screens can hold the same id several times, so the first shown view in tree order is
     * used. If none is shown, an AssertionError names the id's resource entry.
     */
    static View shown(Activity act, int id) {
        ArrayList<View> all = new ArrayList<>();
        collect(act.getWindow().getDecorView(), all);
        for (View v : all) if (v.getId() == id && v.isShown()) return v;
        throw new AssertionError("not shown: " + act.getResources().getResourceEntryName(id));
    }

    /** Waits for the text to show, then taps it (or the row that holds it). */
    static void click(Activity act, String text) {
        await(text, () -> visible(act, text) != null);
        View v = visible(act, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // A list row is clicked through performItemClick with its adapter position and id 0,
            // as a tap on the row would.
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the wheels of the picker dialog that shows and confirms it. */
    static void pick(Activity act, int... values) {
        await("picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> wheels = new ArrayList<>(), ok = new ArrayList<>();
        // The confirm button is found by the platform's "ok" string, so a dialog without that text
        // makes ok.get(0) throw.
        root.findViewsWithText(ok, act.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        collect(root, wheels);
        // The wheels keep tree order. values[i] goes to the i-th wheel, so fewer values leave the
        // later wheels as they are, and more values than wheels throw.
        wheels.removeIf(v -> !(v instanceof NumberPicker));
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.get(i)).setValue(values[i]);
        ok.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order: a parent comes before its children, so searches in tree order find the outer view
     * first.
     */
    private static void collect(View v, List<View> all) {
        all.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
    }

    static void onDuty(String id) {
        State st = server.state();
        // The repairman records are changed under the state's lock, the same lock grabbedQuote
        // holds while seeding.
        synchronized (st) {
            st.repairmen.get(id).addProperty("role", 2);
            st.repairmen.get(id).addProperty("on_duty", 1);
        }
    }

    /** A quote order of its own (seed order 102's customer and fee), grabbed by the repairman as the grab list does. */
    static String grabbedQuote(String me) {
        State st = server.state();
        // The id is derived from the repairman's id, so each test has its own order.
        String recId = "9" + me;
        synchronized (st) {
            st.repairmen.get(me).addProperty("role", 2);
            for (JsonElement e : st.data.getAsJsonArray("orders")) {
                // The seed order is deep-copied, so the seed data stays unchanged for other tests.
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (!"102".equals(o.get("rec_id").getAsString())) continue;
                o.addProperty("rec_id", recId);
                o.addProperty("repairman_id", "");
                // The appointment is set one day (86400 s) after now, in Unix seconds.
                o.addProperty("repair_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
                // The three money fields get 30.00, the fee that viewAndTransferQuoteOrder reads
                // on the order screen.
                for (String k : new String[]{"income", "total", "pay_amount"}) o.addProperty(k, "30.00");
                o.add("push", new JsonObject());
                o.add("declined", new JsonArray());
                st.orders.put(recId, o);
            }
        }
        // The order is received with the same coordinates that pickMaterialInMall hands to the
        // mall.
        assertTrue(call(l -> FixController.receiveOrder(recId, me, "114.05", "22.54", l)).isSuccessful());
        return recId;
    }

    /** The body of the last push of this action to the repairman. */
    static String lastPush(String id, String action) {
        // Each sent message is a recipient key, "repairman_" plus the id, and a body. Scanning to
        // the end keeps the last match, and the assertion fails if there is none.
        String found = null;
        for (String[] m : server.state().sent) {
            if (m[0].equals("repairman_" + id) && m[1].contains("\"action\":\"" + action + "\"")) found = m[1];
        }
        assertTrue("no " + action + " for " + id, found != null);
        return found;
    }
}
