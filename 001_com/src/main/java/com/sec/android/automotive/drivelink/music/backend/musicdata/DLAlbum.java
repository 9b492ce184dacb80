package com.sec.android.automotive.drivelink.music.backend.musicdata;

/**
 * An album of the media store. Album id and name live in the inherited id and name fields; the
 * number of its tracks is the song count.
 */
public class DLAlbum extends DLMusic {

    private String mArtistName;

    public DLAlbum() {
        super();
    }

    @Override
    public int getAlbumId() {
        return getId();
    }

    @Override
    public void setAlbumId(int albumId) {
        setId(albumId);
        super.setAlbumId(albumId);
    }

    public String getAlbumName() {
        return getName();
    }

    public void setAlbumName(String albumName) {
        setName(albumName);
    }

    public String getArtistName() {
        return mArtistName;
    }

    public void setArtistName(String artistName) {
        mArtistName = artistName;
    }

    public void setArtist(String artist) {
        mArtistName = artist;
    }
}
