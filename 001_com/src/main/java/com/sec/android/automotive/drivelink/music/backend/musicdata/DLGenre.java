package com.sec.android.automotive.drivelink.music.backend.musicdata;

/**
 * A genre of the media store. Its id and name live in the inherited id and name fields.
 */
public class DLGenre extends DLMusic {

    private int mAlbumCount;

    public DLGenre() {
        super();
    }

    public int getGenreID() {
        return getId();
    }

    public void setGenreID(int id) {
        setId(id);
    }

    public String getGenreName() {
        return getName();
    }

    public void setGenreName(String name) {
        setName(name);
    }

    public int getAlbumCount() {
        return mAlbumCount;
    }

    public void setAlbumCount(int albumCount) {
        mAlbumCount = albumCount;
    }
}
