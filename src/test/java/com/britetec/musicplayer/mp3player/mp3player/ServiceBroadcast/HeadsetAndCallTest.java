/*
 * Plays one song through Phone.play, then sends headset-plug and phone-state broadcasts. It checks
 * the shared flag, the player's volume, the equalizer tune preference and whether the player is
 * playing.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Object.PlayerConstants;
import com.britetec.musicplayer.mp3player.mp3player.Phone;
import com.britetec.musicplayer.mp3player.mp3player.Prefrences.EqualizerTunePrefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadsetAndCallTest {

    static void plug(Integer state) {
        Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
        // A null state sends the intent without a "state" extra.
        Phone.broadcast(state == null ? intent : intent.putExtra("state", state));
    }

    static void call(String state) {
        Phone.broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void headsetPlug() throws Exception {
        Phone.play(0, "a.mp3");
        EqualizerTunePrefrences tune = new EqualizerTunePrefrences(RuntimeEnvironment.getApplication());
        tune.setEqualizerTune(5);
        SongService.mp.setVolume(0.2f, 0.3f);
        plug(1);
        assertTrue(PlayerConstants.IS_HEADPHONE_PLUGGED);
        // A plug intent with no state extra is expected to leave the flag unchanged.
        plug(null);
        assertTrue(PlayerConstants.IS_HEADPHONE_PLUGGED);
        assertEquals(5, tune.getEqualizerTune());
        plug(0);
        assertFalse(PlayerConstants.IS_HEADPHONE_PLUGGED);
        // Unplugging is expected to set both volumes back to 1 from 0.2 and 0.3, and the tune from
        // 5 to 2.
        assertEquals(1f, shadowOf(SongService.mp).getLeftVolume(), 0);
        assertEquals(1f, shadowOf(SongService.mp).getRightVolume(), 0);
        assertEquals(2, tune.getEqualizerTune());
    }

    @Test
    public void callPausesAndResumesOnlyWhatTheUserPlayed() throws Exception {
        Phone.play(0, "a.mp3");
        // Ringing pauses playback. Idle resumes it, because the tap in Phone.play set isPlaySong.
        call(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(SongService.mp.isPlaying());
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(SongService.mp.isPlaying());

        // Pausing from the notification is expected to clear the user's wish to play, so playback
        // stays paused after an answered call ends.
        Phone.notification().findViewById(R.id.btnPause).performClick();
        call(TelephonyManager.EXTRA_STATE_OFFHOOK);
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(SongService.mp.isPlaying());
    }
}
