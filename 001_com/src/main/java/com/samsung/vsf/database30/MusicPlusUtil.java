/*
 * Adapter contract for a music app: its version, a favourite value, and content URIs chosen by
 * play type, mood or playlist id.
 */
package com.samsung.vsf.database30;

import android.net.Uri;

public interface MusicPlusUtil extends CoreAdapter {

    enum PlayType {
        GENERAL, ARTIST, ALBUM, PLAYLIST, ALBUMART
    }

    boolean usingLocalMusicDB(boolean bOn);

    int getMusicAppVersion();

    String getMusicFavorite();

    Uri getMusicMoodUri(String stateName);

    Uri getMusicUri(PlayType playType);

    Uri getMusicPlaylistUri(long playlistId);
}
