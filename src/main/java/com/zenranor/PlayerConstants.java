/*
 * Holds process-wide playback state and settings as public static fields that other classes read
 * and write directly, with no synchronization or persistence, so every value returns to the
 * initializers below when the process restarts. The Handler fields stay null until other code
 * assigns them.
 */
package com.zenranor;

import android.os.Handler;

import java.util.ArrayList;

public class PlayerConstants {
    /**
     * SONGS_LIST: Contains all Songs. PROGRESSBAR_HANDLER: To handle PlayProgressbar update. SONG_CHANGE_HANDLER: To get notified of song changes.
     * PLAY_PAUSE_HANDLER: TO handle the playpause button.
     */
    public static String webservice;
    public static String songName;
    public static String imagePath;
    public static String songSelectedID;
    public static Handler PROGRESSBAR_HANDLER;
    public static Handler SONG_CHANGE_HANDLER;
    public static String ringtoneclass;
    public static String SongURL;
    public static int fav;
    public static String whichLIST;
    /**
     * Four separate lists, one per item type; the lists that UtilFunctions fills are its own
     * static fields, not these.
     */
    public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<>();
    public static ArrayList<MediaItem2> SONGS_LIST2 = new ArrayList<>();
    public static ArrayList<MediaItemfav> SONGS_LISTfav = new ArrayList<>();
    public static ArrayList<MediaItemRecent> SONGS_LISTRecent = new ArrayList<>();
    public static Handler PLAY_PAUSE_HANDLER;
    public static int SONG_NUMBER = 0;
    /**
     * Starts true, so NotificationBroadcast treats the player as paused and its first play/pause
     * press calls playControl.
     */
    public static boolean SONG_PAUSED = true;
    public static boolean SONG_CHANGED = false;
    public static String StAtUs = "free";
    public static String userId = "1";
    public static String offline = "no";
    public static String AppId = "78";
    public static String InApp_Id = "zenranor_oct";
    public static int servicecall = 1;
    public static String currentclass;
    public static String AppLink = "https://play.google.com/store/apps/details?id=com.examplesoft.zenranor";
    public static String looping;
    public static String shareSentance = "Marathi Lokgeet is compilation of Lavni, Galvan and Koligeet... Install & Enjoy...";
    public static String notificationTitle = "Marathi Lokgeet Powered by Examplesoft  ";
    public static String catID;
    public static String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
    public static String className;

}
