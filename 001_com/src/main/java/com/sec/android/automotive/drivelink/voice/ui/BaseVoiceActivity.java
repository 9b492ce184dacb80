package com.sec.android.automotive.drivelink.voice.ui;

import com.sec.android.automotive.drivelink.common.ui.BaseActivity;

/**
 * Base of the screens that take part in a voice dialog: the voice screen and the music, message,
 * phone and location screens it opens. Handlers that finish a dialog with a prompt close the
 * screen through it.
 */
public abstract class BaseVoiceActivity extends BaseActivity {

    /**
     * Opens the voice screen over this one; a screen may allow it only in some states.
     */
    protected void startVoiceInput() {
        startActivity(VoiceDetailactivity.getVoiceIntent(getApplicationContext()));
    }
}
