/*
 * Chooses between the com.samsung.musicplus content provider and the platform MediaStore or
 * music-square URIs, and builds the matching favorite-list query and playback intent. The other
 * public methods each rely on usingLocalMusicDB, getMusicAppVersion or both. So every answer rests
 * on two live checks: whether the Music+ provider can be acquired, and the version code of
 * com.sec.android.app.music compared against 11. Nothing is cached, so results follow installs or
 * updates between calls, and a missing music app reports version 0, which counts as older than 11.
 */
package com.belviren.midas.samsungutils.utils.music;

import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.MusicPlusUtil;

public class SamsungMusicPlusUtil implements MusicPlusUtil {
    private static final Logger log = Logger.getLogger(SamsungMusicPlusUtil.class);

    private static final String SAMSUNG_MUSICPLUS_AUTHORITY = "com.samsung.musicplus";
    private static final String LOCAL_MUSICPLUS_GENERAL_URI = "content://" + SAMSUNG_MUSICPLUS_AUTHORITY
            + "/audio/media";
    private static final String LOCAL_MUSICPLUS_ARTIST_URI = "content://" + SAMSUNG_MUSICPLUS_AUTHORITY
            + "/audio/artists";
    private static final String LOCAL_MUSICPLUS_ALBUM_URI = "content://" + SAMSUNG_MUSICPLUS_AUTHORITY
            + "/audio/album";
    private static final String LOCAL_MUSICPLUS_PLAYLIST_URI = "content://" + SAMSUNG_MUSICPLUS_AUTHORITY
            + "/audio/playlists";
    private static final String LOCAL_MUSICPLUS_ALBUM_ART_URI = "content://" + SAMSUNG_MUSICPLUS_AUTHORITY
            + "/audio/albumart/";

    private static final String MUSICPLUS_SQUARE_CONTENT_URI = "content://" + SAMSUNG_MUSICPLUS_AUTHORITY + "/mood_";
    private static final String DEFAULT_ALBUM_ART_URI_PREFIX = "content://media/external/audio/albumart/";
    private static final String DEFAULT_MUSIC_SQUARE_URL = "content://com.sec.music/music_square/music_square/";

    /**
     * Arguments for usingLocalMusicDB: USEMOOD picks the Music+ database whenever it exists, while
     * NONMOOD also needs a music app version below 11.
     */
    public static final boolean NONMOOD = false;
    public static final boolean USEMOOD = true;

    @Override
    public boolean usingLocalMusicDB(boolean usingMood) {
        // The client is acquired only to test whether the Music+ provider exists; a null result
        // means absent, and a non-null one is released straight away.
        ContentProviderClient client = ApplicationAdapter.getInstance().getApplicationContext().getContentResolver()
                .acquireContentProviderClient(SAMSUNG_MUSICPLUS_AUTHORITY);
        boolean musicPlusExsits = (client != null);

        if (musicPlusExsits) {
            client.release();
        }

        // For mood, we'll use always local DB
        if (musicPlusExsits && usingMood) {
            return true;
        } else if (musicPlusExsits && (getMusicAppVersion() < 11)) {
            return true;
            // Even though Music+ is there, Music app version is higher than 10.
            // we'll use default Music app database
        } else {
            return false;
        }
    }

    @Override
    public Uri getMusicUri(PlayType Music) {
        Uri contenturi = null;
        boolean isusemusicplus = usingLocalMusicDB(NONMOOD);

        // Any PlayType value not listed below leaves contenturi null, and a null argument throws
        // NullPointerException at the switch.
        switch (Music) {
        case GENERAL:
            contenturi = isusemusicplus ? Uri.parse(LOCAL_MUSICPLUS_GENERAL_URI)
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            break;
        case ARTIST:
            contenturi = isusemusicplus ? Uri.parse(LOCAL_MUSICPLUS_ARTIST_URI)
                    : MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
            break;
        case ALBUM:
            contenturi = isusemusicplus ? Uri.parse(LOCAL_MUSICPLUS_ALBUM_URI)
                    : MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            break;
        case PLAYLIST:
            contenturi = isusemusicplus ? Uri.parse(LOCAL_MUSICPLUS_PLAYLIST_URI)
                    : MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
            break;
        case ALBUMART:
            // Both album-art URIs end in a slash, unlike the other entries, leaving room for a
            // trailing path segment.
            contenturi = isusemusicplus ? Uri.parse(LOCAL_MUSICPLUS_ALBUM_ART_URI)
                    : Uri.parse(DEFAULT_ALBUM_ART_URI_PREFIX);
            break;
        }

        return contenturi;
    }

    @Override
    public Uri getMusicMoodUri(String moodName) {
        Uri contenturi = null;
        boolean isusemusicplus = usingLocalMusicDB(USEMOOD);

        if (isusemusicplus) {
            // Query Music+ mood
            contenturi = Uri.parse(MUSICPLUS_SQUARE_CONTENT_URI + moodName + "/");
        } else {
            // Query music square mood
            contenturi = Uri.parse(DEFAULT_MUSIC_SQUARE_URL + moodName);
        }

        return contenturi;
    }

    @Override
    public Uri getMusicPlaylistUri(long playlist_id) {
        Uri contenturi = null;
        boolean isusemusicplus = usingLocalMusicDB(NONMOOD);

        if (isusemusicplus) {
            contenturi = Uri.parse(LOCAL_MUSICPLUS_PLAYLIST_URI + "/" + playlist_id + "/members");
        } else {
            contenturi = MediaStore.Audio.Playlists.Members.getContentUri("external", playlist_id);
        }

        return contenturi;
    }

    @Override
    public String getMusicFavorite() {
        // Returns an SQL selection fragment, not a result; Music+ presence is tested here
        // directly, separately from usingLocalMusicDB.
        ContentProviderClient client = ApplicationAdapter.getInstance().getApplicationContext().getContentResolver()
                .acquireContentProviderClient(SAMSUNG_MUSICPLUS_AUTHORITY);
        boolean musicPlusExsits = (client != null);

        if (musicPlusExsits) {
            client.release();
        }

        String favoriteStr = "";
        // Without Music+ on a music app older than 11, favorites are any playlist whose name contains "Quick list".
        if (!musicPlusExsits && (getMusicAppVersion() < 11)) {
            favoriteStr = "name like '%Quick list%'";
        } else if (getMusicAppVersion() < 11) {
            favoriteStr = "is_favorite =1";
        } else {
            favoriteStr = "name like 'FavoriteList#328795!432@1341'";
        }

        return favoriteStr;
    }

    @Override
    public int getMusicAppVersion() {
        PackageInfo pinfo;
        int version = 0;
        try {
            pinfo = ApplicationAdapter.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo("com.sec.android.app.music", 16384);
            log.debug("Package verion = " + pinfo.versionCode);
            // Only versionCode is read from the package info.
            version = pinfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves version at 0 after the stack trace prints, which every
            // comparison here treats as older than 11.
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public Intent getFavoriteMusicIntent() {
        Intent intent = new Intent("com.sec.android.app.music.intent.action.PLAY_VIA");

        // Up to three version lookups happen here, one per condition plus one inside
        // usingLocalMusicDB; with a version below 11, a false usingLocalMusicDB means Music+ is
        // absent, so the branches line up with getMusicFavorite.
        if ((getMusicAppVersion() < 11) && usingLocalMusicDB(NONMOOD)) {
            intent.putExtra("extra_type", "favorite_playlist");
            intent.putExtra("launchMusicPlayer", true);
        } else if (getMusicAppVersion() < 11) {
            // PLAYLIST goes in as a Serializable enum extra, while the first branch stores
            // extra_type as a String.
            intent.putExtra("extra_type", PlayMusicType.PLAYLIST);
            intent.putExtra("extra_name", "Quick list");
        } else {
            intent.putExtra("extra_type", PlayMusicType.PLAYLIST);
            intent.putExtra("extra_name", "FavoriteList#328795!432@1341");
        }
        return intent;
    }
}
