/*
 * Handles taps on the microphone button, choosing an action from the current mic state that
 * MicStateMaster reports. When idle, it speaks an optional prompt, then either stops a listening
 * phrase spotter or starts a user flow. When listening, it ends recognition, and when thinking, it
 * cancels the turn. The view is made unclickable on construction and again on every tap.
 */
package com.ixnotec.sample;

import android.view.View;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.handlers.actions.DLPlayMusicServiceAction;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;

public class OnClickMicListenerImpl implements View.OnClickListener
{

    private static final String TAG = OnClickMicListenerImpl.class.getSimpleName();
    private String mPromptString = null;
    private MicStateMaster mMicStateInquirer = null;

    /**
     * Without a prompt, mPromptString stays null, so an idle tap speaks and displays nothing.
     */
    public OnClickMicListenerImpl(MicStateMaster micStateInquirer, View view)
    {
        mMicStateInquirer = micStateInquirer;
        Log.d(TAG, "setClickable(false):"+view);
        view.setClickable(false);
    }

    /**
     * The prompt is spoken through TTS and shown as a system turn on each idle tap.
     */
    public OnClickMicListenerImpl(MicStateMaster micStateInquirer, String prompt, View view)
    {
        mMicStateInquirer = micStateInquirer;
        mPromptString = prompt;
        Log.d(TAG, "setClickable(false):"+view);
        view.setClickable(false);
    }

    @Override
    public void onClick(View v)
    {
        Log.i(TAG, "onClick()");
        Log.d(TAG, "setClickable(false):"+v);
        // Disabling the tapped view means further taps do nothing until the view is made clickable
        // again.
        v.setClickable(false);
        DLPlayMusicServiceAction.resetVoiceMusicSearchTryCount();
        switch (mMicStateInquirer.getMicState())
        {
            case IDLE:
                if (mPromptString != null)
                {
                    CoreManager.dialogFlow().tts(mPromptString);
                    DLAppUiUpdater.getInstance().displaySystemTurn(mPromptString);
                }
            	// If the phrase spotter is listening, recognition is not started here; the spotter
            	// is stopped and a flag is set so recognition starts once the spotter stop
            	// completes.
            	if (CoreManager.phraseSpotter().isListening()) {
                	Log.d(TAG, "onClick() : PhraseSpoteer is listening");
            		// Stop Phrase Spotter for DLRecognizer
                	Log.d("DLPhraseSpotter", "[stop] : OnClickMicListenerImpl - onClick()");
            		CoreManager.phraseSpotter().stopPhraseSpotting();
            		
			SampleAppPhraseSpotterManager.getIntance().setStartRecoOnSpotterStop(true);

            	} else {
                	// When no spotter is running, the user flow starts at once; a false result is
                	// only logged.
                	boolean bOld = CoreManager.dialogFlow().startUserFlow(null);
                	Log.d(TAG, "onClick() mMicState IDLE, startUserFlow returned " + bOld);
                	if (!bOld)
                	{
                		Log.e(TAG, "onClick() mMicState IDLE, startUserFlow error, returned " + bOld);
                	}
            	}
                break;
            // A tap while listening ends the recognition at this point and marks the cancel as
            // coming from touch.
            case LISTENING:
                IntegratedFlowManager.setInDmFlowChanging(false);
                DLAppUiUpdater.getInstance().setCancelByTouch(true);
                CoreManager.dialogFlow().endpointReco();
                Log.d(TAG, "onClick() mMicState LISTENING, so called endpointReco");
                break;
            // A tap while thinking cancels the current dialog turn instead of ending recognition.
            case THINKING:
                IntegratedFlowManager.setInDmFlowChanging(false);
        		CoreManager.dialogFlow().cancelTurn();
        		Log.d(TAG, "onClick() mMicState THINKING, so called cancelTurn");
                break;
			// Any other mic state makes the tap do nothing beyond disabling the view.
			default :
				break;
        }
    }

}
