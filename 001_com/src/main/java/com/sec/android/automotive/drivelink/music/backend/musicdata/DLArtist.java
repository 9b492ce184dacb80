/*
 * Artist entry in the music model that adds an album count and exposes the inherited id and name
 * as artist ID and artist name. Equality and hashing are inherited, so two artists are equal when
 * their ids match.
 */
package com.sec.android.automotive.drivelink.music.backend.musicdata;

public class DLArtist extends DLMusic {


    private int mAlbumCount;


    public DLArtist() {
        super();
    }

    public int getAlbumCount() {
        return mAlbumCount;
    }

    public void setAlbumCount(int mAlbumCount) {
        this.mAlbumCount = mAlbumCount;
    }


    public int getArtistID() {
        return getId();
    }

    public void setArtistID(int artistid) {
        setId(artistid);
    }

    public String getArtistName() {
        return getName();
    }

    public void setArtistName(String artistname) {
        setName(artistname);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
