package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.help.WhatCanISayActivity;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IExampleCommandListener;

/**
 * The voice screen. It opens listening in its domain, hands the recognised commands to the
 * general, music, phone, clock, weather, help and location listeners, speaks errors (three misses
 * in a row end the dialog), closes itself after a quiet while, and pauses while a notification bar
 * is shown.
 */
public class VoiceDetailactivity extends BaseVoiceActivity {
    private static final String TAG = VoiceDetailactivity.class.getSimpleName();

    /** The domain the dialog listens in; home when absent. */
    public static final String EXTRA_DOMAIN = "domain";

    private static final int DOMAIN_HOME = com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.DomainConstants.HOME;
    private static final int MAX_UTTERANCE_MISS_COUNT = 3;
    private static final long DISMISS_TIMEOUT = 15000L;

    private VoiceDetailActivityDelayHandler mDelayHandler;
    private VoiceDetailActivityErrorListener mErrorListener;
    private VoiceDetailActivityUIUpdater mUIUpdater;
    private VoiceDetailActivityTTSListener mTTSListener;
    private VoiceDetailActivityPlayTTSListener mPlayTTSListener;
    private VoiceGeneralUIHandler mGeneralUIHandler;
    private VoiceMusicUIHandler mMusicUIHandler;
    private VoicePhoneUIHandler mPhoneUIHandler;
    private VoiceClockUIHandler mClockUIHandler;
    private VoiceWeatherUIHandler mWeatherUIHandler;
    private VDANotiBarStatusReceiver mNotiBarStatusReceiver;

    private TextView mWrongCommandText;
    private TextView mHintCommandText;
    private VoiceBarLayout mVoiceBar;

    private int mErrorType = -1;
    private int mUtteranceMissCount = 0;
    private int mCurrentDomain = DOMAIN_HOME;

    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            // While a prompt plays the timer stops; the end of the prompt restarts it.
            if (CarmodeVoiceEngine.getInstance().isTTSPlaying()) {
                Log.d(TAG, "dismiss timer : TTS playing");
                return;
            }
            Log.d(TAG, "dismiss timer : finish");
            finish();
        }
    };

    /** A help answer opens the help list. */
    private final IExampleCommandListener mExampleCommandListener = new IExampleCommandListener() {
        @Override
        public void onHandleExampleCommand() {
            startActivity(new Intent(VoiceDetailactivity.this, WhatCanISayActivity.class));
        }
    };

    /**
     * The intent that opens the voice screen from any context.
     */
    public static Intent getVoiceIntent(Context context) {
        Intent intent = new Intent(context, VoiceDetailactivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate : wakeup type = " + getIntent().getStringExtra("wakeup_type"));
        setContentView(R.layout.voice_detail_layout);
        mWrongCommandText = (TextView) findViewById(R.id.voice_wrong_command_text);
        mHintCommandText = (TextView) findViewById(R.id.voice_hint_command_text);
        mHintCommandText.setText(R.string.string_5e8);
        mVoiceBar = (VoiceBarLayout) findViewById(R.id.voice_bar_layout);

        mCurrentDomain = getIntent().getIntExtra(EXTRA_DOMAIN, DOMAIN_HOME);
        mDelayHandler = new VoiceDetailActivityDelayHandler(this);
        mErrorListener = new VoiceDetailActivityErrorListener(this);
        mUIUpdater = new VoiceDetailActivityUIUpdater(this);
        mTTSListener = new VoiceDetailActivityTTSListener(this);
        mPlayTTSListener = new VoiceDetailActivityPlayTTSListener(this);
        mGeneralUIHandler = new VoiceGeneralUIHandler(this);
        mMusicUIHandler = new VoiceMusicUIHandler(this);
        mPhoneUIHandler = new VoicePhoneUIHandler(this);
        mClockUIHandler = new VoiceClockUIHandler(this);
        mWeatherUIHandler = new VoiceWeatherUIHandler(this);
        mNotiBarStatusReceiver = new VDANotiBarStatusReceiver(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mCurrentDomain = intent.getIntExtra(EXTRA_DOMAIN, DOMAIN_HOME);
    }

    @Override
    protected void onResume() {
        DLApplication.getInstance().isTransparentVoiceScreen = true;
        super.onResume();
        Log.d(TAG, "onResume : domain = " + mCurrentDomain);
        registerVDAListeners();
        CarModeNotificationManager.getInstance().registerABNR(mNotiBarStatusReceiver);
        enableVoiceBar();
        if (CarmodeVoiceEngine.getInstance().getMicState() == VoiceConstants.MicState.IDLE
                && !CarmodeVoiceEngine.getInstance().isTTSPlaying()) {
            CarmodeVoiceEngine.getInstance().startListening(mCurrentDomain);
        }
        delay();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        stopDelay();
        CarModeNotificationManager.getInstance().unregisterABNR(mNotiBarStatusReceiver);
        unRegisterVDAListeners();
        stopTTSAndRecording();
        DLApplication.getInstance().isTransparentVoiceScreen = false;
        super.onPause();
    }

    /**
     * Puts this screen's handlers in the engine's lists, so the commands and errors of the turn
     * reach it.
     */
    public void registerVDAListeners() {
        CarmodeVoiceEngine engine = CarmodeVoiceEngine.getInstance();
        engine.registerErrorListener(mErrorListener);
        engine.registerUiUpdater(mUIUpdater);
        engine.registerUiUpdater(mVoiceBar);
        engine.RegisterTTSListener(mTTSListener);
        if (!engine.getGeneralCommandListenerList().contains(mGeneralUIHandler)) {
            engine.getGeneralCommandListenerList().add(mGeneralUIHandler);
        }
        engine.addMusicCommandListener(mMusicUIHandler);
        if (!engine.getContactsCommandListenerList().contains(mPhoneUIHandler)) {
            engine.getContactsCommandListenerList().add(mPhoneUIHandler);
        }
        if (!engine.getClockCommandListenerList().contains(mClockUIHandler)) {
            engine.getClockCommandListenerList().add(mClockUIHandler);
        }
        if (!engine.getWeatherCommandListenerList().contains(mWeatherUIHandler)) {
            engine.getWeatherCommandListenerList().add(mWeatherUIHandler);
        }
        if (!engine.getExampleCommandListener().contains(mExampleCommandListener)) {
            engine.getExampleCommandListener().add(mExampleCommandListener);
        }
        LocationCommandManager.getInstance().registerContext(this);
    }

    public void unRegisterVDAListeners() {
        CarmodeVoiceEngine engine = CarmodeVoiceEngine.getInstance();
        engine.unRegisterErrorListener(mErrorListener);
        engine.unRegisterUiUpdater(mUIUpdater);
        engine.unRegisterUiUpdater(mVoiceBar);
        engine.UnRegisterTTSListener(mTTSListener);
        engine.getGeneralCommandListenerList().remove(mGeneralUIHandler);
        engine.removeMusicCommandListener(mMusicUIHandler);
        engine.getContactsCommandListenerList().remove(mPhoneUIHandler);
        engine.getClockCommandListenerList().remove(mClockUIHandler);
        engine.getWeatherCommandListenerList().remove(mWeatherUIHandler);
        engine.getExampleCommandListener().remove(mExampleCommandListener);
        LocationCommandManager.getInstance().unregisterContext(this);
    }

    /**
     * Speaks the text; the type set by setErrorType decides in the prompt listener whether the
     * screen closes or listens again when it ends.
     */
    public void playTTSAndFinish(String tts) {
        Log.d(TAG, "playTTSAndFinish : " + tts);
        CarmodeVoiceEngine.getInstance().playTTS(tts, mPlayTTSListener);
    }

    /**
     * Counts a missed utterance. The third miss in a row speaks the last-trial prompt, which closes
     * the screen, and returns true; earlier misses return false so the caller speaks its hint.
     */
    public boolean incrementUtteranceMissCount() {
        mUtteranceMissCount++;
        Log.d(TAG, "incrementUtteranceMissCount : " + mUtteranceMissCount);
        if (mUtteranceMissCount >= MAX_UTTERANCE_MISS_COUNT) {
            mUtteranceMissCount = 0;
            setErrorType(1002);
            playTTSAndFinish(getString(R.string.tts_voice_cmd_error_three_trials_last));
            return true;
        }
        return false;
    }

    public void resetUtteranceMissCount() {
        mUtteranceMissCount = 0;
    }

    public void setErrorType(int errorType) {
        mErrorType = errorType;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public int getmCurrentDomain() {
        return mCurrentDomain;
    }

    public VoiceDetailActivityDelayHandler getDelayHandler() {
        return mDelayHandler;
    }

    /* Quiet-time dismissal */

    public void delay() {
        mDelayHandler.removeCallbacks(mDismissRunnable);
        mDelayHandler.postDelayed(mDismissRunnable, DISMISS_TIMEOUT);
    }

    public void stopDelay() {
        mDelayHandler.removeCallbacks(mDismissRunnable);
    }

    public void restartDelay() {
        stopDelay();
        delay();
    }

    /* Texts and voice bar */

    public void setWrongCommandHandleText(String text) {
        mWrongCommandText.setText(text);
    }

    public void showWrongCommandHandleText() {
        mWrongCommandText.setVisibility(View.VISIBLE);
    }

    public void hideWrongCommandHandleText() {
        mWrongCommandText.setVisibility(View.GONE);
    }

    public void showHintCommandHandleText() {
        mHintCommandText.setVisibility(View.VISIBLE);
    }

    public void hideHintCommandHandleText() {
        mHintCommandText.setVisibility(View.GONE);
    }

    public void enableVoiceBar() {
        mVoiceBar.setEnabled(true);
    }

    public void disableVoiceBar() {
        mVoiceBar.setEnabled(false);
    }

    @Override
    public boolean isGNBneeded() {
        return false;
    }

    @Override
    public int getGlobalNaviButtonDetails(int index) {
        return 0;
    }
}
