/*
 * Builds the file paths the app uses under one root folder on external storage, and the server
 * addresses it fetches content from. Every local path is rootFilePath plus a fixed subfolder,
 * sometimes followed by a caller-supplied name. createAllFolderIfNotExit sets up the whole folder
 * tree and its .nomedia markers. A few getters also create their own folder on demand, while most
 * only return a string, so they rely on that setup having run. Server methods join a fixed base
 * with the given name, and none of them checks or encodes their arguments.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.os.Environment;
import android.util.Log;

import com.garlanex.addface.invideo.videomaker.common.AppConst;

import java.io.File;

public class AppUtil {
    /**
     * Computed once when the class loads, from the external storage directory and
     * AppConst.PACKAGE_APP, so for example every path below begins "<storage>/<PACKAGE_APP>". The
     * field is not final, so any reassignment moves every later path.
     */
    public static String rootFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + AppConst.PACKAGE_APP;

    // Creates the app's working folders and hides the private ones from media scanners.
    public static void createAllFolderIfNotExit() {

        // The folders are created before any .nomedia file at the end of the method, because
        // createNewFile fails when the parent folder does not exist.
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/input_image");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/like_data");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/face_temp");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/output_temp");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/music");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/border_theme");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/effect_video");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/photocollage");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/ani_theme");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/image_temp");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/style_icon");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/sticker");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/test");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/source_face");

        Util.createDirIfNotExistsFullPaht(rootFilePath + "/bg_temp");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/temp_data");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/face_temp");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/data_music_background");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/face_apply_effect");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/output");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/anishowdata");
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/cmd_ext");

        // Android's media scanner skips folders holding a .nomedia file. Only some folders get
        // one, so output, output_temp, photocollage, music, face_temp, bg_temp, test and
        // anishowdata stay visible to media apps.
        createNewFile(rootFilePath + "/face_apply_effect", ".nomedia");
        createNewFile(rootFilePath + "/source_face", ".nomedia");
        createNewFile(rootFilePath + "/style_icon", ".nomedia");
        createNewFile(rootFilePath + "/sticker", ".nomedia");
        createNewFile(rootFilePath + "/data_music_background", ".nomedia");
        createNewFile(rootFilePath + "/temp_data", ".nomedia");
        createNewFile(rootFilePath + "/input_image", ".nomedia");
        createNewFile(rootFilePath + "/border_theme", ".nomedia");
        createNewFile(rootFilePath + "/effect_video", ".nomedia");
        createNewFile(rootFilePath + "/ani_theme", ".nomedia");
        createNewFile(rootFilePath + "/image_temp", ".nomedia");
        createNewFile(rootFilePath + "/cmd_ext", ".nomedia");
        createNewFile(rootFilePath + "/like_data", ".nomedia");
    }

    /**
     * Builds the path as folder + "/" + name. File.createNewFile returns false and leaves an
     * existing file alone, and that result is ignored. Any exception, such as a missing parent or
     * denied storage access, is caught and only logged, so this method never throws.
     */
    public static void createNewFile(String tempPath, String fileName) {
        try {
            File tempFile = new File(tempPath + "/" + fileName);
            tempFile.createNewFile();
        } catch (Exception e) {
            Log.d("xx", "can't create new file");
        }
    }

    /**
     * Unlike get_Path_Image_Input, this variant creates the folder before returning it, so callers
     * can write into it at once.
     */
    public static String get_PathInput_Image() {
        String path = rootFilePath + "/input_image";
        Util.createDirIfNotExistsFullPaht(path);
        return path;
    }

    /**
     * The folder is not created here, so for example get_Path_Image_Input("a.jpg") returns
     * "<root>/input_image/a.jpg" whether or not the folder exists.
     */
    public static String get_Path_Image_Input(String name) {
        return rootFilePath + "/input_image" + "/" + name;
    }

    public static String get_Path_Music(String name) {
        return rootFilePath + "/music" + "/" + name;
    }

    public static String get_Path_Music() {
        String path = rootFilePath + "/music";
        Util.createDirIfNotExistsFullPaht(path);
        return path;
    }

    public static String get_Path_Border_Theme(String name) {
        return rootFilePath + "/border_theme" + "/" + name;
    }

    public static String get_Path_Border_Theme() {
        String path = rootFilePath + "/border_theme";
        Util.createDirIfNotExistsFullPaht(path);
        return path;
    }

    public static String get_Path_Effect_Video(String name) {
        return rootFilePath + "/effect_video" + "/" + name;
    }

    public static String get_Path_Effect_Video() {
        String path = rootFilePath + "/effect_video";
        Util.createDirIfNotExistsFullPaht(path);
        return path;
    }

    /**
     * Returns the path only; the cmd_ext folder exists only if createAllFolderIfNotExit has run.
     */
    public static String pathExCommand() {
        return rootFilePath + "/cmd_ext";
    }

    public static String getFaceSource() {

        return rootFilePath + "/source_face";
    }

    public static String getPrefixInputImage(String prefix) {
        return rootFilePath + "/input_image" + "/" + prefix;
    }

    /**
     * The file part is the literal "%d.jpg", left for the caller's formatter; for example,
     * String.format with 3 gives "<root>/input_image/3.jpg".
     */
    public static String getPrefixInputImage() {
        return rootFilePath + "/input_image" + "/" + "%d.jpg";
    }
    public static String getPath_FACE_TEMP() {
        return rootFilePath + "/face_temp";
    }
    public static String getPath_BG_TEMP() {
        return rootFilePath + "/bg_temp";
    }
    /**
     * The name is appended straight after the createNameTime() string with no separator, so for
     * example passing ".mp4" yields "<root>/output/<time string>.mp4".
     */
    public static String getPath_Out_Put(String name) {
        return rootFilePath + "/output" + "/" + Util.createNameTime() + name;
    }
    public static String getPath_Out_Put() {
        return rootFilePath + "/output";
    }
    /**
     * Same pattern as getPath_Out_Put, but under output_temp, which also has no .nomedia marker.
     */
    public static String getPath_Out_Temp(String name) {
        return rootFilePath + "/output_temp" + "/" + Util.createNameTime() + name;
    }
    public static String getPath_Out_Temp() {
        return rootFilePath + "/output_temp";
    }
    public static String pathFaceApplyEffect() {
        String path = rootFilePath + "/face_apply_effect";
        Util.createDirIfNotExistsFullPaht(path);
        return path;
    }

    /**
     * The info string follows the time string directly, like the other time-prefixed paths.
     */
    public static String getPath_DataTemp(String info) {
        return rootFilePath + "/temp_data" + "/" + Util.createNameTime() + info;
    }

    public static String getPath_Music_Background() {
        return rootFilePath + "/data_music_background";
    }

    public static String getPath_DataTemp() {
        return rootFilePath + "/temp_data";
    }

    /**
     * Returns the same path as getPath_FACE_TEMP, but creates the folder first.
     */
    public static String pathFaceRoteList() {
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/face_temp");
        return rootFilePath + "/face_temp";
    }
    public static String getPath_Ani_STYLE(String name) {
        return rootFilePath + "/ani_theme" + "/" + name;
    }

    /**
     * The style comes before the name in the path even though it is the second argument:
     * getPath_Ani_Theme("a.png", "style2") gives "<root>/ani_theme/style2/a.png".
     */
    public static String getPath_Ani_Theme(String name, String style) {
        return rootFilePath + "/ani_theme" + "/" + style + "/" + name;
    }

    /**
     * Prepends "style" to the number, so 3 gives "<root>/ani_theme/style3", the same folder the
     * two-argument overload reaches with style "style3".
     */
    public static String getPath_Ani_Theme(int style) {
        return rootFilePath + "/ani_theme" + "/" + "style" + style;
    }
    public static String getPath_Ani_Theme_Root() {
        return rootFilePath + "/ani_theme";
    }

    public static String getPath_Ani_Test() {
        return rootFilePath + "/test";
    }

    public static String getPathCache() {
        return rootFilePath + "/anishowdata";
    }

    public static String getPaht_Out_Collage() {
        return rootFilePath + "/photocollage";
    }
    /**
     * The type follows the time string directly, so it should carry its own dot, as in ".jpg".
     */
    public static String getPaht_Out_Collage(String type) {
        return rootFilePath + "/photocollage" + "/" + Util.createNameTime() + type;
    }
    public static String getPath_Main_Sticker() {
        return rootFilePath + "/sticker";
    }
    public static String getPath_Sub_Sticker(String name) {
        return rootFilePath + "/sticker" + "/" + name;
    }
    public static String getPath_Style_icon() {
        return rootFilePath + "/style_icon";
    }
    public static String getPath_ImageTemp() {
        return rootFilePath + "/image_temp";
    }
    public static String getPath_ImageTemp(String name) {
        return rootFilePath + "/image_temp" + "/" + name;
    }

    /**
     * No method in this class creates the font folder, because it is missing from
     * createAllFolderIfNotExit and neither font getter makes it.
     */
    public static String getPath_Font(String name) {
        return rootFilePath + "/font" + "/" + name;
    }

    public static String getPath_Font() {
        return rootFilePath + "/font";
    }

    /**
     * The name is appended as is, without URL encoding.
     */
    public static String getURL_SEVER_FONT(String name) {
        return "http://media.example/facefunny/public_html/android_ads/FONT_STATUS/" + name;
    }

    public static String getURL_SEVER_FONT() {
        return "http://media.example/facefunny/public_html/android_ads/get_five_font_status.php";
    }

    public static String getURL_SEVER_MUSIC_DATA(String name) {
        return "http://media.example/facefunny/public_html/android_ads/sound/" + name;
    }

    public static String getURL_SEVER_DATA_THEME(String name) {
        return "http://media.example/facefunny/public_html/android_ads/THEME_SLIDESHOW_2018/" + name;
    }

    public static String getURL_SEVER_DATA_THEME_ANI(String name) {
        return "http://media.example/facefunny/public_html/android_ads/ANIMATOR_SLIDESHOW2018/" + name;
    }

    public static String getURL_SEVER_THEME_BORDER_DATA(String name) {
        return "http://media.example/facefunny/public_html/android_ads/MUSIC_EDITOR/" + name;
    }

    public static String getURL_SEVER_ICON_LIB_THEME_ANIMATION(String name, String iconName) {
        return "http://media.example/facefunny/public_html/android_ads/FACE_FUNNY/" + name + "/" + iconName;
    }

    /**
     * The name is used twice, once as the folder and once as the file stem with a fixed extension;
     * the icon variant above takes the file name separately.
     */
    public static String getURL_SEVER_DATA_LIB_THEME_ANIMATION(String name) {
        return "http://media.example/facefunny/public_html/android_ads/FACE_FUNNY/" + name + "/" + name + ".ip";
    }

    public static String getURL_SEVER_ICON_THEME_ANIMATION(String name, String iconName) {
        return "http://media.example/facefunny/public_html/android_ads/VIDEO_STATUS/" + name + "/" + iconName;
    }

    /**
     * Same two-part layout as getURL_SEVER_DATA_LIB_THEME_ANIMATION, but under a different server
     * folder.
     */
    public static String getURL_SEVER_DATA_THEME_ANIMATION(String name) {
        return "http://media.example/facefunny/public_html/android_ads/VIDEO_STATUS/" + name + "/" + name + ".ip";
    }

    public static String getURL_SEVER_GROUP_STICKER(String name) {
        return "http://media.example/facefunny/public_html/android_ads/GROUP_STICKER/" + name;
    }

    public static String getURL_SEVER_ICON_MAIN_STICKER(String name) {
        return "http://media.example/facefunny/public_html/android_ads/STICKER_LIBRARY/" + name;
    }

    public static String getURL_SEVER_EFFECT_DATA(String name) {
        return "http://media.example/facefunny/public_html/android_ads/Effect_Video/" + name;
    }

    public static String getURL_SEVER_GROUP_STICKER_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_all_group_sticker.php";
    }

    public static String getURL_SEVER_SUB_STICKER_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_all_sub_sticker.php";
    }

    public static String getURL_SEVER_EFFECT_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_all_effect_video.php";
    }

    public static String getURL_SEVER_MUSIC_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_all_music.php";
    }

    public static String getURL_SEVER_ADS_ICON_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_all_ads.php";
    }

    public static String getURL_SEVER_ADS_BANER_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_all_baner.php";
    }

    public static String getURL_SEVER_MAIN_STICKER_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_all_main_sticker.php";
    }


    public static String getURL_SEVER_THEME_ANI_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_video_status_ani.php";
    }

    public static String getURL_SEVER_THEME_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_theme_slideshow_2018.php";
    }

    public static String getURL_SEVER_STYLE_PHP() {
        return "http://media.example/facefunny/public_html/android_ads/get_style_frame_editor_golbal.php";
    }

    /**
     * Uses the same base as getURL_SEVER_DATA_THEME, so both return identical URLs for the same
     * name.
     */
    public static String getURL_SEVER_ICON_THEME(String name) {
        return "http://media.example/facefunny/public_html/android_ads/THEME_SLIDESHOW_2018/" + name;
    }

    public static String getURL_SEVER_ICON_STYLE_FRAME(String name) {
        return "http://media.example/facefunny/public_html/android_ads/STYLE_FRAME_EDITOR/" + name;
    }

    /**
     * Same base as getURL_SEVER_GROUP_STICKER, so the two methods give the same result for one
     * name.
     */
    public static String getURL_SEVER_ICON_GROUP_STICKER(String name) {
        return "http://media.example/facefunny/public_html/android_ads/GROUP_STICKER/" + name;
    }

    public static String getURL_SEVER_ADS_BANNER_DATA(String name) {
        return "http://media.example/facefunny/public_html/android_ads/image/baner/" + name;
    }

    public static String getURL_SEVER_ADS_ICON_DATA(String name) {

        return "http://media.example/facefunny/public_html/android_ads/image/icon/" + name;
    }

    /**
     * Creates like_data on demand before returning it, unlike the plain getters above.
     */
    public static String getDataLikePhoto() {
        Util.createDirIfNotExistsFullPaht(rootFilePath + "/like_data");
        return rootFilePath + "/like_data";
    }
}
