package com.britetec.musicplayer.mp3player.mp3player.Object;

import java.util.ArrayList;

/**
 * Player state shared by the screens, SongService and the receivers.
 */
public class PlayerConstants {
    public static ArrayList<Song_Detail> SONGS_LIST = new ArrayList<>();
    public static int SONG_NUMBER = 0;
    public static boolean SONG_PAUSED = false;
    public static boolean IS_HEADPHONE_PLUGGED = false;
}
