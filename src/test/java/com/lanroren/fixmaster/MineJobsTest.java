/*
 * Covers the jobs reached from the home screen's Mine tab and header: a join application with
 * photos and dates, a change of service city and categories, the invite code and its QR image,
 * customer items reached by a scan, and an order's read-only item list. Each test logs in, may
 * shape his backend record under the server state's lock, builds the home screen with home(), and
 * follows each screen the app starts with open(). Picker and scanner results are fed back with
 * picked() and scanned(), and dialogs are answered with choose() and confirm(). until() advances
 * the main looper 100 ms before each check, letting the app's own delays run. The final checks
 * read backend records and stored files.
 */
package com.lanroren.fixmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanroren.fixmaster.ui.code.CustomScanActivity;
import com.lanroren.fixmaster.ui.main.JoinApplyActivity;
import com.lanroren.fixmaster.ui.main.fragment.ChangeApplyServiceFragment;
import com.lanroren.fixmaster.ui.main.MyCodeActivity;
import com.lanroren.fixmaster.ui.main.OrderFixActivity;
import com.lanroren.fixmaster.ui.setting.CustomStuffActivity;
import com.lanroren.fixmaster.ui.setting.JoinApplyFirstFragment;
import com.lanroren.fixmaster.ui.setting.SettingActivity;
import com.lanroren.fixmaster.ui.setting.fragment.EditAndAddStuff;
import com.lanroren.fixmaster.ui.setting.fragment.JoinApplyFragment;
import com.lanroren.fixmaster.ui.setting.fragment.ScanFragment;
import com.lanroren.fixmaster.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Jobs started from the home screen's "mine" tab and header. */
public class MineJobsTest extends AppTestBase {

    /**
     * An uncertified repairman applies from the home header: city and categories, back
     * once and on again, then the ID and certificate photos and dates; the home header then shows
     * the application in review.
     */
    @Test
    public void applicationWithPhotosGoesToReview() throws Exception {
        // A fresh number with no role set, so the header starts as not verified.
        String id = login("13710027001");
        Main2Activity home = home();
        TextView state = home.findViewById(R.id.tv_applyset);
        until("header", () -> home.getString(R.string.had_not_verify).equals(state.getText().toString()));
        // Tapping the header status opens the join application.
        state.performClick();
        JoinApplyActivity apply = open(JoinApplyActivity.class);
        View first = fragment(apply, JoinApplyFirstFragment.class).getView();
        // Reads the fragment's private city list by reflection; the same list object is watched
        // until the fragment's own request fills it.
        List<?> cities = ReflectionHelpers.getField(fragment(apply, JoinApplyFirstFragment.class), "cityBeansList");
        until("cities", () -> !cities.isEmpty());   // on its own request, as in the service-area change
        first.findViewById(R.id.ll_edit_location).performClick();
        // Picks the first city; the region_id "3226" asserted at the end must come from this
        // choice.
        choose(0);
        RecyclerView cats = first.findViewById(R.id.lv_service);
        // Waits for all three category rows to be laid out, so indexes 0 and 2 point at real rows.
        until("categories", () -> cats.getChildCount() == 3);
        tap(cats.getChildAt(0));
        // Ticking rows 0 and 2 must be stored by the backend as cat_ids "1,3".
        tap(cats.getChildAt(2));
        first.findViewById(R.id.b_next).performClick();
        // Going on asks for confirmation before the form page opens.
        confirm(apply);
        View form = fragment(apply, JoinApplyFragment.class).getView();
        // Back to the first page and on again; the choices must survive the round trip and the
        // form must open a second time.
        form.findViewById(R.id.txt_prev).performClick();
        until("back", () -> fragment(apply, JoinApplyFirstFragment.class).isVisible());
        fragment(apply, JoinApplyFirstFragment.class).getView().findViewById(R.id.b_next).performClick();
        confirm(apply);
        // The form's view is looked up again after the round trip.
        View second = fragment(apply, JoinApplyFragment.class).getView();
        until("form", () -> second.isShown());
        assertEquals("提交", ((TextView) second.findViewById(R.id.txt_next)).getText().toString());
        // Submitting with no photos must stop at the first upload prompt.
        second.findViewById(R.id.txt_next).performClick();
        assertEquals(apply.getString(R.string.upload_1), ShadowToast.getTextOfLatestToast());

        // Fills the five single-photo slots, each with its own file named after the slot's id.
        for (int slot : new int[]{R.id.img_front, R.id.img_reverse, R.id.img_front_hand, R.id.img_front_person, R.id.img_work}) {
            second.findViewById(slot).findViewById(R.id.iv_main).performClick();
            picked(apply, photo("id" + slot + ".png"));
        }
        File front = photo("front.png");
        byte[] picked = Files.readAllBytes(front.toPath());
        // The front slot is picked a second time with front.png, replacing its first photo.
        second.findViewById(R.id.img_front).findViewById(R.id.iv_main).performClick();
        picked(apply, front);
        second.findViewById(R.id.img_front).findViewById(R.id.iv_main).performClick();
        // A third pick is started and then cancelled, so the slot must keep front.png.
        Intent again = shadowOf(apply).getNextStartedActivityForResult().intent;    // picked again, then cancelled
        // The same start is also queued on the application; taking it off keeps later lookups of
        // started screens from seeing it.
        shadowOf(apply.getApplication()).getNextStartedActivity();
        shadowOf(apply).receiveResult(again, Activity.RESULT_CANCELED, null);
        RecyclerView certificates = second.findViewById(R.id.recycler);
        // The certificate grid starts with a single add cell.
        until("certificate grid", () -> certificates.getChildCount() == 1);
        certificates.getChildAt(0).findViewById(R.id.fiv).performClick();
        // Two certificates arrive in one pick, as clip data.
        picked(apply, photo("certificate.png"), photo("certificate2.png"));
        // Saving the photos shows LoadingDialog; the test waits until no such dialog is showing.
        until("pictures saved", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        // The bytes read before the pick must match afterwards, so the app must not write into the
        // picked file.
        assertArrayEquals("the picked file stays as it was", picked, Files.readAllBytes(front.toPath()));
        ((EditText) second.findViewById(R.id.edit_name)).setText("Zhao Lei");
        ((EditText) second.findViewById(R.id.edit_card)).setText("440301199001011234");
        for (int date : new int[]{R.id.card_begin, R.id.card_end, R.id.txt_work_begin, R.id.txt_work_end}) {
            second.findViewById(date).performClick();
            // -1 keeps the date the picker shows and just confirms it.
            choose(-1);
        }
        second.findViewById(R.id.txt_next).performClick();
        // Submission finishes the screen, and the home header shows the pending state.
        until("in review", () -> home.getString(R.string.in_review).equals(state.getText().toString()));
        assertTrue(apply.isFinishing());
        JsonObject join;
        synchronized (server.state()) {
            join = server.state().repairmen.get(id).getAsJsonObject("join");
        }
        assertEquals("1,3", join.get("cat_ids").getAsString());
        assertEquals("3226", join.get("region_id").getAsString());
        assertEquals("Zhao Lei", join.get("repairman_name").getAsString());
        for (String file : new String[]{"id_card_img1", "id_card_img2", "id_card_img3", "personal_img", "staff_card_img", "certificate_img1"}) {
            // Each named field holds a stored file name, and that file under the server's files
            // directory must be non-empty.
            assertTrue(file, server.state().files.resolve(join.get(file).getAsString()).toFile().length() > 0);
        }
    }

    /**
     * A working repairman changes his service city and categories from the Mine row; the row
     * shows the change in review (read-only when opened), then the new area once it is approved.
     */
    @Test
    public void serviceAreaChangeIsReviewedThenShown() throws Exception {
        String id = login("13710028001");
        // Makes him a working repairman with a region and one category, under the server state's
        // lock.
        synchronized (server.state()) {
            JsonObject man = server.state().repairmen.get(id);
            man.addProperty("role", 2);
            man.addProperty("region_id", "3226");
            man.addProperty("cat_ids", "1");
        }
        Main2Activity home = home();
        TextView city = home.findViewById(R.id.tv_service_city);
        // The row must show his current city before the change starts.
        until("service row", () -> "Shenzhen".equals(city.getText().toString()));
        home.findViewById(R.id.rl_edit).performClick();
        JoinApplyActivity change = open(JoinApplyActivity.class);
        RecyclerView cats = change.findViewById(R.id.rv_service);
        until("categories", () -> cats.getChildCount() == 3);
        // The change fragment keeps its cities in a private field; plain reflection reads it here.
        Field cityList = ChangeApplyServiceFragment.class.getDeclaredField("cityBeansList");
        cityList.setAccessible(true);   // the city list comes on its own request; nothing shows it before the picker
        List<?> cities = (List<?>) cityList.get(change.findFragment(ChangeApplyServiceFragment.class));
        // More than one city is needed, because the picker below chooses index 1.
        until("cities", () -> cities.size() > 1);
        tap(change.findViewById(R.id.ll_chang_city));
        choose(1);
        // The city at index 1 is the one the row must then show.
        until("Macau", () -> "Macau".equals(text(change.getWindow().getDecorView(), R.id.tv_service_city)));
        tap(cats.getChildAt(1));
        // Tapping rows 1 and 2 must send cat_ids "2,3", as asserted below.
        tap(cats.getChildAt(2));
        change.findViewById(R.id.sumbit).performClick();
        confirm(change);
        // Sending finishes the screen; the request lands in the record's pending_change, not in
        // its live fields.
        until("sent", () -> change.isFinishing());
        synchronized (server.state()) {
            JsonObject pending = server.state().repairmen.get(id).getAsJsonObject("pending_change");
            assertEquals("3227", pending.get("region_id").getAsString());
            assertEquals("2,3", pending.get("cat_ids").getAsString());
        }

        // The home screen only sees the change after a pull to refresh.
        pull(home);
        until("in review", () -> home.getString(R.string.service_change).equals(city.getText().toString()));
        home.findViewById(R.id.rl_edit).performClick();
        JoinApplyActivity review = open(JoinApplyActivity.class);
        // Opened again while the change is pending, the screen shows a tip and hides submit.
        until("read-only", () -> review.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, review.findViewById(R.id.sumbit).getVisibility());

        // Once the pending change is applied on the backend, a refresh shows the new city and the
        // category names.
        server.state().runPending();
        pull(home);
        until("new area", () -> "Macau".equals(city.getText().toString()));
        assertEquals("Plumbing, Electrical", text(home.getWindow().getDecorView(), R.id.tv_service_list));
    }

    /** Mine ▸ my code shows the backend's invite code as text and as a QR image. */
    @Test
    public void myCodeShowsInviteCodeAsQr() {
        String id = login("13710034001");
        Main2Activity home = home();
        home.findViewById(R.id.my_code).performClick();
        Activity code = open(MyCodeActivity.class);
        TextView head = code.findViewById(R.id.head_tv);
        // The header stays empty until the backend's invite code arrives.
        until("invite code", () -> head.getText().length() > 0);
        String invite;
        synchronized (server.state()) {
            invite = server.state().repairmen.get(id).get("invite_code").getAsString();
        }
        // The header is my_recommend_s filled with the code stored on the backend.
        assertEquals(code.getString(R.string.my_recommend_s, invite), head.getText().toString());
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) code.findViewById(R.id.img_code)).getDrawable();
        assertNotNull(qr.getBitmap());
        // A non-empty bitmap shows a QR image was produced.
        assertTrue(qr.getBitmap().getWidth() > 0);

        home.findViewById(R.id.my_code).performClick();
        synchronized (server.state()) {                                 // left before the backend answers
            Robolectric.buildActivity(MyCodeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                    .setup().pause().stop().destroy();
        }
        awaitAnswers();
    }

    /**
     * Mine ▸ entering scans a customer's code; the scan's result reaches the launcher,
     * which opens the customer's items; an item is added with a photo, edited and deleted.
     */
    @Test
    public void scannedCustomerItemIsAddedEditedAndDeleted() throws Exception {
        login("13710032001");
        Main2Activity home = home();
        home.findViewById(R.id.entering).performClick();
        // A plain text scan is refused with the invalid QR toast and starts nothing.
        scanned(home, "hello");
        assertEquals(home.getString(R.string.invalid_qr_code), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        home.findViewById(R.id.entering).performClick();
        // A scan of this URL is accepted; its customer id, 501, goes into AppGlobals.scan_user_id,
        // and the app opens SettingActivity with ScanFragment.
        scanned(home, "https://app.example/MaintenanceWorker/501");
        assertEquals("501", AppGlobals.scan_user_id);
        SettingActivity screen = open(SettingActivity.class);
        View scan = fragment(screen, ScanFragment.class).getView();
        RecyclerView list = scan.findViewById(R.id.recycler);
        // Waits for both the customer's name and an item the backend already holds for him.
        until("customer", () -> "Li Hua".equals(text(scan, R.id.txt_name)) && row(list, "Bedroom air conditioner") != null);

        // txt_save on the scan page opens the add-item form.
        scan.findViewById(R.id.txt_save).performClick();
        View form = fragment(screen, EditAndAddStuff.class).getView();
        ((EditText) form.findViewById(R.id.edit_value)).setText("Kitchen fridge");
        // txt_add adds one key/value parameter row to ll_stuff.
        form.findViewById(R.id.txt_add).performClick();
        ViewGroup param = (ViewGroup) ((ViewGroup) form.findViewById(R.id.ll_stuff)).getChildAt(0);
        ((EditText) param.findViewById(R.id.edit_key)).setText("Brand");
        ((EditText) param.findViewById(R.id.edit_value)).setText("Cold");
        EditText remarks = form.findViewById(R.id.edit_remarks);
        // new char[150] holds 150 NUL characters, which become 150 'x's; that length must raise
        // the over-limit toast before a shorter remark is entered.
        remarks.setText(new String(new char[150]).replace('\0', 'x'));
        assertEquals(screen.getString(R.string.over_max_limit_word), ShadowToast.getTextOfLatestToast());
        remarks.setText("Left door");
        RecyclerView photos = form.findViewById(R.id.stuff_rv);
        // The photo grid starts with one add cell and grows to two once a photo is picked.
        until("photo grid", () -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.fiv).performClick();
        picked(screen, photo("fridge.png"));
        until("photo shown", () -> photos.getChildCount() == 2);
        form.findViewById(R.id.txt_save).performClick();
        until("added", () -> row(list, "Kitchen fridge") != null);
        JsonObject added = item("Kitchen fridge");
        // params is stored as JSON text of name/value pairs, in the order entered.
        assertEquals("[{\"name\":\"Brand\",\"value\":\"Cold\"}]", added.get("params").getAsString());
        assertEquals("Left door", added.get("remark").getAsString());
        // img_list is JSON array text of stored file names; its first name must resolve to a
        // non-empty file.
        String img = new JsonParser().parse(added.get("img_list").getAsString()).getAsJsonArray().get(0).getAsString();
        assertTrue(server.state().files.resolve(img).toFile().length() > 0);

        // Tapping the row opens the same form, filled with the item.
        row(list, "Kitchen fridge").performClick();
        View edit = fragment(screen, EditAndAddStuff.class).getView();
        EditText name = edit.findViewById(R.id.edit_value);
        until("item loaded", () -> "Kitchen fridge".equals(name.getText().toString()));
        name.setText("Kitchen freezer");
        edit.findViewById(R.id.txt_save).performClick();
        until("edited", () -> row(list, "Kitchen freezer") != null);
        // Renaming keeps the single stored photo.
        assertEquals("[\"" + img + "\"]", item("Kitchen freezer").get("img_list").getAsString());

        // Each row has its own delete control; deleting removes both the row and the backend item.
        row(list, "Kitchen freezer").findViewById(R.id.txt_delete).performClick();
        until("deleted", () -> row(list, "Kitchen freezer") == null);
        assertEquals(null, item("Kitchen freezer"));
    }

    /** An order's header opens the customer's items, and an item's detail is read-only. */
    @Test
    public void orderHeaderShowsCustomersItemsReadOnly() {
        String id = login("13710033001");
        // The new order id is his id with "9" in front, e.g. id "42" gives "942".
        String rec = "9" + id;
        synchronized (server.state()) {
            // deepCopy, so the changes below leave order 103 itself as it was.
            JsonObject order = server.state().orders.get("103").deepCopy();
            order.addProperty("rec_id", rec);
            order.addProperty("repairman_id", id);
            server.state().orders.put(rec, order);
        }
        Activity order = Robolectric.buildActivity(OrderFixActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFixActivity.class).putExtra("rec_id", rec)).setup().get();
        View customer = order.findViewById(R.id.input_custom_rl);
        // The customer row shows once the order has loaded.
        until("order", () -> customer.getVisibility() == View.VISIBLE);
        customer.performClick();
        CustomStuffActivity items = open(CustomStuffActivity.class);
        RecyclerView list = items.findViewById(R.id.recycler);
        until("items", () -> row(list, "Bedroom air conditioner") != null);
        row(list, "Bedroom air conditioner").performClick();
        View detail = fragment(items, EditAndAddStuff.class).getView();
        EditText name = detail.findViewById(R.id.edit_value);
        until("item", () -> "Bedroom air conditioner".equals(name.getText().toString()));
        View param = ((ViewGroup) detail.findViewById(R.id.ll_stuff)).getChildAt(0);
        assertEquals("Brand", text(param, R.id.edit_key));
        assertEquals("Installed 2019", text(detail, R.id.edit_remarks));
        // Neither the item name nor its parameter key may be editable.
        assertFalse(name.isEnabled() || param.findViewById(R.id.edit_key).isEnabled());
        // The editing controls must be hidden in the read-only detail.
        for (int hidden : new int[]{R.id.txt_save, R.id.txt_add, R.id.image_ll, R.id.txt_edit_size}) {
            assertEquals(View.GONE, detail.findViewById(hidden).getVisibility());
        }
    }

    /** Pulls the home screen's list down to reload it. */
    private static void pull(Main2Activity home) {
        // Reads SwipeRefreshLayout's private listener field and calls it, as a pull gesture would,
        // without simulating the gesture.
        SwipeRefreshLayout.OnRefreshListener listener =
                ReflectionHelpers.getField(home.findViewById(R.id.swiperefreshlayout), "mListener");
        listener.onRefresh();
    }

    /** Clicks and lets the screen settle (lists lay out again before the next tap). */
    private static void tap(View view) {
        view.performClick();
        // A condition that is always true still makes until idle the main looper for 100 ms once.
        until("tap", () -> true);
    }

    /** Picks the item at index (or keeps the one shown, for -1) in the picker just opened. */
    private static void choose(int index) {
        // The latest dialog shown is taken to be the picker the tap opened.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Sets only the first NumberPicker found; pickers with more wheels keep the other wheels
        // as shown.
        if (index >= 0) wheel(panel).setValue(index);
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by the platform's own ok text, and the first match is clicked.
        panel.findViewsWithText(ok, panel.getContext().getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        until("picked", () -> true);
    }

    private static NumberPicker wheel(View view) {
        // Depth-first search; returns null when the view holds no NumberPicker.
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps "sure" on the confirmation dialog the screen shows. */
    private static void confirm(AppCompatActivity activity) {
        // The app shows its confirmation fragment under the empty tag, so the lookup is by "".
        until("dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.txt_sure).performClick();
        until("confirmed", () -> true);
    }

    /** The scanner app's answer to the scan the screen started. */
    private static void scanned(Activity activity, String contents) {
        // Takes the screen's request for a result, which must target CustomScanActivity, and
        // answers it as the scanner would: RESULT_OK with the text under SCAN_RESULT.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        until("scan result", () -> true);
    }

    /** The platform picker's answer (a file URI) to the pick the screen started. */
    private static void picked(Activity activity, File... images) {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity.getApplication()).getNextStartedActivity();
        // The first file always goes in data. With more files, clip data lists every file, the
        // first included; e.g. two certificates give data certificate.png and clip items
        // certificate.png and certificate2.png.
        Intent result = new Intent().setData(Uri.fromFile(images[0]));
        if (images.length > 1) {                                       // several in one pick
            result.setClipData(ClipData.newRawUri("", Uri.fromFile(images[0])));
            for (int i = 1; i < images.length; i++) result.getClipData().addItem(new ClipData.Item(Uri.fromFile(images[i])));
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
    }

    /** A small real PNG file. */
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An all-black 8×8 RGB image in the app's cache dir; a file with the same name is
        // overwritten.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static JsonObject item(String name) {
        synchronized (server.state()) {
            // Returns the first item with this name among the backend's stored items, or null when
            // there is none.
            for (JsonObject x : server.state().stuff.values()) if (name.equals(x.get("name").getAsString())) return x;
        }
        return null;
    }

    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        // Each fragment is added with its class name as its tag; this waits until the tag is
        // present.
        until(type.getSimpleName(), () -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** The list row showing this text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches text views whose text contains the given text, ignoring
            // case; the first row holding such a view is returned.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Main2Activity home() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Lets the home screen settle, then drops every start it made, so the next open() only
        // sees starts caused by the test's taps.
        until("home", () -> true);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return home;
    }

    /** Builds the next activity the app started, which must be of the given class. */
    private static <T extends Activity> T open(Class<T> type) {
        // Takes exactly the next started intent; unlike LoginTest.start, nothing is skipped.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Like await, and lets the app's own delays (such as the 500 ms before a reload) pass. */
    private static void until(String what, BooleanSupplier condition) {
        await(what, () -> {
            // Idling 100 ms before each check moves the looper clock on, so a 500 ms delay passes
            // after about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
