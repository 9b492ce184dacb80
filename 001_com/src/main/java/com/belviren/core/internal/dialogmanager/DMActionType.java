package com.belviren.core.internal.dialogmanager;

/**
 * The kinds of client-side actions a dialog can ask for; the client registers the class that
 * carries out each kind with CoreRegistrar.registerAction.
 */
public enum DMActionType {
    EXECUTE_INTENT,
    LAUNCH_ACTIVITY,
    OPEN_APP,
    PLAY_MUSIC,
    PLAY_SONGLIST,
    SEND_MESSAGE,
    VOICE_DIAL
}
