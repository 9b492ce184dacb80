/*
 * Chooses content URIs for music queries based on whether the com.samsung.musicplus content
 * provider can be acquired. usingLocalMusicDB probes that provider, and getMusicUri,
 * getMusicMoodUri and getMusicPlaylistUri call it on each request to pick either MusicPlus URIs or
 * MediaStore and default ones. Nothing is cached, so the choice follows the provider's presence at
 * call time. The favorite and version methods return fixed null or 0 values.
 */
package com.ixnotec.sample.music;

import android.content.ContentProviderClient;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.MusicPlusUtil;

/**
 * Samsung specific media URI lookup util.
 * This sample detects if Samsung MusicPlus is installed or not. If it is, then this sample
 * will use the URIs that belong to MusicPlus. If not, then the default media URIs are returned.
 */
public class SamsungMusicPlusUtil implements MusicPlusUtil {
    /**
     * The MusicPlus URIs use the same authority that is probed in usingLocalMusicDB, so they are
     * returned only when that provider answers.
     */
    private static final String LOCAL_MUSICPLUS_GENERAL_URI = "content://com.samsung.musicplus/audio/media";
    private static final String LOCAL_MUSICPLUS_ARTIST_URI = "content://com.samsung.musicplus/audio/artists";
    private static final String LOCAL_MUSICPLUS_ALBUM_URI = "content://com.samsung.musicplus/audio/album";
    /**
     * Both album-art URIs end in a slash, which makes them prefixes rather than complete
     * collection URIs.
     */
    private static final String LOCAL_MUSICPLUS_ALBUM_ART_URI = "content://com.samsung.musicplus/audio/albumart/";
    private static final String LOCAL_MUSICPLUS_PLAYLIST_URI = "content://com.samsung.musicplus/audio/playlists";
    private static final String DEFAULT_MUSIC_SQUARE_URL = "content://com.sec.music/music_square/music_square/";
    private static final String MUSICPLUS_SQUARE_CONTENT_URI = "content://com.samsung.musicplus/mood_";
    private static final String DEFAULT_ALBUM_ART_URI_PREFIX = "content://media/external/audio/albumart/";
    private static final String SAMSUNG_MUSICPLUS_AUTHORITY = "com.samsung.musicplus";

    @Override
    public boolean usingLocalMusicDB(boolean isMusicSquare) {
        // MusicPlus is in use when its content provider is available
        ContentProviderClient client = ApplicationAdapter.getInstance().getApplicationContext().getContentResolver()
                .acquireContentProviderClient(SAMSUNG_MUSICPLUS_AUTHORITY);

        // Stays false unless a client for the authority was acquired.
        boolean useLocal = false;

        if (client != null) {
            useLocal = true;
            // The client is released as soon as it is found, so the probe keeps nothing open.
            client.release();
        }

        return useLocal;
    }

	@Override
	public Intent getFavoriteMusicIntent() {
		return null;
	}

	@Override
	public int getMusicAppVersion() {
		return 0;
	}

    @Override
    public Uri getMusicUri(PlayType playType) {
        boolean usingLocal = usingLocalMusicDB(false);

        Uri returnUri = null;

        switch (playType) {
        case GENERAL:
            returnUri = usingLocal ? Uri.parse(LOCAL_MUSICPLUS_GENERAL_URI) : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            break;
        case ARTIST:
            returnUri = usingLocal ? Uri.parse(LOCAL_MUSICPLUS_ARTIST_URI) : MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
            break;
        case ALBUM:
            returnUri = usingLocal ? Uri.parse(LOCAL_MUSICPLUS_ALBUM_URI) : MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            break;
        case PLAYLIST:
            returnUri = usingLocal ? Uri.parse(LOCAL_MUSICPLUS_PLAYLIST_URI) : MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
            break;
        case ALBUMART:
            returnUri = usingLocal ? Uri.parse(LOCAL_MUSICPLUS_ALBUM_ART_URI) : Uri.parse(DEFAULT_ALBUM_ART_URI_PREFIX);
            break;
        // Any PlayType not listed above yields null.
        default:
            returnUri = null;
            break;
        }

        return returnUri;
    }

    @Override
    public Uri getMusicMoodUri(String mood) {
        return usingLocalMusicDB(true) ? Uri.parse(MUSICPLUS_SQUARE_CONTENT_URI + mood + "/") : Uri.parse(DEFAULT_MUSIC_SQUARE_URL
                + mood);
    }

    @Override
    public Uri getMusicPlaylistUri(long playlist_id) {
        // For playlist 7, MusicPlus gives ".../audio/playlists/7/members". Otherwise MediaStore
        // builds the members URI on the "external" volume.
        return usingLocalMusicDB(false) ? Uri
                .parse(LOCAL_MUSICPLUS_PLAYLIST_URI + "/" + playlist_id + "/members") : MediaStore.Audio.Playlists.Members
                .getContentUri("external", playlist_id);

    }

    @Override
    public String getMusicFavorite() {
        return null;
    }
}
