/*
 * Holds the integer codes for the client SDK: operation codes 0 to 23, Mode codes 0 to 6 for the
 * kind of request, and State codes 0 to 6 for an operation's state. Codes within one group are
 * distinct, but the groups overlap, so a value only has meaning together with its group. For
 * example, PREPARE is 11 as an operation and 2 as a State. Some names also appear in more than one
 * group with different values: SEND_COMMAND is 13 here but 3 in Mode, and PROCESS is 17 here but 4
 * in State.
 */
package com.samsung.vsf.core.clientsdk;

public class OperationValue {

    /* Public Operation Constants */
    public static final int SESSION_OPEN = 0;
    public static final int REWIND_SERVICE = 1;
    public static final int SEND_BUFFER = 2;
    public static final int SESSION_CLOSE = 3;
    public static final int CANCEL_OPERAION = 4;
    public static final int ASR_RESULT = 5;
    public static final int NLU_RESULT = 6;
    public static final int CANCEL_CURRENT_COMMAND = 7;
    public static final int SEND_TEXT = 8;
    public static final int SVOICE_EXCEPTION = 9;
    public static final int LIST_ITEM = 10;
    public static final int PREPARE = 11;
    public static final int SVOICE_CLIENT_NULL = 12;
    public static final int SEND_COMMAND = 13;
    public static final int SEND_DRIVER_RESPONSE = 14;
    public static final int CLEAR_CONTEXT = 15;
    public static final int ASR_SET_STATE_TO_IDLE = 16;
    public static final int PROCESS = 17;
    public static final int START_WATCHING_RESPONSE = 18;
    public static final int NORESPONSE_FROM_SERVER_CANCEL_CMD = 19;
    public static final int PREPARE_CANCEL_CMD = 20;
    public static final int SEND_TTS_TEXT_TO_SERVER = 21;
    public static final int SET_CONTEXT = 22;
    public static final int PRE_PROCESS = 23;

    /**
     * All modes of operation
     */
    public static class Mode {
        /**
         * The NONE value, 0, is equal to State.CLOSE and to SESSION_OPEN, so it is not distinct
         * across groups.
         */
        public static final int NONE = 0;
        public static final int VOICE_COMMAND = 1;
        public static final int TEXT_COMMAND = 2;
        public static final int SEND_COMMAND = 3;
        public static final int LIST_ITEM = 4;
        public static final int DRIVER_RESPONSE = 5;
        public static final int SERVER_TTS_COMMAND = 6;
    }

    /**
     * All states of ClientSDK operation
     */
    public static class State {
        public static final int CLOSE = 0;
        public static final int OPEN = 1;
        public static final int PREPARE = 2;
        public static final int SEND = 3;
        public static final int PROCESS = 4;
        public static final int CANCEL = 5;
        public static final int PRE_PROCESS = 6;
    }
}
