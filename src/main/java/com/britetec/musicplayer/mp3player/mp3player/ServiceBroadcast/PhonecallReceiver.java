package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.britetec.musicplayer.mp3player.mp3player.Object.Controls;

/**
 * Pauses playback while a call rings or is answered, and resumes it when the call ends if the
 * user had it playing (isPlaySong).
 */
public class PhonecallReceiver extends BroadcastReceiver {

    public static boolean isPlaySong;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SongService.mp == null) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (isPlaySong) {
                Controls.playControl(context);
            }
        } else if (SongService.mp.isPlaying()) {
            Controls.pauseControl(context);
        }
    }
}
