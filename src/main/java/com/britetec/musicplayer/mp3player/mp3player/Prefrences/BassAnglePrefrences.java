/*
 * Keeps an x and a y float in the private preferences file "bass_set_angle". setAngle writes both
 * at once, and each getter returns 0 while nothing is stored.
 */
package com.britetec.musicplayer.mp3player.mp3player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class BassAnglePrefrences {

    /**
     * Because the file name differs, these is_x and is_y keys stay separate from the identically
     * named keys in "set_angle".
     */
    private static final String my_preferences = "bass_set_angle";
    private static final String is_x = "is_x";
    private static final String is_y = "is_y";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public BassAnglePrefrences(Context base) {
        sharedPreferences = base.getSharedPreferences(my_preferences, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setAngle(float x, float y) {
        editor.putFloat(is_x, x);
        editor.putFloat(is_y, y);
        // commit is synchronous, so a read straight after setAngle returns the new pair.
        editor.commit();
    }

    public float getAngleX() {
        return sharedPreferences.getFloat(is_x, 0);
    }

    public float getAngleY() {
        return sharedPreferences.getFloat(is_y,  0);
    }
}
