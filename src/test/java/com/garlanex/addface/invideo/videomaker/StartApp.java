/*
 * Runs the app's start as a JUnit test and can also be run as a plain program, where main hands
 * the class to JUnitCore. The test launches the splash, waits for it to finish and starts home
 * with the intent it sent. It then gives the home screen time to load, prints each attached row's
 * theme name with a lock mark, and draws the window's root view into a PNG file. Progress goes to
 * standard output, and failures go to standard error along with a non-zero exit code.
 */
package com.garlanex.addface.invideo.videomaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.addface.invideo.videomaker.ui.home.HomeActivity;
import com.garlanex.addface.invideo.videomaker.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (its host here): launches the manifest's launcher activity
 * against the theme-server stand-in, follows it to the home screen, prints the themes listed and
 * writes a screenshot to target/screenshots/home.png. Run: mvn -q test-compile exec:exec@start
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing, 10000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("StartApp: launcher opened " + next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Fifty rounds, each advancing the main looper 100 ms and sleeping 20 ms of real time, let
        // the list and its thumbnails load before anything is printed or drawn.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        RecyclerView list = home.findViewById(R.id.revHome);
        // Only rows the list has laid out as children are printed, so themes outside the drawn
        // area are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("StartApp: theme " + ((TextView) row.findViewById(R.id.txtNameVideo)).getText()
                    + (row.findViewById(R.id.imgLockHome).getVisibility() == View.VISIBLE ? " (locked)" : ""));
        }
        View root = home.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out root view and is drawn the same way the screen
        // draws it.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File out = new File("target/screenshots/home.png");
        // The screenshots folder is created if needed, so the first run does not fail to open the
        // file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect. A false return means the
            // image was not written.
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("StartApp: screenshot " + out.getAbsolutePath());
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        // Exit code 0 only when every test passed, so scripts can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
