/*
 * Routes playback commands from two sources to the Controls helpers: hardware media-button
 * intents, which carry a KeyEvent, and custom com.zenranor.* actions, each matched by exact
 * string. Play/pause toggling reads the shared PlayerConstants.SONG_PAUSED flag, so its effect
 * depends on whoever last set that flag. The img action opens MainActivity and the delete action
 * stops SongService.
 */
package com.zenranor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.shemaroo.zenranor.activity.MainActivity;

public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(
                    Intent.EXTRA_KEY_EVENT);
            // Media buttons arrive as separate down and up events; acting only on ACTION_DOWN
            // makes each press trigger once instead of twice.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        // A headset hook press and the play/pause key share one toggle: with
                        // SONG_PAUSED false it pauses, otherwise it plays, so with the flag's
                        // initial value of true the first press plays.
                        if (!PlayerConstants.SONG_PAUSED) {
                            Controls.pauseControl(context);
                        } else {
                            Controls.playControl(context);
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                        Controls.nextControl(context);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                        Controls.previousControl(context);
                        break;
                }
        } else if (intent.getAction().equals("com.zenranor.play")) {
            Controls.playControl(context);
        } else if (intent.getAction().equals("com.zenranor.img")) {
            Intent in = new Intent(context, MainActivity.class);
            // A receiver's context is not an Activity, so startActivity needs
            // FLAG_ACTIVITY_NEW_TASK here or the platform throws.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else if (intent.getAction().equals("com.zenranor.pause")) {
            Controls.pauseControl(context);

        } else if (intent.getAction().equals("com.zenranor.next")) {
            Controls.nextControl(context);

        } else if (intent.getAction().equals("com.zenranor.delete")) {
            Intent i = new Intent(context, SongService.class);
            context.stopService(i);

        } else if (intent.getAction().equals("com.zenranor.previous")) {
            Controls.previousControl(context);

        }
    }

    /**
     * Returns the fully qualified class name, for example com.zenranor.NotificationBroadcast.
     */
    public String ComponentName() {
        return getClass().getName();
    }

}
