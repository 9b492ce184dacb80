/*
 * Tags voice-platform feature use for logging. Callers pass one of the four-letter feature codes
 * below and an optional extra string to insertLog. Once a floating-feature flag reads "TRUE",
 * insertLog packs the app id, feature and extra into ContentValues and broadcasts them to one
 * fixed package. A separate shared JSONObject carries a launch type and two result counts.
 * setLaunchType writes into it, and getClientLogToServerJson creates it on first use and zeroes
 * the counts on every call, with both methods creating the object under the class lock.
 */
package com.samsung.vsf.sharedlib.logging;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;

import org.json.JSONException;
import org.json.JSONObject;

public class PreloadAppLogging {

    /**
     * Tag for the Log.d messages written when a JSON put fails or the provider package cannot be
     * found.
     */
    public static final String TAG = "AppLogging";
    
    /**
     * APP_ID and KEY_APP_NAME hold the same string. Neither is read inside this class, since
     * insertLog takes the app id as a parameter.
     */
    public static final String APP_ID = "com.samsung.voiceserviceplatform";
    public static final String KEY_APP_NAME = "com.samsung.voiceserviceplatform";
    /**
     * Caches the survey-mode flag. Once it is true it is never re-read, while it stays false every
     * insertLog call queries SemFloatingFeature again.
     */
    private static boolean isSurvetMode = false;

    /**
     * Feature codes go into the broadcast under the "feature" key. Each is exactly four
     * characters, and the receiver sees only the string, not the constant's name.
     */
    public static final String FEATURE_EXAMPLE_COMMANDS = "EXAM";
    public static final String FEATURE_OPEN_APP = "OPEN";
    public static final String FEATURE_LAUNCH = "LAUN";
    public static final String FEATURE_CALL = "CALL";
    public static final String FEATURE_SEND_MESSAGE = "SMSG";
    public static final String FEATURE_SETTINGS = "SSET";
    public static final String FEATURE_TIME = "TIME";
    public static final String FEATURE_ALARM = "ALAR";
    public static final String FEATURE_TIMER = "TIMR";
    public static final String FEATURE_WEATHER = "WEAT";
    public static final String FEATURE_SVOICE_LANGUAGE = "SVLG";
    public static final String FEATURE_VOICE_WAKE_UP_IDLE = "WKID";
    public static final String FEATURE_VOICE_WAKE_UP_ENABLE = "WKON";
    public static final String FEATURE_VOICE_WAKE_UP_SCREEN_OFF = "WKAM";
    public static final String FEATURE_SOCIALUPDATE = "SNSU";
    public static final String FEATURE_READ_NEWS = "NEWS";
    public static final String FEATURE_WOLPHRAM = "QUES";
    public static final String FEATURE_TASK = "TASK";
    public static final String FEATURE_SEARCH = "SEAR";

    public static final String FEATURE_SET_WAKE_UP_COMMAND_END = "WKCE";
    public static final String FEATURE_SET_WAKE_UP_COMMAND_BEGIN = "WKCS";
    public static final String FEATURE_SET_ALARM = "ALAR";
    public static final String FEATURE_STATUS = "STAT";

    public static final String FEATURE_SETTING_TOGGLE = "SETT";
    public static final String FEATURE_COVER_CLOSED = "COVR";
    public static final String FEATURE_MIC_ON = "MCON";

    public static final String FEATURE_CONTACT = "CONT";
    public static final String FEATURE_MEMO = "MEMO";
    public static final String FEATURE_MUSIC = "MUSC";
    public static final String FEATURE_NAVIGATION = "NAVI";
    public static final String FEATURE_NOT_SUPPORT = "NSUP";

    public static final String FEATURE_MESSAGE_BUTTON = "MBTN";

    /**
     * Keys of the shared JSON object: the launch type and the two result counts that
     * getClientLogToServerJson resets to 0.
     */
    private static final String KEY_LAUNCH_TYPE = "launch";
    private static final String KEY_NUM_EMB_RESULT = "nluemb";
    private static final String KEY_NUM_SERVER_RESULT = "nlusvr";

    /**
     * Stays null until setLaunchType or getClientLogToServerJson first runs. After that the same
     * instance is handed out and changed in place for the life of the process.
     */
    private static volatile JSONObject clientLogToServerJson;

    /*
     * Value For Launch
     */
    public static final String LAUNCH_TYPE_WAKEUP = "wakeup";
    /**
     * Values meant for setLaunchType. "icon" is also the default that getClientLogToServerJson
     * writes when it creates the object itself.
     */
    public static final String LAUNCH_TYPE_BT = "BT";
    public static final String LAUNCH_TYPE_EARPHONE = "earphone";
    public static final String LAUNCH_TYPE_ICON = "icon";
    public static final String LAUNCH_TYPE_FOLLOWUP = "followup";

    /*
     * Value For Launch Function
     */
    public static final String EXTRA_LAUNCH_EXAMPLE = "Launch";

    /*
     * Launch via
     */
    public static final String EXTRA_LAUNCH_VIA_BT = "BT";
    /**
     * Extras naming how the app was launched. The feature code carries the meaning, so several
     * groups below reuse the bare "Launch" extra without clashing.
     */
    public static final String EXTRA_LAUNCH_VIA_EARPHONE = "EARPHONE";
    public static final String EXTRA_LAUNCH_VIA_HOMEKEY = "HOMEKEY";
    public static final String EXTRA_LAUNCH_VIA_ICON = "ICON";
    public static final String EXTRA_LAUNCH_VIA_WAKEUP = "WAKEUP";

    /*
     * Value For Task Function
     */
    public static final String EXTRA_TASK_ADD_SCHEDULE = "AddSchedule";
    /**
     * Extra strings for the task feature, sent under the "extra" key. Each is a fixed label that
     * is forwarded as is.
     */
    public static final String EXTRA_TASK_ADD_SCHEDULE_FOR_TITLE = "AddSchedule4Title";
    public static final String EXTRA_TASK_ADD_SCHEDULE_FOR_DATE = "AddSchedule4Date";
    public static final String EXTRA_TASK_ADD_SCHEDULE_FOR_PARTICIPANT = "AddSchedule4Participant";
    public static final String EXTRA_TASK_ADD_SCHEDULE_FOR_PLACE = "AddSchedule4Place";
    public static final String EXTRA_TASK_ADD_SCHEDULE_COMBINATION = "AddSchedule4Combination";
    public static final String EXTRA_TASK_ADD_TASK = "AddTask";
    public static final String EXTRA_TASK_ADD_TASK_FOR_TITLE = "AddTask4Title";
    public static final String EXTRA_TASK_ADD_TASK_FOR_DATE = "AddTask4Date";
    public static final String EXTRA_TASK_ADD_TASK_FOR_DATE_TITLE = "AddTask4DateAndTitle";
    public static final String EXTRA_TASK_FIND_SCHEDULE = "FindSchedule";
    public static final String EXTRA_TASK_FIND_SCHEDULE_FOR_TIME = "FindSchedule4Time";
    public static final String EXTRA_TASK_FIND_SCHEDULE_FOR_TITLE = "FindSchedule4Title";
    public static final String EXTRA_TASK_FIND_SCHEDULE_FOR_PARTICIPANT = "FindSchedule4Participant";
    public static final String EXTRA_TASK_FIND_SCHEDULE_FOR_LOCATION = "FindSchedule4Location";
    public static final String EXTRA_TASK_CHANGE_TASK = "ChangeTask";
    public static final String EXTRA_TASK_CHANGE_TASK_FOR_DATE = "ChangeTask4Date";
    public static final String EXTRA_TASK_CHANGE_SCHEDULE = "ChangeSchedule";
    public static final String EXTRA_TASK_CHANGE_SCHEDULE_FOR_TIME = "ChangeSchedule4Time";
    public static final String EXTRA_TASK_FIND_TASK = "FindTask";
    public static final String EXTRA_TASK_FIND_TASK_FOR_TITLE = "Find task for title";
    public static final String EXTRA_TASK_FIND_TASK_FOR_DATE = "FindTask4Date";

    /*
     * Alarm Function
     */
    public static final String EXTRA_ALARM_LAUNCH = "Launch";
    /**
     * Alarm extras. EXTRA_ALARM_LAUNCH shares its "Launch" value with the launch, contact, time,
     * weather, memo, navigation, social-update and search groups.
     */
    public static final String EXTRA_ALARM_DELETE = "Delete";
    public static final String EXTRA_ALARM_DELETE_FOR_TIME = "Delete4Time";
    public static final String EXTRA_ALARM_MODIFY = "Change";
    public static final String EXTRA_ALARM_MODIFY_FOR_TIME = "Change4Time";
    public static final String EXTRA_ALARM_FOR_TIME = "Alarm4Time";

    /*
     * Call
     */
    public static final String EXTRA_CALL_NUMBER = "CallNumber";
    public static final String EXTRA_CALL_NAME = "CallName";

    /*
     * Video Call
     */
    public static final String EXTRA_VIDEO_CALL_NUMBER = "VideoCallNumber";
    public static final String EXTRA_VIDEO_CALL_NAME = "VideoCallName";
    
    /*
     * Launch By cover
     */
    public static final String EXTRA_COVER_TYPE_CLEAR_COVER = "ClearCover";
    public static final String EXTRA_COVER_TYPE_SVIEW_COVER = "SviewCover";

    /*
     * Contact
     */
    public static final String EXTRA_CONTACT_NAME = "Launch";
    public static final String EXTRA_CONTACT_PHONE = "FindPhone";
    public static final String EXTRA_CONTACT_HOME = "FindHome";
    public static final String EXTRA_CONTACT_EMAIL = "FindEMail";
    public static final String EXTRA_CONTACT_WORK = "FindWork";
    public static final String EXTRA_CONTACT_BIRTHDAY = "FindBirthday";

    /*
     * HFD
     */
    public static final String EXTRA_HFD_EDIT = "Edit";
    public static final String EXTRA_HFD_READ = "Read";
    public static final String EXTRA_HFD_REPLY = "Reply";
    public static final String EXTRA_HFD_SEND = "Send";

    /*
     * Time
     */
    public static final String EXTRA_TIME = "Launch";
    public static final String EXTRA_TIME_LOCATION = "Time4Place";

    /*
     * Weather
     */
    public static final String EXTRA_WEATHER_LAUNCH = "Launch";
    public static final String EXTRA_WEATHER_LOC = "Location";
    public static final String EXTRA_WEATHER_DATE = "Date";
    public static final String EXTRA_WEATHER_LOC_DATE = "LocationAndDate";

    /*
     * Memo
     */
    public static final String EXTRA_MEMO_LAUNCH = "Launch";
    public static final String EXTRA_MEMO_CREATE = "Create";
    public static final String EXTRA_MEMO_DESC = "CreateWithDesc";

    /*
     * Music
     */
    public static final String EXTRA_MUSIC_PLAY = "Play";
    public static final String EXTRA_MUSIC_PLAYTRACK = "Play4Track";
    public static final String EXTRA_MUSIC_PLAYARTIST = "Play4Artist";
    public static final String EXTRA_MUSIC_PLAYALBUM = "Play4Album";

    /*
     * Navigation
     */
    public static final String EXTRA_NAVIGATION_LAUNCH = "Launch";
    public static final String EXTRA_NAVIGATION_MAP = "Map";
    public static final String EXTRA_NAVIGATION_NAVIGATION = "Navigation";

    /*
     * Social update
     */
    public static final String EXTRA_SOCIALUPDATE_LAUNCH = "Launch";
    public static final String EXTRA_SOCIALUPDATE_UPDATE = "SocialUpdate";

    /*
     * Setting
     */
    public static final String EXTRA_SETTING_SPEAKER = "AutoSpeaker";

    /**
     * Generic on and off extras, separate from the named setting extras that follow.
     */
    public static final String EXTRA_SETTING_ON = "SettingOn";
    public static final String EXTRA_SETTING_OFF = "SettingOff";

    public static final String EXTRA_SETTING_LANGUAGE = "Language";
    public static final String EXTRA_SETTING_ABOUT = "About";
    public static final String EXTRA_SETTING_MYPLACE = "MyPlace";
    public static final String EXTRA_SETTING_RESET = "Reset";
    public static final String EXTRA_SETTING_VOICE_FEEDBACK = "VoiceFeedback";
    public static final String EXTRA_SETTING_VOICE_WAKEUP_INLOCK = "WakeupInLock";

    /*
     * Status
     */
    public static final String EXTRA_STATUS_AUTOSPEAKER_OFF = "AutoSpeakerOff";
    /**
     * Status extras, one value for each on, off or hands-free state of a setting.
     */
    public static final String EXTRA_STATUS_AUTOSPEAKER_ON = "AutoSpeakerOn";
    public static final String EXTRA_STATUS_VOICE_FEEDBACK_HANDS = "VoiceFeedbackHands";
    public static final String EXTRA_STATUS_VOICE_FEEDBACK_OFF = "VoiceFeedbackOff";
    public static final String EXTRA_STATUS_VOICE_FEEDBACK_ON = "VoiceFeedbackOn";
    public static final String EXTRA_STATUS_WAKEUP_LOCKOFF = "WakupInLockOff";
    public static final String EXTRA_STATUS_WAKEUP_LOCKON = "WakupInLockOn";

    /*
     * Not Supported
     */
    public static final String EXTRA_NOT_SUPPORT = "NotSupport";

    /*
     * Message button
     */
    public static final String EXTRA_MESSAGE_EDIT_BUTTON = "edit_bt";
    /**
     * Extras for buttons on the message screen, used together with FEATURE_MESSAGE_BUTTON's code.
     */
    public static final String EXTRA_MESSAGE_SEND_BUTTON = "send_bt";
    public static final String EXTRA_MESSAGE_CANCEL_BUTTON = "cancel_bt";

    /*
     * Search
     */
    public static final String EXTRA_SEARCH_LAUNCH = "Launch";
    public static final String EXTRA_SEARCH_KEYWORD = "Serch4Keyword";

    /*
     * Setup Wizard
     */
    public static final String KEY_FEATURE_STATUS_ON_VALUE = "1000";
    /**
     * Status values stored as strings, "1000" for on and "0" for off, and not as numbers.
     */
    public static final String KEY_FEATURE_STATUS_OFF_VALUE = "0";

    /**
     * Setup-wizard feature codes, each followed by the extras that go with it.
     * KEY_FEATURE_DEVICE_QNA is the only code here that is not four characters long.
     */
    public static final String KEY_FEATURE_NEXT_BUTTON_CLICK = "NEXT";
    public static final String KEY_EXTRA_NEXT_BUTTON_FIRST_PAGE = "First Page";
    public static final String KEY_EXTRA_NEXT_BUTTON_WEBTOS = "Web TOS";

    public static final String KEY_FEATURE_LAUNCH_NEW = "LAUN";
    public static final String KEY_EXTRA_LAUNCH_NEW_WAKEUP = "Wake up";
    public static final String KEY_EXTRA_LAUNCH_NEW_BT_BUTTON = "BT_Button";
    public static final String KEY_EXTRA_LAUNCH_NEW_EARSET_WAKEUP = "EarSet_Wake up";
    public static final String KEY_EXTRA_LAUNCH_NEW_EARSET_BUTTON = "EarSet_Button";
    public static final String KEY_EXTRA_LAUNCH_NEW_APP_ICON = "App Icon";

    public static final String KEY_FEATURE_ENTER_SVOICE_SETTINGS = "SETT";

    public static final String KEY_FEATURE_AUTO_RESTART_SPEAKER_PHONE_STATUS = "AUTO";

    public static final String KEY_FEATURE_SETTINGS_HOME_ADDRESS = "HADD";
    public static final String KEY_EXTRA_SETTINGS_HOME_ADDRESS_CURRENT_LOCATION = "Current Location";
    public static final String KEY_EXTRA_SETTINGS_HOME_ADDRESS_GPS_SETTINGS = "GPS_settings";
    public static final String KEY_EXTRA_SETTINGS_HOME_ADDRESS_GPS_CANCEL = "GPS_cancel";

    public static final String KEY_FEATURE_SETTINGS_VOICE_FEEDBACK_STATUS = "FEED";
    public static final String KEY_EXTRA_SETTINGS_VOICE_FEEDBACK_STATUS_ALWAYS = "Always";
    public static final String KEY_EXTRA_SETTINGS_VOICE_FEEDBACK_STATUS_TURN_OFF = "Turn off";
    public static final String KEY_EXTRA_SETTINGS_VOICE_FEEDBACK_STATUS_HANDSFREE_MODE = "Handsfree mode only";

    public static final String KEY_FEATURE_DEVICE_QNA = "Device QNA";
    public static final String KEY_FEATURE_SETTINGS_ERASE_DATA = "ERAS";
    public static final String KEY_FEATURE_SETTINGS_WAKEUP_SECURED_LOCK_STATUS = "SECU";

    /*
     * MIC ON
     */
    public static final String KEY_EXTRA_MIC_ON_WAKEUP = "WakeUp";
    /**
     * Extra values for the mic-on event, one for each way the microphone can be started.
     */
    public static final String KEY_EXTRA_MIC_ON_BT_BUTTON = "BTBtn";
    public static final String KEY_EXTRA_MIC_ON_EARSET_WAKEUP = "EarSetWakeUp";
    public static final String KEY_EXTRA_MIC_ON_EARSET_BUTTON = "EarSetBtn";

    /**
     * Stores the launch type in the shared JSON, creating the object first if needed, and does all
     * of it under the class lock. A later call overwrites the earlier value. With Android's
     * JSONObject, a null type removes the "launch" entry. A put failure is only logged.
     */
    public static void setLaunchType(String type) {
        synchronized ( PreloadAppLogging.class ) {
            if ( clientLogToServerJson == null )
                clientLogToServerJson = new JSONObject();

            try {
                clientLogToServerJson.put(KEY_LAUNCH_TYPE, type);
            } catch (JSONException e) {
                Log.d(TAG, "JSONException " + e.toString());
            }
        }
    }

    /**
     * Returns the live shared object itself, so callers and later calls see one another's changes.
     * Example: setLaunchType("BT") and then this call gives {"launch":"BT","nluemb":0,"nlusvr":0}.
     * With no earlier setLaunchType, "launch" is "icon".
     */
    public static JSONObject getClientLogToServerJson() {
        if ( clientLogToServerJson == null ) {
            // Double-checked creation: the lock guards construction and the default, so concurrent first
            // callers end up sharing one object. The field is volatile so other threads see the
            // fully built object.
            synchronized ( PreloadAppLogging.class ) {
                if ( clientLogToServerJson == null ) {
                    clientLogToServerJson = new JSONObject();
                    // This runs only when this call created the object. An object already created by
                    // setLaunchType keeps its launch type, while a new one here defaults to "icon".
                    try {
                        clientLogToServerJson.put(KEY_LAUNCH_TYPE, LAUNCH_TYPE_ICON);
                    } catch (JSONException e) {
                        Log.d(TAG, "JSONException " + e.toString());
                    }
                }
            }
        }
        // Runs on every call, outside the lock, so any counts a caller wrote into the returned
        // object are set back to 0 the next time it is fetched.
        try {
            clientLogToServerJson.put(KEY_NUM_EMB_RESULT, 0);
            clientLogToServerJson.put(KEY_NUM_SERVER_RESULT, 0);
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return clientLogToServerJson;
    }

    /**
     * Sends one feature-use record as a broadcast, but only in survey mode. When the flag is off,
     * nothing is sent and context is never touched. appId and feature go into the ContentValues as
     * given, even when null.
     */
    public static void insertLog(final Context context, String appId, String feature, String extra) {

        // The comparison is case-sensitive and exact: "true", an empty string or a missing value
        // all leave survey mode off, and the flag is checked again on the next call.
        if (!isSurvetMode)
        isSurvetMode = "TRUE".equals(SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE"));
        if(isSurvetMode) {
                ContentValues cv = new ContentValues();
                cv.put("app_id", appId);
                cv.put("feature", feature);
                // A null extra leaves out the "extra" key completely, which is not the same as
                // storing a null value under it.
                if(extra != null){
                    cv.put("extra", extra);
                }
                
                // The ContentValues travels as a Parcelable extra named "data". The action string
                // and the "data" key form the contract the receiver reads.
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
                broadcastIntent.putExtra("data", cv);
                // setPackage limits delivery to that single package, so receivers in other apps
                // never get the broadcast.
                broadcastIntent.setPackage("com.samsung.android.providers.context");
                context.sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Two-argument form that sends no "extra" key, with the same survey-mode check as the full
     * form.
     */
    public static void insertLog(Context context, String appId, String feature){
        insertLog(context, appId, feature, null);
    }

    /**
     * Looks up the installed provider package and returns its versionCode. It returns -1 when the
     * package is not installed, so a return of -1 means the package is absent rather than a real
     * version. GET_META_DATA asks the package manager for metadata, but only versionCode is read
     * here.
     */
    private static int getVersionOfContextProviders(Context context){
        int ver = -1;
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo("com.samsung.android.providers.context", PackageManager.GET_META_DATA);
            ver = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding the package is only logged, and ver keeps its starting value of -1.
            Log.d(TAG, "[SW] Could not find ContextProvider");
        }
        return ver;
    }
}
