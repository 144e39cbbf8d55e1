/*
 * Drives the theme flow in Robolectric. A tap on the home list starts the download screen for a
 * result; the test waits until that screen finishes, checks the unzipped files, and feeds the
 * result back to home, which must then start the demo. The failure test also points the proxy at a
 * second server that serves a cut zip. The demo tests install a theme straight from the served
 * zips and register the video with the shadow media player. They then call the TextureView
 * listener and the player callbacks by hand.
 */
package com.garlanex.addface.invideo.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.ui.complete.CompleteActivity;
import com.garlanex.addface.invideo.videomaker.ui.download.DownloadActivity;
import com.garlanex.addface.invideo.videomaker.ui.home.HomeActivity;
import com.garlanex.addface.invideo.videomaker.ui.watchDemo.WatchDemoActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import themeserver.ThemeServer;

/** Download a theme, watch its demo, and the banner ads. */
public class DownloadAndDemoTest extends AppTestBase {

    private static DownloadActivity download(Intent request) throws Exception {
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, request).setup().get();
        // The download screen finishes itself both on success and on failure, so waiting for
        // isFinishing for up to 20 seconds, with the main looper idled, covers both paths before
        // results and toasts are read.
        waitFor(download::isFinishing, 20000);
        return download;
    }

    @Test
    public void downloadUnzipsThemeThenHomeOpensDemo() throws Exception {
        // Home builds its list from the static theme list, so the entry must be added before the
        // activity is created.
        ThemeVideo.themeVideos.add(new ThemeVideo("Beach.zip", "Beach", "/Beach/", "thumb.jpg"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        RecyclerView list = home.findViewById(R.id.revHome);
        // Giving the list a size by hand makes it lay out its first item, so a view holder exists
        // to click.
        list.layout(0, 0, 720, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Home starts the download screen for a result, so the request is taken together with its
        // request code, for receiveResult below.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DownloadActivity.class.getName(), request.intent.getComponent().getClassName());

        DownloadActivity download = download(request.intent);
        // The download screen reports success with code 1, not RESULT_OK (-1), and home acts on
        // that code below.
        assertEquals(1, shadowOf(download).getResultCode());
        String theme = AppUtil.getPath_Ani_Theme("Beach", "style" + AppConst.CURRENT_STYLE);
        assertTrue(new File(theme, "infor.txt").isFile());
        assertTrue(new File(theme, "theme.mp4").isFile());
        assertTrue(((TextView) download.findViewById(R.id.percent)).getText().toString().endsWith("%"));
        // the download screen puts a banner in its ad frame
        assertTrue(((FrameLayout) download.findViewById(R.id.frameAdsDownload)).getChildAt(0) instanceof AdView);

        // Handing home the same request intent with the download's code and data is what makes
        // home start the demo, with the theme as a serializable extra named theme.
        shadowOf(home).receiveResult(request.intent, shadowOf(download).getResultCode(), shadowOf(download).getResultIntent());
        Intent demo = shadowOf(home).getNextStartedActivity();
        assertEquals(WatchDemoActivity.class.getName(), demo.getComponent().getClassName());
        assertEquals("Beach", ((ThemeVideo) demo.getSerializableExtra("theme")).getName());
    }

    @Test
    public void missingOrCutFileSaysCantConnectAndLeavesNoTheme() throws Exception {
        // No Gone theme is served, so the request fails, and a cancelled result with the
        // connection toast must follow.
        Intent request = new Intent().putExtra("theme", new ThemeVideo("Gone.zip", "Gone", "/Gone/", "thumb.jpg"));
        DownloadActivity download = download(request);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(download).getResultCode());
        assertEquals("Can't connect, Check your connect internet", ShadowToast.getTextOfLatestToast());

        // the server sends only the first half of the zip: no half-unzipped theme stays on disk
        File served = Files.createTempDirectory("cut").toFile();
        File cut = new File(served, "facefunny/source/Beach/Beach.zip");
        cut.getParentFile().mkdirs();
        byte[] zip = Files.readAllBytes(new File(THEMES, "facefunny/source/Beach/Beach.zip").toPath());
        // Half the bytes drops the end of the zip, where the zip format keeps its central
        // directory, so the unzip cannot succeed.
        Files.write(cut.toPath(), Arrays.copyOf(zip, zip.length / 2));
        // A second server on a free port serves the cut file, and useServer points the proxy at
        // it; setUpApp points the proxy back at the shared server before the next test.
        useServer(new ThemeServer(served, 0));
        // Clearing the first attempt's toast means the check below can only pass on a new toast.
        ShadowToast.reset();
        download = download(new Intent().putExtra("theme", new ThemeVideo("Beach.zip", "Beach", "/Beach/", "thumb.jpg")));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(download).getResultCode());
        assertEquals("Can't connect, Check your connect internet", ShadowToast.getTextOfLatestToast());
        // Neither the unzipped theme folder nor the zip in the style folder may stay after the
        // failure.
        assertFalse(new File(AppUtil.getPath_Ani_Theme("Beach", "style" + AppConst.CURRENT_STYLE)).exists());
        assertFalse(new File(AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE), "Beach.zip").exists());
    }

    /** Opens the demo of an installed theme, with a saved face and the theme video's duration known. */
    private static WatchDemoActivity startDemo(String name) throws Exception {
        String theme = installTheme(name);
        // The demo is expected to show the face from link_current_face1, so a red face is saved
        // and set there first.
        AppConst.link_current_face1 = saveFace("me", Color.RED);
        // This registers the theme video with the shadow player as 2000 ms long, with no delay
        // before it is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(theme + "/theme.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent().putExtra("theme", new ThemeVideo(name + ".zip", name, "/" + name + "/", "thumb.jpg"));
        return Robolectric.buildActivity(WatchDemoActivity.class, intent).setup().get();
    }

    @Test
    public void demoPlaysThemeWithFaceMovedSizedAndTurnedFrameByFrame() throws Exception {
        WatchDemoActivity demo = startDemo("Dance");

        TextureView video = demo.findViewById(R.id.videoDemo);
        SurfaceTexture surface = new SurfaceTexture(0);
        // The listener gets a SurfaceTexture with texture name 0, as if the view had become
        // available at 393x700.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 393, 700);
        // The player field is private, so reflection fetches it to fire its prepared listener.
        MediaPlayer player = ReflectionHelpers.getField(demo, "mediaPlayer");
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());

        // 500 ms at 15 fps is the 8th frame line: "10 153 320 25 63"
        shadowOf(player).setCurrentPosition(500);
        // The surface update is what makes the demo read the player's position and place the face
        // for that frame.
        video.getSurfaceTextureListener().onSurfaceTextureUpdated(surface);
        FrameLayout faces = demo.findViewById(R.id.frameImageView);
        ImageView face = (ImageView) faces.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) face.getLayoutParams();
        assertEquals(175, params.width);
        assertEquals(80, params.leftMargin);
        assertEquals(263, params.topMargin);
        assertEquals(63f, face.getRotation(), 0.01f);
        // The shown bitmap's pixel at 320,320 is the saved face's red, so the view shows that
        // face.
        assertEquals(Color.RED, ((BitmapDrawable) face.getDrawable()).getBitmap().getPixel(320, 320));

        // OK must open the complete screen and finish the demo.
        demo.findViewById(R.id.btnOk2).performClick();
        idle();
        Intent complete = shadowOf(demo).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertTrue(demo.isFinishing());
    }

    @Test
    public void typeTwoDemoPlaysThemeWithNoFaceOverIt() throws Exception {
        WatchDemoActivity demo = startDemo("Balloon");

        TextureView video = demo.findViewById(R.id.videoDemo);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 393, 393);
        MediaPlayer player = ReflectionHelpers.getField(demo, "mediaPlayer");
        // The player must already be PREPARED once the surface arrives, before its prepared
        // listener is fired by hand.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());
        // For this theme no face view is added over the video.
        assertEquals(0, ((FrameLayout) demo.findViewById(R.id.frameImageView)).getChildCount());
    }

    @Test
    public void cancelGoesBack() throws Exception {
        // No media info and no face are set up here; cancel must still finish the screen without
        // starting another.
        installTheme("Beach");
        Intent intent = new Intent().putExtra("theme", new ThemeVideo("Beach.zip", "Beach", "/Beach/", "thumb.jpg"));
        WatchDemoActivity demo = Robolectric.buildActivity(WatchDemoActivity.class, intent).setup().get();
        demo.findViewById(R.id.btnCancel2).performClick();
        idle();
        assertTrue(demo.isFinishing());
        assertNull(shadowOf(demo).getNextStartedActivity());
    }
}
