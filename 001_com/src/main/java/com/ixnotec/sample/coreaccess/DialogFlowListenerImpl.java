/*
 * Receives the dialog manager's speech-recognition callbacks and forwards them to the UI updater,
 * the audio and Bluetooth handling, and the phrase spotter. Under the VAC_DRIVELINK feature flag,
 * errors are turned into localized messages, shown, and spoken through TTS, and microphone level
 * goes to the UI updater rather than the energy bar. Media volume is muted in onRecoToneStopped
 * and set back to normal in onASRRecorderClosed, onRecoCancelled and when the dialog flow goes
 * IDLE. The IDLE transition also stops Bluetooth SCO unless a flow change is in progress, releases
 * audio focus when allowed, and may reschedule the phrase spotter.
 */
package com.ixnotec.sample.coreaccess;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ProgressBar;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.UiUpdater;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.ixnotec.sample.util.ErrorCode;
import com.ixnotec.sample.util.ErrorCodeUtils;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.DialogFlowListener;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;
import com.belviren.core.internal.domain.DomainName;
import com.belviren.core.internal.logging.EventLog;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.recognition.NBestData;
import com.belviren.sdk.recognition.VLRecognitionErrors;
import com.belviren.sdk.recognition.VLRecognitionStates;
import com.belviren.sdk.recognition.VLRecognitionWarnings;

/**
 * DialogFlowListener implementation to interact with Drive Link Dialog Manager state/events
 */
public class DialogFlowListenerImpl implements DialogFlowListener {
    private static final String TAG = DialogFlowListenerImpl.class.getSimpleName();

    /**
     * Last state passed to showRecoStateChange. It stays null until the first call.
     */
    private VLRecognitionStates mRecoState;
    /**
     * Localized error built by the most recent showError call while VAC_DRIVELINK is on. It stays
     * null until then.
     */
    private ErrorCode mErrorCode;

    private UiUpdater mUiUpdater;

    /**
     * Used only when VAC_DRIVELINK is off. In that case it must be non-null, because showRMSChange
     * calls setProgress on it without a check.
     */
    private ProgressBar mEnergyBar;

    /**
     * Stores the two references as given. Every callback that touches the UI goes through
     * mUiUpdater, so it must not be null.
     */
    public DialogFlowListenerImpl(UiUpdater uiUpdater, ProgressBar energyBar) {
        super();

        mUiUpdater = uiUpdater;
        mEnergyBar = energyBar;
    }

    @Override
    public void enteredDomain(final DomainName domain)
    {
    }

    @Override
    public void showError(final VLRecognitionErrors errorType, final String message)
    {
        // This only logs when VAC_DRIVELINK is off; the error is neither shown nor spoken.
        String errorMsg = "showError() error=" + errorType + ", " + "message=" + message;
        Log.d(TAG, errorMsg);

        Context context = CoreManager.applicationAdapter().getApplicationContext();

        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
            mErrorCode = ErrorCodeUtils.getLocalizedMessageForErrorCode(errorType, context);
            Log.d(TAG, mErrorCode.toString());

            // Errors that shouldReportError rejects are still localized and stored, but they are
            // not displayed or spoken.
            if (ErrorCodeUtils.shouldReportError(errorType)) {
                // The TTS-will-play flag is set before the tts call, so it is already true when
                // the error text is sent to speech.
                DLAppUiUpdater.getInstance().setTTSWillPlay(true);
                mUiUpdater.displayError(mErrorCode.getErrorString());
                CoreManager.dialogFlow().tts(mErrorCode.getErrorString());
            }

            // The flag is cleared whether or not the error was reported. This lets a later IDLE
            // transition call stopScoOnIdle instead of skipping it.
            IntegratedFlowManager.setInDmFlowChanging(false);
        }


    }

    @Override
    public ShowWarningResult showWarning(final VLRecognitionWarnings warning, final String message)
    {
        String warningMsg = "showWarning() warning=" + warning + ", " + "message=" + message;
        Log.d(TAG, warningMsg);

        // Returns null for every warning; the warning is only logged.
        return null;

    }

    @Override
    public void showRMSChange(int rmsValue)
    {
        Log.d(TAG, "showRMSChange() rmsValue=" + rmsValue);
        // Update UI elements
        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
            // The raw RMS value goes to the UI updater with the feature on, or straight to the
            // energy bar's progress with it off.
            mUiUpdater.updateMicRMSChange(rmsValue);
        } else {
            mEnergyBar.setProgress(rmsValue);
        }

    }

    @Override
    public void showReceivedResults(final EventLog log)
    {
        Log.d(TAG, "showReceivedResults()");

    }

    @Override
    public void onResultsNoAction()
    {
        Log.d(TAG, "onResultsNoAction()");
    }

    @Override
    public void showRecoStateChange(final VLRecognitionStates newState)
    {
        Log.d(TAG, "showRecoStateChange() newState=" + newState);
        // If the overall recognitionState changes, update the UI immediately
        mRecoState = newState;
        Context context = CoreManager.applicationAdapter().getApplicationContext();

        switch (newState) {
            case LISTENING:
                mUiUpdater.updateMicState(MicState.LISTENING);
                // Entering LISTENING clears the wakeup flag for the current context.
                IntegratedFlowManager.setIsWakeup(context,false);
                break;

            case THINKING:
                mUiUpdater.updateMicState(MicState.THINKING);
                break;

            default:
                break;
        }
    }

    @Override
    public void showDialogFlowStateChange(final DialogFlow.DialogFlowState newState)
    {
        Log.d(TAG, "showDialogFlowStateChange() newState=" + newState);
        switch (newState) {
            // IDLE handling needs getCurrentActiviy() to return an activity, because its class
            // name and flow ID are read here without null checks.
            case IDLE:
                Log.d(TAG, "showDialogFlowStateChange() newState=" + newState);
                Context context = CoreManager.applicationAdapter().getApplicationContext();
                Log.d(TAG, "[mute] showDialogFlowStateChange(), idle / setVolumeNormal");
                // Undoes the mute applied in onRecoToneStopped once the dialog is idle.
                SampleAppSettings.setVolumeNormal(context);

                mUiUpdater.updateMicState(MicState.IDLE);

                // Checks the activity by its simple class name: Bluetooth audio on plus
                // PrepareDialActivity turns off the music service's SCO checker, if the service
                // exists.
                if (BluetoothManager.isBluetoothAudioOn()
                        && IntegratedFlowManager.getCurrentActiviy().getClass().getSimpleName().equals("PrepareDialActivity")) {
                    Log.d(TAG, "setBTSCOChecker.false");
                    if (MUSIC.getService() != null) {
                        MUSIC.getService().setBTSCOChecker(false);
                    }
                }

                // While the DM flow is changing, SCO is left running for the next flow. showError
                // clears this flag.
                if (IntegratedFlowManager.isInDmFlowChanging()) {
                    Log.d(TAG, "retrun : Don't call stopScoOnIdle in DmFlowChanging!!");
                } else {
                    Log.d(TAG, "Stop Bluetooth sco");
                    BluetoothManager.stopScoOnIdle();
                }

                // Bluetooth audio is checked again after stopScoOnIdle, so this result can differ
                // from the one above. Focus is kept while SCO is on or on PrepareDialActivity;
                // otherwise it is abandoned.
                if (BluetoothManager.isBluetoothAudioOn()) {
                    Log.d(TAG, "showDialogFlowStateChange() don't abandon focus - dmFlow:" + IntegratedFlowManager.isInDmFlowChanging() +
                            ", Bluetooth SCO on:" + BluetoothManager.isBluetoothAudioOn());
                } else if (!IntegratedFlowManager.getCurrentActiviy().getClass().getSimpleName().equals("PrepareDialActivity")) {
                    CoreManager.audioFocusManager(context).abandonAudioFocus();
                }
                // The spotter restarts only if all three checks pass: the app is in the
                // foreground, the current flow is not DM_DIAL, and the activity has a flow ID. Any
                // failed check just logs a cancel.
                if (!DLAppUiUpdater.getInstance().isAppInForeground()) {
                    Log.d("DLPhraseSpotter", "[cancel] : " + getClass().getSimpleName() + " - showDialogFlowStateChange() - app is background");
                } else if ("DM_DIAL".equals(IntegratedFlowManager.getCurrentFlow())) {
                    Log.d("DLPhraseSpotter", "[cancel] : " + getClass().getSimpleName() + " - showDialogFlowStateChange() - DM_DIAL");
                } else {
                    if (IntegratedFlowManager.getCurrentActiviy().getActivityFlowID()==null) {
                        Log.d("DLPhraseSpotter", "[cancel] : " + getClass().getSimpleName() + " - showDialogFlowStateChange() - activity flowID : null");
                    } else {
                        Log.d("DLPhraseSpotter", "[start] : " + getClass().getSimpleName() + " - showDialogFlowStateChange()");
                        SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);
                    }
                }

                break;
            case BUSY:
                // While music is playing, a dialog that becomes BUSY triggers a simulated
                // transient focus loss, so the player reacts as if focus were taken briefly.
                if(MUSIC.getService()!=null && MUSIC.getService().isPlaying()){
                    Log.w(TAG, "Force set Audio Focus!!!");
                    MUSIC.getService().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showBelvirenText(final String text)
    {
        Log.d(TAG, "showBelvirenText() text=" + text);
        // Skips both null and the literal text "null"; for example, "null" displays nothing, while
        // "Null" is shown.
        if (text != null && "null".equals(text) != true) {
            mUiUpdater.displaySystemTurn(text);
        }
    }

    @Override
    public void showUserText(final String text, final NBestData nbest)
    {
        Log.d(TAG, "showUserText() text=" + text);
        // Uses the same filter as system text. The NBestData alternatives are ignored.
        if (text != null && "null".equals(text) != true) {
            mUiUpdater.displayUserTurn(text);
        }
    }

    @Override
    public void onRecoCancelled()
    {
        Log.d(TAG, "onRecoCancelled()");

        // Restores normal volume when recognition is cancelled.
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        SampleAppSettings.setVolumeNormal(context);
    }

    @Override
    public boolean onInterceptStartReco()
    {
        Log.d(TAG, "onInterceptStartReco()");
        // Never intercepts; recognition is always allowed to start
        return false;
    }

    @Override
    public void userCancel() {
        Log.d(TAG, "userCancel()");
        mUiUpdater.handleUserCancel();
    }

    @Override
    public GrammarContext getGrammarContext() {
        return mUiUpdater.getGrammarContext();
    }

    @Override
    public void onRecoToneStopped(boolean startTone) {
        // Mutes only after the start tone, only while the dialog is not idle, and only in
        // HOME_MODE_MULTIWINDOW home mode. Any other tone or mode leaves the volume unchanged.
        if (startTone && !CoreManager.dialogFlow().isIdle()) {
            Log.d(TAG, "[mute] onRecoToneStopped() / setVolumeMute");
            if("HOME_MODE_MULTIWINDOW".equals(IntegratedFlowManager.getHomeMode()))
            {
                Context context = ApplicationAdapter.getInstance().getApplicationContext();
                SampleAppSettings.setVolumeMute(context);
            }
        }
    }

    @Override
    public long onRecoToneStarting(boolean startTone) {
        // Returns 0 for every tone, whether start or not.
        return 0;
    }

    @Override
    public void onASRRecorderOpened() {
        Log.d(TAG, "ASR_mMicStream is created");
    }

    @Override
    public void onASRRecorderClosed() {
        // Closing the recorder restores normal volume, ending a mute set in onRecoToneStopped.
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        Log.d(TAG, "[mute] onASRRecorderClosed() / setVolumeNormal");
        SampleAppSettings.setVolumeNormal(context);
    }
}
