/*
 * Collects the fixed strings and enums used to build and interpret music playback requests: intent
 * action names, extra keys, player package names, default list names and content URIs. Two enums
 * name the kinds of play command and library query, and MoodType converts a mood word from a
 * request into an enum value. Everything is static and constant, so the class holds no state.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.HashMap;
import java.util.Map;

public class MusicIntentsAndExtras {

    /**
     * Type of Music Intent
     */
    public enum PlayMusicType {
        ALBUM, ARTIST, TITLE, SONGLIST, PLAYLIST, NEXT, PAUSE, PLAY, PREVIOUS, MOOD
    };

    /**
     * Type of Mood Intent
     */
    public enum MoodType {
        JOYFUL("joyful"),
        PASSIONATE("passionate"),
        EXCITING("exciting"),
        CALM("calm"),
        UNDEFINED("");

        /**
         * Lookup table from mood word to constant. UNDEFINED is not put in it, so its empty name
         * is reached only through the fallback in getMoodTypeByName.
         */
        private static final Map<String, MoodType> MOOD_TYPE_BY_NAME_MAP;
        static {
            // Filled in this static block, which runs after all constants are built, so getName()
            // already returns each word here.
            Map<String, MoodType> map = new HashMap<>(4);
            map.put(CALM.getName(), CALM);
            map.put(EXCITING.getName(), EXCITING);
            map.put(JOYFUL.getName(), JOYFUL);
            map.put(PASSIONATE.getName(), PASSIONATE);
            MOOD_TYPE_BY_NAME_MAP = map;
        }

        private String name;

        private MoodType(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Exact, case-sensitive lookup: "calm" gives CALM, but "Calm", an unknown word, the empty
         * string or null (HashMap accepts a null key) all give UNDEFINED. The result is therefore
         * never null.
         */
        public static MoodType getMoodTypeByName(String name) {
            MoodType result = MOOD_TYPE_BY_NAME_MAP.get(name);
            if (result == null) {
                result = UNDEFINED;
            }
            return result;
        }
    }

    public static final String SAMSUNG_MUSICPLUS_AUTHORITY = "com.samsung.musicplus";
    public static final String MUSICPLUS_SQUARE_CONTENT_URI =
            "content://com.samsung.musicplus/mood_";
    public static final boolean USEMOOD = true;
    public static final boolean NONMOOD = false;

    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ARTIST = "artist";
    public static final String EXTRA_ALBUM = "album";
    public static final String EXTRA_PLAYLIST = "playlist";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_LAUNCH_SQUARE = "launchMusicSquare";
    public static final String EXTRA_LAUNCH_MUSIC_PLAYER = "launchMusicPlayer";
    /**
     * Not every action below shares the same package prefix, so each string must be matched
     * exactly as written.
     */
    public static final String ACTION_PLAY = "com.sec.android.music.intent.action.PLAY";
    public static final String ACTION_PAUSE = "com.sec.android.app.music.intent.action.PAUSE";
    public static final String ACTION_STOP = "com.sec.android.app.music.intent.action.STOP";
    public static final String ACTION_LAUNCH_MUSIC_SQAURE =
            "com.sec.android.music.intent.action.LAUNCH_MUSIC_SQUARE";
    public static final String ACTION_LAUNCH_MUSIC_PLAYER =
            "com.sec.android.music.intent.action.LAUNCH_MUSIC_PLAYER";
    public static final String ACTION_PLAY_BY_MOOD =
            "com.sec.android.app.music.intent.action.PLAY_BY_MOOD";
    public static final String ACTION_SHUFFLE_ON =
            "com.sec.android.app.music.intent.action.SUFFLE_ON";
    public static final String ACTION_SHUFFLE_OFF =
            "com.sec.android.app.music.intent.action.SUFFLE_OFF";
    public static final String ACTION_PLAY_NEXT =
            "com.sec.android.app.music.intent.action.PLAY_NEXT";
    public static final String ACTION_PLAY_PREVIOUS =
            "com.sec.android.app.music.intent.action.PLAY_PREVIOUS";
    public static final String ACTION_REPEAT =
            "com.sec.android.app.music.intent.action.REPEAT";

    /**
     * Command-style actions, a second set covering play, pause, previous and next.
     */
    public static final String ACTION_NEW_PLAY =
            "com.sec.android.app.music.musicservicecommand.play";
    public static final String ACTION_NEW_ACTION_PAUSE =
            "com.sec.android.app.music.musicservicecommand.pause";
    public static final String ACTION_NEW_PLAY_PREVIOUS =
            "com.sec.android.app.music.musicservicecommand.playprevious";
    public static final String ACTION_NEW_PLAY_NEXT =
            "com.sec.android.app.music.musicservicecommand.playnext";
    public static final String ACTION_PLAY_VIA =
            "com.sec.android.app.music.intent.action.PLAY_VIA";

    // Standard Product name for Music player
    public static final String MILK_PACKAGE_CN = "com.samsung.android.app.music.chn";
    public static final String MILK_PACKAGE_KR = "com.samsung.radio";
    public static final String MILK_PACKAGE_US = "com.samsung.mdl.radio";

    // Default Values for Music player list
    public static final String QUICK_LIST_MUSIC_PLUS_VALUE = "FavoriteList#328795!432@1341";
    /**
     * FAVORITE and GB_FAVORITE are two spellings of the same word and do not match each other as
     * strings.
     */
    public static final String QUICK_LIST_DEFAULT_VALUE = "Quick list";
    public static final String FAVORITE = "Favorite";
    public static final String GB_FAVORITE = "Favourite";

    public static final String DEFAULT_MUSIC_SQUARE_URL =
            "content://com.sec.music/music_square/music_square/";

    /**
     * Categories a library lookup can target.
     */
    public static enum MusicQueryType {
        SONG, ALBUM, ARTIST, GENRE, PLAYLIST
    }
}
