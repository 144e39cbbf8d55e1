/*
 * Checks the file rules the screens depend on, without starting any activity. Each infor test
 * writes the given text as infor.txt into a fresh temporary folder and reads it back through
 * ReadInfor. Face-track files hold rows of numbers whose last line carries the frame size, while
 * animation files hold one keyed value per line. The last test builds a zip whose entry path
 * climbs out of the target folder and expects Util.unzip to refuse it.
 */
package com.garlanex.addface.invideo.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.garlanex.addface.invideo.videomaker.untils.ReadInfor;
import com.garlanex.addface.invideo.videomaker.untils.Util;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules the screens rest on: reading infor.txt, and unzipping a downloaded theme. */
public class RulesTest extends AppTestBase {

    /**
     * Returns the folder, not the file, because readRatio takes the theme folder while the other
     * readers take the infor.txt path.
     */
    private static String theme(String infor) throws IOException {
        File dir = Files.createTempDirectory("theme").toFile();
        Files.write(new File(dir, "infor.txt").toPath(), infor.getBytes());
        return dir.getPath();
    }

    @Test
    public void inforOfFaceTrackGivesRatioFromLastLineAndDefaultsToType1() throws Exception {
        String dir = theme("3 90 320 25\n4 99 320 25\n360x640 25 _ 0 0 0 15\n");
        assertEquals("1", ReadInfor.read_TypeCreate(dir + "/infor.txt"));
        // The ratio comes from the last line's 360x640, that is 360 / 640 = 0.5625.
        assertEquals(0.5625f, ReadInfor.readRatio("1", dir), 0.0001f);
        assertNull(ReadInfor.read_Duration(dir + "/infor.txt"));
        assertEquals("1", ReadInfor.read_TypeCreate(dir + "/missing.txt"));
    }

    @Test
    public void inforOfAnimationGivesKeyedValues() throws Exception {
        String dir = theme("type_create 2\nsize_video 480x240\ndur_video 4\npos_sub 300 310\nsize_sub 50\nrotate_sub 15\n");
        String infor = dir + "/infor.txt";
        assertEquals("2", ReadInfor.read_TypeCreate(infor));
        // For type "2" the ratio comes from size_video: 480 / 240 = 2.
        assertEquals(2f, ReadInfor.readRatio("2", dir), 0.0001f);
        assertEquals("480x240", ReadInfor.read_SizeVideo(infor));
        assertEquals("480", ReadInfor.read_SizeVideoX(infor));
        assertEquals("240", ReadInfor.read_SizeVideoY(infor));
        assertEquals("4", ReadInfor.read_Duration(infor));
        assertEquals("300", ReadInfor.read_Pos_X_SUB(infor));
        assertEquals("310", ReadInfor.read_Pos_Y_SUB(infor));
        assertEquals("50", ReadInfor.read_Size_SUB(infor));
        assertEquals("15", ReadInfor.read_Rotate_SUB(infor));
    }

    @Test
    public void unreadableSizeFallsBackToSquareRatio() throws Exception {
        // Both the unparsable last line and the missing size_video key give exactly 1, so a bad
        // size never divides by zero or throws.
        assertEquals(1f, ReadInfor.readRatio("1", theme("3 90 320 25\nbroken 25\n")), 0f);
        assertEquals(1f, ReadInfor.readRatio("2", theme("type_create 2\n")), 0f);
    }

    @Test
    public void unzipRefusesEntriesOutsideTheThemeFolder() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File zip = new File(dir, "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry name starts with "..", so extracting it as is would write one level above
            // the target folder.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
        }
        File target = new File(dir, "style1");
        assertThrows(IOException.class, () -> Util.unzip(zip.getPath(), target.getPath()));
        // The refusal must happen before anything is written, not after the file has been created.
        assertFalse(new File(dir, "outside.txt").exists());
    }
}
