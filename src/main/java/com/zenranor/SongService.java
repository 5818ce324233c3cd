/*
 * Plays songs in the foreground with a notification. onCreate builds one MediaPlayer, the
 * notification channel, the media button registration and two main-looper handlers, which it
 * stores in PlayerConstants. Each start command and each song-change message calls playSong, which
 * loads SONGS_LIST at SONG_NUMBER, starts it and rebuilds the notification. Play and pause
 * messages toggle the player and rebuild the notification. onDestroy releases the player and sets
 * both handlers to null, so that Controls stop acting.
 */
package com.zenranor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.shemaroo.zenranor.R;

import java.io.IOException;

/**
 * Plays the song at PlayerConstants.SONG_NUMBER of SONGS_LIST each time it is started, and shows
 * it in a notification whose buttons reach NotificationBroadcast. While it runs it holds
 * PLAY_PAUSE_HANDLER and SONG_CHANGE_HANDLER, through which Controls act.
 */
public class SongService extends Service {
    /**
     * This field is package-visible so that tests can find the notification. Reusing one id on
     * each startForeground call replaces the notification instead of adding another.
     */
    static final int NOTIFICATION_ID = 1111;
    private static final String CHANNEL_ID = "player";

    /**
     * One player is reused for every song; playSong resets it before loading the next one. It is
     * package-visible for tests.
     */
    MediaPlayer mp;
    private ComponentName mediaButtonReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        // When a song ends, Controls.nextControl moves SONG_NUMBER forward and wraps at the end.
        // For example, with 3 songs at index 2, (2+1+3)%3 gives 0, so the list loops.
        mp.setOnCompletionListener(player -> Controls.nextControl(this));
        // The channel must exist before startForeground posts a notification on CHANNEL_ID.
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        // The component is kept in a field because onDestroy must unregister the same one.
        mediaButtonReceiver = new ComponentName(this, new NotificationBroadcast().ComponentName());
        getSystemService(AudioManager.class).registerMediaButtonEventReceiver(mediaButtonReceiver);
        // msg.obj is the Boolean from Controls.playPause: true pauses and false resumes.
        // Rebuilding the notification flips its middle button between Pause and Play.
        PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(Looper.getMainLooper(), msg -> {
            if ((Boolean) msg.obj) {
                mp.pause();
            } else {
                mp.start();
            }
            showNotification();
            return true;
        });
        // The message carries nothing, because Controls.changeSong has already moved SONG_NUMBER
        // before sending it.
        PlayerConstants.SONG_CHANGE_HANDLER = new Handler(Looper.getMainLooper(), msg -> {
            playSong();
            return true;
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playSong();
        // After the system kills a sticky service, it may start it again with a null intent. This
        // method ignores the intent anyway.
        return START_STICKY;
    }

    private void playSong() {
        // SONG_NUMBER must index into SONGS_LIST. An empty list or an index past its end throws
        // here.
        MediaItem song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        // This is cleared first so that the notification built below offers Pause.
        PlayerConstants.SONG_PAUSED = false;
        try {
            // setDataSource is allowed only in the idle state, so reset is needed on a player that
            // already played a song.
            mp.reset();
            mp.setDataSource(song.getPath());
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            // After a failure the notification is still shown for this song, even though nothing
            // plays.
            Log.e("SongService", "cannot play " + song.getPath(), e);
        }
        showNotification();
    }

    private void showNotification() {
        MediaItem song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        Bitmap art = UtilFunctions.getAlbumart(this, song.getAlbumId());
        if (art == null) {
            art = UtilFunctions.getDefaultAlbumArt(this);
        }
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(art)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setOngoing(true)
                .setContentIntent(broadcast("com.zenranor.img"))
                .addAction(android.R.drawable.ic_media_previous, "Previous", broadcast("com.zenranor.previous"));
        // The middle button follows SONG_PAUSED. Tests find the buttons by these titles, so
        // renaming them breaks the tests.
        if (PlayerConstants.SONG_PAUSED) {
            builder.addAction(android.R.drawable.ic_media_play, "Play", broadcast("com.zenranor.play"));
        } else {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause", broadcast("com.zenranor.pause"));
        }
        builder.addAction(android.R.drawable.ic_media_next, "Next", broadcast("com.zenranor.next"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", broadcast("com.zenranor.delete"));
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent broadcast(String action) {
        Intent intent = new Intent(this, NotificationBroadcast.class).setAction(action);
        // All buttons share request code 0 but differ in action, and the action counts when
        // intents are matched. So each button keeps its own PendingIntent instead of replacing
        // another.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        mp.release();
        // STOP_FOREGROUND_REMOVE also removes the notification.
        stopForeground(STOP_FOREGROUND_REMOVE);
        getSystemService(AudioManager.class).unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        // With the handlers null, Controls return early and leave SONG_NUMBER and SONG_PAUSED
        // unchanged.
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
        PlayerConstants.SONG_CHANGE_HANDLER = null;
        super.onDestroy();
    }
}
