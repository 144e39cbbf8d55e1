/*
 * Reads settings from plain-text info files and keeps boolean flags in app preferences. Most
 * readers load the whole file through Util2.readFileText and split it on newlines. They then take
 * the first line that contains a key such as "size_video" and return one space-separated field
 * from it, so "size_video 1280x720" yields "1280x720". Any exception while reading or indexing
 * becomes a default: null for most readers and "1" for the creation type. readRatio builds on
 * read_SizeVideo, and both preference methods use the "MyPref" file, so a flag written by one is
 * read by the other under the same key.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.content.Context;
import android.content.SharedPreferences;

public class ReadInfor {
    /**
     * Returns width divided by height from infor.txt in the given folder. Mode "1" reads the first
     * token of the last line, and mode "2" reads the size_video entry; for example "1280x720"
     * gives 1280 / 720, about 1.78. Any other mode, missing text or a parse error leaves the
     * result at 1.
     */
    public static float readRatio(String mode, String pathFile) {
        float ratio = 1;
        String pathInfor = pathFile + "/infor.txt";
        String text = Util2.readFileText(pathInfor);
        try {
            if (mode.equals("1")) {
                if (text != null) {
                    String[] textSplited = text.split("\n");
                    // String.split drops trailing empty strings, so a final newline does not make
                    // this line empty; text made only of newlines gives an empty array, and the
                    // resulting index error returns 1.
                    String line = textSplited[textSplited.length - 1];
                    String[] textSize = line.split(" ");
                    String size = textSize[0];
                    // A size without "x", or a non-numeric side, throws here and the catch returns
                    // 1; a height of 0 does not throw but gives an infinite or NaN ratio.
                    String[] d = size.split("x");
                    float width = Float.parseFloat(d[0]);
                    float height = Float.parseFloat(d[1]);
                    ratio = width / height;
                }
            }
            if (mode.equals("2")) {
                // read_SizeVideo returns null when no size_video line exists, so the split below
                // throws and the ratio falls back to 1.
                String size = read_SizeVideo(pathInfor);
                String[] d = size.split("x");
                float width = Float.parseFloat(d[0]);
                float height = Float.parseFloat(d[1]);
                ratio = width / height;
            }
        } catch (Exception e) {
            // unreadable ratio: fall back to 1
            return 1;
        }
        return ratio;
    }

    /**
     * Stores the flag under the key in the "MyPref" preferences; commit writes
     * synchronously on the calling thread.
     */
    public static void write_Data_Like(Context context, String key, boolean check) {
        final SharedPreferences pre = context.getApplicationContext().getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(key, check);
        editor.commit();
    }

    /**
     * Returns the flag stored under the key in MyPref, or false when that key was never written.
     */
    public static boolean read_Data_Like(Context context, String key) {
        final SharedPreferences pre = context.getApplicationContext().getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pre.edit();
        final boolean value = pre.getBoolean(key, false);
        editor.commit();
        return value;
    }

    /**
     * Returns the second token of the first line containing "rotate_sub". It returns null when no
     * line matches, the line has no second token, or the text is null and split throws. Because
     * matching uses contains, the key may appear anywhere in the line.
     */
    public static String read_Rotate_SUB(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("rotate_sub")) {
                    String[] rotate = line.split(" ");
                    return rotate[1];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Takes the first value after "pos_sub"; read_Pos_Y_SUB reads the same line and returns the
     * next value, so "pos_sub 10 20" gives "10" here and "20" there.
     */
    public static String read_Pos_X_SUB(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("pos_sub")) {
                    String[] posX = line.split(" ");
                    return posX[1];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String read_Pos_Y_SUB(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("pos_sub")) {
                    String[] posY = line.split(" ");
                    return posY[2];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Same lookup with the "size_sub" key.
     */
    public static String read_Size_SUB(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("size_sub")) {
                    String[] size = line.split(" ");
                    return size[1];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String read_SizeThumnail(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("size_thumb")) {
                    String[] size = line.split(" ");
                    return size[1];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Unlike the other readers, a missing line or any error yields "1" instead of null.
     */
    public static String read_TypeCreate(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("type_create")) {
                    String[] type = line.split(" ");
                    return type[1];
                }
            }
        } catch (Exception e) {
            return "1";
        }
        return "1";
    }

    public static String read_Duration(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("dur_video")) {
                    String[] size = line.split(" ");
                    return size[1];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Returns the whole "WxH" token after "size_video", or null; readRatio relies on this format.
     */
    public static String read_SizeVideo(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("size_video")) {
                    String[] size = line.split(" ");
                    return size[1];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Splits the size token on "x" and returns the part before it, so "1280x720" gives "1280";
     * read_SizeVideoY returns "720". A token without "x" ends in a caught index error and null.
     */
    public static String read_SizeVideoX(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("size_video")) {
                    String[] size = line.split(" ");
                    String sizeStr = size[1];
                    String sizeSplited[] = sizeStr.split("x");
                    return sizeSplited[0];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String read_SizeVideoY(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("size_video")) {
                    String[] size = line.split(" ");
                    String sizeStr = size[1];
                    String sizeSplited[] = sizeStr.split("x");
                    return sizeSplited[1];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String read_FrameVideo(String pathFile) {
        try {
            String text = Util2.readFileText(pathFile);
            String[] textSplited = text.split("\n");
            for (int i = 0; i < textSplited.length; i++) {
                String line = textSplited[i];
                if (line.contains("frame_video")) {
                    String[] frame = line.split(" ");
                    return frame[1];
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
