/*
 * Base dialog-state controller for a voice assistant that shows and speaks prompts, starts new
 * listening turns and routes to the next dialog field. The router either switches the integrated
 * flow, launches a voice activity or stays in the current dialog. Yes/no style commands become
 * either the subclass's final action followed by finishing the dialog, or a cancel. Subclasses
 * supply the activity class to launch and the final action. Shared state lives outside this class,
 * in the core dialog flow's preserved state and the listener's stored state.
 */
package com.ixnotec.sample.controllers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.internal.audio.AudioFocusManager;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.StateController;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.midas.dialogmanager.vvs.SamsungVVSActionKey;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Concrete controllers must implement getActivityClass and runFinalAction. They may override the
 * key lists and cleanup.
 */
public abstract class SampleBaseDMController extends StateController {

    /**
     * Resolves the resource ID through the application context, then uses the single-string path,
     * so the same text is both shown and spoken.
     */
    protected void showAndSay(int stringID) {
        String message = getContext().getString(stringID);
        showAndSay(message);
    }

    /**
     * Uses the core application adapter's context rather than an activity, so it works while no
     * activity is in front.
     */
    protected Context getContext() {
        return CoreManager.applicationAdapter().getApplicationContext();
    }

    protected void showAndSay(String text) {
        showAndSay(text, text);
    }

    /**
     * textTTS is spoken through tts() and textSystem is shown through showBelvirenText(); the
     * plain-string overloads pass the same text to both.
     */
    protected void showAndSay(String textSystem, String textTTS) {
        show(textTTS);
        saySystem(textSystem);
    }

    /**
     * Sends the text to the listener's on-screen text output.
     */
    private void saySystem(String message) {
        getListener().showBelvirenText(message);
    }

    /**
     * Sends the text to the listener's tts output, so this speaks the message.
     */
    protected void show(String message) {
        getListener().tts(message);
    }

    /**
     * Cancels the scheduled phrase spotter before opening a new user turn with null parameters.
     */
    protected void startRecording() {
        Log.d("DLPhraseSpotter", "[stop] : SampleBaseDMController - startRecording()");
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        getFlow().startUserFlow(null);
    }

    protected IDialogFlow getFlow() {
        return CoreManager.dialogFlow();
    }

    /**
     * True when there is no preserved state, no previous field ID, or the previous field is
     * CC_MAIN. For example, a map whose PREVIOUS_FIELD_ID is CC_MAIN's value gives true, and any
     * other field value gives false.
     */
    protected boolean isCalledFromMain() {
        Map<DialogDataType, Object> data = (Map<DialogDataType, Object>) getFlow().getPreservedState();
        return data == null || data.get(DialogDataType.PREVIOUS_FIELD_ID) == null ||
                CCFieldIds.CC_MAIN.getValue().equals(data.get(DialogDataType.PREVIOUS_FIELD_ID).toString());
    }

    /**
     * Passes the same array as both prompt and tts text.
     */
    protected void startActivityIfNeeded(CCFieldIds nextFlowID, String... prompt) {
        startActivityIfNeeded(nextFlowID, prompt, prompt);
    }

    protected void startActivityIfNeeded(CCFieldIds nextFlowID, String[] prompt, String[] tts) {
        // Each piece gets a leading ". ". For example, {"A","B"} becomes ". A. B", and an empty
        // array gives "".
        StringBuffer prompt_sb = new StringBuffer();
        for (String p : prompt) {
            prompt_sb.append(". ");
            prompt_sb.append(p);
        }
        String promptString = prompt_sb.toString();

        StringBuffer tts_sb = new StringBuffer();
        for (String p : tts) {
            tts_sb.append(". ");
            tts_sb.append(p);
        }
        String ttsString = tts_sb.toString();

        // On the DriveLink path, a mapped flow that differs from the current one triggers a switch
        // with empty FlowParams. Otherwise the prompt text is both shown and spoken, the target
        // field is set and listening restarts.
        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
            String flowID = IntegratedFlowManager.getFlowID(nextFlowID.getValue());
            String currentFlowID = IntegratedFlowManager.getCurrentFlow();
            if (flowID != null && !flowID.equals(currentFlowID)) {
                FlowParams params = new FlowParams();
                IntegratedFlowManager.setIntegratedFlow(flowID, params);
            } else {
                showAndSay(promptString);
                getFlow().manageClientFlow(DialogFieldID.buildFromString(nextFlowID.getValue()));
                startRecording();
            }
        } else {
            // The activity is launched only when entered from main. Otherwise the dialog continues
            // in place using the separate prompt and tts strings.
            boolean isCalledFromMain = isCalledFromMain();
            if (isCalledFromMain) {
                Class<? extends BaseVoiceActivity> activityClass = getActivityClass();
                if (activityClass != null) {
                    Intent activityIntent = new Intent(getContext(), activityClass);
                    if (activityIntent != null) {
                        // NEW_TASK is required because the intent is started from the application
                        // context, not from an activity.
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activityIntent.putExtra("extra_prompt_string", promptString);
                        activityIntent.putExtra("extra_tts_string", ttsString);
                        activityIntent.putExtra("extra_field_id", nextFlowID.getValue());
                        // Audio focus is given up synchronously before the activity starts.
                        AudioFocusManager.getInstance(getContext()).setAbandonInSync(true);
                        AudioFocusManager.getInstance(getContext()).abandonAudioFocusInSync();
                        IntegratedFlowManager.startInternalActivity(getContext(), activityIntent);
                    }
                }
            } else {
                showAndSay(promptString, ttsString);
                getFlow().manageClientFlow(DialogFieldID.buildFromString(nextFlowID.getValue()));
                startRecording();
            }
        }
    }

    /**
     * Joins prompts with ". " only between pieces, with no leading separator, so {"A","B"} gives
     * "A. B". mPrePromptString is reassigned on every pass, so it ends up holding the full joined
     * string. If params or prompt is null, nothing is set and params goes through unchanged.
     */
    protected void startActivityIfNeeded(String flowID, FlowParams params, String... prompt) {
        if (params != null && prompt != null) {
            String promptMsg = "";
            for (String p : prompt) {
                if (!promptMsg.isEmpty()) promptMsg += ". ";
                promptMsg += p;
                params.mPrePromptString = promptMsg;
            }
        }
        IntegratedFlowManager.setIntegratedFlow(flowID, params);
    }

    protected abstract Class<? extends BaseVoiceActivity> getActivityClass();

    /***
     * Stores this controller as the active one, then handles the action.
     *
     * @param action
     * @param listener
     * @return result of the base implementation
     */
    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        // Stored before delegating, so ACTIVE_CONTROLLER already points here while the base class
        // handles the action.
        listener.storeState(DialogDataType.ACTIVE_CONTROLLER, this);
        return super.executeAction(action, listener);
    }

    /*** DL PROCESSING ***/
    public boolean resolveConfirmation(VLAction action) {
        // Confirmation keys are checked before decline keys, and matching is exact and
        // case-sensitive. A null or unlisted command throws IllegalArgumentException.
        String command = VLActionUtil.getParamString(action, "Command", false);
        // Check if the action confirmation keys contains a given command
        boolean toBeResolved = getActionConfirmationKeys().contains(command);
        if (toBeResolved) {
            return runFinalActionAndCloseFlow();
        } else {
            toBeResolved = getActionDeclineKeys().contains(command);
            if (toBeResolved) {
                return decline();
            } else {
                throw new IllegalArgumentException("Command " + command + "isn't supported.");
            }
        }
    }

    /**
     * A new list is built on every call; subclasses override it to accept other confirmations.
     */
    protected List<String> getActionConfirmationKeys() {
        List<String> result = new ArrayList<String>();
        result.add("yes");
        return result;
    }

    /**
     * Any of these words leads to decline().
     */
    protected List<String> getActionDeclineKeys() {
        List<String> result = new ArrayList<String>();
        result.add("cancel");
        result.add("no");
        result.add("nop");
        return result;
    }

    /**
     * The final action runs before the spotter is cancelled and the dialog is finished. Its result
     * is returned whether or not it succeeded.
     */
    protected boolean runFinalActionAndCloseFlow() {
        boolean result = runFinalAction();
        Log.d("DLPhraseSpotter", "[stop] : SampleBaseDMController - runFinalActionAndCloseFlow()");
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        getFlow().finishDialog();
        return result;
    }

    /**
     * Cancels the dialog and sends DM_CANCEL to the integrated flow, then calls the cleanup hook
     * last. Always returns false.
     */
    protected boolean decline() {
        Log.d("DLPhraseSpotter", "[stop] : SampleBaseDMController - decline()");
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        getFlow().cancelDialog();
        IntegratedFlowManager.setFlowCommand("DM_CANCEL");
        cleanup();
        return false;
    }

    /**
     * Empty hook that decline() calls last.
     */
    protected void cleanup() {
    }

    /**
     * Consumes only PROCESS_COMMAND actions whose command is neither next nor prev, in any letter
     * case. An unsupported command is logged and still returns true, so the action counts as
     * handled.
     */
    protected boolean processCommand(VLAction mAction, VVSActionHandlerListener mListener) {

        String command = VLActionUtil.getParamString(mAction, "Command", false);
        if (SamsungVVSActionKey.PROCESS_COMMAND.getKey().equals(mAction.getName())) {
            if (!"next".equalsIgnoreCase(command) && !"prev".equalsIgnoreCase(command)) {
                try {
                    resolveConfirmation(mAction);
                } catch (IllegalArgumentException e) {
                    Log.w("DL_VAC_Action", "Unsupported command: " + command, e);
                }
                return true;
            }
        }
        return false;
    }

    protected abstract boolean runFinalAction();

    @Override
    public boolean handleLPAction(VLAction action) {
        // Always returns false, so LP actions are never handled here.
        return false;
    }

    /**
     * Builds one log line from the listed parameters that have non-null values. For example,
     * Command=yes alone logs "DL_VAC_Action - Command:yes / ".
     */
    protected void DLActionLog(final VLAction vlAnalyseAction) {

        String tmpStr;
        ArrayList<String> paramNames = new ArrayList<String>();
        paramNames.add("Type");
        paramNames.add("Query");
        paramNames.add("Command");
        paramNames.add("name");
        paramNames.add("Which");
        paramNames.add("PhoneType");
        paramNames.add("Message");
        paramNames.add("Mode");
        paramNames.add("Search");
        paramNames.add("Location");
        paramNames.add("recipient");
        paramNames.add("SpokenForm");
        paramNames.add("AppName");
        paramNames.add("choices");
        paramNames.add("Contact");
        paramNames.add("Artist");
        paramNames.add("Album");

        tmpStr = "DL_VAC_Action - ";
        for (String param : paramNames) {
            String violatingValue = VLActionUtil.getParamString(vlAnalyseAction, param, false);
            if (violatingValue != null) {
                tmpStr += param + ":" + violatingValue + " / ";
            }
        }

        Log.d("DL_VAC_Action", tmpStr);
    }

    @Override
    public Map<String, String> getRuleMappings() {
        // Returns null; this base supplies no rule mappings.
        return null;
    }

    @Override
    public Map<String, Rule> getRules() {
        // Returns null; this base supplies no rules.
        return null;
    }
}
