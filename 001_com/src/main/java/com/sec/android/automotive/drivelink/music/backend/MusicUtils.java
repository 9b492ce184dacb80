package com.sec.android.automotive.drivelink.music.backend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.session.PlaybackState;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.utils.Log;

import android.text.TextUtils;

import java.util.List;

/**
 * What plays now: whether music is playing, the media session in front and the title, artist
 * and genre of its track; which player a package is, the car-mode screen that opens it and the
 * transport controls that drive it.
 */
public class MusicUtils {
    private static final String TAG = MusicUtils.class.getSimpleName();

    public static final String NMP_PACKAGE = "com.sec.android.app.music";
    public static final String NMP_CHINESE_PACKAGE = "com.samsung.android.app.music.chn";
    public static final String GPM_PACKAGE = "com.google.android.music";

    private static Context getContext() {
        return DLApplication.getInstance().getApplicationContext();
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The built-in player: the chn player where it is installed, else NMP.
     */
    public static String getNativePlayerPackage() {
        return isInstalled(getContext(), NMP_CHINESE_PACKAGE) ? NMP_CHINESE_PACKAGE : NMP_PACKAGE;
    }

    public static String getMusicPlayerPackageName() {
        return getNativePlayerPackage();
    }

    public static boolean isNative(String packageName) {
        return NMP_PACKAGE.equals(packageName) || NMP_CHINESE_PACKAGE.equals(packageName);
    }

    public static boolean isNativePlayer(String packageName) {
        return isNative(packageName);
    }

    public static boolean isGPM(String packageName) {
        return GPM_PACKAGE.equals(packageName);
    }

    public static boolean isNmpInstalled(Context context) {
        return isInstalled(context, NMP_PACKAGE);
    }

    public static boolean isGpmInstalled(Context context) {
        return isInstalled(context, GPM_PACKAGE);
    }

    public static boolean isGpmEnabled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(GPM_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the package is the default player the music manager drives (its "PLAYER"
     * preference).
     */
    public static boolean isCurrentPackage(String packageName) {
        return TextUtils.equals(packageName, PreferenceManager.getDefaultSharedPreferences(getContext()).getString("PLAYER", "PLAYER_NOT_SET"));
    }

    /**
     * The built-in and partner players play only with storage access; others manage their own.
     */
    public static boolean areMusicPermissionsGranted(String packageName) {
        if (!isNative(packageName)) {
            return true;
        }
        return getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The car-mode screen of the player: nmp/MusicDetailActivity for the package.
     */
    public static Intent getMusicLaunchIntent(String packageName) {
        Intent intent = new Intent().setClassName(getContext(), "com.sec.android.automotive.drivelink.music.nmp.MusicDetailActivity");
        intent.putExtra("LAUNCH_SCREEN", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startMusicActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    private static MusicApps getMusicApp(String packageName) {
        for (MusicApps app : MusicApps.values()) {
            if (app.getMusicAppPackage().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * The label of the player, or its package manager label when it is no known music app.
     */
    public static String getMusicAppName(String packageName) {
        MusicApps app = getMusicApp(packageName);
        if (app != null) {
            return getContext().getString(app.getMusicAppName());
        }
        try {
            PackageManager pm = getContext().getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static int getMusicAppIconDrawableId(String packageName) {
        MusicApps app = getMusicApp(packageName);
        return app != null ? app.getMusicAppIcon() : R.drawable.h_music_n;
    }

    public static String getMusicCPNameForSALogging(String packageName) {
        MusicApps app = getMusicApp(packageName);
        return app != null ? app.name() : packageName;
    }

    /**
     * Spoken when the player cannot do what was asked, naming the player.
     */
    public static String getSearchNotSupportedTTSFromPackageName(String packageName) {
        return getContext().getString(R.string.tts_voice_cmd_error_domain_not_supported) + " " + getMusicAppName(packageName);
    }

    /**
     * Number of music tracks in the device's media store.
     */
    public static int getTrackCount() {
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public static boolean isSkipToNextSupported(long actions) {
        return (actions & PlaybackState.ACTION_SKIP_TO_NEXT) != 0;
    }

    public static boolean isSkipToPreviousSupported(long actions) {
        return (actions & PlaybackState.ACTION_SKIP_TO_PREVIOUS) != 0;
    }

    public static MediaController.TransportControls getTransportControls(MediaController mediaController) {
        return mediaController.getTransportControls();
    }

    /**
     * Logs a music control through the car mode usage log, with the player as extra.
     */
    public static void insertMusicLog(MediaController mediaController) {
        Logging.insertLog(Logging.CM_HOME_VOICE_MUSIC, mediaController == null ? "" : mediaController.getPackageName(), 0);
    }

    /**
     * Shows the album art, or the empty CD art when the track has none.
     */
    public static void setAlbumArt(Context context, Bitmap icon, ImageView imageView) {
        if (icon == null) {
            icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mu_noalbumart_cd_n);
        }
        imageView.setImageBitmap(icon);
    }

    public static boolean isMusicPlaying() {
        AudioManager audioManager = (AudioManager) DLApplication.getInstance().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * The most recently active media session, or null when there is none or the app may not see
     * the sessions.
     */
    public static MediaController getCurrentMediaController() {
        MediaSessionManager sessionManager = (MediaSessionManager) DLApplication.getInstance()
                .getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
        try {
            List<MediaController> controllers = sessionManager.getActiveSessions(null);
            return controllers == null || controllers.isEmpty() ? null : controllers.get(0);
        } catch (SecurityException e) {
            Log.d(TAG, "getCurrentMediaController : " + e.getMessage());
            return null;
        }
    }

    /**
     * The active media session of the package, or null when it has none.
     */
    public static MediaController getActiveMediaControllerByPackage(String packageName) {
        MediaSessionManager sessionManager = (MediaSessionManager) getContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
        try {
            for (MediaController controller : sessionManager.getActiveSessions(null)) {
                if (controller.getPackageName().equals(packageName)) {
                    return controller;
                }
            }
        } catch (SecurityException e) {
            Log.d(TAG, "getActiveMediaControllerByPackage : " + e.getMessage());
        }
        return null;
    }

    private static String getCurrentMetadata(String key) {
        MediaController controller = getCurrentMediaController();
        if (controller == null || controller.getMetadata() == null) {
            return null;
        }
        return controller.getMetadata().getString(key);
    }

    public static String getSongName() {
        return getCurrentMetadata(MediaMetadata.METADATA_KEY_TITLE);
    }

    public static String getArtistName() {
        return getCurrentMetadata(MediaMetadata.METADATA_KEY_ARTIST);
    }

    public static String getGenere() {
        return getCurrentMetadata(MediaMetadata.METADATA_KEY_GENRE);
    }
}
