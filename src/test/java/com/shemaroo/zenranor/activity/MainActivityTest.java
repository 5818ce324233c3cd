/*
 * Runs MainActivity against a song server process that listens on the port named in the webservice
 * string resource. It checks the listed titles, checks that a tap starts SongService at that
 * position, and checks that opening the screen again lists the same count.
 */
package com.shemaroo.zenranor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.widget.ListView;

import com.shemaroo.zenranor.R;
import com.zenranor.HostSupport;
import com.zenranor.PlayerConstants;
import com.zenranor.SongService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ListView open() throws Exception {
        // setup runs the activity through resume. awaitBackground then finishes the fetch and runs
        // its main-thread work, so the adapter holds the titles.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostSupport.awaitBackground();
        return activity.findViewById(R.id.song_list);
    }

    @Test
    public void listsTheSongsOnceAndPlaysTheOneTapped() throws Exception {
        Process standIn = HostSupport.startStandIn(Uri.parse(app.getString(R.string.webservice)).getPort());
        try {
            ListView list = open();
            assertEquals(5, list.getCount());
            assertEquals("Chandrakor Lavni", list.getItemAtPosition(1));

            // Clicking row 1 should set SONG_NUMBER to 1 and start SongService.
            list.performItemClick(null, 1, 1);
            assertEquals(1, PlayerConstants.SONG_NUMBER);
            assertEquals(SongService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

            // The second open expects 5 rows, not 10, because onCreate clears listOfSongs before
            // fetching again.
            assertEquals(5, open().getCount());
        } finally {
            standIn.destroy();
        }
    }
}
