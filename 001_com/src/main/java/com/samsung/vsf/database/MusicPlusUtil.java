/*
 * Declares what a music-app adapter offers beyond CoreAdapter: the app version, content URIs by
 * PlayType, playlist id or mood, the favorite entry and a flag for using the local music database.
 */
package com.samsung.vsf.database;

import android.net.Uri;

abstract public interface MusicPlusUtil extends CoreAdapter {

    /**
     * get Music Application version
     */
    public int getMusicAppVersion();

    public Uri getMusicUri(PlayType type);

    public Uri getMusicPlaylistUri(long playlistId);

    public Uri getMusicMoodUri(String moodUri);

    public String getMusicFavorite();

    public boolean usingLocalMusicDB(boolean apType);

    public enum PlayType {
        GENERAL, ARTIST, ALBUM, PLAYLIST, ALBUMART
    }
}
