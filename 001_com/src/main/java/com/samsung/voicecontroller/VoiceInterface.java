/*
 * Holds the shared constants for working with a separate voice service: the package and class
 * names to reach it, a settings content provider with its field and language path names,
 * connection and error state codes, update-type values, and the integer message codes sent to the
 * service. Every member sits in a nested interface, so each field is implicitly public, static and
 * final, and callers read them as, for example, VoiceInterface.CommMessages.MSG_VCM_INIT.
 */
package com.samsung.voicecontroller;

public interface VoiceInterface {

    /**
     * Resolves to the fully qualified name of this interface,
     * "com.samsung.voicecontroller.VoiceInterface".
     */
    static final String TAG = VoiceInterface.class.getName();

    static interface PackageInfo {

        public static final String PLM_PACKAGE_NAME = "com.samsung.svoice.sync";
        /**
         * Same package string as StubConstants.VOICE_SERVICE_PACKAGE_NAME, so the two must be
         * changed together.
         */
        public static final String VOICE_SERVICE_PACKAGE = "com.samsung.android.svoice";
        public static final String VOICE_SERVICE_CLASS = "com.samsung.vsf.core.framework.VoiceFrameworkService";
    }

    static interface DatabaseInfo {

        public static final String PROVIDER_NAME = "com.samsung.vsf.lib.core.database.SettingsValuesDBProvider";
        public static final String FIELD_NAME = "field_name";
        public static final String KEY_LANGUAGE = "language";
        public static final String VALUE = "value";

        static interface LangAccessInfo {

            /**
             * Holds the same text as KEY_LANGUAGE above.
             */
            public static final String LANGUAGE_PATH = "language";
            public static final String LANGUAGE_NAMES = "language_names";
            public static final String LANGUAGE_NAME_ISO = "language_name_iso";
        }
    }

    /**
     * The connection states for the voice service
     */
    static interface ConnectionStates {

        /**
         * The four states use the values 0 to 3, with no gaps.
         */
        public static final int CONNECT_STATE_DISCONNECTED = 0;
        public static final int CONNECT_STATE_CONNECTING = 1;
        public static final int CONNECT_STATE_CONNECTED = 2;
        public static final int CONNECT_STATE_ERROR = 3;
    }

    static interface UpgradeStates {

        public static final String UPDATE_TYPE = "update_type";
        /**
         * Same values as StubConstants.UPDATE_CRITICAL and UPDATE_NORMAL (101 and 102), so the two
         * sets must stay equal.
         */
        public static final int UPDATE_CRITICAL = 101;
        public static final int UPDATE_NORMAL = 102;
    }

    static interface ErrorStates {

        public static final int ERROR_NONE = 0;
        /**
         * A failed operation is reported as a negative code, and success is 0.
         */
        public static final int ERROR_INVALID_STATE = -1;
    }

    /**
     * The messages to send to the voice service
     */
    static interface CommMessages {

        /**
         * The codes are not contiguous: 13 to 19, 28 to 90, and 94 are not assigned here. Code
         * that loops over a numeric range or uses the values as array indexes would therefore hit
         * undefined codes; each new code must also stay distinct from every existing one.
         */
        public static final int MSG_VCM_INIT = 0;
        public static final int MSG_VCM_START_COMMAND = 1;
        public static final int MSG_VCM_STOP_RECORDING = 2;
        public static final int MSG_VCM_CANCEL_COMMAND = 3;
        public static final int MSG_VCM_CLOSE_SESSION = 4;
        public static final int MSG_VCM_CLOSE_SESSION_SERVER_CHANGE = 5;
        public static final int MSG_VCM_REGISTER_LISTENER = 6; 
        public static final int MSG_VCM_UNREGISTER_LISTENER = 7; 
        public static final int MSG_VCM_PROCESS_TEXT = 8; 
        public static final int MSG_VCM_START_SPOTTER = 9;
        public static final int MSG_VCM_STOP_SPOTTER = 10;
        public static final int MSG_VCM_SET_LANGUAGE = 11;
        public static final int MSG_VCM_SEND_AUDIO_BUFFER = 12;
        /**
         * DESTROY, CONNECT and DISCONNECT start a separate block at 20, after SEND_AUDIO_BUFFER at
         * 12.
         */
        public static final int MSG_VCM_DESTROY = 20;
        public static final int MSG_VCM_CONNECT = 21;
        public static final int MSG_VCM_DISCONNECT = 22;
        public static final int MSG_VCM_SET_COMMANDS = 23;
        public static final int MSG_VCM_UNSET_COMMANDS = 24;
        public static final int MSG_VCM_REQUEST_NLG = 25;
        public static final int MSG_VCM_REQUEST_SERVER_TTS = 26;
        public static final int MSG_VCM_REQUEST_SERVER_TTS_PROFILE = 27;
        /**
         * The listener-registration codes start a high block at 91, well away from the command
         * codes.
         */
        public static final int MSG_VCM_REGISTER_ERROR_LISTENER = 91;
        public static final int MSG_VCM_UNREGISTER_ERROR_LISTENER = 92;
        public static final int MSG_VCM_REGISTER_USER_DATA_LISTENER = 93;
        public static final int MSG_VCM_UNREGISTER_USER_DATA_LISTENER = 95;
        public static final int MSG_VCM_WIPE_SERVER_DATA = 96;
    }

}
