/*
 * File helpers that unzip an archive, load an asset image, delete a folder tree, build a timestamp
 * name and create a folder path. unzip streams entries one at a time and checks each entry's path
 * with isInsideDirectory before writing anything. It hands file entries to extractFile, which
 * copies the current entry's bytes.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util {
    private static final String TAG = "Util";

    private static final int BUFFER_SIZE = 4096;

    /**
     * An entry whose canonical path falls outside destDirectory closes the stream and throws
     * IOException; entries extracted before it stay on disk.
     */
    public static void unzip(String zipFilePath, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry entry = zipIn.getNextEntry();
        // iterates over entries in the zip file
        while (entry != null) {
            String filePath = destDirectory + File.separator + entry.getName();
            if (!isInsideDirectory(destDirectory, new File(filePath))) {
                zipIn.close();
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            if (!entry.isDirectory()) {
                // if the entry is a file, extracts it
                Log.d(TAG, "unzip: " + filePath + " ==== " + entry.getName());
                extractFile(zipIn, filePath);
            } else {
                // if the entry is a directory, make the directory
                File dir = new File(filePath);
                dir.mkdirs();
            }
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        zipIn.close();
    }

    /**
     * Compares canonical paths, which resolve "..". The separator appended to base stops a sibling
     * with a shared prefix from passing: with base "/data/out", "/data/out2/a" fails.
     */
    private static boolean isInsideDirectory(String destDirectory, File file) throws IOException {
        String base = new File(destDirectory + File.separator).getCanonicalPath();
        String target = file.getCanonicalPath();
        if (target.equals(base)) {
            return true;
        }
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.startsWith(base);
    }

    /**
     * Extracts a zip entry (file entry)
     */
    private static void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        File newFile = new File(filePath);
        new File(newFile.getParent()).mkdirs();
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read = 0;
            // read returns -1 at the end of the current entry, not the whole archive, so one call
            // copies one entry.
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened; decodeStream also returns null for undecodable
     * data.
     */
    public static Bitmap getBitmapFromAsset(Context context, String name) {
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(name);
            final Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes children depth-first, since File.delete fails on a non-empty folder; the first
     * failed child stops the walk and returns false.
     */
    public static boolean deleteDir(File dir) {
        try {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            // The directory is now empty so delete it
            return dir.delete();
        } catch (Exception e) {
            // dir.list() can return null on an I/O error, making the loop throw; the folder is
            // then tried once more.
            dir.delete();
            return false;
        }
    }

    public static String createNameTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns true if the path already exists or mkdirs created it with all parents.
     */
    public static boolean createDirIfNotExistsFullPaht(String mypath) {
        File dir = new File(mypath);
        if (!dir.exists()) {
            boolean success = dir.mkdirs();
            if (!success) {
                String TAG = "TravellerLog";
                Log.e(TAG + " :: ", "Problem creating Image folder");
                return false;
            }
        }
        return true;
    }
}
