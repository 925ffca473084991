/*
 * Stores an x and a y float in the private preferences file "set_angle" and reads each back
 * separately. Each getter returns 0 until setAngle has been called at least once.
 */
package com.britetec.musicplayer.mp3player.mp3player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class AnglePrefrences {

    private static final String my_preferences = "set_angle";
    private static final String is_x = "is_x";
    private static final String is_y = "is_y";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public AnglePrefrences(Context base) {
        sharedPreferences = base.getSharedPreferences(my_preferences, MODE_PRIVATE);
        // A single editor is created here and reused by every setAngle call for the life of this
        // object.
        editor=sharedPreferences.edit();
    }

    public void setAngle(float x,float y){
        editor.putFloat(is_x,x);
        editor.putFloat(is_y,y);
        // commit writes synchronously on the calling thread, so both values are on disk before
        // setAngle returns.
        editor.commit();
    }

    public float getAngleX(){
        return sharedPreferences.getFloat(is_x,0);
    }
    public float getAngleY(){
        return sharedPreferences.getFloat(is_y,0);
    }
}
