/*
 * Runs the app end to end and prints what it shows. It loads each .mp3 from the folder in the
 * songs system property (the working directory by default) into Phone and opens
 * MusicPlayerActivity. It starts AdsService against a local AdServer serving
 * stubs/adserver/ads.json, then taps the first song. Finally it prints the song list, the player
 * panel, the notification title and the ads stored in the database.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Activity.MusicPlayerActivity;
import com.britetec.musicplayer.mp3player.mp3player.FiveStar.Database;
import com.britetec.musicplayer.mp3player.mp3player.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import adserver.AdServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: mvn -B test -Dtest=Start -Dsongs=<folder of .mp3 files>. It does the phone's part,
 * opens the app, taps the first song and prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        for (File file : new File(System.getProperty("songs", ".")).listFiles((dir, name) -> name.endsWith(".mp3"))) {
            Phone.addSong(file.getName(), Files.readAllBytes(file.toPath()));
        }
        AdServer server = new AdServer(Paths.get("stubs/adserver/ads.json"));
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        ServiceController<AdsService> ads = Phone.runStarted(AdsService.class);
        // The url is set on the service instance before create(), so the lifecycle call already
        // uses the loopback server's address.
        ads.get().url = server.url();
        ads.create();

        ListView list = activity.findViewById(R.id.listSongs);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("Song: " + list.getItemAtPosition(i));
        }
        shadowOf(list).performItemClick(0);
        // Runs SongService through create and one start command (flags 0, start id 1) after the
        // tap.
        Phone.runStarted(SongService.class).create().startCommand(0, 1);
        // A shown Pause button means the song is playing.
        System.out.println("Panel: " + ((TextView) activity.findViewById(R.id.textSongTitle)).getText()
                + (MusicPlayerActivity.Pause.isShown() ? " [Pause]" : " [Play]"));
        System.out.println("Notification: " + Phone.notificationTitle());

        // Waits three seconds before reading the ads table, giving the ad request time to finish.
        Thread.sleep(3000);
        Cursor cursor = new Database(activity).getReadableDatabase().rawQuery("SELECT app_id, app_name FROM ads", null);
        while (cursor.moveToNext()) {
            System.out.println("Ad: " + cursor.getString(0) + " " + cursor.getString(1));
        }
    }
}
