/*
 * Collects string constants for music playback: intent actions, extra keys, content URIs, package
 * names and quick-list labels. It also defines the enums used to describe a music request.
 * MoodType is the only part with behavior. It maps a lowercase mood name to its constant and falls
 * back to UNDEFINED. The other enums and the two booleans are plain named values.
 */
package com.samsung.vsf.utils;

import java.util.HashMap;
import java.util.Map;

public class MusicIntentsAndExtras {
    /**
     * Intent action strings for playback control and for launching the player or its square view.
     */
    public static final String ACTION_PLAY_VIA          = "com.sec.android.app.music.intent.action.PLAY_VIA";
    public static final String ACTION_PLAY_BY_MOOD      = "com.sec.android.app.music.intent.action.PLAY_BY_MOOD";
    public static final String ACTION_STOP              = "com.sec.android.app.music.intent.action.STOP";
    public static final String ACTION_PAUSE             = "com.sec.android.app.music.intent.action.PAUSE";
    public static final String ACTION_PLAY              = "com.sec.android.music.intent.action.PLAY";
    public static final String ACTION_PLAY_NEXT         = "com.sec.android.app.music.intent.action.PLAY_NEXT";
    public static final String ACTION_PLAY_PREVIOUS     = "com.sec.android.app.music.intent.action.PLAY_PREVIOUS";
    public static final String ACTION_SHUFFLE_ON        = "com.sec.android.app.music.intent.action.SUFFLE_ON";
    public static final String ACTION_SHUFFLE_OFF       = "com.sec.android.app.music.intent.action.SUFFLE_OFF";
    public static final String ACTION_REPEAT            = "com.sec.android.app.music.intent.action.REPEAT";
    public static final String ACTION_LAUNCH_MUSIC_SQAURE = "com.sec.android.music.intent.action.LAUNCH_MUSIC_SQUARE";
    public static final String ACTION_LAUNCH_MUSIC_PLAYER = "com.sec.android.music.intent.action.LAUNCH_MUSIC_PLAYER";

    /**
     * Keys for intent extras; the values are the literal key strings, some prefixed ("extra_type")
     * and some bare ("title").
     */
    public static final String EXTRA_TYPE               = "extra_type";
    public static final String EXTRA_NAME               = "extra_name";
    public static final String EXTRA_TITLE              = "title";
    public static final String EXTRA_ALBUM              = "album";
    public static final String EXTRA_ARTIST             = "artist";
    public static final String EXTRA_PLAYLIST           = "playlist";
    public static final String EXTRA_LAUNCH_SQUARE      = "launchMusicSquare";
    public static final String EXTRA_LAUNCH_MUSIC_PLAYER= "launchMusicPlayer";
    public static final String DEFAULT_MUSIC_SQUARE_URL = "content://com.sec.music/music_square/music_square/";
    public static final String MUSICPLUS_SQUARE_CONTENT_URI     = "content://com.samsung.musicplus/mood_";

    public static final String SAMSUNG_MUSICPLUS_AUTHORITY = "com.samsung.musicplus";

    /**
     * A second set of play, next, previous and pause actions, all sharing the musicservicecommand
     * prefix instead of the intent.action prefix above.
     */
    public static final String ACTION_NEW_PLAY                    = "com.sec.android.app.music.musicservicecommand.play";
    public static final String ACTION_NEW_PLAY_NEXT           = "com.sec.android.app.music.musicservicecommand.playnext";
    public static final String ACTION_NEW_PLAY_PREVIOUS = "com.sec.android.app.music.musicservicecommand.playprevious";
    public static final String ACTION_NEW_ACTION_PAUSE    = "com.sec.android.app.music.musicservicecommand.pause";

    /**
     * Package names told apart by the region suffix in each constant's name.
     */
    public static final String MILK_PACKAGE_CN        = "com.samsung.android.app.music.chn";
    public static final String MILK_PACKAGE_KR        = "com.samsung.radio";
    public static final String MILK_PACKAGE_US        = "com.samsung.mdl.radio";

    /**
     * Quick-list labels; FAVORITE and GB_FAVORITE hold the two spellings of the same word.
     */
    public static final String QUICK_LIST_DEFAULT_VALUE = "Quick list";
    public static final String QUICK_LIST_MUSIC_PLUS_VALUE = "FavoriteList#328795!432@1341";
    public static final String FAVORITE = "Favorite";
    public static final String GB_FAVORITE = "Favourite";

    /**
     * Each mood carries a lowercase name string; UNDEFINED has an empty name and serves as the
     * fallback for unknown input.
     */
    public enum MoodType {

        JOYFUL("joyful"),
        PASSIONATE("passionate"),
        EXCITING("exciting"),
        CALM("calm"),
        UNDEFINED("");

        private String name;

        private MoodType(String name){
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Built once when the enum class initializes and holds only the four real moods, so
         * UNDEFINED is reached through the null fallback rather than a map entry.
         */
        private static final Map<String, MoodType> MOOD_TYPE_BY_NAME_MAP;
        static {
              Map<String, MoodType> typeByNameMap = new HashMap<String, MoodType>(4);
              typeByNameMap.put(CALM.getName(), CALM);
              typeByNameMap.put(EXCITING.getName(), EXCITING);
              typeByNameMap.put(JOYFUL.getName(), JOYFUL);
              typeByNameMap.put(PASSIONATE.getName(), PASSIONATE);
              MOOD_TYPE_BY_NAME_MAP = typeByNameMap;
            }

        /**
         * Matching is exact and case-sensitive: "calm" gives CALM, while "Calm", "" or null all
         * give UNDEFINED, because get returns null for them.
         */
        public static MoodType getMoodTypeByName(String name) {
              MoodType result = MOOD_TYPE_BY_NAME_MAP.get(name);
              if (result == null) {
                result = UNDEFINED;
              }
              return result;
            }

    }

    /**
     * Named boolean values for passing a mood or non-mood choice instead of a bare true or false.
     */
    public static final boolean USEMOOD = true;
    public static final boolean NONMOOD = false;

    /**
     * Kinds of library item a music search can target.
     */
    public enum MusicQueryType {
        SONG,
        ALBUM,
        ARTIST,
        GENRE,
        PLAYLIST
    }

    /**
     * Mixes content selections (album, artist, title, song list, playlist, mood) with transport
     * commands (next, pause, play, previous) in one type.
     */
    public enum PlayMusicType {
        ALBUM,
        ARTIST,
        TITLE,
        SONGLIST,
        PLAYLIST,
        NEXT,
        PAUSE,
        PLAY,
        PREVIOUS,
        MOOD
    }
}
