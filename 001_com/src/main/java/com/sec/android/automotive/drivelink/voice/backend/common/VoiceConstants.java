/*
 * Holds shared voice constants: intent action, package and activity name strings, the microphone
 * and sync state enums, screen or domain ids, and recognition error codes. Nothing here holds
 * state or runs logic; callers compare against these values, so changing any value changes
 * behavior wherever it is matched.
 */
package com.sec.android.automotive.drivelink.voice.backend.common;

public class VoiceConstants {

    /**
     * Action, package and class names must match their receivers character for character, because
     * intent actions and component names are compared as exact strings.
     */
    public static final String SVOICE_VOICE_WAKEUP_RESTART = "com.samsung.android.voicewakeup.action.VOICE_WAKEUP_RESTART";
    public static final String SVOICE_PACKAGE = "com.belviren.midas";
	public static final String S_VOICE_LANGUAGE_CHANGED = "com.belviren.LANGUAGE_CHANGED";
    public static final String S_VOICE_WAKEUP_CHANGED = "com.samsung.CUSTOM_COMMAND_CHANGED";

    public static final String SVOICE_CUSTOM_WAKEUP_ACTION_OPTIONS = "com.samsung.android.voicewakeup.action.VOICE_ENROLL_OPTIONS";   
    public static final String SVOICE_CUSTOM_WAKEUP_ACTION_START = "com.samsung.android.voicewakeup.action.VOICE_ENROLL_START";
    public static final String SVOICE_CUSTOM_WAKEUP_ACTIVITY = "com.samsung.wakeupsetting.VoiceWakeupSettings";
    
	/**
	 * The microphone moves through three states: idle, listening for speech, and thinking while a
	 * result is processed.
	 */
	public enum MicState {
		IDLE,
		LISTENING,
        THINKING
	};

    /**
     * The ALREADY variants separate a request that found sync in the requested state from one that
     * actually switched it.
     */
    public enum SyncState {
        SYNC_ALREADY_ON,
        SYNC_ON,
        SYNC_ALREADY_OFF,
        SYNC_OFF
    }

	/**
	 * Ids are grouped by range: 0 for home, 11 to 12 for music, 21 to 40 for messages, 50 to 53
	 * for contacts, 60 to 64 for location and 70 for global voice. CONTACTS_HOME sits among the
	 * message entries but still holds 50. Every value is distinct, so a new id must not reuse one
	 * already here, or two screens would compare equal.
	 */
	public static class DomainConstants {
		public static final int HOME = 0;
		public static final int MUSIC_HOME = 11;
        public static final int MUSIC_PLAYLIST_DISAMBUGATION = 12;
        public static final int MESSAGE_HOME = 21;
		public static final int COMPOSE_SMS = 22;
        public static final int COMPOSE_COMPLETED = 23;
        
        public static final int REPLACE_SMS = 24;
        public static final int CONFIRM_SEND_SMS = 25;
        
        public static final int READ_SMS_CONTACT = 26;
        public static final int READ_SMS_CONTACT_NOT_FOUND = 27;
        public static final int READ_SMS_CONTACT_CONFLICT = 28;
		public static final int CONTACTS_HOME = 50;
		/**
		 * Declared after CONTACTS_HOME, but 29 follows READ_SMS_CONTACT_CONFLICT (28) in the
		 * message range.
		 */
		public static final int READ_SINGLE_SMS = 29;
        public static final int READ_MULTIPLE_SMS = 30;
        public static final int RECEIVED_INCOMING_SMS = 31;
        public static final int READ_INCOMING_SMS = 32;
         public static final int SMS_CONTACT = 33;
         public static final int SMS_CONTACT_NOT_FOUND = 34;
         public static final int SMS_CONTACT_CONFLICT = 35;
         public static final int SMS_CONTACT_LINETYPE = 36;
         
           public static final int SMS_READ_OR_COMPOSE = 37;
           public static final int SMS_READ_OR_COMPOSE_SINGLE_MSG = 38;

           public static final int SMS_READ_OR_COMPOSE_MULTIPLE_MSG = 39;
           
           public static final int SMS_READ_OR_COMPOSE_MULTIPLE_INBOX = 40; 
           
           public static final int CONTACTS_NAME_DISAMBUGATION_HFD = 51;
           public static final int CONTACTS_PHONETYPE_DISAMBUGATION = 52;
           public static final int CONTACTS_NAME_DISAMBUGATION_CONTACTS = 53;
 
           public static final int LOCATION_HOME = 60; 
           public static final int LOCATION_SHARE_HOME = 61;
           public static final int LOCATION_SHARE_CONTACT_DISAMBUGATION = 62;
           public static final int LOCATION_SHARE_CONFIRM_SEND = 63;
           public static final int LOCATION_SHARE_INCOMING = 64;
           public static final int GLOBAL_VOICE_MAIN = 70; 
    }

    /**
     * Codes run without gaps from 0 to 21, each used once. ERROR_NETWORK_TIMEOUT is 0, so an int
     * that defaults to zero reads as a network timeout when compared against these codes.
     */
    public static class VoiceRecognitionErrors {
        public static final int ERROR_NETWORK_TIMEOUT = 0;
        public static final int ERROR_NETWORK = 1;
        public static final int ERROR_AUDIO = 2;
        public static final int ERROR_SERVER = 3;
        public static final int ERROR_CLIENT = 4;
        public static final int ERROR_SPEECH_TIMEOUT = 5;
        public static final int ERROR_NO_MATCH = 6;
        public static final int ERROR_RECOGNIZER_BUSY = 7;
        public static final int ERROR_INSUFFICENT_PERMISSIONS = 8;
        public static final int ERROR_VIDEO_CALL = 9;
        public static final int ERROR_DOMAIN_NOT_SUPPORTED = 10;        
        /**
         * CANCELLED and the entries below it do not share the ERROR_ prefix, but they sit in the
         * same numbering and are matched the same way.
         */
        public static final int CANCELLED = 11;
        public static final int NO_SIM_OR_VOICE_SERVICE = 12;
        public static final int ERROR_NO_MATCH_CONTACT_LOOKUP = 13;
        public static final int ERROR_NO_UTTERANCE = 14;
        public static final int ERROR_SERVER_RESPONSE_ERROR = 15;
        public static final int ERROR_PLATFORM = 16;
        public static final int ERROR_FRONTEND = 17;
        public static final int ERROR_CHINESE_LANGUAGE = 18;
        public static final int ERROR_RECORDING = 19;
        public static final int VOICE_SMS_NOT_SUPPORTED = 20;
        public static final int CONTACT_DATA_MISMATCH = 21;
    }
}
