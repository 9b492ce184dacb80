/*
 * Lists the kinds of voice command the backend can act on, covering music playback, volume, SMS
 * sending and reading, and calls.
 */
package com.sec.android.automotive.drivelink.voice.backend.common;

public class Actions {

    public static enum Action {
        PLAY_MUSIC,
        PAUSE_MUSIC,
        PLAY_NEXT,
        PLAY_PREVIOUS,
        VOLUME_UP,
        VOLUME_DOWN,
        SEND_SMS,
        COMPOSE_SMS,
        SENDSMS_CONTACT_DISAMBUGATION,
        SEND_SMS_PHONETYPE_DISAMBUGATION,
        SEND_MULTIPLE_SMS,
        READ_SMS,
        MAKE_CALL
    }

}
