/*
 * Persists one integer progress value under the key is_virtualizer in the private preferences file
 * "my_virtualizer". getVirtualizerProgress returns 0 until setVirtualizerProgress has stored a
 * value.
 */
package com.britetec.musicplayer.mp3player.mp3player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class VirtualizerPrefrence {

    private static final String is_virtualizer="is_virtualizer";
    private static final String my_preferences = "my_virtualizer";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public VirtualizerPrefrence(Context base) {
        sharedPreferences = base.getSharedPreferences(my_preferences, MODE_PRIVATE);
        editor=sharedPreferences.edit();
    }

    public void setVirtualizerProgress(int progress){
        editor.putInt(is_virtualizer,progress);
        // commit blocks until the value is written, so the next read sees the new progress.
        editor.commit();
    }

    public int getVirtualizerProgress(){
        return  sharedPreferences.getInt(is_virtualizer, 0);
    }


}
