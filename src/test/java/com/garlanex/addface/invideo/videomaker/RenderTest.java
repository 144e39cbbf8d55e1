/*
 * Drives the result screen end to end and checks its output. Each render test puts a theme and a
 * face on disk, starts CompleteActivity with that theme, and polls until the global processing
 * flag is off and the output file exists. It then checks the made video with ffprobe and with
 * single frames decoded by ffmpeg, and finally shows that the video plays. Before that, the shadow
 * retriever is given the theme clip's duration, the shadow player is given media info for the
 * output path, and each new player reports a 360x640 frame. The processing flag and the face path
 * are static fields in AppConst that the tests set directly. The play and share tests skip
 * rendering by opening an empty file with the play action.
 */
package com.garlanex.addface.invideo.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.ui.complete.CompleteActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Make the video (face track, animation), play it, share it. */
public class RenderTest extends AppTestBase {

    /**
     * Runs before every test because the create listener is global to ShadowMediaPlayer, so each
     * test starts with players that report this frame size.
     */
    @Before
    public void reportVideoSize() {
        // The device's decoder reports the made video's frame size.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // The shadow keeps the size in private fields with no setter, so it is written by
            // reflection.
            ReflectionHelpers.setField(shadow, "videoWidth", 360);
            ReflectionHelpers.setField(shadow, "videoHeight", 640);
        });
    }

    /** Starts the result screen for a theme on disk, as the demo's OK does. */
    private static CompleteActivity complete(String name, String theme) {
        // Without this entry the shadow retriever has no duration for theme.mp4. The value "2000"
        // is in milliseconds, to match the 2.0 s the render test expects from ffprobe.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File(theme, "theme.mp4"))), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The theme extra follows the same pattern as the home list: for "Beach" it holds
        // "Beach.zip", "Beach", "/Beach/" and "thumb.jpg".
        Intent intent = new Intent().putExtra("theme", new ThemeVideo(name + ".zip", name, "/" + name + "/", "thumb.jpg"));
        return Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
    }

    /**
     * Returns every progress text seen while the progress view was visible, one entry per poll.
     * The same percentage can therefore appear several times, and the list is empty if the view
     * never showed.
     */
    private static List<String> renderAndCollectProgress(CompleteActivity activity, String out) throws Exception {
        // The shadow player refuses a source it has no MediaInfo for. Registering the output path
        // here lets the activity open the video once it is made; the entry gives a 2000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out), new ShadowMediaPlayer.MediaInfo(2000, 0));
        TextView progress = activity.findViewById(R.id.txtProgressComplete);
        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            if (progress.getVisibility() == View.VISIBLE) shown.add(progress.getText().toString());
            // Both conditions are needed. The flag alone can be off before rendering starts, and
            // the file alone can exist while it is still being written.
            return !AppConst.FLAG_IN_PROCESSING && new File(out).isFile();
        }, 60000);
        return shown;
    }

    /** The made video plays once its surface is there. */
    private static void assertPlays(CompleteActivity activity) {
        TextureView texture = activity.findViewById(R.id.textureVideoView);
        // No real surface exists under Robolectric, so the listener is called by hand. The size
        // 393x700 matches the layout the play test expects.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 393, 700);
        // The player sits in a private field of the private presenter, and reflection is the only
        // way to reach it.
        Object presenter = ReflectionHelpers.getField(activity, "presenter");
        MediaPlayer player = ReflectionHelpers.getField(presenter, "mediaPlayer");
        // Simulates the end of prepare(). A true isPlaying afterwards shows that the activity's
        // prepared listener starts playback.
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());
    }

    /** The RGB colour at x,y of the frame at the given time, decoded by ffmpeg. */
    static int pixel(String video, double seconds, int width, int x, int y) throws Exception {
        // Seeks to the given time, decodes exactly one frame and writes it to stdout as raw packed
        // RGB, three bytes per pixel, row by row, with no header.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", video,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(raw);
        }
        // A non-zero exit means ffmpeg could not read the video or the time, and the bytes would
        // be empty or partial.
        assertEquals(0, p.waitFor());
        byte[] rgb = raw.toByteArray();
        // The width must be the video's real width or the offset lands on the wrong row. For x
        // 126, y 320 and width 360 the offset is (320*360+126)*3 = 345978.
        int i = (y * width + x) * 3;
        // The mask turns Java's signed bytes back into 0..255, so a channel byte of -1 reads as
        // 255.
        return Color.rgb(rgb[i] & 0xff, rgb[i + 1] & 0xff, rgb[i + 2] & 0xff);
    }

    static String probe(String video, String entries) throws Exception {
        // With default=nw=1:nk=1 ffprobe prints bare values, one per line, with no section
        // wrappers or key names. For "format=duration" that is a single number in seconds.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=nw=1:nk=1", video).start();
        String text = new String(p.getInputStream().readAllBytes()).trim();
        // Unlike pixel, the exit code is not checked; a failed probe shows up as empty text in the
        // caller's assertion.
        p.waitFor();
        return text;
    }

    /**
     * Each channel may differ by at most 39 to allow for colour drift from encoding. For example
     * (200,10,10) is not near red, because its red channel is 55 away.
     */
    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void faceTrackRenderPutsFaceInItsFrameWindowThenPlays() throws Exception {
        String theme = installTheme("Beach");
        AppConst.link_current_face_apply_effect = saveFace("me", Color.RED);
        String out = AppUtil.getPath_Out_Temp() + "/me_Beach.mp4";
        CompleteActivity activity = complete("Beach", theme);
        List<String> progress = renderAndCollectProgress(activity, out);

        assertFalse(progress.isEmpty());
        // The last text seen must be a bare percentage such as "100%", not a message; the list is
        // put in the failure text to show what appeared.
        assertTrue(progress.toString(), progress.get(progress.size() - 1).matches("\\d+%"));
        assertEquals(2.0, Double.parseDouble(probe(out, "format=duration")), 0.2);
        // frame 7 (t 0.47..0.53) puts the 160 px face centred at 126,320; frame 1 has none
        assertTrue(near(pixel(out, 0.5, 360, 126, 320), Color.RED));
        // A point on the same row far from the face must keep the theme's background colour.
        assertTrue(near(pixel(out, 0.5, 360, 300, 320), 0xff1e88e5));
        // The same point at an earlier frame shows background, so the face appears only in the
        // frames that carry a window.
        assertTrue(near(pixel(out, 0.1, 360, 126, 320), 0xff1e88e5));
        assertEquals(View.GONE, activity.findViewById(R.id.imgBannerVideoView).getVisibility());
        assertPlays(activity);
    }

    @Test
    public void rotatedTrackRendersThroughCreateFaceClassAndIsReusedAfter() throws Exception {
        String theme = installTheme("Dance");
        AppConst.link_current_face_apply_effect = saveFace("me", Color.RED);
        String out = AppUtil.getPath_Out_Temp() + "/me_Dance.mp4";
        renderAndCollectProgress(complete("Dance", theme), out);
        // frame 3 is not turned: the face sits at 90,320 in 0.2..0.27 s
        assertTrue(near(pixel(out, 0.23, 360, 90, 320), Color.RED));
        // Late in the clip the same point shows the theme background.
        assertTrue(near(pixel(out, 1.8, 360, 90, 320), 0xff8e24aa));

        // The timestamp is taken before the second start, so an unchanged value shows the file was
        // not written again.
        long made = new File(out).lastModified();
        CompleteActivity again = complete("Dance", theme);
        // The processing flag and the timestamp are checked only after the looper has run, so any
        // render the second activity would start has had its chance.
        idle();
        assertFalse(AppConst.FLAG_IN_PROCESSING);
        assertEquals(made, new File(out).lastModified());
        assertPlays(again);
    }

    @Test
    public void brokenInforDeletesThemeAndAsksForDownload() throws Exception {
        String theme = installTheme("Hero");
        File infor = new File(theme, "infor.txt");
        String text = new String(java.nio.file.Files.readAllBytes(infor.toPath()));
        // Replaces one numeric field of a face-track line with "x", so that line can no longer be
        // read as numbers.
        java.nio.file.Files.write(infor.toPath(), text.replaceFirst("3 90 320 25", "3 x 320 25").getBytes());
        AppConst.link_current_face_apply_effect = saveFace("me", Color.RED);
        CompleteActivity activity = complete("Hero", theme);
        idle();
        assertEquals("Download again this theme", ShadowToast.getTextOfLatestToast());
        // The whole theme folder must be gone, so the next attempt has to download it again
        // instead of reusing the bad copy.
        assertFalse(new File(theme).exists());
        assertTrue(activity.isFinishing());
        // The flag must be cleared on this failure path too, or later renders and shares would see
        // a render still running.
        assertFalse(AppConst.FLAG_IN_PROCESSING);
    }

    @Test
    public void animationRenderPutsFaceOnBackgroundWithMusicThenShares() throws Exception {
        String theme = installTheme("Balloon");
        AppConst.link_current_face_apply_effect = saveFace("me", Color.GREEN);
        String out = AppUtil.getPath_Out_Temp() + "/me_Balloon.mp4";
        CompleteActivity activity = complete("Balloon", theme);
        renderAndCollectProgress(activity, out);

        // The animation output must carry an audio stream, which the face-track checks above do
        // not look for.
        assertTrue(probe(out, "stream=codec_type").contains("audio"));
        // pos_sub 320 320, size_sub 50 on the 640 px background: the face fills the middle
        assertTrue(near(pixel(out, 1.0, 480, 240, 240), Color.GREEN));
        // A corner point away from the face keeps the background's colour.
        assertTrue(near(pixel(out, 1.0, 480, 20, 460), 0xffffca28));
        assertPlays(activity);

        assertTrue(share(activity).getPath().endsWith("/me_Balloon.mp4"));
    }

    /** Taps share and returns the video's address in the ACTION_SEND it starts. */
    private static Uri share(CompleteActivity activity) {
        activity.findViewById(R.id.btnShareComplete).performClick();
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.garlanex.addface.invideo.videomaker.provider", stream.getAuthority());
        return stream;
    }

    private CompleteActivity play(String path) {
        // The file created by the caller is empty, so only this shadow entry lets the player open
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(CompleteActivity.ACTION_PLAY_VIDEO).putExtra("path", path);
        return Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
    }

    @Test
    public void playMadeVideoSizesViewAndPlays() throws Exception {
        AppUtil.createAllFolderIfNotExit();
        String path = AppUtil.getPath_Out_Temp() + "/made.mp4";
        // The output folder must exist before createNewFile, which would fail otherwise.
        new File(path).createNewFile();
        CompleteActivity activity = play(path);
        TextureView texture = activity.findViewById(R.id.textureVideoView);
        assertEquals(700, texture.getLayoutParams().height);
        assertEquals(393, texture.getLayoutParams().width);
        assertPlays(activity);
    }

    @Test
    public void shareSendsMadeVideoAndIsRefusedWhileRendering() throws Exception {
        AppUtil.createAllFolderIfNotExit();
        String path = AppUtil.getPath_Out_Temp() + "/made.mp4";
        new File(path).createNewFile();
        CompleteActivity activity = play(path);
        // Set after the activity is set up, so only the share click sees a render in progress.
        AppConst.FLAG_IN_PROCESSING = true;
        activity.findViewById(R.id.btnShareComplete).performClick();
        idle();
        assertEquals("Video is creating...", ShadowToast.getTextOfLatestToast());
        // A refused share must start no activity at all, not just show the toast.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The flag is cleared before sharing again, since share() expects a started ACTION_SEND.
        AppConst.FLAG_IN_PROCESSING = false;
        assertTrue(share(activity).getPath().endsWith("/made.mp4"));
    }
}
