/*
 * One song server process serves the whole class on a free port. Before each test the webservice
 * address is pointed at it and the four shared lists are cleared, because the fetches append to
 * them. Each test calls one fetch through UtilFunctions, waits for its background and main-thread
 * work, and compares the titles with the server's data.
 */
package com.zenranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four song-list fetches, through UtilFunctions and webservice, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {
    private static int port;
    private static Process standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // freePort closes its socket before returning, so the port is free but not held until the
        // server binds it.
        port = HostSupport.freePort();
        standIn = HostSupport.startStandIn(port);
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.destroy();
    }

    @Before
    public void pointAtStandIn() {
        PlayerConstants.webservice = "http://localhost:" + port + "/";
        // These lists are static and outlive a test, so without clearing them, earlier results
        // would show up in later tests.
        UtilFunctions.listOfSongs.clear();
        UtilFunctions.listOfSongs1.clear();
        UtilFunctions.RecentLIst.clear();
        UtilFunctions.favLIst.clear();
    }

    private static List<String> titles(List<? extends MediaItem> songs) {
        List<String> titles = new ArrayList<>();
        for (MediaItem song : songs) titles.add(song.getTitle());
        return titles;
    }

    @Test
    public void categorywiseSongsListsTheCategory() throws Exception {
        ArrayList<MediaItem> songs = UtilFunctions.categorywiseSongs("2", PlayerConstants.userId);
        // awaitBackgroundThread leaves the main looper unrun. A size of 0 here shows that the list
        // only grows in work posted to the main thread, which awaitBackground then runs.
        HostSupport.awaitBackgroundThread();
        assertEquals("the list changes on the main thread only", 0, songs.size());
        HostSupport.awaitBackground();

        // The order follows the category filter over the server's songs, in the order they were
        // read.
        assertEquals(Arrays.asList("Dariyacha Raja", "Sagar Lata"), titles(songs));
        assertEquals("Koli Sangh", songs.get(0).getArtist());
        assertEquals("/sdcard/Music/4.mp3", songs.get(0).getPath());
    }

    @Test
    public void categorywiseSongs2ListsTheAppsRecommendations() throws Exception {
        ArrayList<MediaItem2> songs = UtilFunctions.categorywiseSongs2(null, "1");
        HostSupport.awaitBackground();

        assertEquals(Arrays.asList("Gavran Mati", "Dariyacha Raja"), titles(songs));
    }

    @Test
    public void recentListsTheUsersHistoryNewestFirst() throws Exception {
        ArrayList<MediaItemRecent> songs = UtilFunctions.Recent(null, "1");
        HostSupport.awaitBackground();

        assertEquals(Arrays.asList("Dariyacha Raja", "Nakhrewali Lavni", "Gavran Mati"), titles(songs));
    }

    @Test
    public void favListsTheUsersFavouritesAndNoneForAUserWithout() throws Exception {
        ArrayList<MediaItemfav> songs = UtilFunctions.fav(null, "1");
        HostSupport.awaitBackground();
        assertEquals(Arrays.asList("Chandrakor Lavni", "Sagar Lata"), titles(songs));

        // The check on songs after the second call works only because fav fills and returns the
        // same list object both times.
        songs.clear();
        UtilFunctions.fav(null, "2");
        HostSupport.awaitBackground();
        assertEquals(0, songs.size());
    }

    @Test
    public void anUnreachableServiceLeavesTheListAsItWas() throws Exception {
        // A fresh free port has no listener, so the connection fails. The list is expected to keep
        // its one item, with no exception reaching the caller.
        PlayerConstants.webservice = "http://localhost:" + HostSupport.freePort() + "/";
        MediaItem kept = new MediaItem();
        UtilFunctions.listOfSongs.add(kept);

        ArrayList<MediaItem> songs = UtilFunctions.categorywiseSongs("1", PlayerConstants.userId);
        HostSupport.awaitBackground();

        assertEquals(1, songs.size());
        assertSame(kept, songs.get(0));
    }
}
