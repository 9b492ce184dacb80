/*
 * Holds a mutable action name and action type pair, picks a package name from the device's country
 * code, and collects the string constants for command intents, feedback broadcasts, their extras
 * and response action names. The pair has no link to the constants or to the package lookup;
 * callers combine them as they need.
 */
package com.samsung.vsf.database;

import android.os.SemSystemProperties;

public class MilkData
{

    private static final String MILK_PACKAGE_US = "com.samsung.mdl.radio";
    private static final String MILK_PACKAGE_KR = "com.samsung.radio";

    /**
     * Null until setAction is called; the setter stores any value, null included, without checks.
     */
    private String actionName;

    /**
     * Null until setType is called and, like the action name, is never validated.
     */
    private String actionType;

    public String getAction() {
        return actionName;
    }

    public void setAction(String actionName) {
        this.actionName = actionName;
    }

    public String getType() {
        return actionType;
    }

    public void setType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Reads the ro.csc.countryiso_code property and compares it case-insensitively, so "kr" gives
     * the KR package and "us" gives the US package. Any other country code, or an empty one,
     * leaves the result null, so callers must handle a missing package before using it.
     */
    public static String getMilkPackageName()
    {
        String packageName = null;
        String  COUNTRY_ISO = SemSystemProperties.get("ro.csc.countryiso_code");

        if (COUNTRY_ISO.equalsIgnoreCase("KR"))
        {
            packageName = MILK_PACKAGE_KR;
        }
        else if (COUNTRY_ISO.equalsIgnoreCase("US"))
        {
            packageName = MILK_PACKAGE_US;
        }

        return packageName;
    }

    /**
     * Actions for play, pause, skip and previous track, and for next or previous station and
     * genre.
     */
    public static final String ACTION_MILK_PLAY = "com.samsung.radio.COMMAND_PLAY";
    public static final String ACTION_MILK_PAUSE = "com.samsung.radio.COMMAND_PAUSE";
    public static final String ACTION_MILK_SKIP_TRACK = "com.samsung.radio.COMMAND_SKIP";
    public static final String ACTION_MILK_NEXT_STATION = "com.samsung.radio.NEXT_STATION";
    public static final String ACTION_MILK_PREVIOUS_STATION = "com.samsung.radio.PREVIOUS_STATION";
    public static final String ACTION_MILK_NEXT_GENRE = "com.samsung.radio.NEXT_GENRE";
    public static final String ACTION_MILK_PREVIOUS_GENRE = "com.samsung.radio.PREVIOUS_GENRE";
    public static final String ACTION_MILK_PREVIOUS_TRACK = "com.samsung.radio.COMMAND_PREVIOUS";

    //Intent feedback from Milk
    public static final String ACTION_PLAYING_TRACK_CHANGED = "com.samsung.radio.service.player.track_changed";
    public static final String ACTION_PLAYING_TRACK_CHANGED_2 = "com.samsung.radio.PLAYER_STATE";
    /**
     * These two actions use a different prefix from the other feedback action.
     */
    public static final String ACTION_META_CHANGED = "com.android.music.metachanged";
    public static final String ACTION_PLAYSTATE_CHANGED = "com.android.music.playstatechanged";


    // EXTRA FOR INTENT
    public static final String EXTRA_ALBUM = "ext_cur_album_name";
    /**
     * Keys for the current track and station details carried as intent extras; only
     * EXTRA_TRACK_TYPE names the previous track rather than the current one.
     */
    public static final String EXTRA_STATION_NAME = "ext_cur_station_name";
    public static final String EXTRA_TRACK_TYPE = "ext_prev_track_type";
    public static final String EXTRA_ALBUM_ART_URL = "ext_current_album_art_url";
    public static final String EXTRA_TITLE = "ext_cur_title_name";
    public static final String EXTRA_TRACK_ID = "ext_cur_track_id";
    public static final String EXTRA_ARTIST = "ext_cur_artist_name";
    public static final String EXTRA_STATION_NUMBER = "ext_cur_station_number";
    public static final String EXTRA_STATION_ID = "ext_cur_station_id";

    // VALUES for Milk responses
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_PLAY = "Play Milk Music";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_PAUSE = "Pause Milk Music";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_NEXT_SONG = "Next Song - Milk Music";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_PREVIOUS_SONG = "Previous Song - Milk Music";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_NEXT_GENRE = "Next Genre - Milk Music";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_PREVIOUS_GENRE = "Previous Genre - Milk Music";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_NEXT_STATION = "Next Station - Milk Music";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_PREVIOUS_STATION = "Previous Station - Milk Music";
    /**
     * Unlike the names around it, this one names no music command.
     */
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_NO_CONTEXT = "No Milk Context";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_RESUME = "Resume Milk Music";
    public static final String APPLICATION_MILK_RESPONSE_ACTIONNAME_LAUNCH = "Milk Music - Launch App Store";



}
