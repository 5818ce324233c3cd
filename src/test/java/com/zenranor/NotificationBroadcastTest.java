/*
 * Before each test, three songs a, b and c are stored at /music/<name>.mp3 and SongService is
 * created and started, so song a plays. The helpers send media-button broadcasts or fire the
 * notification's PendingIntents. After each one they run the main looper, because the service's
 * handlers only act there. Each test then checks SONG_NUMBER, the player's data source, whether it
 * plays, and the notification.
 */
package com.zenranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.shemaroo.zenranor.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Media keys and notification buttons, delivered by the host to NotificationBroadcast, with SongService running. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBroadcastTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SongService> controller;
    private SongService service;

    @Before
    public void startSongService() {
        PlayerConstants.SONGS_LIST = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            MediaItem song = new MediaItem();
            song.setTitle("Song " + name);
            song.setArtist("Artist " + name);
            song.setPath("/music/" + name + ".mp3");
            PlayerConstants.SONGS_LIST.add(song);
        }
        PlayerConstants.SONG_NUMBER = 0;
        // playSong sets this back to false, so every test starts with song a playing.
        PlayerConstants.SONG_PAUSED = true;
        // Every source gets a 60 000 ms duration and no preparation delay. prepare therefore
        // returns at once, and the song ends after 60 simulated seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Flags 0 and start id 1, so onStartCommand plays index 0.
        controller = Robolectric.buildService(SongService.class).create().startCommand(0, 1);
        service = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(int action, int keyCode) {
        // Controls only send handler messages, so idle is needed before the player or the
        // notification changes.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        idle();
    }

    private Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(SongService.NOTIFICATION_ID);
    }

    private void tap(String button) throws Exception {
        // Titles must match those in SongService.showNotification. "Play" only exists after a
        // pause, because the middle button changes.
        for (Notification.Action action : notification().actions) {
            if (action.title.equals(button)) action.actionIntent.send();
        }
        idle();
    }

    private void assertPlaying(String name) {
        // The data source, the playing state and the notification title are checked together, so
        // the player and the notification must agree.
        assertEquals(DataSource.toDataSource("/music/" + name + ".mp3"), shadowOf(service.mp).getDataSource());
        assertTrue(service.mp.isPlaying());
        assertEquals("Song " + name, notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void headsetHookPausesThenPlays() {
        assertPlaying("a");
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(service.mp.isPlaying());
        assertTrue(PlayerConstants.SONG_PAUSED);

        // A second press resumes the same song, so the hook acts as a toggle.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertPlaying("a");
        assertFalse(PlayerConstants.SONG_PAUSED);
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() {
        // From index 0 of 3 songs, (0-1+3)%3 gives 2, which is song c. Next from 2 gives (2+1+3)%3
        // = 0.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(2, PlayerConstants.SONG_NUMBER);
        assertPlaying("c");

        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(0, PlayerConstants.SONG_NUMBER);
        assertPlaying("a");
    }

    @Test
    public void aKeyUpDoesNothing() {
        // Only ACTION_DOWN is expected to act, so a key up leaves song a playing.
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(0, PlayerConstants.SONG_NUMBER);
        assertPlaying("a");
    }

    @Test
    public void aSongThatEndsGoesOnToTheNext() {
        // 61 simulated seconds pass the 60-second duration, so the completion listener fires and
        // calls nextControl.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        assertPlaying("b");
    }

    @Test
    public void theNotificationShowsTheSongAndItsButtonsWork() throws Exception {
        assertEquals("Artist a", notification().extras.getString(Notification.EXTRA_TEXT));
        // Tapping Pause rebuilds the notification with a Play button, which the next tap needs.
        tap("Pause");
        assertFalse(service.mp.isPlaying());
        tap("Play");
        assertTrue(service.mp.isPlaying());
        tap("Next");
        assertPlaying("b");
        tap("Previous");
        assertPlaying("a");
    }

    @Test
    public void closeStopsTheServiceWhichCleansUp() throws Exception {
        // Close is expected to ask for a stop. Robolectric only records that request, so the test
        // destroys the service itself.
        tap("Close");
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        controller.destroy();
        assertNull(notification());
        assertNull(PlayerConstants.PLAY_PAUSE_HANDLER);
        assertNull(PlayerConstants.SONG_CHANGE_HANDLER);
        // With the handlers null, changeSong returns early and SONG_NUMBER stays at 0.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(0, PlayerConstants.SONG_NUMBER);
    }

    @Test
    public void tappingTheNotificationOpensTheMainScreen() throws Exception {
        notification().contentIntent.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // NEW_TASK is needed when an activity is started from a context that is not an activity,
        // such as a receiver.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
