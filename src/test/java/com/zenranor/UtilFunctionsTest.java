/*
 * Tests for UtilFunctions helpers under Robolectric. They cover duration text, album art read
 * through a content provider registered under the media authority, the default art, the
 * running-service check against the shadow ActivityManager, and the two version checks.
 */
package com.zenranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilFunctionsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The media store's album art: a PNG for album 7, none for any other. */
    public static class AlbumArtProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test writes this
         * file before registering the provider.
         */
        static File art;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseId reads the last path segment as a number. Id 7 opens the PNG, and any other
            // id throws, which getAlbumart is expected to turn into null.
            if (ContentUris.parseId(uri) != 7) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(art, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // ContentProvider declares these methods abstract, and here they answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void getDurationShowsHoursOnlyWhenThereAreAny() {
        // 65 000 ms is 65 s, or 1 min 5 s, giving "01:05" with no hours part. 3 725 000 ms is 3725
        // s, or 1 h 2 min 5 s, giving "1:02:05".
        assertEquals("01:05", UtilFunctions.getDuration(65_000));
        assertEquals("1:02:05", UtilFunctions.getDuration(3_725_000));
    }

    @Test
    public void getAlbumartReadsTheMediaStoresArtOfTheAlbum() throws Exception {
        AlbumArtProvider.art = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(AlbumArtProvider.art)) {
            // A 4x4 bitmap saved as PNG, so the file decodes as a real image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(AlbumArtProvider.class, "media");

        assertNotNull(UtilFunctions.getAlbumart(context, 7L));
        // Album 8 makes openFile throw, and getAlbumart is expected to return null instead.
        assertNull(UtilFunctions.getAlbumart(context, 8L));
    }

    @Test
    public void getDefaultAlbumArtDecodesTheAppIcon() {
        assertNotNull(UtilFunctions.getDefaultAlbumArt(context));
    }

    @Test
    public void isServiceRunningMatchesTheFullyQualifiedName() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, SongService.class);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager.getRunningServices then reports only this one entry.
        shadowOf(am).setServices(Collections.singletonList(info));

        // The full name matches and the short one does not, so the check compares the whole class
        // name, not its end.
        assertTrue(UtilFunctions.isServiceRunning("com.zenranor.SongService", context));
        assertFalse(UtilFunctions.isServiceRunning("SongService", context));
    }

    @Test
    public void versionChecksHoldOnThisSdk() {
        // Both checks are expected to be true at the SDK level that Robolectric runs these tests
        // at.
        assertTrue(UtilFunctions.currentVersionSupportBigNotification());
        assertTrue(UtilFunctions.currentVersionSupportLockScreenControls());
    }
}
