package com.sec.android.automotive.drivelink.music.backend.musicdata;

import android.net.Uri;

/**
 * A track of the media store: id, title, artist, album and file path, with its album art.
 * The track id and title live in the inherited id and name fields.
 */
public class DLTrack extends DLMusic {

    private String mArtist;
    private String mAlbum;
    private String mData;
    private Uri mAlbumArt;
    private String mDisplayName;
    private int mIndex;

    public DLTrack() {
        super();
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    public String getTitle() {
        return getName();
    }

    public void setTitle(String title) {
        setName(title);
    }

    public String getArtist() {
        return mArtist;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public String getArtistName() {
        return mArtist;
    }

    public void setArtistName(String artistName) {
        mArtist = artistName;
    }

    public String getAlbumName() {
        return mAlbum;
    }

    public void setAlbumName(String albumName) {
        mAlbum = albumName;
    }

    public int getAlbumID() {
        return getAlbumId();
    }

    public void setAlbumID(int albumId) {
        setAlbumId(albumId);
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * Position of the track in the list it was read into.
     */
    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * The album art URI, as the media browser service names it.
     */
    public Uri getUri() {
        return mAlbumArt;
    }

    public void setUri(Uri uri) {
        mAlbumArt = uri;
    }

    public Uri getAlbumArt() {
        return mAlbumArt;
    }

    public void setAlbumArt(Uri albumArt) {
        mAlbumArt = albumArt;
    }
}
