/*
 * Creates the shared MediaPlayer in onCreate and releases it in onDestroy, so SongService.mp is
 * non-null only while the service exists. Other classes reach the player through that static
 * field. Each start plays the song at SONG_NUMBER and posts the notification. START_NOT_STICKY
 * means the system does not restart the service after killing it.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.britetec.musicplayer.mp3player.mp3player.Object.PlayerConstants;
import com.britetec.musicplayer.mp3player.mp3player.Object.Song_Detail;

/**
 * Owns the player. Each start plays SONGS_LIST[SONG_NUMBER] and posts the notification. While it
 * lives it receives headset plugs and the media buttons.
 */
public class SongService extends Service {

    public static MediaPlayer mp;
    /**
     * True from API 14 (ICE_CREAM_SANDWICH) up; this class only sets it.
     */
    public static boolean currentVersionSupportLockScreenControls = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static boolean isclose;

    CheckMusicIntentReceiver headsetReceiver = new CheckMusicIntentReceiver();
    ComponentName mediaButtonReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        // The headset receiver is registered for the service's lifetime and unregistered in
        // onDestroy.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        mediaButtonReceiver = new ComponentName(this, new NotificationBroadcast().ComponentName());
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reads the index the caller set before startService, so it must be valid for SONGS_LIST.
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        CustomNotification notification = new CustomNotification(this);
        notification.playSong(song.path, song);
        notification.GenerateCustomNotification();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(headsetReceiver);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        // mp is set to null after release, so PhonecallReceiver's null check sees that no player
        // exists.
        mp.release();
        mp = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
