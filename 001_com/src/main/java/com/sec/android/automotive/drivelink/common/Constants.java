/*
 * Collects the app's shared string and integer values in nested static classes, grouped by area:
 * local broadcasts, music playback, Bluetooth, phone, messaging, first-use checks, screen
 * navigation, terms links and ringer mode. There are no methods and no instances; other classes
 * read the fields directly, so two components agree only when both use the same field or equal
 * values. Fields declared static final with a literal or constant expression are compile-time
 * constants that javac copies into every class that reads them, so a changed value reaches a
 * caller only after that caller is recompiled. The APP_ID_ and APP_NAME_ fields lack final, so
 * they are read at run time and any code can reassign them.
 */
package com.sec.android.automotive.drivelink.common;

import android.Manifest;

/**
 * The Constants class defines application-wide constants.
 */
public class Constants {

    /**
     * RemoteNoti builds its channel id by appending to this string, so changing it also renames
     * that notification channel.
     */
    public static final String PACKAGE_NAME_DRIVELINK = "com.sec.android.automotive.drivelink";

    /**
     * These two strings carry meaning only through their exact characters; a comparison with
     * equals matches only an identical, case-equal package name.
     */
    public static final String SVOICE_NUANCE = "com.belviren.midas";
    public static final String SVOICE_N66 = "com.samsung.voiceserviceplatform";

    /**
     * Declared at top level rather than in LocalBroadcastIntent, so code that looks only in that
     * class for broadcast names will not find it.
     */
    public static final String CAR_MODE_CHANGED = "CarModeChanged";
    /**
     * The TestFlags class containing flags for testing, debugging
     */
    public static class TestFlags {
        /**
         * Because the flag is the constant false, javac may drop code guarded by it as
         * unreachable, and readers keep a copied value, so switching it to true takes effect only
         * after every reading class is rebuilt.
         */
        public static final boolean isGnbDisabled = false;
    }

    /**
     * The LocalBroadcastIntent class containing local broadcast action names.
     */
    public static class LocalBroadcastIntent {
        /**
         * Names in this class are matched exactly and case-sensitively. The group mixes upper-case
         * action-style strings with camel-case ones, so sender and receiver must use the same
         * field rather than retype the text.
         */
        public static final String VOICE_SERVICE_UPDATE_BROADCAST = "VOICE_SERVICE_UPDATE_BROADCAST";

        /**
         * The navigation, available-app and TTS entries come in status and progress pairs with
         * distinct strings, so a value stored under one key is not found under its partner.
         */
        public static final String NAVI_APP_SIZE = "naviAppSize";
        public static final String NAVI_APP_DOWNLOAD_STATUS = "naviDownloadStatus";
        public static final String NAVI_APP_DOWNLOAD_PROGRESS = "naviDownloadProgress";
        public static final String AVAILABLE_APP_DOWNLOAD_STATUS = "availableAppDownloadStatus";
        public static final String AVAILABLE_APP_DOWNLOAD_PROGRESS = "availableAppDownloadProgress";
        public static final String TTS_DOWNLOAD_STATUS = "ttsDownloadStatus";
        public static final String TTS_DOWNLOAD_PROGRESS = "ttsDownloadProgress";

        public static final String ALL_PERMISSIONS_GRANTED = "ALL_PERMISSIONS_GRANTED";

        public static final String SETTINGS_APPLIST_UPDATE = "settingsAppListUpdate";
        public static final String SETTINGS_TTS_LIST_UPDATE = "TTSListUpdate";

        public static final String WAKEUP_ON_INCOMING_CALL = "WakeupOnIncomingCall";

        public static final String SETTINGS_TTS_INITIALIZED = "SettingsTTSInitialized";

        /**
         * This value has a dotted form unlike its neighbours, yet it is matched by the same exact
         * string comparison.
         */
        public static final String ML_MODE_CHANGED = "drivelink.drabefen.changed";
        public static final String LAST_ACTION_NAVIGATION_INFO = "LastActionNaviInfo";

        public static final String PLM_SYNC_APK_ADDED_BROADCAST = "PLMSYNC_APK_BROADCAST";

        public static final String KNOX_DESKTOP_STATUS_CHANGE_ACTION = "KNOX_DESKTOP_STATUS_CHANGE_ACTION";

        public static final String SETTINGS_GLOBAL_BAR_POSITION_CHANGED = "GlobalBarPositionChanged";

        public static final String SETTINGS_ZERP_PAGE_SETTINGS_CHANGED = "zeroPageSettingsChanged";

        public static final String SETTINGS_NOTIFICATION_LIST_UPDATED = "NotificationListUpdated";

        public static final String SETTINGS_SMART_ALERT_UPDATED = "SmartAlertUpdated";

    }

    /**
     * The MusicConstants class defines constants used by the music player
     */
    public static class MusicConstants {
        public static final String PLAYER_NOT_SET = "PLAYER_NOT_SET";
        public static final String KEY_MUSIC_PACKAGE_NAME = "KEY_MUSIC_PACKAGE_NAME";

        /**
         * The short repeat and shuffle keys differ from the namespaced media-session keys further
         * down, so a Bundle filled under one pair returns nothing when read under the other.
         */
        public static final String EXTRA_REPEAT = "repeat";
        public static final String EXTRA_SHUFFLE = "shuffle";
        public static final String METADATA_KEY_QUEUE_POSITION = "com.google.android.music.mediasession.METADATA_KEY_QUEUE_POSITION";
        public static final String EXTRA_MEDIA_SESSION_SHUFFLE = "com.sec.android.app.music.EXTRA_SHUFFLE";
        public static final String EXTRA_MEDIA_SESSION_REPEAT = "com.sec.android.app.music.EXTRA_REPEAT";
        public static final String MUSIC_EXTRA_FOLDER_TYPE = "com.google.android.music.browse.bt_folder_type_hint";

        public static final String ACTION_AVRCP = "com.samsung.android.bt.AVRCP";

        /**
         * REPEAT_OFF, REPEAT_ONE and REPEAT_ALL take 0, 1 and 2, so any other int matches none of
         * them. The shuffle values reuse 0 and 1, so REPEAT_ONE and SHUFFLE_NORMAL are both 1 and
         * are told apart only by which setting holds them.
         */
        public static final int REPEAT_OFF = 0;

        public static final int REPEAT_ONE = 1;

        public static final int REPEAT_ALL = 2;

        public static final int SHUFFLE_NONE = 0;

        public static final int SHUFFLE_NORMAL = 1;

        /**
         * Media play Lists IDs or Names
         */
        public static final String MUSIC_FAVORITE_TRACKS_FOLDER = "name/-11";

        /**
         * The folder strings share the name/ prefix and differ only in the trailing number. That
         * number does not rise in declaration order: favourites, recently added, most played and
         * recently played are -11, -14, -12 and -13.
         */
        public static final String MUSIC_RECENTLY_ADDED_FOLDER = "name/-14";

        public static final String MUSIC_MOST_PLAYED_FOLDER = "name/-12";

        public static final String MUSIC_RECENTLY_PLAYED_FOLDER = "name/-13";

        /**
         * A bare column name, so a sort clause built from it alone uses SQL's default ascending
         * order.
         */
        public static final String ORDERBY_TITLE = "title";

        /**
         * Query selections
         */
        public static final String ARTIST_NAME_SELECTION = "artist LIKE ?";

        /**
         * Each selection holds exactly one ? placeholder, so a query must pass exactly one
         * selection argument, which is bound as a value rather than spliced into the SQL. The LIKE
         * forms match literally unless the argument carries wildcards: for example, the argument
         * Abc% under TRACK_NAME_SELECTION matches every title starting with Abc.
         */
        public static final String ARTIST_ID_SELECTION = "artist_id= ?";

        public static final String ALBUM_NAME_SELECTION = "album LIKE ?";

        public static final String ALBUM_ID_SELECTION = "album_id= ?";

        public static final String PLAYLIST_NAME_SELECTION = "name LIKE ?";

        /**
         * The playlist-id and track-id selections are the same text, as are the playlist-name and
         * genre-name selections; which rows they pick depends only on the table or URI they are
         * queried against.
         */
        public static final String PLAYLIST_ID_SELECTION = "_id = ?";

        public static final String TRACK_NAME_SELECTION = "title LIKE ?";

        public static final String TRACK_ID_SELECTION = "_id = ?";

        public static final String GENRE_NAME_SELECTION = "name LIKE ?";

        /**
         * These three negative ids are distinct from each other and from the folder strings above.
         * By name they pair with the three selections that follow.
         */
        public static final int MOST_PLAYED_ID = -3;

        public static final int RECENTLY_PLAYED_ID = -4;

        public static final int RECENTLY_ADDED_ID = -5;

        /**
         * The most-played and recently-played selections keep rows whose column is non-zero, while
         * recently-added keeps rows whose flag is not 1. A flag of 0 or 2 therefore passes, but a
         * NULL flag does not, because comparing NULL yields NULL in SQL.
         */
        public static final String MOST_PLAYED_SELECTION = "most_played != 0";

        public static final String RECENTLY_PLAYED_SELECTION = "recently_played != 0";

        public static final String RECENTLY_ADDED_SELECTION = "recently_added_remove_flag != 1";

        public static final String ID = "ID";

        /**
         * Independent of PhoneConstants.DRIVING_MODE_SIZE and
         * MessageConstants.MAX_THREADS_IN_DRIVING_MODE, which also hold 30; editing one leaves the
         * others unchanged.
         */
        public static final int DRIVING_MODE_SIZE = 30;

        public static final String MUSIC_TAB = "tab";

        public static final String MUSIC_FRAGMENT = "fragment";

        public static final String MUSIC_DIALOG = "MusicDialog";

        public static final String MUSIC_PERMISSION_DIALOG = "musicPermissionDialog";

        public static final String MUSIC_CP_NAME = "cpname";

        public static final String PACKAGE_NAME = "packagename";

        public static final String LAUNCH_SCREEN = "LAUNCH_SCREEN";

        public static final String SELECTION_TYPE = "SELECTION_TYPE";

        public static final String SELECTION_VALUE = "SELECTION_VALUE";

        /**
         * Not every PACKAGE_NAME_ entry has an APP_ID_ counterpart below, and nothing in this
         * class links a package name to an id.
         */
        public static final String PACKAGE_NAME_GOOGLE_PLAY_MUSIC = "com.google.android.music";

        public static final String PACKAGE_NAME_BUGS = "com.neowiz.android.bugs";

        public static final String PACKAGE_NAME_MNET = "com.mnet.app";

        public static final String PACKAGE_NAME_OVERDRIVE = "com.overdrive.mobile.android.mediaconsole";

        public static final String PACKAGE_NAME_STITCHER = "com.stitcher.app";

        public static final String PACKAGE_NAME_DEEZER = "deezer.android.app";

        public static final String PACKAGE_NAME_KHABRI = "com.inventia.app";

        public static final String PACKAGE_NAME_GAANA = "com.gaana";

        public static final String PACKAGE_NAME_LIBRIVOX = "app.librivox.android";

        public static final String PACKAGE_NAME_LIBRIVOX_PRO = "biz.bookdesign.librivox.pro";

        public static final String PACKAGE_NAME_AIMP = "com.aimp.player";

        public static final String PACKAGE_NAME_GENIE = "com.ktmusic.geniemusic";

        public static final String PACKAGE_NAME_NAVER = "com.nhn.android.music";

        public static final String PACKAGE_NAME_MELON = "com.iloen.melon";

        public static final String PACKAGE_NAME_GUARDIAN = "com.guardian";

        public static final String PACKAGE_NAME_XIMALAYA_FM = "com.samsung.android.drivelink.ximalayafm.plugin";

        public static final String PACKAGE_NAME_IHEART = "com.clearchannel.iheartradio.controller";

        public static final String PACKAGE_NAME_SUNO_KHABAR = "com.sk.app";

        public static final String PACKAGE_NAME_PODCAST_ADDICT = "com.bambuna.podcastaddict";

        public static final String PACKAGE_NAME_PULSAR_MUSIC = "com.rhmsoft.pulsar";

        public static final String PACKAGE_NAME_NAPSTER_MUSIC = "com.rhapsody";

        public static final String PACKAGE_NAME_NATIVE_MEDIA_CONTROLLER = "com.sec.android.app.music";

        public static final String PACKAGE_NAME_NATIVE_MEDIA_CONTROLLER_CHINESE = "com.samsung.android.app.music.chn";

        public static final String PACKAGE_NAME_PLAYER_FM = "fm.player";

        public static final String PACKAGE_NAME_SCOUT_FM_MUSIC = "com.subcast.radio.android.prod";

        public static final String PACKAGE_NAME_TIDAL = "com.aspiro.tidal";

        public static final String PACKAGE_NAME_RADIO = "com.dashradio.dash";

        public static final String PACKAGE_NAME_SLACKER = "com.slacker.radio";

        public static final String PACKAGE_NAME_PLAYER_PRO = "com.tbig.playerprotrial";

        public static final String PACKAGE_NAME_SHUTTLE_MUSIC = "another.music.player";

        public static final String PACKAGE_NAME_MUSICOLET = "in.krosbits.musicolet";

        public static final String PACKAGE_NAME_DRAGONFLY_FM = "com.samsung.android.drivelink.dragonfly.plugin";

        public static final String PACKAGE_NAME_POCKET_CASTS = "au.com.shiftyjelly.pocketcasts";

        public static final String PACKAGE_NAME_ROCKET_PLAYER = "com.jrtstudio.AnotherMusicPlayer";

        public static final String PACKAGE_NAME_JETAUDIO = "com.jetappfactory.jetaudio";

        public static final String PACKAGE_NAME_QIAN_QIAN = "com.ting.mp3.android";

        public static final String PACKAGE_NAME_QQ = "com.tencent.qqmusic";

        public static final String PACKAGE_NAME_RADIO_PARADISE = "com.earthflare.android.radioparadisewidget.gpv2";

        public static final String PACKAGE_NAME_VANILLA = "ch.blinkenlights.android.vanilla";

        public static final String PACKAGE_NAME_VOICE_INFOS = "com.fabbro.voiceinfos.trial";

        /**
         * The ids run from 0 to 33 without gaps, plus -1 for the dummy entry. A valid non-dummy id
         * therefore indexes a 34-element array. Without final these are not constant expressions:
         * they cannot serve as switch case labels, and any class can reassign them at run time.
         */
        public static int APP_ID_DUMMY_MUSIC_APP = -1;
        public static int APP_ID_NATIVE_MEDIA_CONTROLLER = 0;
        public static int APP_ID_GOOGLE_PLAY_MUSIC = 1;
        public static int APP_ID_NATIVE_MEDIA_CONTROLLER_CHINESE = 2;
        public static int APP_ID_GENIE = 3;
        public static int APP_ID_BUGS = 4;
        public static int APP_ID_MNET = 5;
        public static int APP_ID_OVERDRIVE = 6;
        public static int APP_ID_STITCHER = 7;
        public static int APP_ID_DEEZER = 8;
        public static int APP_ID_GAANA = 9;
        public static int APP_ID_KHABRI = 10;
        public static int APP_ID_LIBRIVOX = 11;
        public static int APP_ID_LIBRIVOX_PRO = 12;
        public static int APP_ID_NAVER = 13;
        public static int APP_ID_MELON = 14;
        public static int APP_ID_XIMALAYA_FM = 15;
        public static int APP_ID_IHEART = 16;
        public static int APP_ID_PODCAST_ADDICT = 17;
        public static int APP_ID_PLAYER_FM = 18;
        public static int APP_ID_NAPSTER = 19;
        public static int APP_ID_PULSAR_MUSIC = 20;
        public static int APP_ID_MUSICOLET = 21;
        public static int APP_ID_PLAYER_PRO = 22;
        public static int APP_ID_SHUTTLE_MUSIC = 23;
        public static int APP_ID_SCOUT_FM = 24;
        public static int APP_ID_AIMP = 25;
        public static int APP_ID_QIAN_QIAN = 26;
        public static int APP_ID_JET_AUDIO = 27;
        public static int APP_ID_POCKET_CASTS = 28;
        public static int APP_ID_DRAGON_FLY_FM = 29;
        public static int APP_ID_TIDAL = 30;
        public static int APP_ID_DASH_RADIO = 31;
        public static int APP_ID_SLACKER_RADIO = 32;
        public static int APP_ID_ROCKET_PLAYER = 33;

        /**
         * The PLAY_ values run from 2 to 7; 0 and 1 are not assigned in this series.
         */
        public static final int PLAY_MUSIC = 2;

        public static final int PLAY_ALL_MUSIC = 3;

        public static final int PLAY_ARTISTS = 4;

        public static final int PLAY_ALBUMS = 5;

        public static final int PLAY_SONG = 6;

        public static final int PLAY_PLAYLIST = 7;

        /**
         * MUSIC_TYPE_ values run from 0 to 12 without gaps and overlap other series; for example,
         * MUSIC_TYPE_NOW_PLAYING and PLAY_PLAYLIST are both 7, so an int alone does not say which
         * series it belongs to.
         */
        public static final int MUSIC_TYPE_ARTIST = 0;

        public static final int MUSIC_TYPE_ALBUM = 1;

        public static final int MUSIC_TYPE_PLAYLIST = 2;

        public static final int MUSIC_TYPE_TRACK = 3;

        public static final int MUSIC_TYPE_COMPOSERS = 4;

        public static final int MUSIC_TYPE_FOLDERS = 5;

        public static final int MUSIC_TYPE_GENRES = 6;

        public static final int MUSIC_TYPE_NOW_PLAYING = 7;

        public static final int MUSIC_TYPE_MORE = 8;

        public static final int MUSIC_TYPE_FIXED_PLAYLIST = 9;

        public static final int MUSIC_TYPE_BROWSER = 10;

        public static final int MUSIC_TYPE_QUEUE = 11;

        public static final int MUSIC_TYPE_BROWSER_ITEM = 12;

        /**
         * final fixes only the array reference. An element written by any caller is seen by every
         * later reader. Arrays with identical contents are still separate objects, so == between
         * them is false and only element comparison finds them equal.
         */
        public static final String[] PERMISSION_NATIVE_MUSIC_PLAYER = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_NATIVE_MUSIC_PLAYER_CHINESE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_GOOGLE_PLAY_MUSIC = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_BUGS = {
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_MNET = {
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        /**
         * The {} initializer yields a zero-length array rather than null, so callers can read its
         * length or iterate it without a null check and simply get no permissions.
         */
        public static final String[] PERMISSION_OVERDRIVE = {};

        public static final String[] PERMISSION_STITCHER = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_DEEZER = {};

        /**
         * Unlike most lists here, this one names both the read and the write external-storage
         * permissions.
         */
        public static final String[] PERMISSION_KHABRI = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_GAANA = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_LIBRIVOX = {};

        public static final String[] PERMISSION_LIBRIVOX_PRO = {};

        public static final String[] PERMISSION_GENIE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS
        };

        public static final String[] PERMISSION_NAVER = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        };

        public static final String[] PERMISSION_MELON = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        };

        public static final String[] PERMISSION_XIMALAYA_FM = {};

        public static final String[] PERMISSION_I_HEART = {};

        public static final String[] PERMISSION_PODCAST_ADDICT = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_PLAYER_FM = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_NAPSTER = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_PULSAR_MUSIC = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_MUSICOLET = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_PLAYER_PRO = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_SHUTTLE_MUSIC = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_SCOUT_FM = {};

        /**
         * This list names the read external-storage permission without the write one, so it is not
         * interchangeable with the write-only lists.
         */
        public static final String[] PERMISSION_AIMP = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        };

        public static final String[] PERMISSION_QIAN = {};

        public static final String[] PERMISSION_DRAGON_FLY_FM = {};

        public static final String[] PERMISSION_JET_AUDIO = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_POCKET_CASTS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] PERMISSION_TIDAL = {};

        public static final String[] PERMISSION_DASH_RADIO = {};

        public static final String[] PERMISSION_SLACKER_RADIO = {};

        public static final String[] PERMISSION_ROCKET_PLAYER = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        /**
         * Plain non-final literals rather than string resources, so they show the same text in
         * every locale, and any class can replace them at run time.
         */
        public static String APP_NAME_XIMALAYA_FM = "Ximalaya FM";

        public static String APP_NAME_DRAGONFLY_FM = "Dragonfly FM";

        public static String APP_NAME_QIAN_QIAN = "QianQian Music";

        public static String APP_NAME_GPM = "Google Play Music";

        public static String APP_NAME_SAMSUNG_MUSIC = "Music";

        /**
         * The folder values 1 to 5 are a separate series from MUSIC_TYPE_; for example,
         * MUSIC_ALBUMS_FOLDER and MUSIC_TYPE_PLAYLIST are both 2.
         */
        public static final int MUSIC_TRACKS_FOLDER = 1;

        public static final int MUSIC_ALBUMS_FOLDER = 2;

        public static final int MUSIC_ARTISTS_FOLDER = 3;

        public static final int MUSIC_GENRES_FOLDER = 4;

        public static final int MUSIC_PLAYLISTS_FOLDER = 5;

        public static final int HOME_SCREEN = 1;
    }

    /**
     * Holds one local broadcast name and one extra key, plus nested classes whose names mirror
     * Bluetooth platform classes but whose values are declared here.
     */
    public static class BTLocalBroadcastIntent {
        public static final String LB_BT_DEVICE = "BT_DEVICE";

        public static final String BT_STATE_CHANGED = "BT_STATE_CHANGED";

        /**
         * These four values equal the STATE_ constants of android.bluetooth.BluetoothProfile, so a
         * state int from the platform compares directly with them.
         */
        public static class BluetoothProfile {

            public static final int STATE_DISCONNECTED = 0;

            public static final int STATE_CONNECTING = 1;

            public static final int STATE_CONNECTED = 2;

            public static final int STATE_DISCONNECTING = 3;

        }

        public static class BluetoothA2dp {
            /**
             * The carmode prefix makes this action differ from the platform's own A2DP action
             * string, so a receiver registered only for the platform action does not receive this
             * one, and the reverse also holds.
             */
            public static final String ACTION_CONNECTION_STATE_CHANGED = "carmode.a2dp.profile.action.CONNECTION_STATE_CHANGED";
        }

        public static class BluetoothHeadset {
            /**
             * Same rule as the A2DP action: the carmode prefix keeps it distinct from the platform
             * headset action.
             */
            public static final String ACTION_CONNECTION_STATE_CHANGED = "carmode.headset.profile.action.CONNECTION_STATE_CHANGED";
        }
    }

    /**
     * Values here overlap across meanings: MISSED_CALL and NO_NETWORK are 2, MAKE_CALL and
     * INCOMING_MESSAGE are 3, and MULTISIM_POPUP and OUTGOING_MESSAGE are 4. A receiver of the
     * bare int cannot tell them apart, and one switch cannot list two equal constants as cases.
     */
    public static class PhoneConstants {
        public static final int OUTGOING_CALL = 0;

        public static final int MISSED_CALL = 2;

        public static final int MAKE_CALL = 3;

        public static final int MULTISIM_POPUP = 4;

        /**
         * These string keys are matched exactly; SIM_INDEX's value has no underscore, unlike its
         * field name.
         */
        public static final String CALL_NUMBER = "CALL_NUMBER";

        public static final String DO_CALL = "DO_CALL";

        public static final String OFFSET = "OFFSET";

        public static final String PARENT = "PARENT";

        public static final String RESULT = "RESULT";

        public static final String TITLE = "TITLE";

        public static final String POSITION = "POSITION";

        public static final String SIM_INDEX = "SIMINDEX";

        public static final int NO_SIM = 1;

        public static final int NO_NETWORK = 2;

        /**
         * REJECTED_CALL, UNKNOWN and CANT_PROCESS_3RDCALL are all 5, and so is PHONE_DIALPAD
         * further down.
         */
        public static final int REJECTED_CALL = 5;

        public static final int INCOMING_MESSAGE = 3;

        public static final int OUTGOING_MESSAGE = 4;

        public static final int INCOMING_CALL = 11;

        public static final int UNKNOWN = 5;

        public static final int CANT_PROCESS_3RDCALL = 5;

        public static final int DRIVING_MODE_SIZE = 30;

        /**
         * The call-progress values are ongoing 6, dialing 7, alerting 8, end 9, ongoing-hold 10
         * and incoming 11. Their numeric order differs from the declaration order, so comparing
         * them with < or > does not follow the order shown.
         */
        public static final int DIALING_CALL = 7;

        public static final int ONGOING_CALL = 6;

        public static final int ONGOING_HOLD_CALL = 10;

        public static final int ALERTING_CALL = 8;

        public static final int END_CALL = 9;

        /**
         * The screen values 1 to 6 reuse numbers from the call and status values above; only the
         * context in which an int is passed separates them.
         */
        public static final int PHONE_ALL_CONTACTS = 1;

        public static final int PHONE_FAVORITES = 2;

        public static final int PHONE_SEARCH_RESULT = 3;

        public static final int PHONE_DETAILED_VIEW = 4;

        public static final int PHONE_DIALPAD = 5;

        public static final int PHONE_ADDRESS_VIEW = 6;
    }

	/**
	 * The MessageConstants class definings constants used by the Messaging.
	 */
	public static class MessageConstants {

		/**
		 * At -1, this value sits outside the message-type range of 0 to 4, so it cannot be
		 * mistaken for a type.
		 */
		public static final int MMS_NOT_DOWNLOADED = -1;

		/**
		 * The message types run from 0 to 4 without gaps, with plain SMS at 0.
		 */
		public static final int MESSAGE_TYPE_SMS = 0;
		public static final int MESSAGE_TYPE_TEXT_MMS = 1;
		public static final int MESSAGE_TYPE_OTHER_MMS = 2;
		public static final int MESSAGE_TYPE_OTHER_MMS_WITH_TEXT = 3;
		public static final int MESSAGE_TYPE_RCS = 4;

		public static final int MAX_NUM_OF_CHARS_FOR_SMS = 70;

		public static final int MAX_THREADS_IN_DRIVING_MODE = 30;

		/**
		 * The compose-state values are COMPOSE_MESSAGE 0, COMPOSED_MESSAGE 1, REPLACED_MESSAGE 2
		 * and SEND_MESSAGE 4; 3 is not assigned.
		 */
		public static final int COMPOSED_MESSAGE = 1;

		public static final int REPLACED_MESSAGE = 2;

		public static final int COMPOSE_MESSAGE = 0;

		public static final int SEND_MESSAGE = 4;

		/**
		 * These keys use lower snake case, except THREAD_ID and SEARCH_TEXT, so each must be used
		 * through its field to get the exact spelling.
		 */
		public static final String THREAD_ID = "threadID";

		public static final String COMPOSE_STATE = "compose_state";

		public static final String CONTACT_ID = "contact_id";

		public static final String DISPLAY_NAME = "display_name";

		public static final String PHONE_NUMBER = "phone_number";

		public static final String LINE_TYPE = "line_type";

		public static final String NEXT_FLOW = "next_flow";

		public static final String MESSAGE_BODY = "message_body";

		public static final String LAUNCH_SEARCH_ACTIVITY = "launchSearchActivity";

		public static final String SEARCH_TEXT = "SEARCH_TEXT";

		public static final String IS_FROM_RCS = "isFromRCS";

		/**
		 * The send action, its permission string and the response-indication action share one
		 * dotted namespace but are three different strings, each matched exactly.
		 */
		public static final String INTENT_ACTION_RCS_MSG_SEND = "com.samsung.android.communicationservice.ACTION_BACKGROUND_SEND";

		public static final String INTENT_ACTION_RCS_MSG_SEND_PERMISSION = "com.samsung.android.communicationservice.permission.BACKGROUND_SEND";

		public static final String INTENT_ACTION_RCS_MSG_RSPONSE_INDICATION = "com.samsung.android.communicationservice.ACTION_RESPONSE_INDICATION";

	}

	/**
	 * The LocationConstants class definings constants used by location dialogs.
	 */
	public static class LocationConstants {

		/**
		 * These strings mix snake case with camel and Pascal case, so a matching lookup must use
		 * the field rather than a retyped value.
		 */
		public static final String CANCEL_DOWNLOAD = "cancel_download";

		public static final String PROCESSING = "processing";

		public static final String ADDRESS_DIALOG = "showAddress";

		public static final String SHOW_DOWNLOAD = "showDownload";

		public static final String NAVIGATE_DIALOG = "NavigateDialog";
	}

	/**
	 * The FACheckStatusConstants class definings constants used for first use checks.
	 */
	public static class FACheckStatusConstants {
		/**
		 * SUCCESS is 0 and the other ten outcomes take 1 to 10, each distinct, so a single int
		 * reports exactly one result, and a test against SUCCESS separates it from all of them.
		 */
		public static final int SUCCESS = 0;

		public static final int APP_UPDATING = 1;

		public static final int DND_MODE = 2;

		public static final int ONGOING_CALL = 3;

		public static final int AIRPLANE_MODE = 4;

		public static final int TALKBACK_MODE = 5;

		public static final int SVOICE_DISABLED = 6;

		public static final int KNOX_DESKTOP_MODE = 7;

		public static final int KOREAN_USER_MODE = 8;

		public static final int NOTIFICATION_ACCESS = 9;

		public static final int TTS_DOWNLOAD = 10;
	}

	/**
	 * The FirstAccessConstants class definings constants used for first time use.
	 */
	public static class FirstAccessConstants {
		public static final String TTS_PROCESSING = "TTS_PROCESSING";

		public static final String FA_TTS_DOWLOAD = "FA_TTS_DOWNLOAD";

		public static final String SETTINGS_TTS_DOWLOAD = "SETTINGS_TTS_DOWLOAD";

		public static final String AUTO_LAUNCH_VIA_BT = "AUTO_LAUNCH_VIA_BT";

		public static final String SVOICE_CUSTOM_WAKEUP_ACTION_OPTIONS = "com.samsung.android.voicewakeup.action.VOICE_ENROLL_OPTIONS";

	}


	/**
	 * The Domains class definings Screen domains
	 */
	public static class Domain {
		/**
		 * The screen domains occupy 0 to 5. HOME at 101 and DOMAIN_NONE at 199 lie outside that
		 * range, so a range check on 0 to 5 excludes both.
		 */
		public static final int NAVIGATION = 0;

		public static final int MUSIC = 1;

		public static final int PEOPLE = 2;

		public static final int DIALPAD = 3;

		public static final int SETTINGS = 4;

		public static final int NOTIFICATION = 5;

		public static final int HOME = 101;

		public static final int DOMAIN_NONE = 199;
	}

	/**
	 * The SubDomains class definings screen sub domains
	 */
	public static class SubDomain {
		/**
		 * Two string keys sit in this class alongside the int sub-domain values and are unrelated
		 * to their numbering.
		 */
		public static final String MAJOR_TEXT = "MajorText";

		public static final String MINOR_TEXT = "MinorText";

		/**
		 * At 300, HOME_NONE is above every other int in this class, whose highest other value is
		 * 52.
		 */
		public static final int HOME_NONE = 300;

		/**
		 * Numbering restarts for each domain: navigation uses 0 to 2, people 0 to 5, music 1 to 5,
		 * and settings 0 to 38. For example, 2 is NAVIGATION_MAP_VIEW, PEOPLE_LOGS, MUSIC_PLAYLIST
		 * and SETTINGS_GENERAL, so a sub-domain is meaningful only together with its Domain value.
		 */
		public static final int NAVIGATION_SUGGESTIONS = 0;

		public static final int NAVIGATION_SAVED_PLACES = 1;

		public static final int NAVIGATION_MAP_VIEW = 2;

		public static final String SUBDOMAIN_TO_LAUNCH = "SubdomainToLaunch";

		public static final int PEOPLE_SUGGESTIONS = 0;

		public static final int PEOPLE_MESSAGES = 1;

		public static final int PEOPLE_LOGS = 2;

		public static final int PEOPLE_ALL_CONTACTS = 3;

		public static final int PEOPLE_CONTACT_DETAILS = 4;

		public static final int PEOPLE_UNKNOWN_FRAG = 5;

		public static final int MUSIC_NOWPLAYING = 1;

		public static final int MUSIC_PLAYLIST = 2;

		public static final int MUSIC_ALBUM = 3;

		public static final int MUSIC_ARTISTS = 4;

		public static final int MUSIC_ALLSONGS = 5;

		/**
		 * The settings values span 0 to 38 with 18, 24 and 30 unassigned; the values 0 to 10 are
		 * declared further down.
		 */
		public static final int SETTINGS_ABOUT_INFO = 11;

		public static final int SETTINGS_ERASE_DATA = 12;

		public static final int SETTINGS_WAKE_UP_COMMAND = 13;

		public static final int SETTINGS_REGISTERED_PLACES = 14;

		public static final int SETTINGS_AUTO_LAUNCH = 15;

		public static final int SETTINGS_AUTO_SAVE_PARKING = 16;

		public static final int SETTINGS_SMART_ALERTS = 17;

		public static final int SETTINGS_HELP = 19;

		public static final int SETTINGS_CAR_MODE_APPLICATIONS = 20;

		public static final int SETTINGS_IM_MESSENGER = 21;

		public static final int SETTINGS_ZERO_PAGE = 22;

		public static final int SETTINGS_REARRANGE_APPS = 23;

		public static final int SETTINGS_PRIVATE_MODE = 25;

		public static final int SETTINGS_MUSIC_APPS = 26;

		/**
		 * Two string keys sit inside the int settings series; they are compared as strings, not by
		 * number.
		 */
		public static final String SETTINGS_MUSIC_APPS_TO_LAUNCH = "Music_player_selector_launch";

		public static final String SETTINGS_SELECT_DEFAULT_MUSIC_APP = "settings_select_default_music_app";

		public static final int SETTINGS_TEMPERATURE_UNIT = 27;

		public static final int SETTINGS_CONTACT_US = 28;

		public static final int SETTINGS_NAVIGATION_POSITION = 29;

		public static final int SETTINGS_DEFAULT_APPS = 31;

		public static final int SETTINGS_ABOUT_CARMODE = 32;

		public static final int SETTINGS_DISPLAY = 33;

		public static final int SETTINGS_GENERAL_MANAGEMENT = 34;

		public static final int SETTINGS_ADVANCED = 35;

		public static final int SETTINGS_GENERAL_MGMT_LANG_UNITS = 36;

		public static final int SETTINGS_GENERAL_MGMT_SUPPORT = 37;

		public static final int SETTINGS_ADVANCED_AUTO_SETTINGS = 38;

        public static final int SETTINGS_AUTO_REPLY = 8;
		public static final int SETTINGS_ABOUT = 5;

		public static final int SETTINGS_DRIVEOPTION = 0;
		public static final int SETTINGS_COMPOSE_REJECT_MESSAGE = 6;
		public static final int SETTINGS_COMPOSE_REJECT_MESSAGE_COMPOSING = 7;
		public static final int SETTINGS_BLUETOOTH = 1;
		public static final int SETTINGS_GENERAL = 2;
		public static final int SETTINGS_NAVIGATION = 3;
		public static final int SETTINGS_LANGUAGE = 4;
		public static final int SETTINGS_UPDATE_CHECKING = 9;
		public static final int SETTINGS_UPDATE_DOWNLOADING = 10;

        /**
         * At 51 and 52, these lie above the whole settings range, so they do not collide with any
         * settings value.
         */
        public static final int NOTIFICATION_READ_CANCEL = 51;
        public static final int NOTIFICATION_REPLY_CALL = 52;
	}

	/**
	 * Two distinct package strings that differ only in their final segments; each matches only by
	 * exact comparison.
	 */
	public static class MapConstants {
		public static final String AUTONAVI_PACKAGE_STANDALONE = "com.autonavi.minimap.carmode";

		public static final String AUTONAVI_PACKAGE_ML = "com.autonavi.amapauto.ml";

	}

	/**
	 * This class holds two overlapping series: the first runs from 0 to 3 and the second from 0 to
	 * 2. For example, 1 is both SETTINGS_TOS_WEATHER_NEWS_CP and SETTINGS_TOS_TC_SUB_CP, so an
	 * index means something only together with the list it indexes.
	 */
	public static class SettingsTosConstants {
		public static final int SETTINGS_TOS_GLYMPSE_CP = 0;

		public static final int SETTINGS_TOS_WEATHER_NEWS_CP = 1;
		public static final int SETTINGS_TOS_PP_SUB_CP = 2;
		public static final int SETTINGS_TOS_JALTEREN_CP = 3;

		public static final int SETTINGS_TOS_DIT_SUB_CP = 0;
		public static final int SETTINGS_TOS_TC_SUB_CP = 1;
		public static final int SETTINGS_TOS_WEATHER_CHANNEL_CP = 2;
	}

	/**
	 * The strings come in pairs, with _TC for terms and _PP for privacy. Some providers have KR
	 * and JP variants beside a general pair, and the last group holds two regional privacy entries
	 * and one location-information entry.
	 */
	public static class TosUrls {
		public static final String GLYMPSE_TOS_TC = "http://www.glympse.com/legal/eula/android";
		public static final String GLYMPSE_TOS_PP = "https://www.glympse.com/privacy";

		public static final String WEATHER_NEWS_TOS_KR_TC = "http://weathernews.com/kr/c/terms/";
		public static final String WEATHER_NEWS_TOS_KR_PP = "http://weathernews.com/kr/c/privacy/";
		public static final String WEATHER_NEWS_TOS_JP_TC = "http://weathernews.com/jp/c/terms/";
		public static final String WEATHER_NEWS_TOS_JP_PP = "http://weathernews.com/jp/c/privacy";
		public static final String WEATHER_NEWS_TOS_TC = "https://global.weathernews.com/terms-of-use/";
		public static final String WEATHER_NEWS_TOS_PP = "https://global.weathernews.com/privacy-policy/";

		public static final String WEATHER_CHANNEL_TOS_TC = "https://weather.com/legal";
		public static final String WEATHER_CHANNEL_TOS_PP = "https://weather.com/en-US/twc/privacy-policy";

		public static final String JALTEREN_TOS_TC = "http://jalteren.com/terms/";
		public static final String JALTEREN_TOS_PP = "http://jalteren.com/privacy-policy/";

		public static final String CARMODELITE_US_PP = "https://static.bada.com/contents/legal/us/eng/globalpp.html";
		public static final String CARMODELITE_CHINA_PP = "https://static.bada.com/contents/legal/chn/zho/globalpp.html";

		public static final String LOCATION_INFORMATION_USE = "https://account.samsung.com/membership/etc/specialTC.do?fileName=locationinfortnc.html";

	}

	public static class RemoteNoti {
		/**
		 * A fixed int id; posting another notification with the same id replaces the one shown,
		 * per the platform's notification rules.
		 */
		public static final int ID_Remote = 197;

		/**
		 * Concatenating two compile-time constants yields another constant, namely the drivelink
		 * package name followed by .notification.channel.REMOTE, and readers compile it in.
		 */
		public static final String ID_CHANNEL_REMOTE = PACKAGE_NAME_DRIVELINK + ".notification.channel.REMOTE";

	}

	/**
	 * The values 0, 1 and 2 equal AudioManager's RINGER_MODE_SILENT, RINGER_MODE_VIBRATE and
	 * RINGER_MODE_NORMAL, so they compare directly with AudioManager.getRingerMode().
	 */
	public static class RingerModeContants {
		public static final int RINGERMODE_MUTE = 0;
		public static final int RINGERMODE_VIBRATION = 1;
		public static final int RINGERMODE_NORMAL = 2;
	}
}
