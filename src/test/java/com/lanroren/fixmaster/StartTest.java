package com.lanroren.fixmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanroren.fixmaster.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs with the backend too: the app's one HTTP client, built by the first test, serves them all. */
public class StartTest extends AppTestBase {

    /** The launcher opens the home screen, which sends a user who never logged in to the login screen. */
    @Test
    public void launcherSendsNewUserToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Main2Activity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(Main2Activity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(true, login.findViewById(R.id.edit_phone_num).isShown());
    }
}
