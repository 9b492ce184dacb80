/*
 * Declares only public static final String constants and no methods, so the class keeps no state
 * and needs no call order. Each field has a literal initializer, which makes it a compile-time
 * constant. The compiler copies its text into every class that reads it, so a changed value
 * reaches those classes only when they are recompiled as well. The strings fall into a few groups:
 * spaced title-case action labels, camelCase key and data-type words, and capitalized and
 * lowercase category words. Java string comparison is exact, so callers should reference these
 * fields rather than retype the text.
 */
package com.samsung.vsf.sharedlib.database;

/**
 * Action names, data types and JSON keys of responses for the Music category.
 */

public class MusicConstants {
    /**
     * The volume labels from here on follow one pattern: a base action, then a space, hyphen and
     * space, then a variant. For example, "Volume Up - Max Reached" is the base "Volume Up" plus
     * the variant "Max Reached". Code that splits or matches on the separator must include the
     * spaces on both sides.
     */
    public static final String RESPONSE_ACTION_NAME_VOLUME_DOWN = "Volume Down - Down";
    public static final String RESPONSE_ACTION_NAME_VOLUME_UP = "Volume Up - Up";
    public static final String RESPONSE_ACTION_NAME_VOLUME_MAX_REACHED = "Volume Up - Max Reached";
    /**
     * These short volume labels are separate from the Music-prefixed volume labels further down.
     * "Volume Down - Min Reached" and "Music Volume Down - Min Reached" are different strings, so
     * an equals check against one never matches the other.
     */
    public static final String RESPONSE_ACTION_NAME_VOLUME_MIN_REACHED = "Volume Down - Min Reached";
    /**
     * The value ends at "One Step Above". The Music-prefixed counterpart lower in the class adds
     * "Lowest", so the two are not equal.
     */
    public static final String RESPONSE_ACTION_NAME_VOLUME_DOWN_ONE_STEP_ABOVE = "Volume Down - One Step Above";
    public static final String RESPONSE_ACTION_NAME_MUSIC_DISABLED = "Music Disabled";
    /**
     * Unlike the spaced labels around it, this value is a single lowercase word, the same style as
     * the camelCase key strings that follow.
     */
    public static final String RESPONSE_VALUE = "value";
    public static final String RESPONSE_ACTION_NAME_VOLUME_CONTROl_NOT_SUPPORTED = "Volume Control Not Supported";
    /**
     * The next four values contain no spaces: "update", "pageEndIndex", "currentPageIndex" and
     * "listCount". The field ending in LIST_INDEX holds "listCount", so match on the value, not on
     * what the field name suggests.
     */
    public static final String APPLICATION_MUSIC_UPDATE_WIDGET = "update";
    public static final String APPLICATION_MUSIC_PAGE_LAST_INDEX = "pageEndIndex";
    public static final String APPLICATION_MUSIC_PAGE_CURRENT_INDEX = "currentPageIndex";
    public static final String APPLICATION_MUSIC_PAGE_LIST_INDEX = "listCount";
    /**
     * These five capitalized category words have lowercase partners at the end of the class, such
     * as "Song" here and "song" there. String.equals is case-sensitive, so the two sets are not
     * interchangeable. Only a case-insensitive comparison such as equalsIgnoreCase treats each
     * pair as equal.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_DATA_SONG = "Song";
    public static final String APPLICATION_MUSIC_RESPONSE_DATA_ALBUM = "Album";
    public static final String APPLICATION_MUSIC_RESPONSE_DATA_ARTIST = "Artist";
    public static final String APPLICATION_MUSIC_RESPONSE_DATA_GENRE = "Genre";
    public static final String APPLICATION_MUSIC_RESPONSE_DATA_PLAYLIST = "Playlist";

    /**
     * The largest group starts here: title-case action labels with words separated by single
     * spaces. Many come in pairs where the second adds " - No Music", as with "Mute" and "Mute -
     * No Music". A startsWith("Mute") test matches both, so only exact equality tells them apart.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_UNSUPPORTED_FEATURE = "Unsupported Feature";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_MUSIC_CONTEXT = "No Music Context";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_VOLUME_UP_NO_MUSIC = "Volume Up - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_VOLUME_DOWN_NO_MUSIC = "Volume Down - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUTE = "Mute";
    /**
     * "Unmute" does not start with "Mute", so a prefix test for "Mute" does not pick up the unmute
     * labels. A contains("Mute") test would still match "Unmute" only if case were ignored.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_UNMUTE = "Unmute";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUTE_NO_MUSIC = "Mute - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_UNMUTE_NO_MUSIC = "Unmute - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY = "Play";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_RESUME = "Resume";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_RESUME_NO_MUSIC = "Resume - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_STOP = "Stop";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_STOP_NO_MUSIC = "Stop - No Music";
    /**
     * A base label can have more than one variant. "Next Song" appears plain, with " - No Music",
     * and further down with " - Only One Song", giving three distinct constants.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NEXT_SONG = "Next Song";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PREVIOUS_SONG = "Previous Song";
    /**
     * Several labels have an empty-result partner formed from "No" plus a plural noun. Examples
     * are "Play All Artists" with "No Artists", and "Play All Songs" with "No Songs". Each partner
     * is its own constant; none is built from another at runtime.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ALL_ARTISTS = "Play All Artists";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_ARTISTS = "No Artists";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PAUSE = "Pause";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PAUSE_NO_MUSIC = "Pause - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_ALBUMS = "No Albums";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_PLAYLISTS = "No Playlists";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_GENRES = "No Genres";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ALL_SONGS = "Play All Songs";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_SONGS = "No Songs";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_PLAYLIST = "Play Playlist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_PLAY_PLAYLIST = "Repeat Play Playlist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_GENRE = "Play Genre";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_SONG = "Play Song";
    /**
     * The " - Not Matched" variants extend their base labels. startsWith("Play Song") matches both
     * "Play Song" and "Play Song - Not Matched", so code that treats them differently must test
     * the longer string first or use equals.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_SONG_NOT_MATCHED = "Play Song - Not Matched";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ARTIST = "Play Artist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ARTIST_NOT_MATCHED = "Play Artist - Not Matched";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ALBUM = "Play Album";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ALBUM_NOT_MATCHED = "Play Album - Not Matched";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_PLAY_ALBUM = "Shuffle Play Album";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_INFORMATION = "Music Information";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SONG_INFORMATION = "Song Information";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_ALBUM_INFORMATION = "Album Information";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_ARTIST_INFORMATION = "Artist Information";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_GENRE_INFORMATION = "Genre Information";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SONG_INFORMATION_NO_MUSIC = "Song Information - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_SONG_PLAYING = "No Song Playing";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_ALBUM_PLAYING = "No Album Playing";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_ARTIST_PLAYING = "No Artist Playing";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_GENRE_PLAYING = "No Genre Playing";
    /**
     * The shorter label is a prefix of the longer one. "Music Square Not Catalogued" followed by "
     * No Music" gives the first value, here without the hyphen separator used by other no-music
     * variants.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_SQUARE_NOT_CATALOGUED_NO_MUSIC = "Music Square Not Catalogued No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_SQUARE_NOT_CATALOGUED = "Music Square Not Catalogued";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SEARCH_POPULAR_MUSIC = "Search Popular Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SEARCH_MUSIC_HUB = "Search Music Hub";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SEARCH_MUSIC_HUB_REJECT = "Search Music Hub Reject";
    /**
     * The value carries a "Car Mode - " prefix that the field name leaves out. The string actually
     * compared is "Car Mode - Number Selection", not "Number Selection".
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NUMBER_SELECTION = "Car Mode - Number Selection";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_UNKNOWN_LIST_SELECTION = "Unknown List Selection";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_ALL_NO_MUSIC = "Shuffle All - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_ARTIST = "Shuffle Artist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_CURRENT_ALBUM = "Shuffle Current Album";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_CURRENT_ARTIST = "Shuffle Current Artist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_CURRENT_GENRE = "Shuffle Current Genre";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_GENRE = "Shuffle Genre";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_PLAY_PLAYLIST = "Shuffle Play Playlist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_PLAY_ARTIST = "Shuffle Play Artist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_PLAY_GENRE = "Shuffle Play Genre";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NO_LOCAL_MUSIC = "No Local Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ID3_MOOD = "Play ID3 Mood";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_MS_MOOD_MS_NOT_CATALOGUED = "Play MS Mood - MS Not Catalogued";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MS_CONFIRMATION = "MS Confirmation";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MS_CONFIRMATION_REJECT = "MS Confirmation Reject";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_GET_ORION_HUB_CONFIRMATION = "Get Orion Hub Confirmation";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MOOD = "Mood";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_MS_MOOD = "Play MS Mood";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_MOOD = "Play Mood";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_CANCEL = "Cancel";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_HUB_NOT_AVAILABLE = "Hub Not Available";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_WEB_SEARCH = "Music Web Search";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_WEB_SEARCH_REJECT = "Music Web Search Reject";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_CATCH = "Play Catch";
    /**
     * The base part here is "Play Song Catch", not "Play Catch". Splitting on " - " yields "Play
     * Song Catch" and "Only One Song", so this label is not a variant of the "Play Catch" constant
     * above it.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_SONG_CATCH_ONLY_ONE_SONG = "Play Song Catch - Only One Song";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_ON = "Repeat On";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_OFF = "Repeat Off";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_ALL = "Repeat All";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_EXIT_MUSIC = "Exit Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHOW_PLAYLIST = "Show Playlist";
    /**
     * The value is "Playlist Empty", without the leading "Play" that the field name carries. A
     * lookup by text must use this exact string.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_PLAYLIST_EMPTY = "Playlist Empty";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_LAUNCH_MUSICPLAYER = "Launch Music Player";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_VOLUME_UP = "Music Volume Up";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_VOLUME_DOWN = "Music Volume Down";
    /**
     * Both Music-prefixed "Up" variants have a max suffix, but they differ. "Music Volume Up - Max
     * Music" and "Music Volume Up - Max Reached" are separate labels, and neither equals the
     * shorter "Volume Up - Max Reached" near the top.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_VOLUME_UP_MAX_MUSIC = "Music Volume Up - Max Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_VOLUME_DOWN_MIN_REACHED = "Music Volume Down - Min Reached";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_VOLUME_DOWN_ONE_STEP_ABOVE_LOWEST = "Music Volume Down - One Step Above Lowest";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MUSIC_VOLUME_UP_MAX_REACHED = "Music Volume Up - Max Reached";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_ON = "Shuffle On";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_OFF = "Shuffle Off";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_ALL = "Shuffle All";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_ON_NO_MUSIC = "Shuffle On - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SHUFFLE_OFF_NO_MUSIC = "Shuffle Off - No Music";
    /**
     * The repeat labels build on each other by adding words. "Repeat Album", "Repeat Current
     * Album" and "Repeat Play Album" are three separate strings, and startsWith("Repeat") matches
     * every one of them along with "Repeat On", "Repeat Off" and "Repeat All".
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_CURRENT_SONG = "Repeat Current Song";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_TOP_CHART = "Top Chart";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_ALBUM = "Repeat Album";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_CURRENT_ALBUM = "Repeat Current Album";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_CURRENT_ARTIST = "Repeat Current Artist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_PLAY_ALBUM = "Repeat Play Album";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_PLAY_ARTIST = "Repeat Play Artist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_PLAY_SONG = "Repeat Play Song";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_CURRENT_ARTIST = "Play Current Artist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_CURRENT_ALBUM = "Play Current Album";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_CURRENT_GENRE = "Play Current Genre";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_GENRE_NOT_MATCHED = "Play Genre - Not Matched";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_GENRE_INVALID_GENRE = "Play Genre - Invalid Genre";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_CURRENT_ARTIST_IN_ORDER = "Play Current Artist In Order";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_CURRENT_ALBUM_IN_ORDER = "Play Current Album In Order";
    /**
     * "Play Album", "Play Album In Order", "Play Album - Not Matched" and "Play Current Album In
     * Order" are all distinct. A prefix test on "Play Album" catches the first three but not the
     * fourth, whose second word is "Current".
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ALBUM_IN_ORDER = "Play Album In Order";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ARTIST_IN_ORDER = "Play Artist In Order";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_MUSIC_IN_ORDER = "Play Music In Order";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_PLAYLIST_IN_ORDER = "Play Playlist In Order";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ALL_ALBUMS = "Play All Albums";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ALL_PLAYLISTS = "Play All Playlists";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_ALL_GENRES = "Play All Genres";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_DEFAULT_MODE = "Default Mode";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_DRIVE_MODE = "Drive Mode";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_HELP__MUSIC = "Help - Music";
    /**
     * Here "Car Mode" is a suffix after the separator, while the number-selection label uses it as
     * a prefix. No single startsWith or endsWith test finds both car-mode labels.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_CAR_MODE = "Play - Car Mode";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_RESUME_CAR_MODE = "Resume - Car Mode";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_ADD_ALBUM_TO_PLAYLIST = "Add Album To Playlist";
    /**
     * The two add-song labels differ only in wording: "Add Song - Playlist" uses the separator,
     * while "Add Song To Playlist" uses a plain phrase. They are different strings.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_ADD_SONG_PLAYLIST = "Add Song - Playlist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MARK_FAVORITE = "Mark Favorite";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_ADD_SONG_TO_PLAYLIST = "Add Song To Playlist";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_MULTIPLE_MATCH = "Multiple Match";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NEXT_SONG_NO_MUSIC = "Next Song - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PREVIOUS_SONG_NO_MUSIC = "Previous Song - No Music";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NEXT_SONG_ONLY_ONE_SONG = "Next Song - Only One Song";
    /**
     * "n-Best" has a bare hyphen with no spaces and a lowercase first letter. Splitting on " - "
     * leaves it whole, and it follows none of the title-case patterns around it.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_NBEST = "n-Best";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_REPEAT_PLAY_MUSIC = "Repeat Play Music";
    /**
     * The three similar-music labels share the base "Play Music". The first is a prefix of the
     * other two, so "Play Music - Similar" must be matched with equals to avoid catching "Similar
     * Song" and "Similar Album".
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_MUSIC_SIMILAR = "Play Music - Similar";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_MUSIC_SIMILAR_SONG = "Play Music - Similar Song";
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_PLAY_MUSIC_SIMILAR_ALBUM = "Play Music - Similar Album";
    /**
     * The value "spokenSegment" is camelCase, unlike the other action labels in this group. It
     * sits with them but has the format of the key strings.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_ACTIONNAME_SPOKEN_SEGMENT = "spokenSegment";

    /**
     * The first constant here holds the camelCase word "dataType". The six after it are data-type
     * strings: four camelCase, then two spaced and title-case.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_DATATYPE = "dataType";
    public static final String APPLICATION_MUSIC_RESPONSE_DATATYPE_LOCALMUSICITEMLIST = "localMusicItemList";
    public static final String APPLICATION_MUSIC_RESPONSE_DATATYPE_LOCALMUSICITEM = "localMusicItem";
    public static final String APPLICATION_MUSIC_RESPONSE_DATATYPE_HUBMUSICITEM = "hubMusicItem";
    public static final String APPLICATION_MUSIC_RESPONSE_DATATYPE_WEBSEARCHTERM = "webSearchTerm";
    /**
     * These two use spaces and title case, like action labels, instead of the camelCase of the
     * four before them. A format check written for the camelCase tags will not accept them.
     */
    public static final String APPLICATION_MUSIC_RESPONSE_DATATYPE_PLAY_MUSIC_LIST = "Play Music List";
    public static final String APPLICATION_MUSIC_RESPONSE_DATATYPE_SHUFFLE_MUSIC_LIST = "Shuffle Music List";

    /**
     * Lowercase counterparts of the capitalized category words near the top. They are in a
     * different order, with genre and playlist before artist, so pair them by word, not by
     * position.
     */
    public static final String APPLICATION_MUSIC_JSON_RESPONSE_DATA_SONG = "song";
    public static final String APPLICATION_MUSIC_JSON_RESPONSE_DATA_ALBUM = "album";
    public static final String APPLICATION_MUSIC_JSON_RESPONSE_DATA_GENRE = "genre";
    public static final String APPLICATION_MUSIC_JSON_RESPONSE_DATA_PLAYLIST = "playlist";
    /**
     * Last of the five lowercase category words. Each matches its capitalized partner only under a
     * case-insensitive comparison.
     */
    public static final String APPLICATION_MUSIC_JSON_RESPONSE_DATA_ARTIST = "artist";

}
