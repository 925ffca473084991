/*
 * Turns hardware media-button events and the notification's own action intents into player
 * commands. For media buttons, play/pause and headset hook toggle through Controls according to
 * PlayerConstants.SONG_PAUSED, and next and previous go through Controls and rebuild the
 * notification. The com.tutorialsface.audioplayer.* actions drive SongService.mp directly or
 * through Controls. They update SONG_PAUSED and PhonecallReceiver.isPlaySong, then refresh
 * MusicPlayerActivity and the notification. The delete action stops SongService and cancels
 * notification 1111. Each UI refresh sits in its own try/catch, so an exception there is logged
 * and the command still completes.
 */
package com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Activity.HeadphoneActivity;
import com.britetec.musicplayer.mp3player.mp3player.Activity.MusicPlayerActivity;
import com.britetec.musicplayer.mp3player.mp3player.Object.Controls;
import com.britetec.musicplayer.mp3player.mp3player.Object.PlayerConstants;
import com.britetec.musicplayer.mp3player.mp3player.Object.Song_Detail;

public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh CustomNotification is built for every broadcast, and several branches use it to
        // redraw the notification.
        CustomNotification notif = new CustomNotification(context);
        Log.e("NotificationBroadcast", "pause");
        if (intent.getAction().equals(
                "android.intent.action.MEDIA_BUTTON")) {
            KeyEvent keyEvent = (KeyEvent) intent
                    .getExtras().get(Intent.EXTRA_KEY_EVENT);

            // A single press arrives as a down event and then an up event. Acting only on
            // ACTION_DOWN keeps one press from toggling twice.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // SONG_PAUSED false means a song is playing, so a press pauses it. When the
                    // flag is true, the same press resumes playback.
                    if (!PlayerConstants.SONG_PAUSED) {
                        Controls.pauseControl(context);

                        try {
                            MusicPlayerActivity.changeSlidePanelButton();
                        }catch (Exception e){
                            Log.e("NotificationBroadcast", String.valueOf(e));
                        }
                        Log.e("try", "pause");
                    } else {
                        Controls.playControl(context);

                        try {
                            MusicPlayerActivity.changeSlidePanelButton();
                        }catch (Exception e){
                            Log.e("NotificationBroadcast", String.valueOf(e));
                        }

                        Log.e("try", "play");
                    }
                    break;
                // Stop is only logged, and playback continues.
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    Log.e("Stop","stop");
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");

                    Controls.next_Control(context);

                    // The notification is rebuilt so that it shows the track selected by
                    // next_Control.
                    notif.GenerateCustomNotification();

                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                    Controls.previous_Control(context);
                    notif.GenerateCustomNotification();
                    break;
            }
        }else {
                // Any exception in the custom actions below, for example from a null
                // SongService.mp, is caught by the outer catch and printed. The rest of that
                // branch is then skipped.
                try {
                    if (intent.getAction().equals("com.tutorialsface.audioplayer.play")) {
                        Log.e("try1", "play");
                        PhonecallReceiver.isPlaySong=true;
                        String YouAreTapping = context.getResources().getString(R.string.play);
                        // YouAreTapping is loaded from R.string.play and compared with the same
                        // string, so this first branch is the one taken for the play action.
                        if (YouAreTapping.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
                            PlayerConstants.SONG_PAUSED = false;
                            Log.e("try1","false");

                            // Playback resumes on the player directly rather than through
                            // Controls.
                            SongService.mp.start();

                        } else if (YouAreTapping.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                            PlayerConstants.SONG_PAUSED = true;
                            Log.e("try1","true");
                            SongService.mp.pause();
                        }

                        notif.GenerateCustomNotification();

                        try {
                            MusicPlayerActivity.changeSlidePanelButton();
                        }catch (Exception e){
                            Log.e("NotificationBroadcast", String.valueOf(e));
                        }

                        Log.d("TAG", "TAG Pressed: " + YouAreTapping);
                    } else if (intent.getAction().equals("com.tutorialsface.audioplayer.pause")) {
                        Log.e("try1","pause");
                        PhonecallReceiver.isPlaySong=false;
                        String YouAreTapping = context.getResources().getString(R.string.pause);
                        // YouAreTapping holds R.string.pause here. The pause branch runs whenever
                        // that text differs from R.string.play, ignoring case.
                        if (YouAreTapping.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
                            PlayerConstants.SONG_PAUSED = false;

                            if (SongService.currentVersionSupportLockScreenControls) {
                                Log.e("playing","play");
                            }

                            SongService.mp.start();

                        } else if (YouAreTapping.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                            PhonecallReceiver.isPlaySong=false;
                            PlayerConstants.SONG_PAUSED = true;

                            try {
                                if (SongService.currentVersionSupportLockScreenControls) {
                                    Log.e("playing","pause");
                                }

                            }catch (NullPointerException e){
                            }

                            // Pausing directly on the player, after setting SONG_PAUSED, keeps the
                            // flag consistent with what the notification shows next.
                            SongService.mp.pause();
                        }

                        notif.GenerateCustomNotification();
                        try {
                            MusicPlayerActivity.changeSlidePanelButton();
                        }catch (Exception e){
                            Log.e("NotificationBroadcast", String.valueOf(e));
                        }
                        Log.d("TAG", "TAG Pressed: " + YouAreTapping);
                    } else if (intent.getAction().equals("com.tutorialsface.audioplayer.next")) {
                        Controls.next_Control(context);
                        // The song is read at whatever index PlayerConstants.SONG_NUMBER holds
                        // after next_Control returns.
                        Song_Detail song1 = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                        MusicPlayerActivity.updateUI();
                        HeadphoneActivity.updateUI(true);

                        // "SONG.CHANGE" goes out as an ordinary broadcast for any receiver outside
                        // this class.
                        context.sendBroadcast(new Intent("SONG.CHANGE"));

                        notif.GenerateCustomNotification();

                        // The notification is redrawn first, then the selected song's path and
                        // details are handed to playSong.
                        notif.playSong(song1.path,song1);

                    } else if (intent.getAction().equals("com.tutorialsface.audioplayer.delete")) {
                        try{
                            // The activity's play bar is hidden and the Play button shown before
                            // the version check, so both branches below start from this state.
                            MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
                            MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
                            MusicPlayerActivity.Pause.setVisibility(View.GONE);
                        }catch(Exception e){e.printStackTrace();}


                        Log.e("Stop1","stop");
                        // Only on API 19 exactly does this path also set SongService.isclose and
                        // repeat the view changes. Other versions refresh through
                        // changeSlidePanelButton instead.
                        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT) {
                            Log.e("stopservice",String.valueOf(SongService.isclose));
                            context.stopService(new Intent(context, SongService.class));
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The id passed to cancel has to match the id the notification was
                            // posted with.
                            notificationManager.cancel(1111);
                            SongService.isclose=true;
                            try {
                                MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
                                MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
                                MusicPlayerActivity.Pause.setVisibility(View.GONE);
                            }catch (Exception e){
                                Log.e("NotificationBroadcast", String.valueOf(e));
                            }

                        }else {
                            Log.e("stopservice21","stopservice");
                            context.stopService(new Intent(context, SongService.class));
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(1111);
                            try {
                                MusicPlayerActivity.changeSlidePanelButton();
                            }catch (Exception e){
                                Log.e("NotificationBroadcast", String.valueOf(e));
                            }

                        }

                    } else if (intent.getAction().equals("com.tutorialsface.audioplayer.previous")) {
                        Controls.previous_Control(context);

                        // The song is read after previous_Control has run, so it uses the index
                        // that call left in SONG_NUMBER.
                        Song_Detail song2 = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                        MusicPlayerActivity.updateUI();
                        HeadphoneActivity.updateUI(true);

                        context.sendBroadcast(new Intent("SONG.CHANGE"));

                        notif.GenerateCustomNotification();

                        notif.playSong(song2.path,song2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
        }

    /**
     * Returns the fully qualified name of the runtime class, which for this receiver is its own
     * class name.
     */
    public String ComponentName() {
        return getClass().getName();
    }

}
