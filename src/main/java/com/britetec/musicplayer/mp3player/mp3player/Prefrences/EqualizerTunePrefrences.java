/*
 * Saves and reads one integer tune value in the private preferences file "equalizer_tune". The
 * value is 0 before anything is written, and CheckMusicIntentReceiver writes 2 whenever a headset
 * is unplugged.
 */
package com.britetec.musicplayer.mp3player.mp3player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class EqualizerTunePrefrences {


    private static final String mode="mode";
    private static final String my_preferences = "equalizer_tune";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public EqualizerTunePrefrences(Context base) {
        sharedPreferences = base.getSharedPreferences(my_preferences, MODE_PRIVATE);
        editor=sharedPreferences.edit();
    }

    public void setEqualizerTune(int tune){
        editor.putInt(mode,tune);
        // Each call replaces the previous tune, and commit writes it synchronously.
        editor.commit();
    }

    public int getEqualizerTune(){
        return sharedPreferences.getInt(mode,0);
    }

}
