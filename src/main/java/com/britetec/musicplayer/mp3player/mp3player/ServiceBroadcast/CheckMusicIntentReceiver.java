/*
 * Handles headset plug broadcasts by keeping PlayerConstants.IS_HEADPHONE_PLUGGED in step with the
 * "state" extra. On unplug (state 0) it sets SongService's player to full volume, if a player
 * exists, and stores equalizer tune 2. On plug (state 1) it only sets the flag. Any other value,
 * including -1 when the extra is missing, is only logged.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.britetec.musicplayer.mp3player.mp3player.Object.PlayerConstants;
import com.britetec.musicplayer.mp3player.mp3player.Prefrences.EqualizerTunePrefrences;

public class CheckMusicIntentReceiver   extends BroadcastReceiver {
    EqualizerTunePrefrences equalizerTunePrefrences;
    @Override
    public void onReceive(Context context, Intent intent) {
        equalizerTunePrefrences = new EqualizerTunePrefrences(context);
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // -1 is the fallback when the intent carries no "state" extra, and it falls through to
            // the default case.
            int headSetState = intent.getIntExtra("state", -1);
            switch (headSetState) {
                case 0:
                    Log.d("", "unPlugged");
                    PlayerConstants.IS_HEADPHONE_PLUGGED=false;
                    if(SongService.mp!=null) {
                        // 1 is full volume for both the left and right channels.
                        SongService.mp.setVolume(1, 1);
                    }
                    // The tune is written even when no player exists.
                    equalizerTunePrefrences.setEqualizerTune(2);
                    break;
                case 1:
                    Log.d("", "Plugged");
                    PlayerConstants.IS_HEADPHONE_PLUGGED=true;
                    break;
                default:
                    Log.d("", "I have no idea what the headset state is");
            }
        }
    }
}
