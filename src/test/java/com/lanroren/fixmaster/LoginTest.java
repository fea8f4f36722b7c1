/*
 * Drives the app's login flows under Robolectric against the backend held in AppTestBase: phone
 * plus SMS code, refused input, a WeChat sign-in that first binds a phone, and logging out from
 * settings. Each screen is built from the intent the app actually started, which start() finds.
 * Every controller goes into the static started list, and closeAll destroys them after each test.
 * Backend records are read through man() and code(), and the home header through homeName(). After
 * a login, homeReloads must run before the header holds the new user.
 */
package com.lanroren.fixmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanroren.fixmaster.ui.login.LoginActivity;
import com.lanroren.fixmaster.ui.main.fragment.MainFragment2;
import com.lanroren.fixmaster.ui.setting.SettingActivity;
import com.lanroren.fixmaster.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Phone + SMS code login, WeChat login with phone binding, log out. */
public class LoginTest extends AppTestBase {
    /**
     * Controllers of every activity built in the current test, in build order. The list is static
     * so the static helpers can add to it, and closeAll empties it after each test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The current test's home screen; homeName reads its fragments, so openApp or the test must
     * set it first.
     */
    private Main2Activity home;

    /** Closes the screens, so that none of them still listens to the next test's events. */
    @After
    public void closeAll() {
        // Cleared so the next test's WeChat login starts without this test's authorization code.
        WXAPIFactory.testAuthCode = null;
        // Walks backwards, so screens started later are paused, stopped and destroyed before the
        // screens that opened them.
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        started.clear();
    }

    @Test
    public void phoneAndSmsCodeLogHimIn() throws Exception {
        LoginActivity login = openApp();
        String phone = newPhone();
        enterPhoneAndCode(login, phone);
        click(login, R.id.checkbox);
        click(login, R.id.txt_next);
        // The login screen finishing is the sign that the login request succeeded.
        await("login", login::isFinishing);
        String id = AppGlobals.getUser().getRepairman_id();
        assertEquals(phone, man(id).get("mobile").getAsString());
        // Reloads the user from storage; getting the same id back shows the login was persisted,
        // not only held in memory.
        AppGlobals.loadUser();
        assertEquals("kept for the next start", id, AppGlobals.getUser().getRepairman_id());
        MessagesTest.awaitConsumer("repairman_" + id);                  // pushes reach him without a restart
        homeReloads();
        await("home loads his data", () -> phone.equals(AppGlobals.mobile));
        // substring(7) keeps the last four digits of the 11-character number, e.g. "13910000005"
        // gives "Repairman 0005".
        assertEquals("Repairman " + phone.substring(7), homeName());
    }

    @Test
    public void mistakesShowTheAppsMessages() {
        LoginActivity login = openApp();
        // Asking for a code while the phone field is empty must show the input-phone prompt.
        click(login, R.id.txt_count);
        assertToast(R.string.login_input_phone);
        ((TextView) login.findViewById(R.id.edit_phone_num)).setText(newPhone());
        click(login, R.id.txt_next);
        assertToast(R.string.login_input_code);
        ((TextView) login.findViewById(R.id.verificationView)).setText("123456");
        click(login, R.id.txt_next);
        // With phone and code entered but the agreement box unticked, the agree tip shows.
        assertToast(R.string.login_agree_tip);
        click(login, R.id.checkbox);
        click(login, R.id.txt_next);
        // The made-up code goes to the backend, which refuses it; the app must show the matching
        // error text, stay logged out and keep the login screen open.
        await("wrong code refused", () -> ShadowToast.showedToast(login.getString(R.string.error_code_40003)));
        assertFalse(AppGlobals.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void newWeChatUserBindsPhoneThenSignsInDirectly() {
        String phone = newPhone();
        // The code the WeChat API returns in this test; it is built from the fresh phone, so each
        // run's WeChat account is new to the backend.
        WXAPIFactory.testAuthCode = "code-" + phone;
        LoginActivity login = openApp();
        weChat(login);
        // The backend has no phone for this WeChat account, so the app asks for one to bind.
        await("binding asked", () -> ShadowToast.showedToast(login.getString(R.string.login_bind_phone)));
        enterPhoneAndCode(login, phone);
        // No agreement tick here, because weChat() already ticked the box on this screen.
        click(login, R.id.txt_next);
        await("bound and logged in", login::isFinishing);
        assertFalse("the home screen took no part", ShadowToast.showedToast(login.getString(R.string.error_code_40002)));
        String id = AppGlobals.getUser().getRepairman_id();
        JsonObject man = man(id);
        assertEquals(phone, man.get("mobile").getAsString());
        homeReloads();
        // The name comes from the backend record fetched above; the header must come to show the
        // same text.
        await("home shows his WeChat name", () -> man.get("repairman_name").getAsString().equals(homeName()));
        assertTrue(man.get("repairman_name").getAsString().startsWith("WeChat user"));

        for (ActivityController<?> c : started) c.pause().stop().destroy();   // the finished screens go, as on a device:
        started.clear();                                                    // none answers the next WeChat login after the test
        // Drops the in-memory user so the second WeChat login starts logged out.
        AppGlobals.setmUser(null);
        LoginActivity again = openApp();
        weChat(again);
        await("bound user logged in", again::isFinishing);
        // Signing in again with the same WeChat code must reach the same repairman, with no
        // binding step.
        assertEquals(id, AppGlobals.getUser().getRepairman_id());
    }

    @Test
    public void exitLogsOutToTheLoginScreen() {
        // Logs in through the base class, without the login screen, and keeps the repairman id.
        String phone = newPhone(), id = login(phone);
        home = build(Main2Activity.class, launchIntent());
        homeReloads();
        await("home loaded", () -> phone.equals(AppGlobals.mobile));
        // Marks him as receiving orders on the backend, under the same lock the helpers take, so
        // the exit has something to turn off.
        synchronized (server.state()) {
            man(id).addProperty("on_duty", 1);
        }
        click(home, R.id.iv_setting);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.txt_exit);
        await("exit dialog", () -> settings.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
        // Confirming the dialog clears the login at once, before the restart intent is read.
        dialog.getDialog().findViewById(R.id.txt_sure).performClick();
        assertFalse(AppGlobals.isLogin());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), restart.getComponent().getClassName());
        // The restart must clear the task, so no screen from the logged-in session stays on the
        // back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        await("receiving stopped on the backend", () -> man(id).get("on_duty").getAsInt() == 0);
        // Builds the restarted home screen; because he is logged out, it must start the login
        // screen, which start() then waits for.
        build(Main2Activity.class, restart);
        start(LoginActivity.class);
    }

    /** Starts the app from its launcher; nobody is logged in, so the home screen opens the login screen. */
    private LoginActivity openApp() {
        // Kept in the field for homeName; with nobody logged in, the home screen starts
        // LoginActivity, which start() picks up.
        home = build(Main2Activity.class, launchIntent());
        return start(LoginActivity.class);
    }

    /**
     * The platform's launcher intent for this package, so the home screen starts as it would from
     * the launcher icon.
     */
    private static Intent launchIntent() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Builds the next activity the app started, which must be of this class. */
    private static <T extends Activity> T start(Class<T> type) {
        // Each pass waits until a started intent is queued and then takes it off the application's
        // queue. Intents for other classes are discarded, until one for the requested class comes
        // up.
        Intent next;
        do {
            await("an activity start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!type.getName().equals(next.getComponent().getClassName()));
        return build(type, next);
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // closeAll can tear it down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Taps the WeChat row; the WeChat stand-in answers to the app's entry activity. */
    private static void weChat(LoginActivity login) {
        click(login, R.id.checkbox);
        click(login, R.id.ll_wechat);
        // Building WXEntryActivity from the intent the app started delivers the WeChat answer to
        // the app.
        start(WXEntryActivity.class);
    }

    /** The name in the home screen's header (MainFragment2 inside the first tab). */
    private String homeName() {
        // Searches the child fragments of each top-level fragment for MainFragment2; returns null
        // when none is attached.
        for (Fragment tab : home.getSupportFragmentManager().getFragments())
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof MainFragment2) return ((TextView) f.getView().findViewById(R.id.txt_name)).getText().toString();
        return null;
    }

    /** The home screen reloads page 1 half a second after the login. */
    private static void homeReloads() {
        // Moves the main looper's clock on by a full second, past the half-second delay, so the
        // posted reload runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void enterPhoneAndCode(LoginActivity login, String phone) {
        ((TextView) login.findViewById(R.id.edit_phone_num)).setText(phone);
        // txt_count asks the backend for a code, and the test then reads that code straight from
        // the backend's record for this phone.
        click(login, R.id.txt_count);
        await("sms code", () -> code(phone) != null);
        ((TextView) login.findViewById(R.id.verificationView)).setText(code(phone));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs everything the click posted to the main looper before the caller checks the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertToast(int text) {
        // Compares with the latest toast only, so earlier toasts don't affect the result.
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    private static String code(String phone) {
        // Read under the server state's lock, the same one every other backend read here takes.
        synchronized (server.state()) {
            return server.state().smsCodes.get(phone);
        }
    }

    private static JsonObject man(String id) {
        synchronized (server.state()) {
            // Returns the backend's own object, so a later read, such as the on_duty wait, sees
            // backend changes.
            return server.state().repairmen.get(id);
        }
    }

    private static String newPhone() {
        // nextInt(90000000) gives 0 to 89999999, so the suffix always has eight digits (10000000
        // to 99999999); e.g. 5 gives "13910000005".
        return "139" + (10000000 + new Random().nextInt(90000000));
    }
}
