package com.britetec.musicplayer.mp3player.mp3player.Object;

import java.util.ArrayList;

/**
 * The ad server's answer, {"adsList":[...]}, as Gson reads it.
 */
public class AdsData {
    public ArrayList<App> adsList;

    public static class App {
        public String app_id;
        public String app_package_name;
        public String app_name;
        public String app_icon;
    }
}
