package com.garlanex.addface.invideo.videomaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.MANAGER_VIDEO;
import com.garlanex.addface.invideo.videomaker.untils.Util;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import themeserver.ThemeServer;

/**
 * Runs the app in Robolectric against the theme-server stand-in (reached through the JVM proxy
 * setting), with the app's shared state reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    static final File THEMES = new File("stubs/themes");
    private static ThemeServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) server = new ThemeServer(THEMES, 0);
        useServer(server);
        AppUtil.rootFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConst.PACKAGE_APP;
        ThemeVideo.themeVideos = new ArrayList<>();
        AppConst.link_current_face_apply_effect = null;
        AppConst.link_current_face1 = null;
        AppConst.FLAG_IN_PROCESSING = false;
        MANAGER_VIDEO.link_face.clear();
        // FileProvider keeps the storage roots of the first test's temporary folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static void useServer(ThemeServer themeServer) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(themeServer.getPort()));
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a downloaded theme on disk, as the download screen leaves it. */
    static String installTheme(String name) throws Exception {
        String style = AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE);
        new File(style).mkdirs();
        Util.unzip(new File(THEMES, "facefunny/source/" + name + "/" + name + ".zip").getPath(), style);
        return AppUtil.getPath_Ani_Theme(name, "style" + AppConst.CURRENT_STYLE);
    }

    /** A square face PNG of one colour in the face library. */
    static String saveFace(String name, int color) throws Exception {
        AppUtil.createAllFolderIfNotExit();
        Bitmap face = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        face.eraseColor(color);
        File file = new File(AppUtil.getFaceSource(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
