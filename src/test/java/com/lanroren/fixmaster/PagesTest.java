/*
 * Checks the app's informational pages: the notice ticker and notice articles, customer-service
 * calls, the user guide and the service agreement. Each test logs in, builds screens with
 * Robolectric and follows each click through the intent it started. For web screens, `page`
 * confirms the WebView loaded the URL named in the intent's "base_webview_url" extra, then fetches
 * that URL over HTTP to check its text. `openSettings` goes from home to the Mine tab to settings
 * and waits until SettingFragment's private phoneMap is filled. `startedCall` drains started
 * intents until it finds a call.
 */
package com.lanroren.fixmaster;

import static com.lanroren.fixmaster.MessagesTest.clickRow;
import static com.lanroren.fixmaster.MessagesTest.dialog;
import static com.lanroren.fixmaster.MessagesTest.fragment;
import static com.lanroren.fixmaster.MessagesTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.lanroren.fixmaster.ui.ExerciseActivity;
import com.lanroren.fixmaster.ui.MessageFragment;
import com.lanroren.fixmaster.ui.main.UseGuideActivity;
import com.lanroren.fixmaster.ui.setting.SettingActivity;
import com.lanroren.fixmaster.ui.setting.fragment.SettingFragment;
import com.lanroren.fixmaster.web.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Notices and articles, customer service, guide and agreement. */
public class PagesTest extends AppTestBase {

    /** The home ticker and a notice category each open an article page that the backend serves. */
    @Test
    public void tickerAndNoticeOpenArticles() throws Exception {
        login("13911310001");
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // ticker's backend request is sent.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ViewFlipper ticker = main.findViewById(R.id.view_flipper);
        // The ticker's two notices come from the backend, so the test waits until both children
        // exist before tapping the first.
        await("ticker", () -> ticker.getChildCount() == 2);
        ticker.getChildAt(0).performClick();
        assertTrue(page(started(main, BaseWebViewActivity.class)).contains("Deposit rules updated"));

        ((TabLayout) main.findViewById(R.id.bottomView)).getTabAt(1).select();
        // The second bottom tab holds the messages; the row titled with the activity-message
        // string leads to the notice list.
        clickRow(fragment(main, MessageFragment.class).getView().findViewById(R.id.rv_list), main.getString(R.string.acti_msg));
        ExerciseActivity notices = Robolectric.buildActivity(ExerciseActivity.class, started(main, ExerciseActivity.class)).setup().get();
        clickRow(notices.findViewById(R.id.rv_list), "Holiday service hours");
        assertTrue(page(started(notices, BaseWebViewActivity.class)).contains("holidays included"));
    }

    /** Contact us: the service numbers come from the backend; without the call permission it is asked for first. */
    @Test
    public void contactUsCallsServiceNumber() throws Exception {
        login("13911370001");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_contact_us).performClick();
        // The contact dialog is found by its "telDialog" tag, and the same mainland view is tapped
        // twice: before and after the permission is granted.
        View mainland = dialog(settings, "telDialog").findViewById(R.id.txt_mainland);
        mainland.performClick();
        // Without CALL_PHONE the first tap only requests that permission, and no call intent is
        // started.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(startedCall(settings));

        // Granting the permission through the application's shadow lets the second tap place the
        // call directly.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        mainland.performClick();
        Intent call = startedCall(settings);
        // The dialed number is the one the backend sent for the mainland line.
        assertEquals("tel:4008001234", call.getDataString());
    }

    /** The home guide shows both guide pages; Settings shows the agreement. */
    @Test
    public void guideAndAgreementPages() throws Exception {
        login("13911390001");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.guide_tv).performClick();
        UseGuideActivity guide = Robolectric.buildActivity(UseGuideActivity.class, started(main, UseGuideActivity.class)).setup().get();
        // Each of the two guide entries opens its own web page, checked by a phrase of its text.
        guide.findViewById(R.id.enter_rl).performClick();
        assertTrue(page(started(guide, BaseWebViewActivity.class)).contains("Receiving orders"));
        guide.findViewById(R.id.order_rl).performClick();
        assertTrue(page(started(guide, BaseWebViewActivity.class)).contains("Quotes and repairs"));

        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_rule).performClick();
        assertTrue(page(started(settings, BaseWebViewActivity.class)).contains("Repairman service agreement"));
    }

    /** Mine ▸ settings, once its service numbers have arrived. */
    private static SettingActivity openSettings() throws Exception {
        // Each call builds a new home screen, separate from any home screen the test built before.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.bottomView)).getTabAt(2).select();
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started(main, SettingActivity.class)).setup().get();
        SettingFragment f = fragment(settings, SettingFragment.class);
        // phoneMap is private, so reflection reads it. The wait passes once it has any entry, that
        // is, once the service numbers have arrived.
        Field phones = SettingFragment.class.getDeclaredField("phoneMap");
        phones.setAccessible(true);
        await("service phones", () -> {
            try {
                return !((Map<?, ?>) phones.get(f)).isEmpty();
            } catch (IllegalAccessException e) {
                // Field.get declares a checked exception that the wait's lambda cannot throw, so
                // it is rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
        return settings;
    }

    /** The call placed since the last look, if any (permission requests of other screens are skipped); lets the clicks settle. */
    private static Intent startedCall(Activity a) {
        // Runs queued main-looper work first, so that activities started by earlier clicks are
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedActivity call removes the intent it returns, so the non-call intents
        // skipped here are gone for later calls too. A null return ends the loop.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (Intent.ACTION_CALL.equals(i.getAction())) return i;
        return null;
    }

    /** Opens the web screen the intent names and returns the page its WebView was asked to load, fetched as the app fetches. */
    private static String page(Intent web) throws Exception {
        // Only create() runs, with no start or resume, yet the WebView's load call is already
        // recorded on its shadow.
        BaseWebViewActivity a = Robolectric.buildActivity(BaseWebViewActivity.class, web).create().get();
        String url = shadowOf((WebView) a.findViewById(R.id.base_webview_wv)).getLastLoadedUrl();
        assertEquals(web.getStringExtra("base_webview_url"), url);
        // The test fetches the same URL itself over HTTP and requires status 200 before reading
        // the body as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
