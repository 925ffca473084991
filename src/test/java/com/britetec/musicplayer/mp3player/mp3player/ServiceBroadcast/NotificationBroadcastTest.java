/*
 * Checks that the notification buttons and media-button broadcasts keep the player, the
 * notification and the open screen in step. Each test starts a three-song list through Phone.play
 * and sends input by clicking a view in the current notification (tap) or by broadcasting a
 * media-button intent (key). It then reads state back from SongService.mp, the notification views
 * and MusicPlayerActivity's static views.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Activity.MusicPlayerActivity;
import com.britetec.musicplayer.mp3player.mp3player.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationBroadcastTest {

    /**
     * Three songs are enough to see next and previous wrap around the ends of the list.
     */
    static final String[] SONGS = {"a.mp3", "b.mp3", "c.mp3"};

    static void tap(int buttonId) {
        Phone.notification().findViewById(buttonId).performClick();
        // Idling the main looper runs the work the click posted, so the asserts after a tap see
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void key(int action, int keyCode) {
        Phone.broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
    }

    @Test
    public void notificationButtons() throws Exception {
        // Index 2 is c.mp3, the last song, so the next tap below must wrap to a.mp3.
        Phone.play(2, SONGS);
        tap(R.id.btnPause);
        assertFalse(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, Phone.notification().findViewById(R.id.btnPlay).getVisibility());
        assertTrue(MusicPlayerActivity.Play.isShown());
        tap(R.id.btnPlay);
        assertTrue(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, Phone.notification().findViewById(R.id.btnPause).getVisibility());

        tap(R.id.btnNext);
        assertTrue(Phone.playing("a.mp3"));
        assertEquals("a", Phone.notificationTitle());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> i.getAction().equals("SONG.CHANGE")));
        tap(R.id.btnPrevious);
        // Previous from a.mp3, the first song, wraps back to the last; the title is the file name
        // without ".mp3".
        assertEquals("c", Phone.notificationTitle());
    }

    @Test
    public void deleteStopsThePlayerWithTheScreenOpenOrClosed() throws Exception {
        // Runs once with the activity alive and once after it is destroyed, since delete must stop
        // the service either way; only the open pass can check the panel.
        for (boolean open : new boolean[]{true, false}) {
            ActivityController<MusicPlayerActivity> screen = Phone.play(0, SONGS);
            if (!open) {
                screen.pause().stop().destroy();
            }
            tap(R.id.btnDelete);
            assertEquals(SongService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
            assertNull(Phone.notification());
            if (open) {
                assertEquals(View.GONE, MusicPlayerActivity.linearLayoutPlay.getVisibility());
            }
        }
    }

    @Test
    public void mediaKeys() throws Exception {
        Phone.play(0, SONGS);
        // The headset hook toggles: the first press pauses and the second resumes.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, Phone.notification().findViewById(R.id.btnPlay).getVisibility());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(SongService.mp.isPlaying());

        // An ACTION_UP next key leaves a.mp3 playing, so only the ACTION_DOWN press below moves to
        // b.mp3.
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(Phone.playing("a.mp3"));
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(Phone.playing("b.mp3"));
        assertEquals("b", Phone.notificationTitle());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertTrue(Phone.playing("a.mp3"));
        assertEquals("a", Phone.notificationTitle());
    }
}
