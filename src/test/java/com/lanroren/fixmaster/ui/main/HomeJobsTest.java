/*
 * Drives the home screen, Main2Activity, under Robolectric against a backend whose JSON state the
 * tests read and change through server.state(), and against a message broker on 127.0.0.1. Each
 * test makes its own repairman and orders directly in that state. It opens the home screen through
 * homeController, which feeds GPS fixes until the backend holds his latitude, then puts him on
 * duty and waits with await for rows to appear in, or leave, the grab list and the to-serve list.
 * run advances the main looper in 100 ms steps with short real sleeps, so answers from other
 * threads can land between steps. row lays a RecyclerView out and finds a row by its "Job <id>"
 * text. Every controller opened is kept in started and is torn down after each test.
 */
package com.lanroren.fixmaster.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.AppTestBase;
import com.lanroren.fixmaster.Main2Activity;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.service.DemoIntentService;
import com.lanroren.fixmaster.sql.IgnoreListUtil;
import com.lanroren.fixmaster.ui.main.fragment.ServiceOrderFragment;
import com.lanroren.fixmaster.ui.setting.CustomStuffActivity;
import com.lanroren.fixmaster.ui.setting.SettingActivity;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


/** The home screen's jobs against the replacement backend and the broker. */
public class HomeJobsTest extends AppTestBase {
    /**
     * Orders and deliveries draw their ids from this one counter, so each call yields a new id:
     * the first order() gives "5000001", and the category "Job 5000001" is what finds its row.
     */
    private static final AtomicInteger IDS = new AtomicInteger(5_000_000);
    /**
     * Holds the controllers of the screens opened by homeController and detail, so that close()
     * can end them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void close() {
        // Takes each screen through pause, stop and destroy, so no screen from this test is still
        // alive when the next test starts.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** On duty sends the position, the waiting orders come through the broker, GeTui pushes reach the list too; off duty empties it. */
    @Test
    public void goOnAndOffDuty() {
        String me = repairman("13900050001");
        String a = order(1), b = order(2);
        Main2Activity home = home();
        // Reset first, so the wait below passes only once the push service, started by
        // pushService, sets the flag again.
        AppGlobals.isBind = false;
        // Each check of the condition first runs any pending push service starts, so the binding
        // can complete inside the wait.
        await("GeTui alias bound", () -> {
            pushService();
            return AppGlobals.isBind;
        });
        onDuty(home, me);
        // The backend's latitude comes from the fix of 22.5431 that homeController feeds in, so it
        // starts with "22.54".
        assertTrue(man(me).get("latitude").getAsString().startsWith("22.54"));
        RecyclerView list = grabList(home);
        await("pushed orders in the grab list", () -> row(list, a) != null && row(list, b) != null);

        // Takes the exact message the backend published to him about b and replaces the first
        // "time" value, whatever its digits, with "0". The app treats a push with time "0" as an
        // order taken by someone else and removes it from the list.
        String withdrawn = sentTo(me, b).replaceFirst("\"time\":\"\\d+\"", "\"time\":\"0\"");
        DemoIntentService getui = Robolectric.buildService(DemoIntentService.class).create().get();
        // Passes the JSON as the payload bytes of a transmitted GeTui message, so it goes through
        // the service's normal receive path.
        getui.onReceiveMessageData(getui, new GTTransmitMessage("app", "task", "msg", withdrawn.getBytes(), home.getPackageName(), "cid"));
        await("withdrawn order gone", () -> row(list, b) == null);

        // txt_revicing is the control that is shown once he is on duty (onDuty waits for it);
        // tapping it and confirming the dialog takes him off duty.
        click(home, R.id.txt_revicing);
        clickDialog(home, "updateDialog", R.id.txt_sure);
        TextView placeholder = ((View) list.getParent()).findViewById(R.id.tv_text);
        String rest = home.getString(R.string.receive_not_open);   // the app's answer clears the list after the backend's state
        await("off duty", () -> i(man(me), "on_duty") == 0 && AppGlobals.mData.isEmpty() && rest.contentEquals(placeholder.getText()));
        assertEquals(0, AppGlobals.mData.size());
        assertEquals(home.getString(R.string.receive_not_open), placeholder.getText().toString());
    }

    /** Grabbing a row takes the order on the backend and moves it to the to-serve list. */
    @Test
    public void grabOrder() {
        // Each test uses its own phone number, so each one works with a separate repairman.
        String me = repairman("13900050002");
        String a = order(2);
        Main2Activity home = home();
        onDuty(home, me);
        RecyclerView list = grabList(home);
        await("pushed order", () -> row(list, a) != null);
        // txt_submit on a grab row is the grab button.
        row(list, a).findViewById(R.id.txt_submit).performClick();
        // The order counts as taken once its repairman_id holds his id; until then s returns the
        // stored "".
        await("taken", () -> me.equals(s(server.state().orders.get(a), "repairman_id")));
        await("gone from the grab list", () -> row(list, a) == null);
        // Switches to tab index 1, where ServiceOrderFragment's list is shown.
        serviceTab(home);
        await("in the to-serve list", () -> row(serviceList(home), a) != null);
    }

    /** A declined order goes into the ignore list and stays out when the poll brings it again. */
    @Test
    public void declinedOrderStaysOutAfterPoll() {
        String me = repairman("13900050003");
        String b = order(2);
        ActivityController<Main2Activity> c = homeController();
        Main2Activity home = c.get();
        onDuty(home, me);
        RecyclerView list = grabList(home);
        await("pushed order", () -> row(list, b) != null);
        // Declines the order; run(600) then gives the list time to redraw before the check.
        row(list, b).findViewById(R.id.txt_cancel).performClick();
        run(600);
        assertNull(row(list, b));
        // A second order; once the poll has brought it in, b still being absent shows that the
        // ignore list kept b out.
        String polled = order(2);
        synchronized (server.state()) {   // already sent to him: it comes back through the poll only
            server.state().orders.get(polled).getAsJsonObject("push").addProperty(me, System.currentTimeMillis() / 1000);
        }
        // The test relies on a pause and resume of the home screen to load the waiting orders
        // again.
        c.pause().resume();
        await("the poll's new order", () -> row(list, polled) != null);
        assertNull(row(list, b));
    }

    /** A pushed order opens in its detail screen; it can be taken there, or ignored, and shows the customer's records; one past its repair time closes. */
    @Test
    public void openPushedOrder() {
        String me = repairman("13900050004");
        String a = order(1), b = order(2), late = order(1);
        synchronized (server.state()) {   // its repair time has passed
            // Sets the repair time 60 seconds in the past; order() gives the other orders a time
            // 86400 seconds (one day) ahead.
            server.state().orders.get(late).addProperty("repair_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        }
        Main2Activity home = home();
        onDuty(home, me);
        RecyclerView list = grabList(home);
        await("pushed orders", () -> row(list, a) != null && row(list, b) != null && row(list, late) != null);

        SettingActivity detail = detail(list, a);
        // The customer name and category are read from the order's data on the detail screen.
        assertEquals("Li Hua", text(detail, R.id.txt_client_name));
        assertEquals("Job " + a, text(detail, R.id.txt_plan));
        detail.findViewById(R.id.input_custom_rl).performClick();
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomStuffActivity.class.getName(), records.getComponent().getClassName());
        // "501" is the user_id that order() gives every order.
        assertEquals("501", records.getStringExtra("user_id"));
        detail.findViewById(R.id.txt_order_taking).performClick();
        SettingActivity taking = detail;   // the answer reaches the screen after the backend's state
        await("taken", () -> me.equals(s(server.state().orders.get(a), "repairman_id")) && taking.isFinishing());

        // Opening b's screen first destroys a's, which is finishing, inside detail().
        detail = detail(list, b);
        detail.findViewById(R.id.txt_ignore).performClick();
        run(600);
        assertTrue(detail.isFinishing());
        assertNull(row(list, b));
        // The ignore is checked in the stored ignore list itself, not only in the on-screen list.
        assertTrue(IgnoreListUtil.getInstant(home).getIgnoreData().stream().anyMatch(x -> b.equals(x.getOrderId())));

        SettingActivity expired = detail(list, late);   // an offer past its repair time is dropped
        // Gives the screen 1.2 s of looper time to act on the past repair time before the checks.
        run(1200);
        assertTrue(expired.isFinishing());
        assertNull(row(list, late));
    }

    /** The to-serve list opens the order, checks in "arrived" with the cash confirm, calls and navigates. */
    @Test
    public void workTheToServeList() {
        String me = repairman("13900050005");
        String a = order(1);
        synchronized (server.state()) {   // taken by him and confirmed by the customer
            JsonObject o = server.state().orders.get(a);
            o.addProperty("repairman_id", me);
            o.addProperty("repair_status", 7);
        }
        String d = String.valueOf(IDS.incrementAndGet());   // goods all taken: the delivery can be finished from the list
        JsonObject dl = new JsonObject();
        // The delivery starts with status "1"; finishing it from the list should change it to "2".
        for (String[] kv : new String[][]{{"rec_id", d}, {"order_sn", "Job " + d}, {"repairman_id", me}, {"user_id", "501"},
                {"preset_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600)}, {"delivery_fee", "10.00"}, {"status", "1"}})
            dl.addProperty(kv[0], kv[1]);
        dl.add("shop_orders", new JsonArray());
        synchronized (server.state()) {
            server.state().deliveries.put(d, dl);
        }
        Main2Activity home = home();
        serviceTab(home);
        RecyclerView list = serviceList(home);
        await("to-serve row", () -> row(list, a) != null);
        Application app = RuntimeEnvironment.getApplication();

        // Tapping the row body opens OrderOfferActivity, with the order id passed in the rec_id
        // extra.
        row(list, a).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderOfferActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(a, open.getStringExtra("rec_id"));

        row(list, a).findViewById(R.id.txt_call_client).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911112222", dial.getDataString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installs a package under the name that the map dialog's txt_gd_map choice opens, so that
        // choice can start it.
        shadowOf(app.getPackageManager()).installPackage(amap);
        row(list, a).findViewById(R.id.txt_map).performClick();
        run(600);
        clickDialog(home, "mapdialog", R.id.txt_gd_map);
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The URI is passed as the assertion message, so a failure shows the whole URI.
        assertTrue(nav.getDataString(), nav.getDataString().contains("dlat=22.5431&dlon=114.0579"));

        // Starts the check-in. The cash dialog shows the order's price, which order() sets to
        // 40.00. Submitting it leads to a confirm dialog tagged "dialog".
        row(list, a).findViewById(R.id.txt_begin_offer).performClick();
        run(600);
        Dialog cash = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) cash.findViewById(R.id.txt_price)).getText().toString().contains("40"));
        cash.findViewById(R.id.txt_submit).performClick();
        run(600);
        clickDialog(home, "dialog", R.id.txt_sure);
        // The check-in is complete once repair_status moves from 7 to 1 on the backend.
        await("arrived", () -> i(server.state().orders.get(a), "repair_status") == 1);
        // After the check-in, the row offers the begin_offer step.
        await("row shows the next step", () -> texts(row(list, a)).contains(home.getString(R.string.begin_offer)));

        await("delivery row", () -> row(list, d) != null);
        // Finishes the delivery from its row. The backend status should go from "1" to "2", and
        // the reloaded list should drop the row.
        row(list, d).findViewById(R.id.txt_submit).performClick();
        await("delivered", () -> "2".equals(s(server.state().deliveries.get(d), "status")));
        await("list reloaded without it", () -> row(list, d) == null);
    }

    // ------------------------------------------------------------------ helpers

    /** A new repairman, logged in, made certified with his deposit paid by the back office. */
    private static String repairman(String phone) {
        String id = login(phone);
        // Written under the lock, because the backend reads the same maps on its own threads.
        synchronized (server.state()) {
            server.state().repairmen.get(id).addProperty("role", 2);
            server.state().repairmen.get(id).addProperty("deposit_status", 1);
        }
        return id;
    }

    /**
     * Returns a deep copy made under the lock, so callers can read its fields after the lock is
     * released while the original keeps changing.
     */
    private static JsonObject man(String id) {
        synchronized (server.state()) {
            return server.state().repairmen.get(id).deepCopy();
        }
    }

    /** A customer's new quote order waiting for a repairman. */
    private static String order(int payment) {
        // Each order is untaken (repairman_id ""), its repair time is a day ahead, and it starts
        // with an empty push map and declined list. The push map maps a repairman id to the second
        // the order was sent to him, as declinedOrderStaysOutAfterPoll fills it in.
        String id = String.valueOf(IDS.incrementAndGet());
        JsonObject o = new JsonObject();
        for (String[] kv : new String[][]{{"rec_id", id}, {"order_type", "1"}, {"order_sn", "Q" + id}, {"user_id", "501"},
                {"cat_name", "Job " + id}, {"describe", "Broken " + id}, {"service_fee", "40.00"}, {"total", "40.00"},
                {"income", "40.00"}, {"pay_amount", "40.00"}, {"repairman_id", ""},
                {"repair_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400)}})
            o.addProperty(kv[0], kv[1]);
        o.addProperty("payment", payment);
        o.add("images", new JsonArray());
        o.add("push", new JsonObject());
        o.add("declined", new JsonArray());
        synchronized (server.state()) {
            server.state().orders.put(id, o);
        }
        return id;
    }

    /**
     * A missing key gives "", so callers never get null, and i() reads it as 0.
     */
    private static String s(JsonObject o, String k) {
        synchronized (server.state()) {
            return o.has(k) ? o.get(k).getAsString() : "";
        }
    }

    /**
     * Turns "" into 0 before parsing, so an on_duty field that has not been set yet counts as off
     * duty.
     */
    private static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private Main2Activity home() {
        return homeController().get();
    }

    /** Taps the receive button and agrees to the location; the backend then has him on duty. */
    private static void onDuty(Main2Activity home, String me) {
        // Waits until the queue "repairman_<id>" has a consumer, so the app is consuming before he
        // goes on duty and before orders are published to him.
        await("the app listening on the broker", () -> listening("repairman_" + me));
        click(home, R.id.txt_taking);
        clickDialog(home, "dialog", R.id.txt_sure);
        await("on duty", () -> i(man(me), "on_duty") == 1 && home.findViewById(R.id.txt_revicing).isShown());   // and the screen's answer
    }

    /** Runs the start requests the GeTui stand-in made for the app's push service. */
    private static void pushService() {
        // Takes every service start the application recorded. Only starts of DemoIntentService are
        // built and run, with start id 1; the rest are dropped. Then 300 ms of looper time passes.
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (DemoIntentService.class.getName().equals(i.getComponent().getClassName()))
                Robolectric.buildService(DemoIntentService.class, i).create().startCommand(0, 1);
        run(300);
    }

    /** The JSON the backend published to the repairman about the order. */
    private static String sentTo(String me, String orderId) {
        synchronized (server.state()) {
            // Each entry of sent is a pair of queue and body. The first body sent to his queue
            // that names the order id is returned.
            for (String[] m : server.state().sent)
                if (m[0].equals("repairman_" + me) && m[1].contains("\"order_id\":\"" + orderId + "\"")) return m[1];
        }
        // Fails the test when the backend never published anything about the order to him.
        throw new AssertionError("nothing sent about " + orderId);
    }

    /** True once the broker has the queue the app consumes. */
    static boolean listening(String queue) {
        // A new connection is made and closed on each call. A refused connection, or a passive
        // declare of a queue that does not exist, throws, and that counts as not listening.
        ConnectionFactory f = new ConnectionFactory();
        f.setHost("127.0.0.1");
        try (Connection c = f.newConnection()) {
            return c.createChannel().queueDeclarePassive(queue).getConsumerCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Taps a pushed order's row and opens the screen it starts; finished screens are destroyed first, as on a device. */
    private SettingActivity detail(RecyclerView list, String orderId) {
        // destroy() returns the controller, so it is never null and the predicate is true exactly
        // for finishing screens. The && skips screens still running, so finishing ones are
        // destroyed and dropped from started in one pass.
        started.removeIf(c -> c.get().isFinishing() && c.pause().stop().destroy() != null);
        row(list, orderId).findViewById(R.id.ll_content).performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The row must start SettingActivity with SettingActivity_which equal to 5; the default of
        // 0 makes a missing extra fail.
        assertEquals(5, i.getIntExtra("SettingActivity_which", 0));
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, i).setup();
        started.add(c);
        run(300);
        return c.get();
    }

    /** Opens the launcher with the platform's GPS fix, as a device gives it, and waits for the first page. */
    private ActivityController<Main2Activity> homeController() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions and turns on location and the GPS provider before
        // setup, so the screen's location request can get fixes.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        started.add(c);
        // The user here is the one the test logged in before opening the screen.
        String me = AppGlobals.getUser().getRepairman_id();
        // Sends up to 60 fixes, each followed by one second of looper time, and stops as soon as
        // the backend has a latitude. Each fix carries the current wall time and elapsed time, as
        // a new device fix would.
        for (int i = 0; i < 60 && man(me).get("latitude") == null; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.5431);
            fix.setLongitude(114.0579);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            run(1000);
        }
        await("position sent", () -> man(me).get("latitude") != null);
        await("the screen's answers", HomeJobsTest::answered);   // a late "not receiving" answer would empty the list again
        await("first page: the receive button", () -> c.get().findViewById(R.id.txt_taking).isShown());
        return c;
    }

    /** Lets the main looper's clock run, so delayed work is done, while answers arrive from other threads. */
    private static void run(long millis) {
        // Each step advances the looper clock 100 ms and sleeps 5 ms of real time. run(600)
        // therefore moves 600 ms of looper time in 6 steps, while other threads get about 30 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    private static void click(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        // Fails at once when the view is hidden, since a tap on it would prove nothing.
        assertTrue(v.isShown());
        v.performClick();
        run(600);
    }

    private static void clickDialog(android.support.v4.app.FragmentActivity a, String tag, int id) {
        // The dialog can sit in a child fragment manager, so tagged searches the whole fragment
        // tree.
        tagged(a.getSupportFragmentManager(), tag).getView().findViewById(id).performClick();
        run(600);
    }

    private static Fragment tagged(FragmentManager fm, String tag) {
        Fragment found = fm.findFragmentByTag(tag);
        // Depth-first search: each fragment's child manager is searched in turn until a fragment
        // with the tag is found.
        for (int i = 0; found == null && i < fm.getFragments().size(); i++) found = tagged(fm.getFragments().get(i).getChildFragmentManager(), tag);
        return found;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T frag(FragmentManager fm, Class<T> type) {
        // Depth-first search that checks a fragment before its children and returns the first
        // instance of the type, or null.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = frag(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static void serviceTab(Main2Activity home) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        run(600);
    }

    private static RecyclerView serviceList(Main2Activity home) {
        return frag(home.getSupportFragmentManager(), ServiceOrderFragment.class).getView().findViewById(R.id.rv_list);
    }

    private static RecyclerView grabList(Main2Activity home) {
        return frag(home.getSupportFragmentManager(), GrabOrderFragment.class).getView().findViewById(R.id.rv_list);
    }

    /** The row of the list that shows the order's category name, or null. */
    private static View row(RecyclerView list, String orderId) {
        // A null list gives null, so await conditions can run before the list exists.
        if (list == null) return null;
        run(600);
        // Lays the list out 20000 pixels tall, so the RecyclerView binds rows for as many items as
        // fit, not only those a phone screen would show.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains("Job " + orderId)) return list.getChildAt(i);
        return null;
    }

    private static String texts(View v) {
        // Each text ends with a newline, so the texts of neighbouring views do not join into one.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
