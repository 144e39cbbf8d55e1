/*
 * Static helpers for the theme and face screens: they test for files, read and write text, and
 * decode, combine, turn, save and release bitmaps. They keep no state between calls. The write
 * helpers create the target folder first, then print and swallow any IO failure, so a caller can
 * only learn of a failed write by checking the file.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * File and bitmap helpers for the theme files and face images.
 */
public class Util2 {

    /**
     * A null path gives false instead of the exception the File constructor would throw.
     */
    public static boolean checkExitFile(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The file's lines joined with "\n", or null when it cannot be read.
     */
    public static String readFileText(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // A separator is added only once some text exists, so no trailing newline is kept:
                // a file holding "a\nb\n" reads back as "a\nb", and an empty file gives an empty
                // string, not null.
                if (text.length() > 0) text.append("\n");
                text.append(line);
            }
            return text.toString();
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeTofile(String text, String folder, String name) {
        // mkdirs makes any missing parents and does nothing harmful when they exist; the
        // FileWriter then replaces any earlier file of that name.
        new File(folder).mkdirs();
        try (FileWriter writer = new FileWriter(new File(folder, name))) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteDir(File dir) {
        return Util.deleteDir(dir);
    }

    /**
     * Decodes an image file scaled down so that neither side exceeds maxSize; null if unreadable.
     */
    public static Bitmap getBitmapGallery(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while one more halving would still leave a side at or above
        // maxSize. For 3000x2000 and maxSize 1000, 3000/2=1500 moves it to 2, then 3000/4=750 and
        // 2000/4=500 stop the loop at 2.
        while (options.outWidth / (options.inSampleSize * 2) >= maxSize
                || options.outHeight / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // The exact fit happens here. The scale is maxSize over the longer side, capped at 1 so
        // small images are never enlarged: the 1500x1000 decode above gives 1000/1500 and becomes
        // 1000x667.
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // When no shrink is needed, the decoded bitmap itself is returned, not a copy.
        if (scale == 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * A copy of base with over drawn at x,y, over scaled to size percent of base's width.
     */
    public static Bitmap createSingleImageFromMultipleImages(Bitmap base, Bitmap over, float x, float y, float size) {
        // The result is always ARGB_8888 at base's size, whatever base's own config, and base is
        // drawn into it unchanged.
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0f, 0f, null);
        // The width is size percent of base's width, and the height keeps over's aspect ratio;
        // both are at least 1 pixel. A base 720 wide with size 25 and a 640x480 over gives
        // 180x135.
        int width = Math.max(1, Math.round(base.getWidth() * size / 100f));
        int height = Math.max(1, Math.round((float) width * over.getHeight() / over.getWidth()));
        // x and y are in base's pixels and place over's top-left corner; anything past base's
        // edges is cut off.
        canvas.drawBitmap(Bitmap.createScaledBitmap(over, width, height, true), x, y, null);
        return result;
    }

    /**
     * The bitmap turned by degrees about its centre; the result grows to hold the turned corners.
     */
    public static Bitmap rotate2(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With a rotation matrix, createBitmap sizes the result to the turned bounds, so a 100x50
        // bitmap turned 90 degrees comes back 50x100. The filter flag smooths the turned edges.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void savePhotoBitmap(Bitmap bitmap, String folder, String name) {
        new File(folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // PNG ignores the quality argument and keeps alpha, so transparent pixels survive the
            // save.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void recyleBitmap(Bitmap bitmap) {
        // The two checks let callers pass null, or release the same bitmap twice, without an
        // exception.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    public static ImageView createImageView(Context context, int x, int y, int width, int height) {
        ImageView imageView = new ImageView(context);
        // The margins position the view only inside a FrameLayout parent, since the params are
        // FrameLayout's; every value is in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        imageView.setLayoutParams(params);
        // FIT_XY stretches the picture to fill the box exactly, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
