package com.sec.android.automotive.drivelink.common;

import android.content.Intent;
import android.net.Uri;

import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;

/**
 * The music apps car mode works with: their ids (MusicApps.getMusicAppId()), stored as the user's
 * choice, and where each one is downloaded from.
 */
public class MusicAppUtils {

    // Ids of the music apps; one for each MusicApps entry.
    public static final int APP_NAME_NATIVE_MEDIA_CONTROLLER = 0;
    public static final int APP_NAME_GOOGLE_PLAY_MUSIC = 1;
    public static final int APP_NAME_NATIVE_MEDIA_CONTROLLER_CHINESE = 2;
    public static final int APP_NAME_GENIE = 3;
    public static final int APP_NAME_BUGS = 4;
    public static final int APP_NAME_RADIO_PARADISE = 5;
    public static final int APP_NAME_GUARDIAN = 6;
    public static final int APP_NAME_VANILLA = 7;
    public static final int APP_NAME_VOICE_INFOS = 8;
    public static final int APP_NAME_MNET = 9;
    public static final int APP_NAME_OVERDRIVE = 10;
    public static final int APP_NAME_STITCHER = 11;
    public static final int APP_NAME_DEEZER = 12;
    public static final int APP_NAME_GAANA = 13;
    public static final int APP_NAME_KHABRI = 14;
    public static final int APP_NAME_LIBRIVOX = 15;
    public static final int APP_NAME_LIBRIVOX_PRO = 16;
    public static final int APP_NAME_DUMMY_MUSIC_APP = 17;
    public static final int APP_NAME_QQ = 18;

    /**
     * Music apps come from the Play Store, except on Chinese devices, which have none: there car
     * mode downloads them itself through the app store.
     */
    public static boolean shouldDownloadFromPlayStore(int musicAppId) {
        return !FAUtils.isChineseDevice();
    }

    /**
     * Opens the Play Store page of the package.
     */
    public static Intent getPlaystoreIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
