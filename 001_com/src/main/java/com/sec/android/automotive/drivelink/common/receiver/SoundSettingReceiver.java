/*
 * On a ringer-mode-changed broadcast, starts a worker thread that switches vibrate mode back to
 * normal and then posts message 1 to a Handler. The Handler shows a short toast unless a call is
 * in progress or a toast was shown recently. The gate canLaunchToast is static: it is cleared when
 * a toast is shown and set again by a task on the shared static Timer 2500 ms later, so the rate
 * limit applies across receiver instances. mContext is stored in onReceive and read by the
 * handler, the timer task and the call-state check.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;

import java.util.Timer;
import java.util.TimerTask;

public class SoundSettingReceiver extends BroadcastReceiver {

    private static final String TAG = SoundSettingReceiver.class.getSimpleName();
    Context mContext;
    AudioManager mAudioMgr = null;
    private static Timer timerManager = new Timer();
    private static boolean canLaunchToast = true;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the receiver, and the toast is shown there rather than on the worker thread.
     */
    Handler SoundChangeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.d(TAG, "SoundChangeHandler");
                // The flag is cleared before the toast is shown, so any further message 1 within
                // the next 2500 ms is dropped.
                if (canLaunchToast && !IsCallStateOngoing()) {
                    Log.d(TAG, "showToast");
                    canLaunchToast = false;

                    Toast.makeText(mContext,
                            mContext.getResources().getString(R.string.nls_only_ringtone), Toast.LENGTH_SHORT).show();

                    setTimer();
                }
            }
        }

    };

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;

        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
            Log.d(TAG, "Ringer mode changed");
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Returns without touching the ringer when the application instance is absent.
                    if (DLApplication.getInstance() == null) {
                        return;
                    }

                    AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    int ringerMode = am.getRingerMode();
                    Log.d(TAG, "mCurrentSoundMode == " + ringerMode);

                    // Only vibrate is overridden; silent and normal are left as they are. The
                    // broadcast caused by switching to normal reads normal mode and does nothing
                    // further.
                    if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        SoundChangeHandler.sendEmptyMessage(1);
                    }
                }
            });
            th.start();
        }

    }

    private void setTimer() {
        if (timerManager == null) {
            timerManager = new Timer();
        }

        // purge only removes tasks that were already cancelled; it does not cancel a pending task,
        // so each call adds another 2500 ms task.
        timerManager.purge();
        timerManager.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "canLaunchToast = true");
                canLaunchToast = true;

                AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                Log.d(TAG, "changed SoundMode == " + am.getRingerMode());
            }
        }, 2500);
    }

    private boolean IsCallStateOngoing() {

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // A null TelephonyManager counts as no call, while any state other than idle, such as
        // ringing or off-hook, counts as a call in progress.
        if ((tm != null) && (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE)) {
            Log.d(TAG, "call ongoing = true");
            return true;
        }
        return false;
    }
}
