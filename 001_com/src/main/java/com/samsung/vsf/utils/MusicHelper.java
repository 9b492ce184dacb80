/*
 * Lazily created singleton that answers questions about the device's music player for the voice
 * framework: whether music is playing, whether the native or Google music app is installed and
 * enabled, whether the Music Square mood catalogue can be queried, and which milk package fits the
 * device's country. Each lookup goes through the service context from VoiceFrameworkService. The
 * Music Square check runs a content-provider query, so its outcome is cached in mMusicSq after the
 * first call. Several status methods return the strings "True" or "False" instead of booleans, and
 * some return fixed values.
 */
package com.samsung.vsf.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.shared.logging.VSFLog;

/**
 * A Singleton class to get details about the music player.
 */
public class MusicHelper {
    /**
     * Read through musicPlayingStatus, which replaces null with "False"; it counts as playing only
     * when it equals "True", ignoring case.
     */
    private String isMusicPlaying;
    /**
     * Returned as-is by milkMusicPlayingStatus, so callers can receive null.
     */
    private String isMilkMusicPlaying;
    private String title = "";
    private String songName;
    private String artistName;
    private String genreName;
    private String albumName;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile MusicHelper musicHelper;

    /**
     * Resolved once at class initialisation by getNativeMusicPackage, so VoiceFrameworkService
     * must already hold a usable service context the first time MusicHelper is touched; later
     * installs or removals are not reflected.
     */
    public static final String PACKAGE = getNativeMusicPackage();

    private MusicHelper() {
    }

    public boolean isDefaultMusicPlayerEnabled() {
        // The configured default player name chooses the check: "Google" in any case checks the
        // Google music app, and any other value checks the native PACKAGE.
        return  DeviceInfoUtils.getDefaultMusicPlayer().equalsIgnoreCase("Google")?isGoogleMusicAppEnabled():isMusicAppEnabled();
    }

    /**
     * This method creates the instance of the class MusicHelper
     * @return Instance of MusicHelper class.
     */
    public static MusicHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (musicHelper == null) {
            synchronized (MusicHelper.class) {
                if (musicHelper == null)
                    musicHelper = new MusicHelper();
            }
        }
        return musicHelper;
    }

    public String getSongName() {
        return songName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getGenreName() {
        return genreName;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * This method checks if music is being played currently.
     * <p/>
     * Apps that are not system apps ask the AudioManager; system apps use the
     * stored playing status.
     *
     * @return {@code boolean} true if music is currently playing,
     * false if music is not being played currently.
     */
    public boolean isMusicPlaying() {
        // Only apps that are not system apps ask AudioManager; system apps fall through to the
        // stored string status.
        if (!DeviceInfoUtils.isSystemApp()) {
            AudioManager am =
                    (AudioManager) VoiceFrameworkService.getSerivceContext()
                            .getSystemService(Context.AUDIO_SERVICE);
            if (am.isMusicActive()) {
                return true;
            } else {
                return false;
            }
        }
        return musicPlayingStatus().equalsIgnoreCase("True") ? true : false;

    }

    /**
     * This method returns the stored music player status.
     *
     * @return {@code String} True if music is being played, False if not or if no status is known
     */
    public String musicPlayingStatus() {
        // Lazily defaults to "False", so this method never returns null and the equalsIgnoreCase
        // call in isMusicPlaying cannot fail.
        if (isMusicPlaying == null) {
            isMusicPlaying = "False";
        }
        return isMusicPlaying;
    }

    /**
     * This method returns the stored milk player status.
     *
     * @return {@code String} True if milk is being played if not false
     */
    public String milkMusicPlayingStatus() {
        return isMilkMusicPlaying;
    }

    public String getMusicSquareCatalogedStatus() {
        if (isMusicSquareAvailable())
            return "True";
        return "False";
    }

    /**
     * Three-state cache: only INVALID triggers the provider query, and the result is stored as
     * AVAILABLE or NOT_AVAILABLE and reused by every later call, so a change in the music app
     * after the first check is not seen.
     */
    private boolean isMusicSquareAvailable() {
        if (mMusicSq == MusicSquare.INVALID) {
            Boolean isMusicSquareAvailable = false;
            boolean launchSquare = true;


            Cursor cursor = null;

            try {
                Intent intent = new Intent("com.sec.android.app.music.intent.action.PLAY_BY_MOOD");
                intent.putExtra("extra_type", "joyful");
                intent.putExtra("launchMusicSquare", launchSquare);

                Uri musicSquareURL = null;
                boolean musicsquareLack = false;
                try {
                    // usingLocalMusicDB(true) returns true whenever the com.samsung.musicplus
                    // provider exists, so that provider's mood URI is preferred over the
                    // music_square one.
                    if (usingLocalMusicDB(true)) {
                        musicSquareURL = Uri.parse("content://com.samsung.musicplus/mood_" + "joyful" + "/");
                    } else {
                        // Otherwise the music square provider is queried
                        musicSquareURL = Uri.parse(
                                "content://com.sec.music/music_square/music_square/" + "joyful");
                    }
                    Log.d("test", "musicSquareURL = " + musicSquareURL.toString());
                    cursor = VoiceFrameworkService.getSerivceContext().getContentResolver().query(musicSquareURL, null, null, null, null);
                } catch (SecurityException e) {
                    Log.d("MOOD", "Music APK is too old to query count of mood song");
                    musicsquareLack = true;
                } catch (IllegalStateException e) {
                    Log.d("MOOD", "Music APK is too old to query count of mood song");
                    musicsquareLack = true;
                }

                // Unavailable only when the query actually ran and produced no rows (null cursor
                // or count 0); if the query threw, musicsquareLack is true and the else branch
                // records Music Square as available.
                if (!musicsquareLack && (cursor == null || cursor.getCount() == 0)) {
                    isMusicSquareAvailable = false;
                    Log.d("MOOD", "Music player intent! " +
                            "Music Square is not activated");
                } else {
                    isMusicSquareAvailable = true;
                    Log.d("MOOD", "Music player intent! " +
                            " Action: " + intent.getAction() + " moodType: " + intent.getExtras().getString("extra_type"));
                }

            } catch (ActivityNotFoundException e) {
                isMusicSquareAvailable = false;
            } catch (IllegalStateException e) {
                isMusicSquareAvailable = false;
            } finally {
                // Runs on every path, including the caught exceptions, so the cursor from a
                // successful query is always closed.
                if (cursor != null)
                    cursor.close();

            }
            if (isMusicSquareAvailable) {
                mMusicSq = MusicSquare.AVAILABLE;
            } else {
                mMusicSq = MusicSquare.NOT_AVAILABLE;
            }

            return isMusicSquareAvailable;
        } else if (mMusicSq == MusicSquare.AVAILABLE) {
            return true;
        }
        return false;
    }

    /* Returns true right away when the local music provider exists and is preferred;
     * otherwise, with the provider present, true only for music packages older than version 11. */
    private boolean usingLocalMusicDB(boolean preferLocalMusicDB) {
        Context mContext = VoiceFrameworkService.getSerivceContext();
        // Acquiring a client only probes whether the provider exists; it is released immediately
        // after.
        ContentProviderClient mediaDB = mContext.getContentResolver().acquireContentProviderClient("com.samsung.musicplus");
        boolean useLocalDb = false;
        boolean isLocalDb = mediaDB != null;
        if (isLocalDb) {
            mediaDB.release();
        }
        if (isLocalDb && preferLocalMusicDB) {
            return true;
        }
        if (isLocalDb) {
            try {
                PackageInfo pInfo = mContext.getPackageManager().getPackageInfo("com.sec.android.app.music", 16384);
                Log.d("MOOD", "Package verion = " + pInfo.versionCode);
                // For example, versionCode 10 gives true, while 11 or higher gives false; if the
                // package is not found, the stack trace is printed and false is returned.
                if (pInfo.versionCode < 11) {
                    useLocalDb = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // With no local provider the result is always false.
            useLocalDb = isLocalDb;
        }
        return useLocalDb;
    }

    /**
     * Starts INVALID so that the first isMusicSquareAvailable call performs the query.
     */
    private MusicSquare mMusicSq = MusicSquare.INVALID;

    /**
     * This function determines the country set in the device and returns the
     * corresponding milk package name.
     *
     * @return {@code String} milk package name, or null if the country has none.
     */
    public static String getMilkPackageName() {
        // Matched ignoring case: "kr" gives com.samsung.radio, "us" gives com.samsung.mdl.radio,
        // and any other country code gives null.
        String countryIso = SemSystemProperties.get("ro.csc.countryiso_code");
        String milkPackageName = null;
        if (countryIso.equalsIgnoreCase("KR")) {
            milkPackageName = "com.samsung.radio";
        } else if (countryIso.equalsIgnoreCase("US")) {
            milkPackageName = "com.samsung.mdl.radio";
        }
        return milkPackageName;
    }

    public String getMusicHubAvailableStatus() {
        return "False";
    }

    /**
     * This function is to check whether enabled status of music player application
     *
     * @return boolean status
     */
    public boolean isMusicAppEnabled() {
        boolean isEnabled = false;
        Context context = VoiceFrameworkService.getSerivceContext();
        try {
            // Called only so that NameNotFoundException is thrown when PACKAGE is not installed;
            // the enabled flag then comes from its ApplicationInfo, and it stays false when the
            // package is missing.
            context.getPackageManager().getPackageInfo(PACKAGE,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            isEnabled = context.getPackageManager().getApplicationInfo(PACKAGE, 0).enabled;

        } catch (PackageManager.NameNotFoundException e) {
            VSFLog.info("MusicHelper", "No samsung music installed : " + PACKAGE);
        }

        VSFLog.info("MusicHelper", "Samsung music status : " + isEnabled);
        return isEnabled;
    }
    /**
     * Same check as isMusicAppEnabled, applied to the fixed Google music package name.
     */
    public boolean isGoogleMusicAppEnabled() {
        boolean isEnabled = false;
        Context context = VoiceFrameworkService.getSerivceContext();
        try {
            context.getPackageManager().getPackageInfo("com.google.android.music",
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            isEnabled = context.getPackageManager().getApplicationInfo("com.google.android.music", 0).enabled;

        } catch (PackageManager.NameNotFoundException e) {
            VSFLog.info("MusicHelper", "No Google music installed");
        }

        VSFLog.info("MusicHelper", "Google music status : " + isEnabled);
        return isEnabled;
    }

    /**
     * Returns com.sec.android.app.music when the package manager finds it; on
     * NameNotFoundException it returns com.samsung.android.app.music.chn instead.
     */
    public static String getNativeMusicPackage() {

        String package_name = "com.sec.android.app.music";
        Context context = VoiceFrameworkService.getSerivceContext();


        try {
            context.getPackageManager().getPackageInfo("com.sec.android.app.music",
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        } catch (PackageManager.NameNotFoundException e) {
            VSFLog.info("MusicHelper", "Default package not installed");
            package_name = "com.samsung.android.app.music.chn";
        }

        return package_name;
    }

    /**
     * This and the two methods below give fixed answers that do not depend on device state.
     */
    public boolean isThirdPartyMusicAppEnabled() {
        return false;
    }

    public String isGenreSupported() {
        return "False" ;
    }

    public String isRepeatSupported() {
        return "True";
    }

    /**
     * Cache states for isMusicSquareAvailable; INVALID means not yet checked.
     */
    private enum MusicSquare {
        INVALID,
        AVAILABLE,
        NOT_AVAILABLE
    }

}
