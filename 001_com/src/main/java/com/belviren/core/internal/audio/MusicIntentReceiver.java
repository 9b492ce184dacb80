package com.belviren.core.internal.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.belviren.core.internal.dialogmanager.DialogFlow;

/**
 * Receives the media button of a headset (registered by RemoteControlManager): a press starts a
 * dialog turn when the dialog is idle, and ends the running turn otherwise.
 */
public class MusicIntentReceiver extends BroadcastReceiver {
    private static final String TAG = MusicIntentReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            DialogFlow flow = DialogFlow.getInstance();
            Log.d(TAG, "media button, idle=" + flow.isIdle());
            if (flow.isIdle()) {
                flow.startUserFlow(null);
            } else {
                flow.cancelTurn();
            }
        }
    }
}
