/*
 * Checks the settings screens under Robolectric. The launcher is opened from the package's launch
 * intent, and the settings icon leads to SettingActivity. The tests then drive the language
 * choice, the pay password form and the update check, and read results from views, stored
 * preferences and toasts. Each test logs in its own phone number first, and idle() runs the main
 * looper's posted work after each step before anything is checked.
 */
package com.lanroren.fixmaster.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.AppTestBase;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.Main2Activity;
import com.lanroren.fixmaster.R;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Settings: language, pay password, update check. */
public class SettingsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the launcher as the home screen does and returns it. */
    private Main2Activity home() {
        // Uses the package's launch intent, so the screen starts the way a launcher would start
        // it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class, launch).setup().get();
        idle();
        // Clears the started-activity queue, so the next activity read is the one the settings tap
        // starts.
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /** Mine ▸ settings. */
    private SettingActivity settings(Main2Activity home) {
        home.findViewById(R.id.iv_setting).performClick();
        // Builds the settings screen from the intent the icon tap started.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return s;
    }

    @Test
    public void traditionalChineseShowsAtOnceAndAfterARestart() {
        login("13900120001");
        Main2Activity home = home();
        assertEquals("维修", home.getString(R.string.lbl_tab_fix));
        SettingActivity settings = settings(home);
        assertEquals("简体中文", text(settings, R.id.txt_language));
        assertEquals("当前版本：1.0.0", text(settings, R.id.txt_version));

        settings.findViewById(R.id.ll_language).performClick();
        idle();
        // Save stays unclickable until a language has been picked.
        assertFalse("Save waits for a choice", settings.findViewById(R.id.txt_right).isClickable());
        settings.findViewById(R.id.txt_traditional).performClick();
        settings.findViewById(R.id.txt_right).performClick();
        idle();

        // The choice is stored, and the flag the images and pages follow agrees with it.
        assertEquals("TW", FixMasterApp.getSpUtils().getString(AppGlobals.SET_LANGUAGE, ""));
        // "TW" is the stored choice, and the app's simplified flag now reads false.
        assertFalse(FixMasterApp.isSimplified());
        // ChangeReceiver closed the open screens and opened the home screen again.
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), again.getComponent().getClassName());
        // Builds the restarted home screen from the intent that the language change started.
        Main2Activity home2 = Robolectric.buildActivity(Main2Activity.class, again).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        assertEquals("維修", home2.getString(R.string.lbl_tab_fix));
        SettingActivity settings2 = settings(home2);
        assertEquals("繁體中文", text(settings2, R.id.txt_language));
        assertEquals("設置", text(settings2, R.id.txt_title));

        // A fresh start comes up in the device's language; the stored choice rules again.
        Resources res = app.getResources();
        // Switches the application's configuration to the China locale, so the application's own
        // resources give the simplified "维修". A home screen opened afterwards still shows "維修".
        Configuration config = res.getConfiguration();
        config.locale = Locale.CHINA;
        res.updateConfiguration(config, res.getDisplayMetrics());
        assertEquals("维修", app.getString(R.string.lbl_tab_fix));
        assertEquals("維修", home().getString(R.string.lbl_tab_fix));
    }

    @Test
    public void payPasswordIsCheckedForLengthAndRepeat() {
        login("13900120002");
        SettingActivity settings = settings(home());
        settings.findViewById(R.id.ll_pay).performClick();
        idle();
        EditText password = settings.findViewById(R.id.edit_password);
        TextView next = settings.findViewById(R.id.txt_next);

        // An empty field and a 7-digit field are each refused with a toast. An 8-digit entry is
        // accepted: the field is cleared, the hint asks for the password again, and the button
        // becomes the confirm button.
        next.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("1234567");
        next.performClick();
        assertEquals("请输入8到16位密码", ShadowToast.getTextOfLatestToast());
        password.setText("12345678");
        next.performClick();
        assertEquals("", password.getText().toString());
        assertEquals("请再次输入密码", password.getHint().toString());
        assertEquals("确定", next.getText().toString());

        // A different repeat is refused. The matching repeat saves the password, shows the success
        // toast, removes the form (edit_password is gone), and shows the ll_pay row again.
        password.setText("12345679");
        next.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        password.setText("12345678");
        next.performClick();
        idle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertNull(settings.findViewById(R.id.edit_password));
        assertTrue(settings.findViewById(R.id.ll_pay).isShown());
    }

    @Test
    public void updateCheckEndsWithTheSdksAnswerAndSettingsStillWork() {
        login("13900120003");
        SettingActivity settings = settings(home());
        // Robolectric's process has no name (pid 0), so Bugly's upgrade module skipped its start
        // in FixMasterApp; it starts when told the process it runs in, as on a device.
        Beta.initProcessName = "0";
        Beta.init(app, false);

        settings.findViewById(R.id.ll_update).performClick();
        // Either the latest-version toast or the check-error toast ends the wait; the test accepts
        // both answers.
        await("the SDK's answer", () -> Beta.strToastYourAreTheLatestVersion.equals(ShadowToast.getTextOfLatestToast())
                || Beta.strToastCheckUpgradeError.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
        // No screen was started by the check, and the settings screen still responds to taps.
        assertNull(shadowOf(app).getNextStartedActivity());
        settings.findViewById(R.id.ll_language).performClick();
        idle();
        assertTrue(settings.findViewById(R.id.txt_traditional).isShown());
    }
}
