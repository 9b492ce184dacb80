package com.belviren.core.internal.vlservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.dialogmanager.DialogFlow;

/**
 * The voice application's background service: started, it brings up audio playback for the
 * dialog; started with CLOSE_APPLICATION, it ends the dialog and its audio and stops.
 */
public class BelvirenApplicationService extends Service {
    private static final String TAG = BelvirenApplicationService.class.getSimpleName();
    public static final String ACTION_CLOSE_APPLICATION = "com.belviren.client.app.action.CLOSE_APPLICATION";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CLOSE_APPLICATION.equals(intent.getAction())) {
            Log.d(TAG, "close application");
            DialogFlow.getInstance().cancelDialog();
            AudioPlayerProxy.stop();
            stopSelf();
            return START_NOT_STICKY;
        }
        AudioPlayerProxy.init(this, true);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
