/*
 * Scans the public Music folder for .mp3 files when the screen is created, stores them as the
 * shared song list and shows their titles. Tapping a title sets the shared song index and unpaused
 * state, then starts SongService, which plays that song. The panel's Play and Pause buttons call
 * Controls directly, and tapping the title opens HeadphoneActivity. The views sit in static fields
 * so that Controls can refresh them through the static helpers. Those helpers return early once
 * onDestroy has cleared the fields. While the screen lives, a local "sendAppInstalled" broadcast
 * shows its "appname" extra as a toast.
 */
package com.britetec.musicplayer.mp3player.mp3player.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.britetec.musicplayer.mp3player.R;
import com.britetec.musicplayer.mp3player.mp3player.Object.Controls;
import com.britetec.musicplayer.mp3player.mp3player.Object.PlayerConstants;
import com.britetec.musicplayer.mp3player.mp3player.Object.Song_Detail;
import com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast.AdsService;
import com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast.PhonecallReceiver;
import com.britetec.musicplayer.mp3player.mp3player.ServiceBroadcast.SongService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: the .mp3 files of the Music folder, and the play panel of the playing song. The
 * static views are null while the screen is closed.
 */
public class MusicPlayerActivity extends Activity {

    public static LinearLayout linearLayoutPlay;
    public static Button Play, Pause;
    static TextView textSongTitle;

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so these
     * toasts appear only while this screen exists.
     */
    BroadcastReceiver appInstalledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, intent.getStringExtra("appname"), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        linearLayoutPlay = findViewById(R.id.linearLayoutPlay);
        Play = findViewById(R.id.btnPlay);
        Pause = findViewById(R.id.btnPause);
        textSongTitle = findViewById(R.id.textSongTitle);

        // Replaces the shared list each time the screen is created. Titles are added in the same
        // order, so list position i is SONGS_LIST index i, which the click listener relies on.
        PlayerConstants.SONGS_LIST = loadSongs();
        ArrayList<String> titles = new ArrayList<>();
        for (Song_Detail song : PlayerConstants.SONGS_LIST) {
            titles.add(song.title);
        }
        ListView listSongs = findViewById(R.id.listSongs);
        listSongs.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // SONG_NUMBER and SONG_PAUSED must be set before startService, because SongService reads
        // them in onStartCommand. Setting isPlaySong records that the user wants playback, so
        // PhonecallReceiver resumes it after a call.
        listSongs.setOnItemClickListener((parent, view, position, id) -> {
            PlayerConstants.SONG_NUMBER = position;
            PlayerConstants.SONG_PAUSED = false;
            PhonecallReceiver.isPlaySong = true;
            startService(new Intent(this, SongService.class));
            linearLayoutPlay.setVisibility(View.VISIBLE);
            // SONG_PAUSED was just set to false, so this hides Play and shows Pause.
            changeSlidePanelButton();
            updateUI();
        });
        Play.setOnClickListener(v -> {
            // isPlaySong records the user's choice apart from the player's state, so a call that
            // ends resumes only what the user left playing.
            PhonecallReceiver.isPlaySong = true;
            // Uses SongService.mp, which exists only after a tapped song has started the service;
            // the panel is shown only after such a tap.
            Controls.playControl(this);
        });
        Pause.setOnClickListener(v -> {
            PhonecallReceiver.isPlaySong = false;
            Controls.pauseControl(this);
        });
        textSongTitle.setOnClickListener(v -> startActivity(new Intent(this, HeadphoneActivity.class)));

        LocalBroadcastManager.getInstance(this).registerReceiver(appInstalledReceiver, new IntentFilter("sendAppInstalled"));
        startService(new Intent(this, AdsService.class));
    }

    @Override
    protected void onDestroy() {
        // Clearing the static views turns the static helpers into no-ops, so they never touch a
        // destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appInstalledReceiver);
        linearLayoutPlay = null;
        Play = null;
        Pause = null;
        textSongTitle = null;
        super.onDestroy();
    }

    private static ArrayList<Song_Detail> loadSongs() {
        ArrayList<Song_Detail> songs = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty. Arrays.sort puts the files in File's natural path order.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                // The match ignores case, so "Song.MP3" counts. The substring drops the last four
                // characters: "Alpha.mp3" becomes "Alpha".
                if (name.toLowerCase().endsWith(".mp3")) {
                    songs.add(new Song_Detail(name.substring(0, name.length() - 4), file.getPath()));
                }
            }
        }
        return songs;
    }

    /**
     * Shows Play while the song is paused, Pause while it plays.
     */
    public static void changeSlidePanelButton() {
        // Checking Play alone also covers Pause, because all the views are set and cleared
        // together.
        if (Play == null) {
            return;
        }
        Play.setVisibility(PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
        Pause.setVisibility(PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
    }

    public static void updateUI() {
        if (textSongTitle == null) {
            return;
        }
        // Requires SONG_NUMBER to be a valid index into SONGS_LIST.
        textSongTitle.setText(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
    }
}
