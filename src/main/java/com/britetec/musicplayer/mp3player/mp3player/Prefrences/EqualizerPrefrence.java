/*
 * Persists one on/off flag in the private preferences file "my_preferences". onEqualizer writes
 * it, and isEqualizerOn reads it, giving false until a value has been stored.
 */
package com.britetec.musicplayer.mp3player.mp3player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class EqualizerPrefrence {

    private static final String is_equalizer="is_equalizer";
    private static final String my_preferences = "my_preferences";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public EqualizerPrefrence(Context base) {
        sharedPreferences = base.getSharedPreferences(my_preferences, MODE_PRIVATE);
        editor=sharedPreferences.edit();
    }

    public void onEqualizer(boolean check){
        editor.putBoolean(is_equalizer,check);
        // commit saves the flag before the method returns, so a new instance reading the same file
        // sees it at once.
        editor.commit();
    }

    public boolean isEqualizerOn(){
        return  sharedPreferences.getBoolean(is_equalizer, false);
    }

}
