/*
 * Constants shared across the voice client, grouped by use: server hosts, ports and log-query
 * pages for each environment; recognition-state and result-type numbers; action names; keys for
 * bundles, preferences and response JSON; and server error codes paired with readable texts. Most
 * fields are static final, so the compiler copies the primitive and String values into each class
 * that reads them, and a changed value only takes effect once those classes are recompiled. The
 * fields without final are process-wide state that any class may read or overwrite.
 * N66_CommonHandler.setLocale is one writer: it sets useClientDP.
 */
package com.samsung.vsf.sharedlib.constants;

public class SamsungDataConstants {

    public static final String APPLICATION_SEND_COMMAND = "sendCommand";

	/**
	 * Each environment has a host and port pair. Every port in this class is 443 except
	 * DEFAULT_PORT, which is 80.
	 */
	public static final int PROD1_SERVER_PORT = 443;
	public static final String KR_DEV_SERVER_HOST_IP = "server-d.example";
	public static final int KR_DEV_SERVER_PORT = 443;
	public static final String PROD1_SERVER_HOST_IP = "server-f.example";
	public static final String LOG_PATH = "N66_SVoice/Logs";
	public static final String KR_PROD2_SERVER_HOST_IP = "server-e.example";
    public static final String AWS_QA_SERVER_HOST_IP = "server-a.example";
    public static final int AWS_QA_SERVER_PORT = 443;
	public static final String US_PROD2_SERVER_HOST_IP = "server-m.example";
	public static final String SandBoxServer_Name = "sbx";
	public static final String DEV_SERVER_HOST_IP = "server-c.example";
	public static final int DEV_SERVER_PORT = 443;
	public static final String CN_SERVER_HOST_IP = "server-b.example";
	public static final int CN_SERVER_PORT = 443;
	public static final String QA1_SERVER_HOST_IP = "server-g.example";
	public static final int QA1_SERVER_PORT = 443;

    /*[TOOLS-START]*/
    public static String SERVER_HOST_IP = "server-h.example";
    /**
     * Not final, so these two hold the host and port selected at run time, and any writer changes
     * them for every reader in the process. The default host has the same value as
     * QA2_SERVER_HOST_IP, and the port comes from AWS_QA_SERVER_PORT. Both QA ports are 443, so
     * the pair still matches.
     */
    public static int PORT =AWS_QA_SERVER_PORT;
    /*[TOOLS-END]*/

	public static boolean IP_PORT_CHANGED = false;
	/**
	 * Path to a file in the platform's system CA certificate directory. It is not final, so it can
	 * be pointed at another file at run time.
	 */
	public static String CERT_PATH = "/system/etc/security/cacerts/399e7759.0";

	/**
	 * One log-query page per environment. The QA2 page is declared further down, next to its host
	 * and port.
	 */
	public static final String KR_PROD2_SERVER_LOGS_URL = "https://logs-b.example/log_query.html";
	public static final String US_PROD2_SERVER_LOGS_URL = "https://logs-g.example/log_query.html";
	public static final String SANDBOX_SERVER_LOGS_URL = "https://logs-f.example/log_query.html";
	public static final String QA1_SERVER_LOGS_URL = "https://logs-d.example/log_query.html";
	public static final String AWS_QA_SERVER_LOGS_URL = "https://logs-a.example/log_query.html";
	public static final String PROD1_SERVER_LOGS_URL = "https://logs-c.example/log_query.html";

	/**
	 * The two values tell a result from the server engine apart from one from the embedded engine.
	 */
	public static final int RESPONSE_ENGINE_SERVER = 201;
	public static final int RESPONSE_ENGINE_EMBEDDED = 202;
	/**
	 * Recognition-state numbers. They appear out of numeric order and with gaps: 0, 1, 3, 4, 7 and
	 * 11 to 16 and 18 to 20 are used, while 2, 5, 6, 8 to 10 and 17 are free. Check the whole list
	 * before adding a state so that no number is used twice.
	 */
	public static final int defaultRecoState = 0;
	public static final int callCatchState = 1;
	public static final int messageDictateSMSState = 4;
	public static final int messageConfirmSendSMSState = 7;
	public static final int carModeIncomingSMS = 15;
	public static final int musicHomeState = 11;
	public static final int navigationHomeState = 12;
	public static final int playlistDisambiguation = 14;

	public static final int carModeContactDisambiguation = 18;
	public static final int carModeSMSContactDisambiguation = 19;
	public static final int carModeReadAllIncomingSMS = 20;
	public static final int messageHomeState = 3;
	public static final int carModeMultipleIncomingSMS = 16;
	public static final int phonetypeDisambiguation = 13;

	public static final String OVERRIDE_RESP = "override_resp";
	/**
	 * N66_CommonHandler.setLocale sets this to true when the device country ISO code is CN and the
	 * locale, after underscores become hyphens, equals zh-CN or zh-SG ignoring case, so "zh_cn"
	 * also matches. That method never sets it back to false, so it stays true for the rest of the
	 * process.
	 */
	public static boolean useClientDP = false;
	public static boolean useJSpeexEncoder = false;
	/**
	 * Compile-time true, which fits the port 443 used by every server entry above.
	 */
	public static final boolean USE_TLS = true;

	/**
	 * Mutable switch that starts true. Whatever sets it applies to every later reader.
	 */
	public static boolean USE_ASR_STREAMING = true;

	/**
	 * Shared paging state for a displayed list. The three indexes are Strings, not ints, so
	 * callers must parse them before doing arithmetic. PAGE_SIZE starts at 5, and all of these can
	 * be overwritten at run time.
	 */
	public static String APPLICATION_LIST_ITEM_INDEX = "0";
	public static String APPLICATION_CURRENT_ITEM_INDEX = "1";
	public static String APPLICATION_CURRENT_END_INDEX = "1";
	public static int PAGE_SIZE = 5;
	public static boolean APPLICATION_HADLIST = false;
	/**
	 * Exact action texts with varied spacing and case, such as "Task Complete", "DISPLAY" and
	 * "Query_Launch". A comparison must use the same text and case.
	 */
	public static final String APPLICATION_ACTION_FOLLOW_UP = "Follow-Up";
	public static final String APPLICATION_ACTION_INFORMATION = "Information";
	public static final String APPLICATION_ACTION_TASK_COMPLETED = "Task Complete";
	public static final String APPLICATION_SELECT_LIST_ITEM = "selectListItem";
	public static final String APPLICATION_ACTION_LAUNCH = "Launch";
	public static final String APPLICATION_ACTION_DISPLAY = "DISPLAY";
	public static final String APPLICATION_ACTION_QUERY_LAUNCH = "Query_Launch";
	public static final String APPLICATION_ACTION_DISPLAY_QUERY = "Display_Query";
	public static final String APPLICATION_ACTION_KEEP_CONTEXT = "Keep Context";
	public static final String APPLICATION_RESPONSE_ERROR = "Error";
	public static final String SYSTEM_ACTION_NAME_NO_RECO = "No Reco";


	/**
	 * A compile-time false constant, so an if block guarded by it is dead code.
	 */
	public static final boolean ENABLE_BUBBLE_ANIMATION = false;

	/**
	 * The capitalised "True" and "False" differ from Boolean.toString output, which is lowercase.
	 * Boolean.parseBoolean ignores case, so it still reads "True" as true.
	 */
	public static final String OFF = "Off";
	public static final String ON = "On";
	public static final String TRUE = "True";
	public static final String FALSE = "False";
	public static final String QA_LOG_PATH = "N66_SVoice/QALogs";
	public static final String PLM_LOGPATH = "N66_SVoice/PLMLogs";

    public static final String BLOCK_MODE = "blockMode";
    public static final String KEY_BUNDLE_AGENT_ID = "appID";
    public static final String KEY_BUNDLE_WIDGET_ID = "widgetId";
    public static final String KEY_BUNDLE_WIDGET_ACTION = "widgetAction";
    public static final String KEY_BUNDLE_FOLLOW_UP = "isFollowUp";
    public static final String KEY_IS_VOICE_COMMAND = "isVoiceCommand";
    /**
     * SEND_COMMAND and SEND_COMMAND_COMMAND share the value "command", so they name the same key.
     * The same holds for RESPONSE_NAME and RESPONSE_KEY_NAME ("name"), and for KEY_ASR_UTTERANCE
     * and RESPONSE_UTTERANCE ("utterance").
     */
    public static final String SEND_COMMAND = "command";
    public static final String SEND_COMMAND_COMMAND = "command";
    public static final String SEND_COMMAND_CONTEXT = "context";
    public static final String KEY_NLU_STATUS = "status";
    public static final String KEY_ASR_CONFIDENCE = "confidence";
    public static final String KEY_ASR_UTTERANCE = "utterance";
    public static final String KEY_ASR_ISLAST = "islast";
    public static final String KEY_ASR_ITN = "itn";

    //Tag ids for received responses
    public static final long TAG_INITIAL_WIDGET_UTTERANCE_ID = 1;
    /**
     * Tag ids are longs 0, 1 and 2, declared out of numeric order. Each must differ from the
     * others, so a new tag should take 3 or higher.
     */
    public static final long TAG_TYPED_BUBBLE_ID = 0;
    public static final long TAG_NETWORK_ERROR_BUBBLE_ID = 2;

    public static final String IS_EMBEDDED_ENABLED = "is_embedded_enabled";
    public static final String IS_CARMODE = "is_carmode";
    /**
     * Not final, unlike its neighbours. Its value "isEmbeddedEnabled" is a different key from
     * IS_EMBEDDED_ENABLED's "is_embedded_enabled", so the two address separate entries.
     */
    public static  String KEY_PREF_EMBEDDED_ENABLED = "isEmbeddedEnabled";
    public static final String IS_ANY_SUB_SETTING_ENABLED="isAnySubsettingEnabled";

	public static final String POI_LATITUDE = "latitude";
	public static final String POI_LONGITUDE = "longitude";

	/**
	 * SimpleDateFormat-style patterns. EEE and MMM give abbreviated day and month names in the
	 * formatter's locale, HH gives hours 0 to 23, and h gives hours 1 to 12 followed directly by
	 * the am/pm marker, with no space before it.
	 */
	public static final String CALENDARDATEFORMAT = "EEE, dd MMM, yyyy";
	public static final String CALENDARDATEFORMATWITHTIME = "EEE, dd MMM, yyyy, HH:mm";
	public static final String CALENDARDATEFORMATWITHTIME_12Hour = "EEE, dd MMM, yyyy, h:mma";

    //MUSIC PROVISION
    public static final String PREFERENCE_IS_THIRD_PARTY_MUSIC_ENABLED = "is_third_party_music_enabled";
    /**
     * Preference keys for music state and related settings. They are stored as snake_case strings.
     */
    public static final String PREFERENCE_IS_PHONE_TYPE_DISAMBIGUATION_ALLOWED = "is_phone_type_disambiguation_allowed";
    public static final String PREFERENCE_IS_MUSIC_PLAYING = "is_music_playing";
    public static final String PREFERENCE_SONG_NAME = "song_name";
    public static final String PREFERENCE_ALBUM_NAME = "album_name";
    public static final String PREFERENCE_ARTIST_NAME = "artist_name";
    public static final String PREFERENCE_GENRE_NAME = "genre_name";

    public static final String PREFERENCE_TEMPERATURE_MODE = "temperature_mode";
    public static final String PREFERENCE_NOTIFICATION_STATUS = "notification_status";
    public static final String PREFERENCE_IS_PRIVATE_MODE_ON = "is_private_mode_on";

    //Tags
    public static final String TAG_EXAMPLE_WIDGET = "tag_example_widget";
    /**
     * Tag keys for spoken and display text patterns. Their values differ from the constant names,
     * since "spoken_pattern" has no "text".
     */
    public static final String TAG_SPOKEN_TEXT_PATTERN_VALUE = "tag_spoken_pattern_value";
    public static final String TAG_DISPLAY_TEXT_PATTERN_VALUE = "tag_display_pattern_value";
    public static final String PREFERENCE_PAGE_SIZE="page_size";

    //Action name
    public static final String ACTION_NAME_ESCALATING_ERROR_LIMIT = "Escalating Error Limit Reached";

    /**
     * As a Java literal this becomes the regex \{[^}]*\}: an opening brace, any run of characters
     * other than a closing brace, then a closing brace. In "Call {name} now" it matches "{name}".
     * An inner opening brace is allowed, so in "{a{b}c}" the first match is "{a{b}".
     */
    public static final String PATTERN_1 = "\\{[^}]*\\}"; // Matches text between a pair of braces

    /**
     * Mutable database ids that start at 0 and are shared by every class that reads them.
     */
    public static  int  ALARM_DB_ID=0;
    public static  int  MEMO_DB_ID=0;
    public static final String DUMMY_PREFIX = "abcd1234";

    public static final String INDEX = "index";
    public static final String IS_SPOTTER_AUDIO_19_PATH = "is_spotter_audio_19_path";
    public static final String ASSETS_SUCCESSFULLY_COPIED = "asset_copied";
    public static final String IS_AUDIO_CHANNEL_STEREO = "is_audio_sterio";
    public static final String INDEX_IS_RELATIVE = "indexIsRelative";
    public static final String DATA_OBJECT = "data_object";
    public static final String POWER_SAVING_MODE = "powerSavingMode";
    // NLU Keys
    public static final String RESPONSE = "response";
    /**
     * Keys for parsing the NLU response JSON. JSON keys are case-sensitive, so "displayText" will
     * not match "displaytext".
     */
    public static final String RESPONSE_CONTEXT_SMALL = "context";
    public static final String RESPONSE_NAME = "name";
    public static final String RESPONSE_TYPE = "type";
    public static final String RESPONSE_AGENT = "agent";
    public static final String RESPONSE_ACTION = "action";
    public static final String RESPONSE_COMMAND_NAME = "commandName";
    public static final String RESPONSE_SPOKEN_TEXT = "spokenText";
    public static final String RESPONSE_DISPLAY_TEXT = "displayText";
    public static final String RESPONSE_KEY_NAME = "name";
    public static final String RESPONSE_VALUE = "value";
    public static final String RESPONSE_DATA_TYPE = "dataType";
    public static final String RESPONSE_DRIVERREQUESTID = "driverRequestId";
    public static final String RESPONSE_DATA = "data";
    public static final String RESPONSE_RESULTCODE = "resultCode";
    public static final String RESPONSE_DISPLAY_VALUE = "displayValue";
    public static final String RESPONSE_AGENT_RESPONSE = "agentResponses";
    public static final String RESPONSE_DRIVERRESPONSE_KEY = "driverResponse";
    public static final String RESPONSE_RESULT = "result";
    public static final String RESPONSE_TYPE_AGENT_RESPONSE = "Agent Response";
    public static final String RESPONSE_TYPE_STATUS_RESPONSE = "Status Response";
    public static final String RESPONSE_TYPE_DRIVER_REQUEST = "Driver Request";
    public static final String RESPONSE_UTTERANCE = "utterance";
    public static final String RESPONSE_DRIVERRESPONSE_UPLOAD_DATA = "driverResponseUploadData";
    public static final String RESPONSE_MESSAGE = "message";
    /**
     * Status codes are compared as strings, not numbers, so "0x0" would not equal
     * NLU_RESPONSE_S_OK. Letter case also differs among the codes ("0x82bc0011" against
     * "0x82BC0024"), so a plain equals call matches only the exact case.
     */
    public static final String NLU_RESPONSE_S_OK = "0x00000000";
    public static final String NLU_RESPONSE_S_FALSE = "0x00000001";
    public static final String NLU_RESPONSE_S_CANCELLED = "0x00000002";
    public static final String NLU_RESPONSE_ERR_VBT_REQUEST_EMPTY = "0x825802A8";
    /**
     * Most codes come with a _STRING text. The six reco-state errors all share "Set Reco State
     * failed", so only the hex code tells which one occurred.
     */
    public static final String NLU_RESPONSE_ERR_VBT_REQUEST_EMPTY_STRING = "Empty";
    public static final String ERR_VBT_REQUEST_PLEASE_REPEAT="0x82bc0011";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_NAME = "0x82580043";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_NAME_STRING = "Set Reco State failed";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_AGENT_NAME = "0x82580044";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_AGENT_NAME_STRING = "Set Reco State failed";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_CONTEXT_NAME = "0x82580045";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_CONTEXT_NAME_STRING = "Set Reco State failed";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_COMMAND_NAME = "0x82580046";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_COMMAND_NAME_STRING = "Set Reco State failed";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_CMD_CTXT_ALIAS = "0x82580047";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_CMD_CTXT_ALIAS_STRING = "Set Reco State failed";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_MISSING_PARAM_VAR = "0x82580048";
    public static final String ERR_VBT_ENGINE_SEND_RECO_STATE_RECOSTATE_MISSING_PARAM_VAR_STRING = "Set Reco State failed";
    public static final String ERR_VBT_REQUEST_TIMEOUT = "0x825802A6";
    public static final String ERR_VBT_REQUEST_TIMEOUT_STRING = "Timeout";
    public static final String ERR_VBT_NO_MATCH = "0x825802A7";
    public final static String ERR_VBT_ENGINE_CACHED_CONTEXT = "0x82580021";
    public final static String ERR_VBT_ENGINE_CACHED_CONTEXT_STRING = "Set Cached Context failed";
    public final static String ERR_VBT_DRIVER_RESPONSE = "0x82BC0024";
    public final static String ERR_VBT_DRIVER_RESPONSE_STRING = "Driver response Timeout";
    public final static String ERR_VBT_ENGINE_FATAL_ERROR = "0x825802C0";
    public final static String ERR_VBT_ENGINE_FATAL_ERROR_STRING = "Fatal Error";
    public final static String ERR_VBT_ACCESS_DENIED = "0x825802A9";
    public final static String ERR_VBT_ACCESS_DENIED_STRING = "Access Denied";
    public final static String ERR_VBT_BAD_INPUT = "0x825802AB";
    public final static String ERR_VBT_BAD_INPUT_STRING = "Bad Input";


    public static final String KEY_SERVER_TTS_BUFFER = "SERVER_TTS_BUFFER";
    /**
     * Result-type numbers 101 to 107 and 110. The values 108 and 109 are unassigned here.
     */
    public static final int KEY_RESULT_TYPE_ASR = 101;
    public static final int KEY_RESULT_TYPE_NLU = 102;
    public static final int KEY_RESULT_TYPE_SPOKEN_TEXT = 103;
    public static final int KEY_RESULT_TYPE_DISPLAY_TEXT = 104;
    public static final int KEY_RESULT_TYPE_ASR_ERROR = 105;
    public static final int KEY_RESULT_TYPE_NLU_ERROR = 106;
    public static final int KEY_RESULT_TYPE_SERVER_TTS_BUFFER = 107;
    public static final int KEY_RESULT_TYPE_GENERIC_ERROR = 110;

    /**
     * Result codes 3001 to 3007 and 3010. Keep them distinct from the 101 to 110 result types,
     * since both are ints.
     */
    public static final int RESULT_CODE_NETWORK_ERROR = 3001;
    public static final int RESULT_CODE_PLATFORM_ERROR = 3002;
    public static final int RESULT_CODE_SERVER_FRONTEND_ERROR = 3003;
    public static final int RESULT_CODE_RECORDING_ERROR = 3004;
    public static final int RESULT_CODE_SDK_RESET = 3005;
    public static final int RESULT_CODE_SERVER_RESPONSE_ERROR = 3006;
    public static final int RESULT_CODE_SERVER_RESPONSE_EMPTY = 3007;
    public static final int RESULT_CODE_GENERIC_ERROR = 3010;


    /**
     * Activity lifecycle event types 1 to 3.
     */
    public static final int TYPE_ACTIVITY_ON_STOP = 1;
    public static final int TYPE_ACTIVITY_ON_DESTROY = 2;
    public static final int TYPE_ACTIVITY_ON_LANGUAGE_CHANGE = 3;

    public static final String STRING_BLANK_SPACE = " ";
    public static final String NLU_RESPONSE_ERROR = "Error occured and cause : ";
    /**
     * Joined at compile time into "Error occured and cause : No Match". It therefore changes
     * whenever NLU_RESPONSE_ERROR changes.
     */
    public static final String NLU_RESPONSE_ERROR_NO_MATCH = NLU_RESPONSE_ERROR + "No Match";

    /**
     * The QA2 host has the same value as the default SERVER_HOST_IP, so the startup default points
     * at this environment's host, on port 443.
     */
    public static final String QA2_SERVER_LOGS_URL = "https://logs-e.example/log_query.html";
    public static final int QA2_SERVER_PORT = 443;
    public static final String QA2_SERVER_HOST_IP = "server-h.example";

    public static final int SANDBOX_SERVER_PORT = 443;
    public static final String SANDBOX_SERVER_HOST_IP = "server-i.example";
    public static final int SWC1_SERVER_PORT = 443;
    public static final String SWC1_SERVER_HOST_IP = "server-j.example";
    public static final int SWC2_SERVER_PORT = 443;
    public static final String SWC2_SERVER_HOST_IP = "server-k.example";
    public static final int SWC3_SERVER_PORT = 443;
    public static final String SWC3_SERVER_HOST_IP = "server-l.example";

    public static final int US_PROD2_SERVER_PORT = 443;

    public static final int KR_PROD2_SERVER_PORT = 443;

    public static final String PCM_PATH = "N66_SVoice/PCM";

    public static final int DEFAULT_SVOICE_TIME_OUT = 30000;

    /**
     * Port 80, while every server entry above uses 443.
     */
    public static final int DEFAULT_PORT = 80;

    public static final String ERR_VBT_ENGINE_UNEXPECTED = "0x825802A2";
    public static final String ERR_VBT_ENGINE_UNEXPECTED_STRING = "Unexpected error";
    public static final String ERR_VBT_SET_RECO_STATE_FAIL = "0x82BC0021";
    /**
     * Unlike the codes around it, this is plain text with no hex code.
     */
    public static final String ERR_VBT_ENGINE_INVALID_RESULT_CODE = "Invalid result code in server response";
    /**
     * The case of these keys varies, such as "sessionId" against "utteranceid", and lookups must
     * match it exactly.
     */
    public static final String KEY_RESPONSE_SESSIONID = "sessionId";
    public static final String KEY_RESPONSE_UTTERANCEID = "utteranceid";
    public static final String KEY_RESPONSE_CACHEDCONTEXTID = "cachedContextId";
    public static final String KEY_RESPONSE_CLIENT = "client";
    public static final String KEY_RESPONSE_CULTURE = "culture";
    public static final String KEY_RESPONSE_PLMID = "plmid";
    public static final String KEY_RESULT_PARSED_DATA = "parsedData";

}
