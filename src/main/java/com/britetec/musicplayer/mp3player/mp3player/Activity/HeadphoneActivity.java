package com.britetec.musicplayer.mp3player.mp3player.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Object.PlayerConstants;

/**
 * Shows the title of the song that plays.
 */
public class HeadphoneActivity extends Activity {

    static TextView textSongTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headphone);
        textSongTitle = findViewById(R.id.textSongTitle);
        updateUI(false);
    }

    @Override
    protected void onDestroy() {
        textSongTitle = null;
        super.onDestroy();
    }

    /**
     * Shows the current song while the screen is open; songChanged is true after a track change.
     */
    public static void updateUI(boolean songChanged) {
        if (textSongTitle == null) {
            return;
        }
        textSongTitle.setText(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
    }
}
