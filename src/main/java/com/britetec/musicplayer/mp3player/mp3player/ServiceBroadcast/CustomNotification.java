/*
 * Builds the ongoing player notification from the current song and the paused flag in
 * PlayerConstants, and plays a song file on SongService's player. Each button gets a broadcast
 * PendingIntent to NotificationBroadcast, with an action that names the button. Callers rebuild
 * the notification after a state change so that Play and Pause follow SONG_PAUSED.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Object.PlayerConstants;
import com.britetec.musicplayer.mp3player.mp3player.Object.Song_Detail;

/**
 * The player notification (id 1111): the song's title and Previous, Play, Pause, Next and Delete
 * buttons, each sending its action to NotificationBroadcast.
 */
public class CustomNotification {

    Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    public void GenerateCustomNotification() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        // Requires SONG_NUMBER to be a valid index into a non-empty SONGS_LIST.
        views.setTextViewText(R.id.textSongTitle, PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        // Exactly one of Play and Pause is visible: Play while paused, Pause while playing.
        views.setViewVisibility(R.id.btnPlay, PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.btnPause, PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
        setAction(views, R.id.btnPrevious, "previous");
        setAction(views, R.id.btnPlay, "play");
        setAction(views, R.id.btnPause, "pause");
        setAction(views, R.id.btnNext, "next");
        setAction(views, R.id.btnDelete, "delete");

        // setOngoing keeps the notification from being swiped away. Posting under the fixed id
        // 1111 replaces the previous notification instead of adding another.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContent(views)
                .setOngoing(true)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1111, notification);
    }

    private void setAction(RemoteViews views, int viewId, String action) {
        // Each action is the fixed prefix followed by the button's name, for example the prefix
        // plus "next". setClass delivers the broadcast explicitly to NotificationBroadcast.
        Intent intent = new Intent("com.tutorialsface.audioplayer." + action);
        intent.setClass(context, NotificationBroadcast.class);
        // All five PendingIntents use request code 0. Their actions differ, so they stay separate.
        // FLAG_UPDATE_CURRENT updates an existing matching PendingIntent.
        views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Plays the song's file on SongService's player from its start.
     */
    public void playSong(String path, Song_Detail song) {
        try {
            // reset returns the player to idle so a new data source can be set after an earlier
            // song. prepare is synchronous and blocks until the file is ready.
            SongService.mp.reset();
            SongService.mp.setDataSource(path);
            SongService.mp.prepare();
            SongService.mp.start();
            PlayerConstants.SONG_PAUSED = false;
        } catch (IOException e) {
            Log.e("playSong", song.title, e);
        }
    }
}
