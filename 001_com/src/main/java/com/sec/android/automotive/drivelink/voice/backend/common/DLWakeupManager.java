/*
 * Keeps two wakeup flags on one lazily created shared instance: whether the chipset wakeup is
 * armed, and the last seamless wakeup state. startChipWakeupBargeIn cancels the voice engine's
 * current state and arms the chipset flag. WakeupReceiver reads that flag to choose between
 * opening the wakeup screen and broadcasting a restart. setSeamlessWakeup sends the on/off state
 * to the audio framework as a parameter string and stores it in a secure system setting.
 * startChipWakeupBargeIn replaces the stored Context every time, while setSeamlessWakeup only
 * fills it when it is empty.
 */
package com.sec.android.automotive.drivelink.voice.backend.common;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;

public class DLWakeupManager {
    private final static String TAG = DLWakeupManager.class.getSimpleName();

    private static DLWakeupManager mInstance;

    /**
     * Looked up once and reused by every later call, whatever context is then passed.
     */
    AudioManager mAudioMgr = null;

    private Context mContext = null;

    private boolean mSeamlessWakeupProc = false;
    private boolean mIsChipsetWakeup = false;

    public DLWakeupManager() {
    }

    /**
     * The constructor stays public, so instances other than this shared one can exist, each with
     * its own flags.
     */
    public static DLWakeupManager getInstance() {
        if (mInstance == null) {
            mInstance = new DLWakeupManager();
        }
        return mInstance;
    }

    /*
    * CP wakeup
     */
    public void startChipWakeupBargeIn(Context context) {
        mContext = context;
        Log.d(TAG, "reset Chipset");
        CarmodeVoiceEngine.getInstance().cancelCurrentState();
        // Clears the flag first; it is set true again below, so the net result is an armed flag
        // after the engine state was canceled.
        stopWakeupBargeIn(context, false);
        Log.d("DLPhraseSpotter", "[stop] : " + this.getClass().getSimpleName() + " - startWakeupBargeIn() : " + "CP wakeup start");
        setChipsetWakeup(true);
    }

    /**
     * Clears the chipset wakeup flag and optionally stops phrase spotting.
     */
    public void stopWakeupBargeIn(Context context, boolean stopPhraseSpotting) {
        // CP wakeup stop
        if (getAudioManager(context) != null) {
            // If no AudioManager can be obtained, the flag keeps its old value.
            setChipsetWakeup(false);
        }
        if(stopPhraseSpotting) {
            Log.d("DLPhraseSpotter", "[stop] : " + this.getClass().getSimpleName() + " - stopWakeupBargeIn");
            CarmodeVoiceEngine.getInstance().stopPhraseSpotting();
        }
    }

    private AudioManager getAudioManager(Context context) {
        if (mAudioMgr == null) {
            try {        
                // With mContext still null this throws NullPointerException, and the catch looks
                // the service up through the argument instead.
                mAudioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            } catch(Exception e) {
                mAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
        }
        return mAudioMgr;
    }

    public void setSeamlessWakeup(Context context, boolean on) {
        if(mContext == null) {
            mContext = context;
        }
        setSeamlessWakeupProc(on);
        if(on) {
            getAudioManager(context).setParameters("seamless_voice=on");
            Log.d(TAG, "setSeamlessWakeup - setParams : " + "seamless_voice=on");
            Settings.Secure.putInt(mContext.getContentResolver(), "cp_seamless", 1);
            Log.d(TAG, "stopWakeupBargeIn : CP_SEAMLESS=on");
        } else {
            // Turning off clears the chipset flag first, so a later wakeup broadcast takes the
            // restart path in WakeupReceiver.
            stopWakeupBargeIn(context, false);
            getAudioManager(context).setParameters("seamless_voice=off");
            Log.d(TAG, "setSeamlessWakeup - setParams : " + "seamless_voice=off");
            Settings.Secure.putInt(mContext.getContentResolver(), "cp_seamless", 0);
            Log.d(TAG, "stopWakeupBargeIn : CP_SEAMLESS=off");
        }
    }

    public void setSeamlessWakeupProc(boolean isSeamlessWakeupProc) {
        Log.d(TAG, "setSeamlessWakeupProc- old:" + mSeamlessWakeupProc + ", new:" + isSeamlessWakeupProc);
        mSeamlessWakeupProc = isSeamlessWakeupProc;
    }

    public boolean getChipsetWakeup() {
        Log.d(TAG, "getChipsetWakeup : " + mIsChipsetWakeup);
        return mIsChipsetWakeup;
    }

    public void setChipsetWakeup(boolean isChipset) {
        Log.d(TAG, "setChipsetWakeup : " + isChipset);
        mIsChipsetWakeup = isChipset;
    }
}
