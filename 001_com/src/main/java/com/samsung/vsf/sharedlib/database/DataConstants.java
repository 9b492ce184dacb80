/*
 * Defines the fixed integer codes and string labels shared by this package: numeric IDs for
 * applications and widgets, names for those applications, conversation action types, and action
 * names used in action bodies. DataController pairs many of these name strings with the integer
 * IDs in one map, so a name here and its ID are linked only through that map, not by any rule in
 * this class. The application and widget IDs sit in the 200s while the action types run from 1 to
 * 5, so both sets can share that map's values without colliding.
 */
package com.samsung.vsf.sharedlib.database;

public class DataConstants 
{

    //Applications
    public static final int APPLICATION_SVOICE                  = 200;
    /**
     * Application IDs are not contiguous: 203, 216, 229, 233, 249 and 250 have no constant, and
     * 234 is given further down to a widget, so a new ID must be checked against every value in
     * this block, not just the last one.
     */
    public static final int APPLICATION_CONTACT                 = 201;
    public static final int APPLICATION_MUSIC                   = 202;
    public static final int APPLICATION_CALLING                 = 204;
    public static final int APPLICATION_TIMER                   = 205;
    public static final int APPLICATION_ALARM                   = 206;
    public static final int APPLICATION_MEMO                    = 207;
    public static final int APPLICATION_NOTE                    = 208;
    public static final int APPLICATION_SETTINGS                = 209;
    public static final int APPLICATION_SOCIAL_MEDIA            = 210;
    public static final int APPLICATION_CALENDAR                = 211;
    public static final int APPLICATION_CLOCK                   = 212;
    public static final int APPLICATION_MESSAGING               = 213;
    public static final int APPLICATION_BUTTON                  = 214;
    public static final int APPLICATION_WEATHER                 = 215;
    public static final int APPLICATION_CAMERA                  = 217;
    public static final int APPLICATION_CALCULATOR              = 218;
    public static final int APPLICATION_BROWSER                 = 219;
    public static final int APPLICATION_GALLERY                 = 220;
    public static final int APPLICATION_MAP                     = 221;
    public static final int APPLICATION_TASK                    = 222;
    public static final int APPLICATION_LAUNCH                  = 223;
    /**
     * Widget IDs share the numbering with application IDs, so 224 here and 234 and 251 below must
     * stay distinct from every application code.
     */
    public static final int WIDGET_PERSONAL_BRIEFING            = 224;
    public static final int APPLICATION_LAUNCH_ALL              = 225;
    public static final int APPLICATION_TWITTER                 = 226;
    public static final int APPLICATION_NOTIFICATION            = 227;
    public static final int APPLICATION_DRIVING_MODE            = 228;
    public static final int APPLICATION_VIDEO                   = 230;
    public static final int APPLICATION_WEBPAGE                 = 231;
    public static final int APPLICATION_LOCAL_SEARCH            = 232;
    public static final int APPLICATION_WEBSEARCH               = 235;
    public static final int APPLICATION_HFD                     = 236;
    public static final int APPLICATION_FUN_QUESTIONS           = 237;
    public static final int APPLICATION_NEWS                    = 238;
    public static final int APPLICATION_WOLFRAMALPHA            = 239;
    public static final int APPLICATION_SYSTEM                  = 240;
    public static final int APPLICATION_NAVER                   = 241;
    public static final int APPLICATION_MILK                    = 242;
    public static final int APPLICATION_DEVICE_QA               = 243;
    public static final int APPLICATION_IMREPLY                 = 244;
    public static final int APPLICATION_CAR_MODE_ROOT           = 245;
    public static final int APPLICATION_VIDEO_CONTROL           = 246;
    public static final int APPLICATION_SHOPPING                = 247;
    public static final int APPLICATION_CHATBOT                 = 248;
	/**
	 * Declared out of numeric order; 234 falls between APPLICATION_LOCAL_SEARCH (232) and
	 * APPLICATION_WEBSEARCH (235).
	 */
	public static final int WIDGET_HELP_WHAT_CANY_I_SAY = 234;
    public static final int WIDGET_EXAMPLE_HELP_CHOICE          = 251;

    
    // Application names
    
    public static final String APP_NAME_SYSTEM                  = "System";
    /**
     * These names are matched exactly, case included, when used as keys in DataController's map,
     * so "System" above and the conversation label "system" below are different keys.
     * APPLICATION_SVOICE and the widget IDs have no name constant here.
     */
    public static final String APP_NAME_CONTACT                 = "Contacts";
    /**
     * DataController maps this SMS name to APPLICATION_HFD rather than APPLICATION_MESSAGING, so
     * looking up "SMS" yields 236.
     */
    public static final String APP_NAME_SMS_NAME                = "SMS";
    /**
     * DataController maps this label to APPLICATION_IMREPLY (244).
     */
    public static final String APP_NAME_IM_MESSAGE              = "Instant Message";
    public static final String APP_NAME_MESSAGING_NAME          = "message";
    public static final String APP_NAME_CALLING_NAME            = "calling";
    public static final String APP_NAME_CLOCK_NAME              = "Clock";
    public static final String APP_NAME_SETTINGS_NAME           = "Settings";
    public static final String APP_NAME_TIMER_NAME              = "Timer";
    public static final String APP_NAME_ALARM_NAME              = "Alarm";
    public static final String APP_NAME_NOTE_NAME               = "note";
    public static final String APP_NAME_MEMO_NAME               = "Memo";
    public static final String APP_NAME_CALENDAR_NAME           = "Calendar";
    public static final String APP_NAME_SOCIAL_MEDIA_NAME       = "socialMedia";
    public static final String APP_NAME_NOTIFICATION_NAME       = "notification";
    public static final String APP_NAME_FUN_QUESTION_NAME       = "Fun Questions";
    /**
     * DataController keys music on APP_NAME_MUSIC_COMM_NAME ("Music"), so looking up this "music
     * player" string finds no entry.
     */
    public static final String APP_NAME_MUSIC_NAME              = "music player";
    public static final String APP_NAME_MUSIC_COMM_NAME         = "Music";
    public static final String APP_NAME_HFD_NAME                = "HFD";
    public static final String APP_NAME_WEATHER_NAME            = "Weather";
    public static final String APP_NAME_BUTTON_NAME             = "button";
    /**
     * Differs from APPLICATION_ACTION_LAUNCH ("Launch") below; the map key for APPLICATION_LAUNCH
     * is this "Launch Apps" string.
     */
    public static final String APP_NAME_LAUNCH                  = "Launch Apps";
    public static final String APP_NAME_LAUNCH_ALL_NAME         = "launchAll";
    /**
     * POI and Navigation both map to APPLICATION_LOCAL_SEARCH (232) in DataController.
     */
    public static final String APP_NAME_POI                     = "POI";
    public static final String APP_NAME_NAVIGATION              = "Navigation";
    public static final String APP_NAME_CAMERA                  = "camera";
    public static final String APP_NAME_CALCULATOR              = "calculator";
    public static final String APP_NAME_BROWSER                 = "browser";
    public static final String APP_NAME_GALLERY                 = "gallery";
    public static final String APP_NAME_MAP                     = "map";
    public static final String APP_NAME_TASK                    = "task";
    public static final String APP_NAME_VIDEO_NAME              = "video player";
    public static final String APP_NAME_WEBPAGE_NAME            = "webpage";
    public static final String APP_NAME_WEBSEARCH               = "WebSearch";
    public static final String APP_NAME_NEWS                    = "News";
    public static final String APP_NAME_TWITTER                 = "twitter";
    public static final String APP_NAME_DRIVING_MODE            = "drivingmode";
    public static final String APP_NAME_WOLFRAM_ALPHA           = "WolframAlpha";
    public static final String APP_NAME_NAVER                   = "Naver";
    public static final String APP_NAME_MILK                    = "Milk";
    public static final String APP_NAME_DEVICE_QA               = "Device QA";
    public static final String APP_NAME_CAR_MODE_ROOT           = "Car Mode";
    public static final String APP_NAME_VIDEO_CONTROL           = "Video Control";
    public static final String APP_NAME_SHOPPING                = "Shopping";
    public static final String APP_NAME_CHATBOT                 = "Chatbot";
    
    
    // Action Types
    public static final String CONVERSATION_USER            = "user";
    /**
     * DataController pairs these labels with ACTION_TYPE_CONVERSATION_USER, _SYSTEM and _TTS, and
     * pairs "query" with ACTION_TYPE_DRIVER_REQUEST.
     */
    public static final String CONVERSATION_SYSTEM          = "system";
    public static final String CONVERSATION_TTS             = "tts";
    public static final String TYPE_NAME_QUERY              = "query";

    /**
     * Action type codes 1 to 5; each label above, plus TYPE_NAME_APPLICATION, maps to one of them
     * in DataController, so "tts" gives 3 and "application" gives 5.
     */
    public static final int ACTION_TYPE_CONVERSATION_USER   = 1;
    public static final int ACTION_TYPE_CONVERSATION_SYSTEM = 2;
    public static final int ACTION_TYPE_CONVERSATION_TTS    = 3;
    public static final int ACTION_TYPE_DRIVER_REQUEST      = 4;
    public static final int ACTION_TYPE_APPLICATION         = 5;

    
    // ActionBody Actions  

    public static final String APPLICATION_ACTION_DISPLAY = "DISPLAY";
    /**
     * The casing of each action name ("DISPLAY", "Launch", "list") is part of its value, so an
     * exact String.equals comparison has to use it as written.
     */
    public static final String APPLICATION_ACTION_LAUNCH  = "Launch";
    /**
     * Although it is grouped with the action names, this is the key that DataController maps to
     * ACTION_TYPE_APPLICATION (5).
     */
    public static final String TYPE_NAME_APPLICATION      = "application";
    public static final String APPLICATION_ACTION_LIST    = "list";
    public static final String APPLICATION_SYSTEM_HELP    = "help";

}
