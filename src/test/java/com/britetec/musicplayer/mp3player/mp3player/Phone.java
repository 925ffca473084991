/*
 * Helpers that stand in for the device in tests. They put files into the Music folder together
 * with the media info Robolectric's player needs, and run the service starts the app requested.
 * They also send broadcasts and run the main looper, and read back the posted notification and the
 * player's state. play chains these steps: open the app, tap a song, run SongService.
 */
package com.britetec.musicplayer.mp3player.mp3player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Activity.MusicPlayerActivity;
import com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast.SongService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The phone's part in the tests and the start. */
public class Phone {

    /** Puts a file into the Music folder and registers its media info. */
    public static void addSong(String name, byte[] content) throws IOException {
        File file = new File(music(name));
        // Creates the Music folder if it does not exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it. Here that is a 180000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    public static String music(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name).getPath();
    }

    /** Runs the next service of this class that the app asked to start. */
    public static <T extends Service> ServiceController<T> runStarted(Class<T> type) {
        Intent intent;
        // Skips queued start requests for other classes. getNextStartedService returns null once
        // the queue is empty, so asking for a class that was never started fails with a
        // NullPointerException.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        // The controller is returned uncreated; callers call create() and startCommand themselves.
        return Robolectric.buildService(type, intent);
    }

    /** Opens the app with these songs, taps one and runs SongService. */
    public static ActivityController<MusicPlayerActivity> play(int position, String... songs) throws IOException {
        for (String song : songs) {
            addSong(song, new byte[]{1});
        }
        ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        // performItemClick runs the list's click listener, which queues the SongService start.
        shadowOf(controller.get().<android.widget.ListView>findViewById(R.id.listSongs)).performItemClick(position);
        runStarted(SongService.class).create().startCommand(0, 1);
        return controller;
    }

    public static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // idle runs the deliveries queued on the main looper, so the receivers have acted before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What notification 1111 shows, or null. */
    public static View notification() {
        Context app = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
        // Inflates the notification's RemoteViews into a real view tree, so tests can find and
        // click its buttons.
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }

    public static String notificationTitle() {
        return ((TextView) notification().findViewById(R.id.textSongTitle)).getText().toString();
    }

    public static boolean playing(String name) {
        // True only if the player is playing and its data source is the named file's path in the
        // Music folder.
        return SongService.mp.isPlaying() && shadowOf(SongService.mp).getDataSource().equals(DataSource.toDataSource(music(name)));
    }
}
