package com.ixnotec.sample.music;

/**
 * One song of the device's media library, as found by {@link SearchMusic}.
 */
public class MusicDetails {

    private final long songId;
    private final String title;
    private final String artist;
    private final String album;

    public MusicDetails(long songId, String title, String artist, String album) {
        this.songId = songId;
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    public long getSongId() {
        return songId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    @Override
    public String toString() {
        return "Song ID : " + songId + ", Title : " + title + ", Artist : " + artist + ", Album : " + album;
    }
}
