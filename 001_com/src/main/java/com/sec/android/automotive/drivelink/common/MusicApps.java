/*
 * Lists music apps as enum entries, each carrying availability flags for DrabeFen, standalone and
 * embedded modes, a package name, string and drawable resource ids, and an id from MusicAppUtils.
 * The constructor copies each entry's arguments into final fields once, and the getters return
 * them unchanged. A caller can filter values() by one of the mode flags and then read the package,
 * name and icon of the matching entries. Every entry is marked available on standalone.
 */
package com.sec.android.automotive.drivelink.common;

import com.sec.android.automotive.drivelink.R;

/**
 * The type Music apps.
 */
public enum MusicApps {
    /**
     * Native media controller music apps.
     * isDisponibleOnDrabeFen, isDisponibleOnStandalone, isDisponibleOnEmbedded, "packageName", R.string.name, R.drawable.icon, ID
     */
    NATIVE_MEDIA_CONTROLLER(true, true, false, "com.sec.android.app.music", R.string.home_music_button, R.drawable.h_music_n, MusicAppUtils.APP_NAME_NATIVE_MEDIA_CONTROLLER),
    /**
     * Declaration order is what values() and ordinal() follow, so moving entries changes both.
     * This entry is the only one available on embedded and not on DrabeFen.
     */
    GOOGLE_PLAY_MUSIC      (false, true, true,  "com.google.android.music", R.string.google_play_music_permission, R.drawable.h_gpm_n, MusicAppUtils.APP_NAME_GOOGLE_PLAY_MUSIC),
    /**
     * Shares the name string and icon of NATIVE_MEDIA_CONTROLLER and differs only in package and
     * id, so anything that shows only name and icon cannot tell the two apart.
     */
    NATIVE_MEDIA_CONTROLLER_CHINESE(true, true, false, "com.samsung.android.app.music.chn", R.string.home_music_button, R.drawable.h_music_n, MusicAppUtils.APP_NAME_NATIVE_MEDIA_CONTROLLER_CHINESE),
    /**
     * GENIE, BUGS, MNET, OVERDRIVE, STITCHER, DEEZER, GAANA, KHABRI and both LIBRIVOX entries
     * carry their own drawables; the others in this block reuse the generic h_music_n icon.
     */
    GENIE                            (true, true, false, "com.ktmusic.geniemusic", R.string.home_genie_music_icon, R.drawable.h_genie, MusicAppUtils.APP_NAME_GENIE),
    BUGS                       (true, true, false, "com.neowiz.android.bugs", R.string.home_bugs_music_icon, R.drawable.music_bugs, MusicAppUtils.APP_NAME_BUGS),
    /**
     * RADIO_PARADISE, GUARDIAN, VANILLA, VOICE_INFOS and QQ all fall back to h_music_n, so their
     * icons look identical.
     */
    RADIO_PARADISE             (true, true, false, "com.earthflare.android.radioparadisewidget.gpv2", R.string.home_radio_paradise_music_icon, R.drawable.h_music_n, MusicAppUtils.APP_NAME_RADIO_PARADISE),
    GUARDIAN                  (true, true, false, "com.guardian", R.string.home_guardian_music_icon, R.drawable.h_music_n, MusicAppUtils.APP_NAME_GUARDIAN),
    VANILLA                    (true, true, false, "ch.blinkenlights.android.vanilla", R.string.home_vanilla_music_icon, R.drawable.h_music_n, MusicAppUtils.APP_NAME_VANILLA),
    VOICE_INFOS              (true, true, false, "com.fabbro.voiceinfos.trial", R.string.home_voice_infos_music_icon, R.drawable.h_music_n, MusicAppUtils.APP_NAME_VOICE_INFOS),
    MNET                      (true, true, false, "com.mnet.app", R.string.home_mnet_music_icon, R.drawable.music_mnet, MusicAppUtils.APP_NAME_MNET),
    OVERDRIVE                (true, true, false, "com.overdrive.mobile.android.mediaconsole", R.string.home_overdrive_music_icon, R.drawable.music_overdrive, MusicAppUtils.APP_NAME_OVERDRIVE),
    STITCHER                (true, true, false, "com.stitcher.app", R.string.home_stitcher_music_icon, R.drawable.music_stitcher, MusicAppUtils.APP_NAME_STITCHER),
    DEEZER						(true, true, false, "deezer.android.app", R.string.home_deezer_music_icon, R.drawable.h_deezer, MusicAppUtils.APP_NAME_DEEZER),
    GAANA						(true, true, false, "com.gaana", R.string.home_gaana_music_icon, R.drawable.h_gaana, MusicAppUtils.APP_NAME_GAANA),
    KHABRI						(true, true, false, "com.inventia.app", R.string.home_khabri_music_icon, R.drawable.h_khabri, MusicAppUtils.APP_NAME_KHABRI),
	QQ							(true, true, false, "com.tencent.qqmusic", R.string.home_qq_music_icon, R.drawable.h_music_n, MusicAppUtils.APP_NAME_QQ),
	LIBRIVOX							(true, true, false, "biz.bookdesign.librivox", R.string.home_librivox_music_icon, R.drawable.h_librivox, MusicAppUtils.APP_NAME_LIBRIVOX),
	LIBRIVOX_PRO							(true, true, false, "biz.bookdesign.librivox.pro", R.string.home_librivox_pro_music_icon, R.drawable.h_librivox_pro, MusicAppUtils.APP_NAME_LIBRIVOX_PRO),
	/**
	 * The last entry ends the constant list with a semicolon, so a new entry placed after it must
	 * move that semicolon. This one is false for both DrabeFen and embedded, leaving it on
	 * standalone only, and borrows the navigation dummy-map string and drawable.
	 */
	DUMMY_MUSIC_APP								(false, true, false, "com.dummy.map", R.string.navigation_app_name_dummy_map, R.drawable.l_navigate_d, MusicAppUtils.APP_NAME_DUMMY_MUSIC_APP);

    private final boolean disponibleOnDrabeFen;
    private final boolean disponibleOnStandalone;
    /**
     * Spelled differently from the constructor parameter it is assigned from;
     * isDisponibleOnEmbedded returns it.
     */
    private final boolean dsponibleOnEbedded;
    /**
     * Holds an R.string resource id, not text; it must be resolved through a Context's resources
     * before display.
     */
    private final int musicAppName;
    private final String musicAppPackage;
    private final int musicAppIcon;
    /**
     * Copied from a MusicAppUtils constant; this enum does not check that ids are unique across
     * entries.
     */
    private final int musicAppId;

    /**
     * Arguments run three flags, then package string, name resource, icon resource and id. Both
     * resource arguments and the id are ints, so swapping them still compiles but mixes up the
     * values.
     */
    MusicApps(                boolean disponibleOnDrabeFen,
                            boolean disponibleOnStandalone,                            
                            boolean disponibleOnEmbedded,                            
                            String musicAppPackage,
                            int musicAppName,
                            int musicAppIcon,
                            int musicAppId) {

        this.disponibleOnDrabeFen     = disponibleOnDrabeFen;
        this.disponibleOnStandalone     = disponibleOnStandalone;
        this.dsponibleOnEbedded         = disponibleOnEmbedded;
        this.musicAppName               = musicAppName;
        this.musicAppPackage            = musicAppPackage;
        this.musicAppIcon               = musicAppIcon;
        this.musicAppId               = musicAppId;
    }

    /**
     * Is disponible on mirror link boolean.
     *
     * @return the boolean
     */
    public boolean isDisponibleOnDrabeFen() {
        return disponibleOnDrabeFen;
    }

    /**
     * Is disponible on standalone boolean.
     *
     * @return the boolean
     */
    public boolean isDisponibleOnStandalone() {
        return disponibleOnStandalone;
    }

    /**
     * Is disponible on embedded boolean.
     *
     * @return the boolean
     */
    public boolean isDisponibleOnEmbedded() {
        return dsponibleOnEbedded;
    }

    /**
     * Gets music app package.
     *
     * @return the music app package
     */
    public String getMusicAppPackage() {
        return musicAppPackage;
    }

    /**
     * Gets music app name.
     *
     * @return the music app name
     */
    public int getMusicAppName() {
        // Returns the R.string id passed as the fifth constructor argument, for example
        // home_music_button for both native controller entries.
        return musicAppName;
    }

    /**
     * Gets music app icon.
     *
     * @return the music app icon
     */
    public int getMusicAppIcon() {
        // Returns an R.drawable id, which for several entries is the shared h_music_n.
        return musicAppIcon;
    }
    
    /**
     * Gets music app id.
     *
     * @return the music app id
     */
    public int getMusicAppId() {
        // Returns the MusicAppUtils id given last in each entry, independent of the entry's
        // ordinal.
        return musicAppId;
    }
}
