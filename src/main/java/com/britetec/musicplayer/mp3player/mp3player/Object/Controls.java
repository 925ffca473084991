/*
 * Keeps the shared PlayerConstants state, SongService's player, the notification and any open
 * screens in step for each command. Play and pause flip SONG_PAUSED, act on the player, then
 * redraw the notification and the panel buttons. Next and previous pick a new index and replay
 * from the start. Every call needs SongService.mp to be non-null, so SongService must have been
 * created.
 */
package com.britetec.musicplayer.mp3player.mp3player.Object;

import android.content.Context;

import com.britetec.musicplayer.mp3player.mp3player.Activity.HeadphoneActivity;
import com.britetec.musicplayer.mp3player.mp3player.Activity.MusicPlayerActivity;
import com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast.CustomNotification;
import com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast.SongService;

/**
 * Play, pause, next and previous on SongService's player.
 */
public class Controls {

    public static void playControl(Context context) {
        PlayerConstants.SONG_PAUSED = false;
        SongService.mp.start();
        refresh(context);
    }

    public static void pauseControl(Context context) {
        PlayerConstants.SONG_PAUSED = true;
        SongService.mp.pause();
        refresh(context);
    }

    public static void next_Control(Context context) {
        int size = PlayerConstants.SONGS_LIST.size();
        // Wraps around: with 3 songs, next from index 2 gives (2+1)%3 = 0. An empty list makes the
        // % a division by zero, so the list must not be empty.
        playNumber(context, (PlayerConstants.SONG_NUMBER + 1) % size);
    }

    public static void previous_Control(Context context) {
        int size = PlayerConstants.SONGS_LIST.size();
        // Adding size before subtracting keeps the value non-negative: with 3 songs, previous from
        // 0 gives (0+3-1)%3 = 2.
        playNumber(context, (PlayerConstants.SONG_NUMBER + size - 1) % size);
    }

    private static void playNumber(Context context, int number) {
        PlayerConstants.SONG_NUMBER = number;
        Song_Detail song = PlayerConstants.SONGS_LIST.get(number);
        // playSong sets SONG_PAUSED to false on success, so the button refresh below shows Pause.
        new CustomNotification(context).playSong(song.path, song);
        MusicPlayerActivity.updateUI();
        MusicPlayerActivity.changeSlidePanelButton();
        HeadphoneActivity.updateUI(true);
    }

    private static void refresh(Context context) {
        new CustomNotification(context).GenerateCustomNotification();
        MusicPlayerActivity.changeSlidePanelButton();
    }
}
