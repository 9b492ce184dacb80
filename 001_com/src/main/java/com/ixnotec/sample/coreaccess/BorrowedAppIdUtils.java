/*
 * Registers one VVSActionHandler class with CoreRegistrar for fixed sets of dialog action keys, so
 * that class receives those actions. setupStandardMappings registers 49 VVSActionKey values and
 * then, through registerVersionSpecificHandlersWorker, up to 7 more chosen by the device's SDK
 * level. setupBorrowedAppMappings registers a separate list of 41 keys that mixes VVSActionKey and
 * SamsungVVSActionKey values. The two lists share some keys, for example ADDRESS_BOOK, MAP,
 * WEATHER_LOOKUP and SAMSUNG_NAVIGATE. What registering an already registered key does is decided
 * by CoreRegistrar.
 */
package com.ixnotec.sample.coreaccess;

import android.os.Build;

import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;
import com.belviren.midas.dialogmanager.vvs.SamsungVVSActionKey;

/**
 * Holds only static methods and keeps no state, so each call simply passes its registrations on to
 * CoreRegistrar.
 */
public class BorrowedAppIdUtils {
    /**
     * Entry point for the standard key set. It only delegates to the private worker, which also
     * adds the keys that depend on the SDK level.
     */
    public static void setupStandardMappings(Class<? extends VVSActionHandler> handlerClass) {
        setupStandardMappingsWorker(handlerClass);
    }

    /**
     * Registers handlerClass for every key in this list and nothing else. Unlike the standard set,
     * it does no SDK-level check, so the same keys are registered on every device.
     */
    public static void setupBorrowedAppMappings(Class<? extends VVSActionHandler> handlerClass) {
        CoreRegistrar.registerHandler(VVSActionKey.ADDRESS_BOOK, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.CONTACT_LOOKUP, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.MAP, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.RESOLVE_ALARM, handlerClass);
        // RESOLVE_TASK and the other SamsungVVSActionKey entries come from a separate key class
        // but go through the same registerHandler call as the VVSActionKey entries.
        CoreRegistrar.registerHandler(SamsungVVSActionKey.RESOLVE_TASK, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_ALARMS, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_ALARM_CHOICES, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_COMPOSE_MEMO, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_CREATE_ALARM, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_CREATE_TASK, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_DELETE_ALARM, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_DELETE_TASK, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_EDIT_ALARM, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_EDIT_TASK, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_MEMO_LOOKUP, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_NAVIGATION, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_PLAY_TITLE, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_PLAY_ARTIST, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_PLAY_ALBUM, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_PLAY_PLAYLIST, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_PLAY_MUSIC, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_PLAY_GENERIC, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_TASKS, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_TASK_CHOICES, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_UNREAD_MESSAGES, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.SHOW_WCIS, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.TASK, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.PLAY_MUSIC_BY_CHARACTERISTIC, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.CONFIRM, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_WEB_SEARCH_BUTTON, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.WEATHER_LOOKUP, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.CHINA_NAV, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.CHINA_BAIDU_MAP, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.CHATBOT_SING, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.CHATBOT, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.NAVER_CONTENT, handlerClass);
        // These navigation keys also appear in the standard list, so calling both setup methods
        // registers them twice.
        CoreRegistrar.registerHandler(VVSActionKey.NAVIGATE_HOME, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.NAVIGATE_HOME_KOREAN, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.NAVIGATE_LOCAL, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SAMSUNG_NAVIGATE, handlerClass);
        CoreRegistrar.registerHandler(SamsungVVSActionKey.RECORD_VOICE, handlerClass);
    }

    /**
     * Registers the keys that every SDK level gets, then the SDK-dependent ones as its last step.
     * If that last step throws, the 49 base keys stay registered.
     */
    private static void setupStandardMappingsWorker(Class<? extends VVSActionHandler> handlerClass) {
        CoreRegistrar.registerHandler(VVSActionKey.ADDRESS_BOOK, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.ANSWER_QUESTION, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.CALENDAR_READBACK, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.CALL_CONTACT, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.CANCEL, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.CONTACT_LOOKUP, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.DATE_LOOKUP, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.DEFAULT_WEB_SEARCH, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.DIALOG_CANCEL, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.DIAL_PAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.EVENT, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.EXECUTE_UNKNOWN_DEF_SEARCH, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.INTENT, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.LISTEN, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.LP_ACTION, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.MAP, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.NAVIGATE_HOME, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.NAVIGATE_HOME_KOREAN, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SAMSUNG_NAVIGATE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.PLAY_MEDIA, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.POPULATE_TEXTBOX, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.RESOLVE_CONTACT, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SAFEREADER_REPLY, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SEARCH_WEB_PROMPT, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SEND_MESSAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SET_CONFIG, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SET_PARAMS, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SET_TURN_PARAMS, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SETTING_CHANGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_CALL, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_CALL_MESSAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_COMPOSE_MESSAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_CONTACT_CHOICES, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_CONTACT_TYPE_CHOICES, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_FORWARD_MESSAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_MESSAGE, handlerClass);
        // SHOW_0PEN_APP is written as that constant stands in VVSActionKey.
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_0PEN_APP, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_REPLY_MESSAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_SET_TIMER, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_SYSTEM_TURN, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_USER_TURN, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SMS_PAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SOCIAL_PAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SPEAK_MESSAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.UPDATE_PAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_LOCAL_SEARCH, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.WEATHER_LOOKUP, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.WEB_SEARCH_PAGE, handlerClass);
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_WEB_SEARCH_BUTTON, handlerClass);
        // Runs after the base list, so a failure while reading the SDK level cannot stop the base
        // keys from being registered.
        registerVersionSpecificHandlersWorker(handlerClass);
    }

    /**
     * Chooses extra keys by SDK level, using two independent checks. Level 8 gets none. Level 9 to
     * 13 gets SHOW_SET_ALARM only. Level 14 and above gets SHOW_SET_ALARM plus the six appointment
     * keys, 7 in total.
     */
    private static void registerVersionSpecificHandlersWorker(Class<? extends VVSActionHandler> handlerClass) {
        // Build.VERSION.SDK is a String holding the API level, so it must be parsed. If the text
        // is not numeric, parseInt throws NumberFormatException, and that exception propagates out
        // of setupStandardMappings.
        int ver = Integer.parseInt(Build.VERSION.SDK);
        if (ver >= 9) {
            CoreRegistrar.registerHandler(VVSActionKey.SHOW_SET_ALARM, handlerClass);
        }

        // This is not an else branch: a level-14 device passes both checks, so it also keeps
        // SHOW_SET_ALARM from the check above.
        if (ver >= 14) {
            CoreRegistrar.registerHandler(VVSActionKey.RESOLVE_APPOINTMENT, handlerClass);
            CoreRegistrar.registerHandler(VVSActionKey.SHOW_APPOINTMENTS, handlerClass);
            CoreRegistrar.registerHandler(VVSActionKey.SHOW_APPOINTMENT_CHOICES, handlerClass);
            CoreRegistrar.registerHandler(VVSActionKey.SHOW_CREATE_APPOINTMENT, handlerClass);
            CoreRegistrar.registerHandler(VVSActionKey.SHOW_DELETE_APPOINTMENT, handlerClass);
            CoreRegistrar.registerHandler(VVSActionKey.SHOW_EDIT_APPOINTMENT, handlerClass);
        }
    }
}
