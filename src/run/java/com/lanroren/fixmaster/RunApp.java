/*
 * Launches the app under Robolectric and reports what its last screen shows. start() builds the
 * launcher activity from the package's launch intent, then builds each activity the previous one
 * started, up to five. The main looper is idled after each build, so the activities started are
 * recorded. The top activity's decor view is drawn into a PNG, and its visible TextViews are
 * printed depth-first.
 */
package com.lanroren.fixmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test): opens the launcher activity as a home screen would, follows the
 * activities it starts, prints the visible texts of the screen on top and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = null;
        // Stops when nothing new was started or after five screens, so a screen that keeps
        // starting another cannot loop forever.
        for (int i = 0; intent != null && i < 5; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs work already posted to the main looper, so any startActivity call it makes is
            // recorded before the queue is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + cls.getName() + " started");
            // the next screen the app opened; system screens (such as the permission prompt) are passed over
            do {
                intent = shadowOf(app).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        View root = top.getWindow().getDecorView();
        File png = new File("target/run/screen.png");
        png.getParentFile().mkdirs();
        try {
            // The qualifiers give a 360x640 dp screen at xhdpi (2x), so a full-screen decor view
            // yields a 720x1280 bitmap. A zero size makes createBitmap throw, and the catch prints
            // a note instead.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + png);
        } catch (Throwable e) {
            System.out.println("== no screenshot here: " + e);
        }
        System.out.println("== visible texts:");
        print(root);
    }

    private static void print(View v) {
        // A hidden or gone view hides its whole subtree, so the recursion stops here.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            Rect r = new Rect();
            // getGlobalVisibleRect is false for a view clipped entirely out of its parents, so
            // text that is off screen is skipped.
            if (t != null && t.length() > 0 && v.getGlobalVisibleRect(r)) System.out.println("  " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
