/*
 * Reads and writes string values in the app's default SharedPreferences. A missing key reads back
 * as the empty string.
 */
package com.britetec.musicplayer.mp3player.mp3player.Object;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default preferences.
 */
public class Utils {

    public static String getFromUserDefaults(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        // commit writes synchronously, so a read made right after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
