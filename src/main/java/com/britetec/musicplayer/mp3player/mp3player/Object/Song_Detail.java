package com.britetec.musicplayer.mp3player.mp3player.Object;

/**
 * One song of the list: the title shown and the file played.
 */
public class Song_Detail {
    public String title;
    public String path;

    public Song_Detail(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
