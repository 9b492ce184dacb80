/*
 * Plain holder for a music item's id, name, album id, album art URI, song count and duration, with
 * getters and setters and no validation.
 */
package com.sec.android.automotive.drivelink.music.backend.musicdata;

import android.net.Uri;

/**
 * Base holder for music items. Subclasses also expose id and name under their own names.
 */
public class DLMusic {



    /**
     * Numeric fields start at 0, and the URI and name start at null, until set.
     */
    private Uri mAlbumArtUri;

    private int mId;
    private String mName;
    private int mSongCount;
    private long mDuration;


    private int mAlbumId;

    public DLMusic() {
        super();
    }

    public Uri getAlbumArtUri() {
        return mAlbumArtUri;
    }

    public void setAlbumArtUri(Uri mAlbumArtUri) {
        this.mAlbumArtUri = mAlbumArtUri;
    }

    public int getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(int mAlbumId) {
        this.mAlbumId = mAlbumId;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getSongCount() {
        return mSongCount;
    }

    public void setSongCount(int mSongCount) {
        this.mSongCount = mSongCount;
    }

    /**
     * The track count is the song count under the name the library screens use.
     */
    public int getTrackCount() {
        return mSongCount;
    }

    /**
     * Writes the same field as setSongCount, so setTrackCount(12) makes getSongCount() return 12.
     */
    public void setTrackCount(int trackCount) {
        this.mSongCount = trackCount;
    }

    @Override
    public int hashCode() {
        // Only mId feeds the hash, which matches equals: id 5 gives 31 * 1 + 5 = 36 whatever the
        // name or counts.
        final int prime = 31;
        int result = 1;
        result = prime * result + mId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class comparison means a DLArtist and a plain DLMusic with the same id are
        // never equal, while two DLArtist objects with id 5 but different names are equal.
        if (getClass() != obj.getClass())
            return false;
        DLMusic other = (DLMusic) obj;
        if (mId != other.mId)
            return false;
        return true;
    }

    /**
     * @return the mDuration
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * @param duration the mDuration to set
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

}
