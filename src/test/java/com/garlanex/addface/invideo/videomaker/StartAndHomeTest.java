/*
 * Covers the start and the home screen. The splash tests either load the theme list from the theme
 * server or, with an empty folder set by useServer, expect a fail toast and no next screen.
 * startHome fills the static ThemeVideo.themeVideos list with seven themes directly, so the home
 * tests need no network. Rows are checked through the lock icon, and unlocking goes through the
 * rating dialog: rate finds the RatingBar in the latest dialog, sets the stars and presses Submit.
 * The last test follows the face icon into an empty face library.
 */
package com.garlanex.addface.invideo.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.ui.faceLibrary.FaceLibraryActivity;
import com.garlanex.addface.invideo.videomaker.ui.home.HomeActivity;
import com.garlanex.addface.invideo.videomaker.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import themeserver.ThemeServer;

/** Start, the home list, unlock by rating, the home header. */
public class StartAndHomeTest extends AppTestBase {

    @Test
    public void startLoadsThemesFromServerAndOpensHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing(), 10000);
        assertTrue(splash.isFinishing());
        // These checks read the static list the splash filled, so they depend on the server's list
        // order: Beach first and Balloon seventh.
        assertEquals(7, ThemeVideo.themeVideos.size());
        assertEquals("Beach", ThemeVideo.themeVideos.get(0).getName());
        assertEquals("/Balloon/", ThemeVideo.themeVideos.get(6).getPath());
    }

    @Test
    public void noListEmptyListOrBrokenListShowsFailMessageAndNoHome() throws Exception {
        // The three cases are no data.json at all, an empty one, and a body that is not the
        // expected list.
        for (String list : new String[]{null, "", "<html>busy</html>"}) {
            File folder = Files.createTempDirectory("no-themes").toFile();
            if (list != null) Files.write(new File(folder, "data.json").toPath(), list.getBytes());
            useServer(new ThemeServer(folder, 0));
            // Clears the previous pass's toast, so the wait below cannot end on an old one.
            ShadowToast.reset();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
            assertEquals("Loading data fail", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
            // A failed load must leave the shared list empty, so no half-read themes reach the
            // home screen.
            assertTrue(ThemeVideo.themeVideos.isEmpty());
        }
    }

    private HomeActivity startHome() throws Exception {
        // The order fixes the positions the tests use: 0 is Beach, 5 is Rain and 6 is Balloon.
        for (String name : new String[]{"Beach", "Dance", "Space", "Party", "Hero", "Rain", "Balloon"})
            ThemeVideo.themeVideos.add(new ThemeVideo(name + ".zip", name, "/" + name + "/", "thumb.jpg"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static View row(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.revHome);
        // The list has no window size under Robolectric. An exact 720x4000 measure and layout
        // makes it bind rows; findViewHolderForAdapterPosition gives null for a row it did not lay
        // out, and the next line would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean lockShown(HomeActivity home, int position) {
        return row(home, position).findViewById(R.id.imgLockHome).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeListsThemesAndLocksThoseAfterTheFirstFive() throws Exception {
        HomeActivity home = startHome();
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.revHome)).getAdapter().getItemCount());
        assertEquals("Space", ((TextView) row(home, 2).findViewById(R.id.txtNameVideo)).getText().toString());
        ImageView thumb = row(home, 2).findViewById(R.id.imageVideoHome);
        // The thumbnail loads off the main thread. Each round advances the main looper 100 ms and
        // sleeps 20 ms of real time, for at most 100 rounds, so the loader can post its bitmap.
        for (int i = 0; i < 100 && thumb.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
        // The first five themes, positions 0 to 4, are free, and only positions 5 and 6 show the
        // lock.
        for (int i = 0; i < 5; i++) assertFalse("theme " + i, lockShown(home, i));
        assertTrue(lockShown(home, 5));
        assertTrue(lockShown(home, 6));
    }

    private static void rate(int stars) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RatingBar bar = (RatingBar) findRatingBar(dialog.getWindow().getDecorView());
        // setRating fires the bar's change listener just as a user's tap would, before Submit
        // reads the value.
        bar.setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Walks the dialog's view tree depth first and returns the first RatingBar found, or null if
     * there is none.
     */
    private static View findRatingBar(View view) {
        if (view instanceof RatingBar) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRatingBar(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void fiveStarsOpenStoreAndUnlockAllThemesNowAndAfterRestart() throws Exception {
        HomeActivity home = startHome();
        // Clicking a locked row opens the rating dialog that rate() reads.
        row(home, 5).performClick();
        idle();
        rate(5);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with the app's own package id.
        assertTrue(store.getData().toString().endsWith("id=" + home.getPackageName()));
        assertFalse(lockShown(home, 5));
        assertFalse(lockShown(home, 6));

        // A new HomeActivity must still show no lock, so the unlock outlives the activity that
        // granted it.
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertFalse(lockShown(restarted, 6));
    }

    @Test
    public void fourStarsAskForMoreAndKeepTheLock() throws Exception {
        HomeActivity home = startHome();
        row(home, 6).performClick();
        idle();
        rate(4);
        // Fewer than five stars gives a toast and no store intent.
        assertEquals("Please rate us higher!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(lockShown(home, 6));
    }

    @Test
    public void faceIconOnFreshInstallOpensLibraryWithAddSlot() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing, 10000);
        // Home is started with the exact intent the splash sent, as on a real start.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.imgIconHome).performClick();
        idle();
        Intent library = shadowOf(home).getNextStartedActivity();
        assertEquals(FaceLibraryActivity.class.getName(), library.getComponent().getClassName());
        // Home finishes when it opens the library.
        assertTrue(home.isFinishing());

        FaceLibraryActivity faces = Robolectric.buildActivity(FaceLibraryActivity.class, library).setup().get();
        RecyclerView list = faces.findViewById(R.id.revFace);
        // On a fresh install the library holds a single item, the add slot.
        assertEquals(1, list.getAdapter().getItemCount());
        // A layout call is needed before the view holder exists to be clicked.
        list.layout(0, 0, 720, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Tapping the add slot shows a dialog whose positive button is CAMERA.
        assertEquals("CAMERA", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
