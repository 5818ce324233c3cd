/*
 * A data holder that the song lists fill through its setters. Only title, artist, path and albumId
 * have getters, so the other fields are written but never read here.
 */
package com.zenranor;

/**
 * One song as the song web service lists it. MediaItem2, MediaItemfav and MediaItemRecent carry
 * the same data for the recommendation, favourite and recent lists.
 */
public class MediaItem {
    private String id;
    private String ringtonePath;
    private String downloadpath;
    private String title;
    private String album;
    private String artist;
    private long duration;
    /**
     * SongService passes this to MediaPlayer.setDataSource, so it must be a path or URL that the
     * player can open.
     */
    private String path;
    /**
     * SongService looks up album art by this id and falls back to the app icon when
     * UtilFunctions.getAlbumart gives null. An id that was never set stays 0.
     */
    private long albumId;
    private String composer;
    private String imagpath;

    public void setid(String id) {
        this.id = id;
    }

    public void setRingtonePath(String ringtonePath) {
        this.ringtonePath = ringtonePath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    /**
     * MainActivity lists this value and SongService shows it as the notification title. It is null
     * until setTitle is called.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public void setImagpath(String imagpath) {
        this.imagpath = imagpath;
    }
}
