/*
 * Robolectric tests that drive the repair-order screens against the stub backend's shared state.
 * The helpers seed an order by deep-copying a seed order into `server.state().orders` and read
 * stored orders back. They also take the next matching started intent from the application's
 * queue, build activities through `setup()`, and advance the paused main looper. The tests view an
 * order's detail, finish a repair with photos, an assistant, a location and a cash confirmation,
 * and rate the customer after one backend refusal. Every read or write of the state holds its
 * lock, because the backend answers on other threads.
 */
package com.lanroren.fixmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanroren.fixmaster.ui.comment.CommentActivity;
import com.lanroren.fixmaster.ui.fix.FixActivity;
import com.lanroren.fixmaster.ui.fix.SelectAssistantActivity;
import com.lanroren.fixmaster.ui.fix.fragment.FixFinishFragment;
import com.lanroren.fixmaster.ui.main.OrderFixActivity;
import com.lanroren.fixmaster.ui.offer.fragment.SuccessFragment;
import com.lanroren.fixmaster.web.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** View a repair order, finish it with photos and assistants, rate the customer. */
public class RepairOrderTest extends AppTestBase {

    /**
     * A copy of a seed order (101 a quote, 103 a repair of one valve; customer Li Hua) given to
     * the repairman ("" = still waiting), at the status asked for, its parts arrived.
     */
    static String order(String seed, String repairman, int status, int payment) {
        // The lock covers both the size-derived id and the put, so no other writer can take the
        // same id in between.
        synchronized (server.state()) {
            JsonObject o = server.state().orders.get(seed).deepCopy();
            // The id comes from the map size: with 5 orders stored it is "9000005", and the order
            // number becomes "T9000005".
            String id = String.valueOf(9000000 + server.state().orders.size());
            // Times are epoch seconds: received an hour ago, arrived half an hour ago.
            long now = System.currentTimeMillis() / 1000;
            o.addProperty("rec_id", id);
            o.addProperty("order_sn", "T" + id);
            o.addProperty("repairman_id", repairman);
            o.addProperty("repair_status", status);
            o.addProperty("material_arrival_status", 2);
            o.addProperty("payment", payment);
            o.addProperty("receive_time", String.valueOf(now - 3600));
            o.addProperty("arrival_time", String.valueOf(now - 1800));
            // One picture replaces the seed's images, giving the detail screen an `img_1` to tap.
            o.add("images", new JsonParser().parse("[{\"source_path\":\"Uploads/order/1.jpg\",\"thumb_path\":\"Uploads/order/1_t.jpg\"}]"));
            server.state().orders.put(id, o);
            return id;
        }
    }

    /**
     * A deep copy taken under the lock gives the assertions a snapshot that later backend writes
     * cannot change.
     */
    static JsonObject stored(String id) {
        synchronized (server.state()) {
            return server.state().orders.get(id).deepCopy();
        }
    }

    /** The next activity the app started of that class (others started before it are passed over). */
    static Intent started(Class<?> c) {
        // This drains the application's started-activity queue, so intents of other classes passed
        // on the way are consumed and later calls cannot find them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        // `fail` throws, so the return after it is never reached.
        fail("not started: " + c.getSimpleName());
        return null;
    }

    static Activity open(Class<? extends Activity> c, Intent i) {
        // `setup()` drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Activity openOrder(String rec) {
        Activity a = open(OrderFixActivity.class, new Intent().putExtra("rec_id", rec));
        // A non-empty sum is the sign that the detail request has been answered and bound.
        await("order detail", () -> text(a, R.id.txt_sum).length() > 0);
        return a;
    }

    static void idle(long ms) {
        // This advances the main looper's clock by `ms` and runs every task due by then; `idle(0)`
        // runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The detail shows the customer, the parts and the pictures; a part opens its goods page. */
    @Test
    public void viewRepairOrder() {
        String rec = order("103", login("13700001601"), 6, 2);
        Activity a = openOrder(rec);
        assertEquals("Li Hua", text(a, R.id.txt_client_name));
        assertEquals("Valve replacement agreed by phone.", text(a, R.id.txt_problem_describe));
        assertEquals("Water heater safety valve", text(a, R.id.tv_name));
        assertEquals("x 1", text(a, R.id.tv_num));
        assertEquals("95.00" + a.getString(R.string.yuan), text(a, R.id.txt_sum));
        assertEquals(a.getString(R.string.fix_success), text(a, R.id.txt_submit));
        assertTrue(a.findViewById(R.id.txt_submit).isEnabled());

        ((View) a.findViewById(R.id.tv_name).getParent()).performClick();
        Intent web = started(BaseWebViewActivity.class);
        assertTrue(web.getStringExtra("base_webview_url").contains("good.html?good_id=3002"));
        a.findViewById(R.id.img_1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Two photos, one assistant, the cash confirmed and the position known close the order. */
    @Test
    public void finishRepairWithPhotosAndAssistant() throws Exception {
        String rec = order("103", login("13700001701"), 6, 1);
        openOrder(rec).findViewById(R.id.txt_submit).performClick();
        Activity fix = open(FixActivity.class, started(FixActivity.class));
        FixFinishFragment finish = ((FixActivity) fix).findFragment(FixFinishFragment.class);
        assertEquals(String.format(fix.getString(R.string.rmb_s), "95.00"), text(fix, R.id.offer_price_tv));

        // With no photos yet, submit only shows the upload tip.
        fix.findViewById(R.id.txt_submit).performClick();
        assertEquals(fix.getString(R.string.click_upload_tip), ShadowToast.getTextOfLatestToast());

        RecyclerView photos = fix.findViewById(R.id.recycler);
        // The first cell opens a chooser; the result hands back both pictures in one ClipData.
        photos.getChildAt(0).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(fix).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(fix, "a.jpg")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(fix, "b.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(fix).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idle(100);
        // 3 cells are the two picked pictures plus one further cell.
        assertEquals(3, photos.getAdapter().getItemCount());

        fix.findViewById(R.id.assistant_rl).performClick();
        Activity pickMen = open(SelectAssistantActivity.class, started(SelectAssistantActivity.class));
        RecyclerView men = pickMen.findViewById(R.id.recycler);
        // Waits until the list has at least two rows, then selects only the row named Wang Qiang
        // and confirms, so the fix screen reads "1" person.
        await("repairmen", () -> men.getChildCount() >= 2);
        for (int i = 0; i < men.getChildCount(); i++)
            if ("Wang Qiang".equals(((TextView) men.getChildAt(i).findViewById(R.id.name_tv)).getText().toString()))
                men.getChildAt(i).findViewById(R.id.item_rl).performClick();
        pickMen.findViewById(R.id.txt_right).performClick();
        assertEquals(String.format(fix.getString(R.string.person_s), "1"), text(fix, R.id.right_tv));

        // The first submit has no position: after the cash dialog is confirmed, it stops with the
        // location toast.
        fix.findViewById(R.id.txt_submit).performClick();                  // no position yet
        confirmCash();
        assertEquals(fix.getString(R.string.location_fail_try_refresh), ShadowToast.getTextOfLatestToast());

        AMapLocation here = new AMapLocation("gps");                        // the location service's fix
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        // The location is delivered straight to the fragment's listener, which stands in for the
        // location service.
        finish.onLocationChanged(here);
        fix.findViewById(R.id.txt_submit).performClick();
        confirmCash();
        // The success fragment appears only once the backend has accepted the finish.
        await("order finished", () -> ((FixActivity) fix).findFragment(SuccessFragment.class) != null);

        JsonObject o = stored(rec);
        assertEquals(2, o.get("repair_status").getAsInt());
        assertEquals("1", o.get("assistants").getAsString());
        assertEquals(2, o.getAsJsonArray("finish_images").size());
        for (int i = 0; i < 2; i++)
            assertTrue(Files.size(server.state().files.resolve(o.getAsJsonArray("finish_images").get(i).getAsString())) > 0);
        // After 3.5 s the app moves on to the home screen.
        idle(3500);
        assertEquals(Main2Activity.class.getName(), started(Main2Activity.class).getComponent().getClassName());
    }

    static void confirmCash() {
        // Running the due tasks first lets the posted dialog show before it is looked up.
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
    }

    /** A real small JPEG in the app's cache, as a gallery would hand it over. */
    static File picture(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        // An 8×8 black RGB image is written as a real JPEG, so decoding and upload work on it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Stars are required; the rating with its text reaches the order. */
    @Test
    public void rateCustomer() {
        // The order is already at repair status 2 here; its detail's submit opens the rating
        // screen.
        String rec = order("103", login("13700001801"), 2, 2);
        openOrder(rec).findViewById(R.id.txt_submit).performClick();
        Activity c = open(CommentActivity.class, started(CommentActivity.class));
        await("customer", () -> "Li Hua".equals(text(c, R.id.txt_name2)));

        // Submitting without stars gives the fill-in toast and stores nothing.
        c.findViewById(R.id.txt_right).performClick();
        assertEquals(c.getString(R.string.params_fill_full), ShadowToast.getTextOfLatestToast());
        assertFalse(stored(rec).has("appraise"));

        View stars = c.findViewById(R.id.tb_star2);
        // The idle lets layout give the bar its width. The release at x = width − 1 and half the
        // height picks the last star, stored as "5.0".
        idle(100);
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() - 1, stars.getHeight() / 2f, 0));
        ((EditText) c.findViewById(R.id.edit_content)).setText("Friendly and on time");
        synchronized (server.state()) {
            // Repair status 1 makes the backend refuse with code 40031; status 2 is restored
            // before the second, successful submit, which moves the order to 3.
            server.state().orders.get(rec).addProperty("repair_status", 1);   // the backend refuses it
        }
        c.findViewById(R.id.txt_right).performClick();
        awaitAnswers();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("40031"));
        assertFalse("the form stays open", c.isFinishing());
        synchronized (server.state()) {
            server.state().orders.get(rec).addProperty("repair_status", 2);
        }
        c.findViewById(R.id.txt_right).performClick();
        await("rating stored", () -> stored(rec).has("appraise"));
        JsonObject o = stored(rec);
        assertEquals("5.0", o.getAsJsonObject("appraise").get("star").getAsString());
        assertEquals("Friendly and on time", o.getAsJsonObject("appraise").get("content").getAsString());
        assertEquals(3, o.get("repair_status").getAsInt());
        await("screen closed", c::isFinishing);
    }
}
