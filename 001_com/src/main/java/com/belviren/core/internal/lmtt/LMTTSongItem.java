package com.belviren.core.internal.lmtt;

/**
 * A song's tags, as the language model learns them.
 */
class LMTTSongItem extends LMTTItem {
    final String title;
    final String artist;
    final String album;
    final String composer;
    final String genre;
    final int year;
    final String folder;

    LMTTSongItem(LmttChangeType changeType, long uid, String title, String artist, String album, String composer,
            String genre, int year, String folder) {
        super(LmttItemType.TYPE_SONG, changeType, uid);
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.composer = composer;
        this.genre = genre;
        this.year = year;
        this.folder = folder;
    }
}
