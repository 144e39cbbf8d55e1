/*
 * Keeps static, mutable, process-wide state for video creation: a type code, the video_size_X and
 * video_size_Y ints, a frame rate of 24 by default, and lists of face links and face bitmaps.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class MANAGER_VIDEO {
    public static String TYPE_CREATE_VIDEO = "1";
    public static int video_size_X;
    public static int video_size_Y;

    public static int FPS = 24;
    public static ArrayList<String> link_face = new ArrayList<String>();
    public static ArrayList<Bitmap> list_face = new ArrayList<Bitmap>();
}
