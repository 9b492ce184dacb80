/*
 * Declares three separate sets of int codes as compile-time constants: operation codes in the
 * outer class, plus the nested State and Mode sets. Each set counts up from 0 with no gaps or
 * repeats, but the sets reuse the same numbers, so a code has meaning only together with its set.
 */
package com.samsung.vsf.core.server;

public class OperationValue {
    /**
     * Operation codes run unbroken from 0 through 28, so the next free value is 29.
     */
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
    public static final int DESTROY = 24;
    public static final int REQUEST_NLG = 25;
    public static final int NLG_RESULT = 26;
    public static final int SEND_PROFILE_TTS_TEXT_TO_SERVER = 27;
    public static final int CLEAR_CCL_INSTANTCE_POST_DATA_RESET = 28;

    /**
     * State codes run 0 to 7. State.PREPARE is 2 while the outer PREPARE is 11, so the two are not
     * interchangeable.
     */
    public static class State {
        public static final int CLOSE = 0;
        public static final int OPEN = 1;
        public static final int PREPARE = 2;
        public static final int SEND = 3;
        public static final int PROCESS = 4;
        public static final int CANCEL = 5;
        public static final int PRE_PROCESS = 6;
        public static final int REQUEST_NLG = 7;
    }

    /**
     * Mode codes run 0 to 6. Mode.SEND_COMMAND is 3 against the outer 13, and Mode.LIST_ITEM is 4
     * against the outer 10.
     */
    public static class Mode {
        public static final int NONE = 0;
        public static final int VOICE_COMMAND = 1;
        public static final int TEXT_COMMAND = 2;
        public static final int SEND_COMMAND = 3;
        public static final int LIST_ITEM =4;
        public static final int DRIVER_RESPONSE = 5;
        public static final int SERVER_TTS_COMMAND = 6;

    }
}
