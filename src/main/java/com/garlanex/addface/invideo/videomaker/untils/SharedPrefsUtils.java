/*
 * Wraps one private preferences file named MyPref. getInstance builds a new wrapper on every call,
 * and a key never written reads as false.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved flags, such as {@code lock} once the themes are unlocked.
 */
public class SharedPrefsUtils {
    private final SharedPreferences preferences;

    private SharedPrefsUtils(Context context) {
        // Going through the application context keeps the wrapper from holding an activity.
        preferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        return new SharedPrefsUtils(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns at once and writes in the background, but a getBoolean made right after
        // already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
