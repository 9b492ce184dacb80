/*
 * Declares a fixed set of action keys as public static instances of a VVSActionKey subclass, each
 * built by passing one string to the base constructor. Callers refer to the fields, but the string
 * is what the base class receives, and in several cases it differs from the field name.
 */
package com.belviren.midas.dialogmanager.vvs;

import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;

public class SamsungVVSActionKey extends VVSActionKey {
    /**
     * Two navigation keys share the CHINA prefix here; a third, CHINA_NAV_ENAVI, is declared
     * further down with the string "ENaviNavigate".
     */
    public static SamsungVVSActionKey CHINA_NAV = new SamsungVVSActionKey("ChinaNav");
    public static SamsungVVSActionKey CHINA_BAIDU_MAP = new SamsungVVSActionKey("ChinaBaiduMap");
    public static SamsungVVSActionKey CHATBOT_SING = new SamsungVVSActionKey( "ChatbotSing" );
    /**
     * The field CHATBOT carries "ChatbotWidget", not "Chatbot", so its string differs from its
     * field name.
     */
    public static SamsungVVSActionKey CHATBOT = new SamsungVVSActionKey( "ChatbotWidget" );
    public static SamsungVVSActionKey NAVER_CONTENT = new SamsungVVSActionKey( "NaverContent" );
    public static SamsungVVSActionKey NAVIGATE_LOCAL = new SamsungVVSActionKey( "NavLocal" );
    public static SamsungVVSActionKey RECORD_VOICE = new SamsungVVSActionKey( "RecordVoice" );
    /**
     * Every string in this run ends in "Widget", while the field names drop that suffix.
     */
    public static SamsungVVSActionKey SHOW_WCIS = new SamsungVVSActionKey( "ShowWCISWidget" );
    public static SamsungVVSActionKey SHOW_PLAY_TITLE = new SamsungVVSActionKey( "ShowPlayTitleWidget" );
    public static SamsungVVSActionKey SHOW_PLAY_ARTIST = new SamsungVVSActionKey( "ShowPlayArtistWidget" );
    public static SamsungVVSActionKey SHOW_PLAY_ALBUM = new SamsungVVSActionKey( "ShowPlayAlbumWidget" );
    public static SamsungVVSActionKey SHOW_PLAY_MUSIC = new SamsungVVSActionKey( "ShowPlayMusicWidget" );
    public static SamsungVVSActionKey SHOW_PLAY_GENERIC = new SamsungVVSActionKey("ShowPlayGenericWidget");
    public static SamsungVVSActionKey SHOW_UNREAD_MESSAGES = new SamsungVVSActionKey("ShowUnreadMessagesWidget");
    /**
     * RESOLVE_TASK and TASK carry no "Widget" suffix, unlike the five SHOW_ task keys between
     * them.
     */
    public static SamsungVVSActionKey RESOLVE_TASK = new SamsungVVSActionKey("ResolveTask");
    public static SamsungVVSActionKey SHOW_CREATE_TASK = new SamsungVVSActionKey("ShowCreateTaskWidget");
    public static SamsungVVSActionKey SHOW_DELETE_TASK = new SamsungVVSActionKey("ShowDeleteTaskWidget");
    public static SamsungVVSActionKey SHOW_EDIT_TASK = new SamsungVVSActionKey("ShowEditTaskWidget");
    public static SamsungVVSActionKey SHOW_TASKS = new SamsungVVSActionKey("ShowTasksWidget");
    public static SamsungVVSActionKey SHOW_TASK_CHOICES = new SamsungVVSActionKey("ShowTaskChoicesWidget");
    public static SamsungVVSActionKey TASK = new SamsungVVSActionKey("Task");
    public static SamsungVVSActionKey PLAY_MUSIC_BY_CHARACTERISTIC = new SamsungVVSActionKey("PlayMusicByCharacteristic");
    /**
     * CONFIRM carries "ConfirmHandler", not "Confirm".
     */
    public static SamsungVVSActionKey CONFIRM = new SamsungVVSActionKey("ConfirmHandler");
    public static SamsungVVSActionKey RESOLVE_MESSAGE = new SamsungVVSActionKey("ResolveMessage");
    public static SamsungVVSActionKey SHOW_NAVIGATION = new SamsungVVSActionKey("ShowNavWidget");
    /**
     * The appointment keys mirror the task group with one resolve key and three widget keys,
     * though SHOW_APPOINTMENTS_CHOICES_WIDGET carries the singular "ShowAppointmentChoicesWidget".
     */
    public static SamsungVVSActionKey RESOLVE_APPOINTMENT = new SamsungVVSActionKey("ResolveAppointment");
    public static SamsungVVSActionKey SHOW_APPOINTMENTS_WIDGET = new SamsungVVSActionKey("ShowAppointmentsWidget");
    public static SamsungVVSActionKey SHOW_APPOINTMENTS_CHOICES_WIDGET = new SamsungVVSActionKey("ShowAppointmentChoicesWidget");
    public static SamsungVVSActionKey SHOW_CREATE_APPOINTMENT_WIDGET = new SamsungVVSActionKey("ShowCreateAppointmentWidget");
    public static SamsungVVSActionKey EMERGENCY_CALL = new SamsungVVSActionKey("EmergencyCall");
    public static SamsungVVSActionKey PROCESS_COMMAND = new SamsungVVSActionKey("ProcessCommand");
    public static SamsungVVSActionKey CAR_LOCATE = new SamsungVVSActionKey("CarLocate");
    public static SamsungVVSActionKey CHINA_NAV_ENAVI = new SamsungVVSActionKey("ENaviNavigate");
    public static SamsungVVSActionKey SHOW_BATTERY = new SamsungVVSActionKey("ShowBattery");
    /**
     * LOCATION_SHARE carries "EmergencyLocationSharing", so by its string it belongs with
     * EMERGENCY_CALL rather than with its field name.
     */
    public static SamsungVVSActionKey LOCATION_SHARE = new SamsungVVSActionKey("EmergencyLocationSharing");
    public static SamsungVVSActionKey CAR_MODE = new SamsungVVSActionKey("CarMode");
    /**
     * UNSUPPORTED_DOMAIN carries "HandleUnsupportedRequest".
     */
    public static SamsungVVSActionKey UNSUPPORTED_DOMAIN = new SamsungVVSActionKey("HandleUnsupportedRequest");

    /**
     * Public, so code outside this class can build further keys beyond the ones listed here.
     */
    public SamsungVVSActionKey(String key) {
        super(key);
    }
}
