package com.zenranor;

import android.content.Context;
import android.os.Handler;

/**
 * Player controls for the receiver and the screens. They act through the handlers that
 * SongService holds while it runs, so with no service running they do nothing.
 */
public class Controls {

    public static void playControl(Context context) {
        playPause(false);
    }

    public static void pauseControl(Context context) {
        playPause(true);
    }

    public static void nextControl(Context context) {
        changeSong(1);
    }

    public static void previousControl(Context context) {
        changeSong(-1);
    }

    private static void playPause(boolean pause) {
        Handler handler = PlayerConstants.PLAY_PAUSE_HANDLER;
        if (handler == null) return;
        PlayerConstants.SONG_PAUSED = pause;
        handler.sendMessage(handler.obtainMessage(0, pause));
    }

    /** Moves SONG_NUMBER by step, wrapping round at the ends of SONGS_LIST. */
    private static void changeSong(int step) {
        Handler handler = PlayerConstants.SONG_CHANGE_HANDLER;
        int size = PlayerConstants.SONGS_LIST.size();
        if (handler == null || size == 0) return;
        PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + step + size) % size;
        handler.sendEmptyMessage(0);
    }
}
