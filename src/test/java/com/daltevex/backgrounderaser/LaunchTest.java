/*
 * Robolectric tests of the launch path. SplashActivity is reached through the package manager's
 * launch intent. By the time it is visible it has deleted the empty and temporary files set up in
 * the creations and camera folders and kept the pictures with data. After a fixed delay on the
 * main looper it starts MainActivity2 and finishes, unless back was pressed. screenshot draws a
 * laid-out window into a bitmap, so it only works once the activity is visible.
 */
package com.daltevex.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as Android does, from its launcher entry, and writes a PNG of each screen that
 * it reaches under target/screens (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static void screenshot(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launchCleansStorageAndOpensHomeAfterTwoAndAHalfSeconds() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The set-up is an empty file, a .tmp file in each folder, and one picture with data in
        // each. After the splash is shown only the two with data and no .tmp name remain.
        File empty = TestFiles.file("Pictures/.BackgroundEraserH/empty.jpg", "");
        File temp = TestFiles.file("Pictures/.BackgroundEraserH/a.tmp.jpg", "data");
        File creation = TestFiles.file("Pictures/.BackgroundEraserH/kept.jpg", "data");
        File cameraTemp = TestFiles.file("DCIM/Camera/shot.tmp", "data");
        File photo = TestFiles.file("DCIM/Camera/photo.jpg", "data");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.daltevex.backgrounderaser");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).create();
        // The time is read after create and before the animation moves the clock, so the delay is
        // measured from this point.
        long created = SystemClock.uptimeMillis();
        // Showing the splash runs its logo animation, which moves the clock on.
        SplashActivity splash = controller.start().resume().visible().get();
        screenshot(splash, "1-splash");

        assertNotNull(((ImageView) splash.findViewById(R.id.bgss)).getDrawable());
        assertFalse(empty.exists());
        assertFalse(temp.exists());
        assertFalse(cameraTemp.exists());
        assertTrue(creation.exists());
        assertTrue(photo.exists());

        // Idling to 2400 ms after creation, whatever the animation used, leaves the splash
        // running. Another 100 ms reaches 2500 ms, and the home screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2400 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, home).setup().get();
        // A second of idling lets queued main-looper work run before the home screen is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(main, "2-home");
    }

    @Test
    public void backDuringTheSplashKeepsTheHomeScreenClosed() throws Exception {
        TestFiles.file("Pictures/.BackgroundEraserH/kept.jpg", "data");
        // A camera folder that can't be listed.
        TestFiles.file("DCIM/Camera", "data");
        // The camera path is a plain file, so it can't be listed, yet setup must still succeed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        // Back is pressed before the delay ends; three seconds later nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
