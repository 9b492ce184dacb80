/*
 * Builds one static lookup table when the class is initialized, from name strings in DataConstants
 * to integer codes: application names to application IDs, and conversation or type labels to
 * action type codes. Nothing is computed; every entry is a fixed pair, and the table is filled
 * before any code can read the field. Keys are case-sensitive, so "System" yields 240 while
 * "system" yields 2. Several names share one code, and a few pairs are put twice with the same
 * value, which leaves the table unchanged.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.HashMap;

public class DataController {

    /**
     * Public, static and not final, so any class can add, remove or replace entries, and every
     * other reader sees those changes. get returns null for a name with no entry, so a caller
     * unboxing the result to int must check for null first.
     */
    public static HashMap<String, Integer> mHashMapAllApplications = null;
    static
    {
        // The field initializer runs just before this block, so the field is null here and the map
        // is always created; the block runs once, when the class is initialized.
        if(mHashMapAllApplications == null)
            mHashMapAllApplications = new HashMap<String, Integer>();
        
        mHashMapAllApplications.put(DataConstants.APP_NAME_CONTACT, DataConstants.APPLICATION_CONTACT);
        mHashMapAllApplications.put(DataConstants.APP_NAME_MESSAGING_NAME, DataConstants.APPLICATION_MESSAGING);
        mHashMapAllApplications.put(DataConstants.APP_NAME_CALLING_NAME, DataConstants.APPLICATION_CALLING);
        mHashMapAllApplications.put(DataConstants.APP_NAME_CLOCK_NAME, DataConstants.APPLICATION_CLOCK);
        mHashMapAllApplications.put(DataConstants.APP_NAME_TIMER_NAME, DataConstants.APPLICATION_TIMER);
        mHashMapAllApplications.put(DataConstants.APP_NAME_ALARM_NAME, DataConstants.APPLICATION_ALARM);
        mHashMapAllApplications.put(DataConstants.APP_NAME_NOTE_NAME, DataConstants.APPLICATION_NOTE);
        mHashMapAllApplications.put(DataConstants.APP_NAME_MEMO_NAME, DataConstants.APPLICATION_MEMO);
        mHashMapAllApplications.put(DataConstants.APP_NAME_SETTINGS_NAME, DataConstants.APPLICATION_SETTINGS);
        mHashMapAllApplications.put(DataConstants.APP_NAME_SOCIAL_MEDIA_NAME, DataConstants.APPLICATION_SOCIAL_MEDIA);
        mHashMapAllApplications.put(DataConstants.APP_NAME_CALENDAR_NAME, DataConstants.APPLICATION_CALENDAR);
        mHashMapAllApplications.put(DataConstants.APP_NAME_WEBSEARCH, DataConstants.APPLICATION_WEBSEARCH);
        mHashMapAllApplications.put(DataConstants.APP_NAME_NEWS, DataConstants.APPLICATION_NEWS);
        // Both the SMS and HFD names map to APPLICATION_HFD, so the value 236 alone cannot tell
        // which name was looked up.
        mHashMapAllApplications.put(DataConstants.APP_NAME_SMS_NAME, DataConstants.APPLICATION_HFD);
        mHashMapAllApplications.put(DataConstants.APP_NAME_HFD_NAME, DataConstants.APPLICATION_HFD);
        mHashMapAllApplications.put(DataConstants.APP_NAME_FUN_QUESTION_NAME, DataConstants.APPLICATION_FUN_QUESTIONS);
        mHashMapAllApplications.put(DataConstants.APP_NAME_WEATHER_NAME, DataConstants.APPLICATION_WEATHER);
        mHashMapAllApplications.put(DataConstants.APP_NAME_SYSTEM, DataConstants.APPLICATION_SYSTEM);
    	mHashMapAllApplications.put(DataConstants.APP_NAME_LAUNCH, DataConstants.APPLICATION_LAUNCH);
    	// Navigation and POI both map to APPLICATION_LOCAL_SEARCH (232).
    	mHashMapAllApplications.put(DataConstants.APP_NAME_NAVIGATION, DataConstants.APPLICATION_LOCAL_SEARCH);
    	mHashMapAllApplications.put(DataConstants.APP_NAME_POI, DataConstants.APPLICATION_LOCAL_SEARCH);
    	mHashMapAllApplications.put(DataConstants.APP_NAME_WOLFRAM_ALPHA, DataConstants.APPLICATION_WOLFRAMALPHA);
    	mHashMapAllApplications.put(DataConstants.APP_NAME_NAVER, DataConstants.APPLICATION_NAVER);
    	mHashMapAllApplications.put(DataConstants.APP_NAME_MILK, DataConstants.APPLICATION_MILK);
    	
        
        mHashMapAllApplications.put(DataConstants.APP_NAME_WEBPAGE_NAME, DataConstants.APPLICATION_WEBPAGE);
        mHashMapAllApplications.put(DataConstants.APP_NAME_MUSIC_COMM_NAME, DataConstants.APPLICATION_MUSIC);
        mHashMapAllApplications.put(DataConstants.APP_NAME_VIDEO_NAME, DataConstants.APPLICATION_VIDEO);

        
        mHashMapAllApplications.put(DataConstants.APP_NAME_BUTTON_NAME, DataConstants.APPLICATION_BUTTON);
        // Repeats the Weather pair from above; put replaces the value with the same 215, so the
        // map does not change. The same holds for the System, WolframAlpha and Naver pairs later
        // in this list.
        mHashMapAllApplications.put(DataConstants.APP_NAME_WEATHER_NAME, DataConstants.APPLICATION_WEATHER);
        mHashMapAllApplications.put(DataConstants.APP_NAME_CAMERA,DataConstants.APPLICATION_CAMERA);
        mHashMapAllApplications.put(DataConstants.APP_NAME_CALCULATOR,DataConstants.APPLICATION_CALCULATOR);
        mHashMapAllApplications.put(DataConstants.APP_NAME_BROWSER,DataConstants.APPLICATION_BROWSER);
        mHashMapAllApplications.put(DataConstants.APP_NAME_GALLERY,DataConstants.APPLICATION_GALLERY);
        mHashMapAllApplications.put(DataConstants.APP_NAME_MAP,DataConstants.APPLICATION_MAP);
        mHashMapAllApplications.put(DataConstants.APP_NAME_TASK,DataConstants.APPLICATION_TASK);
        mHashMapAllApplications.put(DataConstants.APP_NAME_LAUNCH_ALL_NAME,DataConstants.APPLICATION_LAUNCH_ALL);
        mHashMapAllApplications.put(DataConstants.APP_NAME_NOTIFICATION_NAME,DataConstants.APPLICATION_NOTIFICATION);
        mHashMapAllApplications.put(DataConstants.APP_NAME_TWITTER,DataConstants.APPLICATION_TWITTER);
        mHashMapAllApplications.put(DataConstants.APP_NAME_DRIVING_MODE,DataConstants.APPLICATION_DRIVING_MODE);
        mHashMapAllApplications.put(DataConstants.APP_NAME_SYSTEM,DataConstants.APPLICATION_SYSTEM);
        mHashMapAllApplications.put(DataConstants.APP_NAME_WOLFRAM_ALPHA,DataConstants.APPLICATION_WOLFRAMALPHA);
        mHashMapAllApplications.put(DataConstants.APP_NAME_NAVER,DataConstants.APPLICATION_NAVER);
        mHashMapAllApplications.put(DataConstants.APP_NAME_DEVICE_QA,DataConstants.APPLICATION_DEVICE_QA);
        mHashMapAllApplications.put(DataConstants.APP_NAME_IM_MESSAGE,DataConstants.APPLICATION_IMREPLY);
        mHashMapAllApplications.put(DataConstants.APP_NAME_CAR_MODE_ROOT,DataConstants.APPLICATION_CAR_MODE_ROOT);
        mHashMapAllApplications.put(DataConstants.APP_NAME_VIDEO_CONTROL,DataConstants.APPLICATION_VIDEO_CONTROL);
        mHashMapAllApplications.put(DataConstants.APP_NAME_SHOPPING,DataConstants.APPLICATION_SHOPPING);
        mHashMapAllApplications.put(DataConstants.APP_NAME_CHATBOT,DataConstants.APPLICATION_CHATBOT);
        
        
        
        // Action type labels share this map with application names; their codes 1 to 5 lie below
        // the application IDs in the 200s, so a returned value shows which kind of key produced
        // it.
        mHashMapAllApplications.put(DataConstants.CONVERSATION_SYSTEM,DataConstants.ACTION_TYPE_CONVERSATION_SYSTEM);
        mHashMapAllApplications.put(DataConstants.CONVERSATION_USER,DataConstants.ACTION_TYPE_CONVERSATION_USER);
        mHashMapAllApplications.put(DataConstants.CONVERSATION_TTS,DataConstants.ACTION_TYPE_CONVERSATION_TTS);
        mHashMapAllApplications.put(DataConstants.TYPE_NAME_QUERY,DataConstants.ACTION_TYPE_DRIVER_REQUEST);
        mHashMapAllApplications.put(DataConstants.TYPE_NAME_APPLICATION,DataConstants.ACTION_TYPE_APPLICATION);
        
    }
}
