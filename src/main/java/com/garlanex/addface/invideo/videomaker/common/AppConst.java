package com.garlanex.addface.invideo.videomaker.common;

/**
 * App-wide settings and the shared state of the current face and render.
 */
public class AppConst {
    // Folder of the app's data under external storage.
    public static final String PACKAGE_APP = "com.garlanex.addface.invideo.videomaker";
    // Theme folders live under ani_theme/style<CURRENT_STYLE>.
    public static int CURRENT_STYLE = 1;

    public static boolean isShowBanner = true;
    public static boolean isShowInter = true;
    public static String id_banner = "ca-app-pub-3940256099942544/6300978111";
    public static String id_inter = "ca-app-pub-3940256099942544/1033173712";

    public static String link_current_face_apply_effect;
    public static String link_current_face1;

    // True while ffmpeg renders; sharing waits for it.
    public static boolean FLAG_IN_PROCESSING = false;
    public static final String prefixImageJPG = ".jpg";
}
