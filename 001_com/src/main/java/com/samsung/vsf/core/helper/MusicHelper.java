/*
 * Keeps a process-wide cache of what the device's music players are doing: playback flags as
 * "True"/"False"/"Pause" strings plus the title, artist, album and genre of the current track.
 * findMusicPlayersStates fills the cache by scanning active media sessions for the default player
 * package, the Google player and a region-specific radio package. It looks the genre up in
 * MediaStore by title, and the getters return whatever the last scan stored. isMusicPlaying reads
 * the cache only for system apps and asks AudioManager otherwise. Music Square availability is
 * probed once through a content provider and cached for the life of the instance.
 */
package com.samsung.vsf.core.helper;

import android.content.ActivityNotFoundException;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.util.Log;

import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;

import java.util.List;

public class MusicHelper {

    public static MusicHelper musicHelper;
    private String songName;
    /**
     * Unlike songName, title starts empty and is cleared by a scan that finds no playing or paused
     * player, while songName keeps the last track.
     */
    private String title = "";
    private String artistName;
    private String genreName;
    private String albumName;
    /**
     * Holds "True" or "False"; null until the first scan or musicPlayingStatus call.
     */
    private String isMusicPlaying;
    /**
     * Holds "True", "Pause" or "False" after a scan; null before the first one, and
     * milkMusicPlayingStatus returns it unchanged.
     */
    private String isMilkMusicPlaying;
    /**
     * These values match PlaybackState.STATE_PAUSED and PlaybackState.STATE_PLAYING.
     */
    private static final int MUSICSTATE_PAUSE = 2;
    private static final int MUSICSTATE_PLAY = 3;
    private enum MusicSquare {INVALID, AVAILABLE, NOT_AVAILABLE};
    /**
     * Tri-state cache for isMusicSquareAvailable, where INVALID means the provider has not been
     * probed yet.
     */
    private MusicSquare musicSq = MusicSquare.INVALID;
    /**
     * True when Build.MODEL contains any of the listed substrings; it selects which package counts
     * as the default player.
     */
    public static final boolean Hero_A9_Chn = (Build.MODEL.contains("G9350") || Build.MODEL.contains("G935X") || Build.MODEL.contains("G9300") || Build.MODEL.contains("G930X")) || Build.MODEL.contains("A9100") || Build.MODEL.contains("C5000");
    public final static String PACKAGE = Hero_A9_Chn ? "com.samsung.android.app.music.chn" : "com.sec.android.app.music";

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static MusicHelper getInstance() {
        if (musicHelper == null) {
            musicHelper = new MusicHelper();
        }
        return musicHelper;
    }

    private MusicHelper() { }

    public String getSongName() {
        return songName;
    }

    /**
     * Also sets title, so a new track restores a title that an earlier scan may have cleared.
     */
    public void setSongName(String sName) {
        songName = sName;
        title = sName;
    }

    public String getTitleName() {
        return title;
    }
    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String aName) {
        artistName = aName;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String gName) {
        genreName = gName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albName) {
        albumName = albName;
    }
    
    public void setIsMusicPlaying(String isPlaying) {
        isMusicPlaying = isPlaying;
    }

    /**
     * Non-system apps get whether any music stream is active; system apps get the cached result of
     * the last findMusicPlayersStates scan, compared case-insensitively.
     */
    public boolean isMusicPlaying() {
        if (DeviceInfo.isSystemApp == false) {
            AudioManager am = (AudioManager)VoiceServicePlatformSdk.
                    getAppContext().getSystemService(Context.AUDIO_SERVICE);
            return am.isMusicActive();
        } else
            return (musicPlayingStatus().equalsIgnoreCase("True")); 
    }

    public String musicPlayingStatus() {
        // Defaults the cache to "False" so callers never receive null.
        if(isMusicPlaying==null) {
        	isMusicPlaying="False";
        }
        return isMusicPlaying;
    }
    
    public String milkMusicPlayingStatus() {
    	return isMilkMusicPlaying;
    }

    /**
     * Only sessions that handle transport controls are considered. musicState is overwritten by
     * each matching session, so when several match, the last one in the list decides.
     */
    public void findMusicPlayersStates() {
        MediaSessionManager msm = (MediaSessionManager)VoiceServicePlatformSdk.
                getAppContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
        final List<MediaController> controllers = msm.getActiveSessions(null);
        int musicState, milkState;
        musicState = milkState = 0;
        SVoiceLog.info("MUSICSTATE", "findMusicPlayer States");
        boolean isMusicStopped = true;
        boolean isMilkStopped = true;

        if (controllers != null) {
            for (int i = 0; i < controllers.size(); i++) {
                MediaController controller = controllers.get(i);
                long flags = controller.getFlags();

                SVoiceLog.info("MUSICSTATE", controller.getPackageName());

                // Google's session is recognised only when ActiveMusicPlayer() reports "Google";
                // the PACKAGE branch below applies whatever that setting is.
                if(DeviceInfo.ActiveMusicPlayer().equalsIgnoreCase("Google") &&
                        controller.getPackageName().equalsIgnoreCase("com.google.android.music") &&
                        (flags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0) {
                    try {
                        // A null playback state makes getState throw NullPointerException; the
                        // catch keeps musicState at its previous value (0 at the start), yet the
                        // session still marks music as not stopped.
                        musicState = controller.getPlaybackState().getState();
                    } catch (NullPointerException ex) {
                        Log.d("MUSICSTATE", "Null exception found : " + ex.getMessage());
                    }
                    SVoiceLog.info("MUSICSTATE", "Music state for Google player " + musicState);
                    isMusicStopped = false;
                    if (musicState == MUSICSTATE_PAUSE || musicState == MUSICSTATE_PLAY) {
                        if (controller.getMetadata() != null) {
                            songName = controller.getMetadata().getString(MediaMetadata.METADATA_KEY_TITLE);
                            // Track fields are stored before the genre lookup because
                            // getGenreFromSongTitle reads songName.
                            setSongName(songName);
                            albumName = controller.getMetadata().getString(MediaMetadata.METADATA_KEY_ALBUM);
                            setAlbumName(albumName);
                            artistName = controller.getMetadata().getString(MediaMetadata.METADATA_KEY_ARTIST);
                            setArtistName(artistName);
                            String genre="";
                            try {
                                genre = getGenreFromSongTitle();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            setGenreName(genre);
                        }
                    }
                } else if ((controller.getPackageName().equalsIgnoreCase(PACKAGE)) &&
                        ((flags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0)) {
                    try {
                        musicState = controller.getPlaybackState().getState();
                    } catch (NullPointerException ex) {
                        Log.d("MUSICSTATE", "Null exception found : " + ex.getMessage());
                    }
                    SVoiceLog.info("MUSICSTATE", "Music state for Samsung player " + musicState);
                    isMusicStopped = false;
                    if (musicState == MUSICSTATE_PAUSE || musicState == MUSICSTATE_PLAY) {
                        if (controller.getMetadata() != null) {
                            songName = controller.getMetadata().getString(MediaMetadata.METADATA_KEY_TITLE);
                            setSongName(songName);
                            albumName = controller.getMetadata().getString(MediaMetadata.METADATA_KEY_ALBUM);
                            setAlbumName(albumName);
                            artistName = controller.getMetadata().getString(MediaMetadata.METADATA_KEY_ARTIST);
                            setArtistName(artistName);
                            String genre="";
                            try {
                                genre = getGenreFromSongTitle();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            setGenreName(genre);
                        }
                    }
                }

                // A separate if rather than else, so one session can match both the default player
                // and the radio package when both names are the same string. getMilkPackageName
                // may return null, and equals(null) is false, so then no session matches.
                if (((flags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0) &&
                        (controller.getPackageName().equals(getMilkPackageName()))) {

                    try {
                    	milkState = controller.getPlaybackState().getState();
                    } catch (NullPointerException ex) {
                        Log.d("MUSICSTATE", "Null exception found : " + ex.getMessage());
                    }
                    SVoiceLog.info("MUSICSTATE", "Milk state is " + milkState);
                    isMilkStopped = false;
                }
            }

            // Radio state is resolved first. If both players report 3, this block sets milk to
            // "True", then the music block below sets music to "True" and milk back to "False", so
            // the default player wins.
            if ((isMilkStopped==false) && (milkState == MUSICSTATE_PLAY)) {
                SVoiceLog.info("MUSICSTATE", "Milk state is Playing");
                isMilkMusicPlaying = "True";
                isMusicPlaying = "False";
            } else if ((isMilkStopped==false) && (milkState == MUSICSTATE_PAUSE)) {
                SVoiceLog.info("MUSICSTATE", "Milk state is paused");
                isMilkMusicPlaying = "Pause";
            } else {
                SVoiceLog.info("MUSICSTATE", "Milk state is not playing");
                isMilkMusicPlaying = "False";
            }

            if ((isMusicStopped==false) && (musicState == MUSICSTATE_PLAY)) {
                SVoiceLog.info("MUSICSTATE", "Music state is playing");
                isMusicPlaying = "True";
                isMilkMusicPlaying = "False";
            } else {
                // The title survives a pause and is cleared only when the last matching state is
                // neither playing nor paused.
                if ((musicState != MUSICSTATE_PLAY) && (musicState != MUSICSTATE_PAUSE)) {
                    title = "";
                }
                SVoiceLog.info("MUSICSTATE", "Music state is not playing");
                isMusicPlaying = "False";
            }
        } else {
            // Without a controller list the cache keeps the values of the previous scan.
            SVoiceLog.info("MUSICSTATE", "Controllers are null");
        }
    }

    /**
     * This and the genre and repeat status methods return a constant "False"; only the Music
     * Square status is computed.
     */
    public String getMusicHubAvailableStatus() {

        return "False";
    }
    
    /**
     * Turns the cached availability check into the same "True"/"False" string form as the other
     * status methods.
     */
    public String getMusicSquareCatalogedStatus() {
        return (isMusicSquareAvailable() == true) ? "True" : "False";
    }

    public String isGenreSupported() {

        return "False";
    }

    public String isRepeatSupported() {

        return "False";
    }

    /**
     * Returns the genre_name column of the first MediaStore audio row whose title exactly equals
     * the current song name. Returns an empty string when no name is set, no row matches or the
     * query throws SQLiteException; getColumnIndexOrThrow throws if the provider has no such
     * column.
     */
    private String getGenreFromSongTitle() throws RemoteException {
        String genre = "";
        String songtitle = getSongName();
        if (songtitle != null) {
            Context context = VoiceServicePlatformSdk.getAppContext();
            Cursor cursor = null ;
            try{
                String selection = MediaStore.Audio.Media.TITLE + " = ? ";
                cursor = context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        null,
                        selection,
                        new String[]{songtitle},
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    genre = cursor.getString(cursor.getColumnIndexOrThrow("genre_name"));
                }
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            } finally {
                // The cursor is closed on every path, including after an SQLiteException.
                if (cursor != null)
                    cursor.close();
            }
        }
        return genre;
    }

    private boolean isMusicSquareAvailable() {
        boolean isCataloged = true;
        if (musicSq == MusicSquare.INVALID) {
            // Runs only while the availability has not been determined yet.
            boolean apkCheck = false;
            boolean musicSquareCataloged = true;
            String moodType = "joyful";
            Cursor c = null;
            try {
                // The intent is used only for its action and extras in the log message below; it
                // is never started here.
                Intent intent = new Intent("com.sec.android.app.music.intent.action.PLAY_BY_MOOD");
                intent.putExtra("extra_type", moodType);
                intent.putExtra("launchMusicSquare", true);

                try {
                    String musicurl = "content://com.sec.music/music_square/music_square/"+moodType;
                    // With true, usingLocalMusicDB returns whether the musicplus provider is
                    // installed, and if so its mood URI replaces the default one.
                    if(usingLocalMusicDB(true)){
                        musicurl = "content://com.samsung.musicplus/mood_"+ moodType +"/";
                    }
                    Uri musicSquareURL = Uri.parse(musicurl);
                    Log.d("test", "musicSquareURL = "+musicSquareURL.toString());
                    c = VoiceServicePlatformSdk.getAppContext().getContentResolver().query(musicSquareURL, null, null, null, null);
                } catch (SecurityException e) {
                    Log.d("MOOD", "Music APK is too old to query count of mood song");
                    apkCheck = true;
                } catch (IllegalStateException ex) {
                    Log.d("MOOD", "Music APK is too old to query count of mood song");
                    apkCheck = true;
                }

                // Without apkCheck the catalog counts as available only for a non-null cursor with
                // at least one row.
                if (apkCheck == true || (c != null && c.getCount() != 0)) {
                    Log.d("MOOD","Music player intent!  Action: " + intent.getAction() + " moodType: " + intent.getExtras().getString("extra_type"));
                    musicSquareCataloged = true;
                } else {
                    musicSquareCataloged = false;
                    Log.d("MOOD","Music player intent! Music Square is not activated");
                }
                isCataloged = musicSquareCataloged;
            } catch (ActivityNotFoundException ex) {
                isCataloged = false;
            } catch (IllegalStateException ex) {
                isCataloged = false;
            } finally {
                if (c != null)
                    c.close();
            }
            // The result is cached, so later calls skip the provider query entirely.
            if (isCataloged)
                musicSq = MusicSquare.AVAILABLE;
            else
                musicSq = MusicSquare.NOT_AVAILABLE;
        } else if (musicSq != MusicSquare.AVAILABLE) {
            // Reached only when the cache holds NOT_AVAILABLE; a cached AVAILABLE returns the
            // initial true.
            isCataloged = false;
        }
        return isCataloged;
    }

    /**
     * Returns true only when the musicplus provider exists and either checkMoodApiAvailable is
     * true or the music package versionCode is below 11; a missing provider or package gives
     * false.
     */
    private boolean usingLocalMusicDB(boolean checkMoodApiAvailable){
        boolean useLocalMusicDB = true;
        Context ctx = VoiceServicePlatformSdk.getAppContext();
        // The client is acquired only to test whether the provider exists, and it is released
        // right away.
        ContentProviderClient cpClient = ctx.getContentResolver().acquireContentProviderClient("com.samsung.musicplus");
        boolean musicplusAvail = (cpClient != null);
        if (musicplusAvail) cpClient.release();

        if (musicplusAvail && checkMoodApiAvailable) return useLocalMusicDB;

        if (musicplusAvail) {
            // Music versions below 11 use the local music database.
            try {
                PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo("com.sec.android.app.music", PackageManager.GET_CONFIGURATIONS);
                Log.d("MOOD","Package verion = " + pkgInfo.versionCode);
                useLocalMusicDB = (pkgInfo.versionCode < 11);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                useLocalMusicDB = false;
            }
        } else {
            useLocalMusicDB = false;
        }
        return useLocalMusicDB;
    }

    /**
     * Maps the CSC country code property to a radio package for KR, US and CN, compared
     * case-insensitively; any other code yields null.
     */
    public static String getMilkPackageName() {
        String countryISO = SystemProperties.get("ro.csc.countryiso_code");
        String milk = countryISO.equalsIgnoreCase("KR") ? "com.samsung.radio" : (countryISO.equalsIgnoreCase("US") ? "com.samsung.mdl.radio" : (countryISO.equalsIgnoreCase("CN") ? "com.samsung.android.app.music.chn" : null));

        return milk;
    }
}
