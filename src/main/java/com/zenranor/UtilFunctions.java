/*
 * Static helpers for a music player: a running-service check, four loaders that fetch song lists
 * from a web service, album-art decoding, duration formatting and platform-version checks. Each
 * loader starts an AsyncTask whose doInBackground calls webservice.invokeHelloWorldWS with a
 * hand-built JSON request, parses the reply's Result array into a task-local list, and whose
 * onPostExecute appends that list to a public static list the method has already returned.
 * Failures in the fetch or parse are swallowed, so the only sign of an error is a shared list that
 * grows less or not at all.
 */
package com.zenranor;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.shemaroo.zenranor.R;
import com.shemaroo.zenranor.webservice;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilFunctions {
    static String LOG_CLASS = "UtilFunctions";


    /**
     * Scans every running service the system reports and returns true if any has a class name
     * equal to serviceName; getClassName gives the fully qualified name, so a simple name such as
     * SongService does not match a service declared in a package.
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        boolean serviceRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many entries as the system is willing to return, so the
        // count limit does not shorten the scan.
        List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(Integer.MAX_VALUE);
        Iterator<ActivityManager.RunningServiceInfo> i = l.iterator();

        // The loop does not stop at the first match; the result is the same, the scan just runs to
        // the end of the list.
        while (i.hasNext()) {
            ActivityManager.RunningServiceInfo runningServiceInfo = i.next();

            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                serviceRunning = true;
            }
        }
        return serviceRunning;
    }

/// Fetch Song List :///

    public static ArrayList<MediaItem2> listOfSongs1 = new ArrayList<>();
    /**
     * Filled by Recent and shared by every caller; since entries are only appended, a second fetch
     * that returns the same songs adds them again.
     */
    public static ArrayList<MediaItemRecent> RecentLIst = new ArrayList<>();
    /**
     * Filled by fav in the same append-only way.
     */
    public static ArrayList<MediaItemfav> favLIst = new ArrayList<>();

    /**
     * Returns the shared listOfSongs1 immediately; the task fills it later, on the main thread.
     * Callers see an unchanged list until the task finishes. Entries are only appended and never
     * cleared here, so repeated calls add to what is already there.
     */
    public static ArrayList<MediaItem2> categorywiseSongs2(String catif, String userid) {
        // AsyncTask.execute must be called on the main thread, so this method needs a main-thread
        // caller; the three null params are ignored because doInBackground never reads them.
        new AsyncTask<String, Void, Bitmap>() {
            private String serachresult;
            private String setFlage;
            // Per-task buffer written only by the worker thread; it reaches listOfSongs1 in
            // onPostExecute, after doInBackground has returned, so the worker never touches a list
            // the main thread may be reading.
            private final ArrayList<MediaItem2> found = new ArrayList<>();

            @Override
            protected void onPreExecute() {
            }

            // Returns null at its only return; the Bitmap result type carries nothing and
            // onPostExecute ignores it.
            @Override
            protected Bitmap doInBackground(String... url) {

                try {
                    // Builds the request text by plain concatenation, with appDevId from
                    // PlayerConstants.AppId and the given userid, and posts it to
                    // wsAppRecommendationList.
                    String jsonformatorder = "{appDevId:" + PlayerConstants.AppId + ",userId:" + userid + ",bitRate:" + setFlage + "}";
                    serachresult = webservice.invokeHelloWorldWS(jsonformatorder, "wsAppRecommendationList", "json");

                } catch (Exception e) {
                }

                // If the call above threw, serachresult is still null, toString() throws here and
                // the catch leaves found empty, so the shared list is unchanged.
                try {
                    JSONObject jobjMain = new JSONObject(serachresult.toString());
                    JSONArray jsonArray = jobjMain.getJSONArray("Result");


                    // Each element must have songName, songId, ringtonePath, songPath, artistName
                    // and picturePath; a missing key makes getString throw and ends the loop, so
                    // with five elements and the third lacking picturePath only the first two are
                    // kept and appended.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        MediaItem2 songData = new MediaItem2();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String title = jsonObject.getString("songName");
                        String id = jsonObject.getString("songId");
                        String ringtonepath = jsonObject.getString("ringtonePath");
                        String downloadpath = jsonObject.getString("songPath");
                        String artist = jsonObject.getString("artistName");
                        // Album, duration and album id are fixed values rather than read from the
                        // reply; songPath fills both the download path and the play path, and
                        // artistName fills both artist and composer.
                        String album = "examplesoft";
                        long duration = 5666;
                        String path = jsonObject.getString("songPath");
                        long albumId = 11;
                        String composer = jsonObject.getString("artistName");
                        String imgpath = jsonObject.getString("picturePath");
                        songData.setid(id);
                        songData.setRingtonePath(ringtonepath);
                        songData.setDownloadpath(downloadpath);
                        songData.setTitle(title);
                        songData.setAlbum(album);
                        songData.setArtist(artist);
                        songData.setDuration(duration);
                        songData.setPath(path);
                        songData.setAlbumId(albumId);
                        songData.setComposer(composer);
                        songData.setImagpath(imgpath);
                        found.add(songData);

                    }

                } catch (Exception ignored) {
                }
                return null;
            }


            @Override
            protected void onPostExecute(final Bitmap msg) {
                // Only the main thread changes the shared list, which callers show.
                listOfSongs1.addAll(found);
            }
        }.execute(null, null, null);
        return listOfSongs1;
    }

    /**
     * Same fetch, parse and append flow as categorywiseSongs2, posting only userId and bitRate to
     * wsUserRecentHistory and appending to RecentLIst, which it returns at once.
     */
    public static ArrayList<MediaItemRecent> Recent(String catif, String userid) {
        new AsyncTask<String, Void, Bitmap>() {
            private String serachresult;
            private String setFlage;
            private final ArrayList<MediaItemRecent> found = new ArrayList<>();

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Bitmap doInBackground(String... url) {

                try {
                    String jsonformatorder = "{userId:" + userid + ",bitRate:" + setFlage + "}";
                    serachresult = webservice.invokeHelloWorldWS(jsonformatorder, "wsUserRecentHistory", "json");

                } catch (Exception e) {
                }

                // A reply that is not JSON, or null after a failed call, throws here; RecentLIst
                // then stays as it was.
                try {
                    JSONObject jobjMain = new JSONObject(serachresult.toString());
                    JSONArray jsonArray = jobjMain.getJSONArray("Result");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        MediaItemRecent songData = new MediaItemRecent();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String title = jsonObject.getString("songName");
                        String id = jsonObject.getString("songId");
                        String ringtonepath = jsonObject.getString("ringtonePath");
                        String downloadpath = jsonObject.getString("songPath");
                        String artist = jsonObject.getString("artistName");
                        String album = "examplesoft";
                        long duration = 5666;
                        String path = jsonObject.getString("songPath");
                        long albumId = 11;
                        String composer = jsonObject.getString("artistName");
                        String imgpath = jsonObject.getString("picturePath");
                        songData.setid(id);
                        songData.setRingtonePath(ringtonepath);
                        songData.setDownloadpath(downloadpath);
                        songData.setTitle(title);
                        songData.setAlbum(album);
                        songData.setArtist(artist);
                        songData.setDuration(duration);
                        songData.setPath(path);
                        songData.setAlbumId(albumId);
                        songData.setComposer(composer);
                        songData.setImagpath(imgpath);
                        found.add(songData);

                    }

                } catch (Exception ignored) {
                }
                return null;
            }


            @Override
            protected void onPostExecute(final Bitmap msg) {
                // Only the main thread changes the shared list, which callers show.
                RecentLIst.addAll(found);
            }
        }.execute(null, null, null);
        return RecentLIst;
    }

    /**
     * Same flow against wsUserFavouriteList, appending to favLIst; here appDevId is sent quoted as
     * a string and bitRate is fixed at 0.
     */
    public static ArrayList<MediaItemfav> fav(String catif, String userid) {
        new AsyncTask<String, Void, Bitmap>() {
            private String serachresult;
            private String setFlage;
            private final ArrayList<MediaItemfav> found = new ArrayList<>();

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Bitmap doInBackground(String... url) {

                try {
                    String jsonformatorder = "{appDevId:\"" + PlayerConstants.AppId + "\",userId:" + userid + ",bitRate:0}";
                    serachresult = webservice.invokeHelloWorldWS(jsonformatorder, "wsUserFavouriteList", "json");

                } catch (Exception e) {
                }

                // Parsing matches the other loaders, so the same six keys are required in every
                // element.
                try {
                    JSONObject jobjMain = new JSONObject(serachresult.toString());
                    JSONArray jsonArray = jobjMain.getJSONArray("Result");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        MediaItemfav songData = new MediaItemfav();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String title = jsonObject.getString("songName");
                        String id = jsonObject.getString("songId");
                        String ringtonepath = jsonObject.getString("ringtonePath");
                        String downloadpath = jsonObject.getString("songPath");
                        String artist = jsonObject.getString("artistName");
                        String album = "examplesoft";
                        long duration = 5666;
                        String path = jsonObject.getString("songPath");
                        long albumId = 11;
                        String composer = jsonObject.getString("artistName");
                        String imgpath = jsonObject.getString("picturePath");
                        songData.setid(id);
                        songData.setRingtonePath(ringtonepath);
                        songData.setDownloadpath(downloadpath);
                        songData.setTitle(title);
                        songData.setAlbum(album);
                        songData.setArtist(artist);
                        songData.setDuration(duration);
                        songData.setPath(path);
                        songData.setAlbumId(albumId);
                        songData.setComposer(composer);
                        songData.setImagpath(imgpath);
                        found.add(songData);

                    }

                } catch (Exception ignored) {
                }
                return null;
            }


            @Override
            protected void onPostExecute(final Bitmap msg) {
                // Only the main thread changes the shared list, which callers show.
                favLIst.addAll(found);
            }
        }.execute(null, null, null);
        return favLIst;
    }

    /**
     * Filled by categorywiseSongs; like the other lists it only grows.
     */
    public static ArrayList<MediaItem> listOfSongs = new ArrayList<>();

    /**
     * Same flow against wsAppCategoryWiseSongListNew with catif sent as categoryId; the user id
     * sent is PlayerConstants.userId, not the userid argument.
     */
    public static ArrayList<MediaItem> categorywiseSongs(String catif, String userid) {
        new AsyncTask<String, Void, Bitmap>() {
            private String serachresult;
            private String setFlage;
            private final ArrayList<MediaItem> found = new ArrayList<>();

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Bitmap doInBackground(String... url) {

                try {
                    String jsonformatorder = "{categoryId:" + catif + ",bitRate:" + setFlage + ",userId:" + PlayerConstants.userId + ",appDevId:" + PlayerConstants.AppId + "}";
                    serachresult = webservice.invokeHelloWorldWS(jsonformatorder, "wsAppCategoryWiseSongListNew", "json");

                } catch (Exception e) {
                }

                try {
                    // A reply without a Result array throws here, leaving found empty and
                    // listOfSongs unchanged.
                    JSONObject jobjMain = new JSONObject(serachresult.toString());
                    JSONArray jsonArray = jobjMain.getJSONArray("Result");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        MediaItem songData = new MediaItem();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String title = jsonObject.getString("songName");
                        String id = jsonObject.getString("songId");
                        String ringtonepath = jsonObject.getString("ringtonePath");
                        String downloadpath = jsonObject.getString("songPath");
                        String artist = jsonObject.getString("artistName");
                        String album = "examplesoft";
                        long duration = 5666;
                        String path = jsonObject.getString("songPath");
                        long albumId = 11;
                        String composer = jsonObject.getString("artistName");
                        String imgpath = jsonObject.getString("picturePath");
                        songData.setid(id);
                        songData.setRingtonePath(ringtonepath);
                        songData.setDownloadpath(downloadpath);
                        songData.setTitle(title);
                        songData.setAlbum(album);
                        songData.setArtist(artist);
                        songData.setDuration(duration);
                        songData.setPath(path);
                        songData.setAlbumId(albumId);
                        songData.setComposer(composer);
                        songData.setImagpath(imgpath);
                        found.add(songData);

                    }

                } catch (Exception ignored) {
                }
                return null;
            }


            @Override
            protected void onPostExecute(final Bitmap msg) {
                // Only the main thread changes the shared list, which callers show.
                listOfSongs.addAll(found);
            }
        }.execute(null, null, null);
        return listOfSongs;
    }


    /**
     * Opens the media store's album-art entry for album_id read-only and decodes it; returns null
     * when no descriptor comes back, when lookup or decoding throws, or when album_id is null,
     * because unboxing it for withAppendedId throws a NullPointerException that the Exception
     * catch absorbs.
     */
    public static Bitmap getAlbumart(Context context, Long album_id) {
        Bitmap bm = null;
        BitmapFactory.Options options = new Options();
        try {
            final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                // A null padding rect and default options decode the full image at its stored
                // size.
                bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
                pfd.close();
            }
        } catch (Error ee) {

        } catch (Exception e) {

        }
        return bm;
    }

    /**
     * Decodes the app icon drawable with default options; returns null if decoding fails or
     * throws.
     */
    public static Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        BitmapFactory.Options options = new Options();
        try {
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon, options);
        } catch (Error ee) {

        } catch (Exception e) {

        }
        return bm;
    }

    /**
     * Formats milliseconds as mm:ss, adding an hour field when needed: 65000 gives 01:05, and
     * 3725000 gives sec 3725 mod 60 = 5, min 62 mod 60 = 2, hour 1, so 1:02:05.
     */
    public static String getDuration(long milliseconds) {
        long sec = (milliseconds / 1000) % 60;
        long min = (milliseconds / (60 * 1000)) % 60;
        long hour = milliseconds / (60 * 60 * 1000);

        String s = (sec < 10) ? "0" + sec : "" + sec;
        String m = (min < 10) ? "0" + min : "" + min;
        // Hours are neither padded nor wrapped, so 36000000 ms gives 10:00:00.
        String h = "" + hour;

        String time = "";
        // The hour field appears only once a full hour has passed; 3599999 ms gives 59:59.
        if (hour > 0) {
            time = h + ":" + m + ":" + s;
        } else {
            time = m + ":" + s;
        }
        return time;
    }

    /**
     * Expanded notification styles need API 16 (JELLY_BEAN) or later.
     */
    public static boolean currentVersionSupportBigNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return false;
    }

    /**
     * Lock-screen remote controls need API 14 (ICE_CREAM_SANDWICH) or later.
     */
    public static boolean currentVersionSupportLockScreenControls() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        }
        return false;
    }
}
