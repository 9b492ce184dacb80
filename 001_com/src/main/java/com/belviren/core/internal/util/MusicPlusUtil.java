package com.belviren.core.internal.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Where the music of the phone is: the music player's own library (MusicPlus) when it is there,
 * else the media store, by kind of item, mood and playlist; and the player's favourites.
 */
public interface MusicPlusUtil {

    /** The kinds of music items a library is read by. */
    enum PlayType {
        GENERAL,
        ARTIST,
        ALBUM,
        PLAYLIST,
        ALBUMART
    }

    boolean usingLocalMusicDB(boolean usingMood);

    Intent getFavoriteMusicIntent();

    int getMusicAppVersion();

    Uri getMusicUri(PlayType playType);

    Uri getMusicMoodUri(String mood);

    Uri getMusicPlaylistUri(long playlistId);

    String getMusicFavorite();
}
