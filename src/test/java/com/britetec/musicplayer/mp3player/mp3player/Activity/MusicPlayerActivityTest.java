/*
 * Runs the launcher under Robolectric with two .mp3 files and one .jpg in the Music folder. It
 * then checks the listing, playing a tapped song, the play panel, pausing, and the title screen
 * the panel opens.
 */
package com.britetec.musicplayer.mp3player.mp3player.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Phone;
import com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast.AdsService;
import com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast.SongService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Test
    public void listsTheSongsAndPlaysTheTappedOne() throws Exception {
        Phone.addSong("Alpha.mp3", new byte[]{1});
        Phone.addSong("Beta.mp3", new byte[]{1});
        // The .jpg checks the extension filter: only the two .mp3 files are listed.
        Phone.addSong("cover.jpg", new byte[]{1});
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listSongs);
        assertEquals(2, list.getCount());
        assertEquals("Alpha", list.getItemAtPosition(0));
        // The panel stays hidden until a song is tapped.
        assertEquals(View.GONE, MusicPlayerActivity.linearLayoutPlay.getVisibility());
        // Takes the AdsService start request queued by onCreate off the queue without running the
        // service.
        Phone.runStarted(AdsService.class);

        // Position 1 is "Beta" because the files are sorted by path.
        shadowOf(list).performItemClick(1);
        // Robolectric records service start requests but does not run them, so the test creates
        // and starts SongService itself.
        Phone.runStarted(SongService.class).create().startCommand(0, 1);
        assertTrue(Phone.playing("Beta.mp3"));
        assertTrue(MusicPlayerActivity.linearLayoutPlay.isShown());
        assertTrue(MusicPlayerActivity.Pause.isShown());
        assertFalse(MusicPlayerActivity.Play.isShown());
        assertEquals("Beta", Phone.notificationTitle());

        // Goes through Controls.pauseControl, which shows Play and pauses the player.
        MusicPlayerActivity.Pause.performClick();
        assertTrue(MusicPlayerActivity.Play.isShown());
        assertFalse(SongService.mp.isPlaying());

        TextView title = activity.findViewById(R.id.textSongTitle);
        assertEquals("Beta", title.getText().toString());
        title.performClick();
        // The intent the title's click started is used to build a real HeadphoneActivity, which
        // must show the same title.
        Intent next = shadowOf(activity).getNextStartedActivity();
        HeadphoneActivity headphone = Robolectric.buildActivity(HeadphoneActivity.class, next).setup().get();
        assertEquals("Beta", ((TextView) headphone.findViewById(R.id.textSongTitle)).getText().toString());
    }
}
