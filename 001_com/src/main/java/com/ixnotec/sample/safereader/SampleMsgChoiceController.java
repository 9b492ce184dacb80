/*
 * Handles voice actions while SMS/MMS alerts are being read out, on top of
 * SampleAlertReadoutController. A "cancel" command, a call action and a repeat action are handled
 * here, and any other command goes to the base class. Both call and repeat read the inherited
 * currentAlert and alertQueue state. Call dials the current alert's address if it is an SMS/MMS
 * alert, and otherwise the address of the first queued alert. Most other overrides pass straight
 * through to the base class unchanged.
 */
package com.ixnotec.sample.safereader;

import android.content.Context;
import android.content.Intent;

import com.ixnotec.sample.CCFieldIds;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.dialogmanager.StateController;
import com.belviren.core.internal.dialogmanager.types.MessageReadoutType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.util.AlertReadoutUtil;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.sdk.recognition.VLAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MsgChoiceController
 */
public class SampleMsgChoiceController extends SampleAlertReadoutController implements WidgetActionListener {
    /**
     * Logger scoped to this class, used by call() when it has no alert to dial.
     */
    private ILogger log = CoreManager.logger(SampleMsgChoiceController.class);

    /**
     * Passes straight to the base class; the plain overrides that follow add no behaviour of their
     * own either.
     */
    @Override
    public void setSenderQueue(HashMap<String, MessageReadoutType> senderQueue) {
        super.setSenderQueue(senderQueue);
    }

    @Override
    public void setShowMessageBody(boolean showMessageBody) {
        super.setShowMessageBody(showMessageBody);
    }

    /**
     *  Handles the "cancel" command; any other action goes to the base class.
     * @return boolean
     */
    @Override
    public boolean executeAction(VLAction actionParam, VVSActionHandlerListener listener) {
        // Only "ProcessCommand" actions are checked for a cancel command; any other action name
        // falls through to the base class.
        if (actionParam != null && actionParam.getName().equals("ProcessCommand")) {

            String param = VLActionUtil.getParamString(actionParam, "Command", false);

            // The comparison is case-sensitive, unlike handleLPAction, which uses
            // equalsIgnoreCase. "Cancel" therefore does not match here and reaches the base class
            // instead.
            if (param != null && param.equals("cancel")) {

                // Ends the current turn before the cancellation message is shown and spoken.
                getListener().finishTurn();

                String tts = getString(ResourceIdProvider.string.core_car_tts_TASK_CANCELLED);
                showAndSay(tts);

                // Returning true keeps the base class from also processing the cancel command.
                return true;

            }
        }
        // Covers null actions, other action names, and commands other than "cancel".
        return super.executeAction(actionParam, listener);
    }

    @Override
    public void handleIntent(Intent intent, Object extra) throws IllegalArgumentException {
        super.handleIntent(intent, extra);
    }

    /**
     *  Handles the "safereader:call" and "repeat" actions.
     * @return boolean
     */
    @Override
    public boolean handleLPAction(VLAction action) {
        // Stays false when the "Action" parameter is absent or names an action other than call or
        // repeat.
        boolean handled = false;
        String actionValue = VLActionUtil.getParamString(action, "Action", false);

        if(actionValue != null) {
            // Comparison ignores case, so "SafeReader:Call" also triggers the call.
            if("safereader:call".equalsIgnoreCase(actionValue)) {
                getListener().finishTurn();
                call();
                handled = true;
            }

            else if("repeat".equalsIgnoreCase(actionValue)) {
                // Repeat reads out the body of the first queued alert, not currentAlert. For
                // example, with two queued alerts, the body of index 0 is shown and spoken again.
                if (alertQueue != null && !alertQueue.isEmpty()){

                    getListener().finishTurn();
                    SMSMMSAlert msgAlert = alertQueue.get(0);

                    showAndSay(msgAlert.getBody());
                }

                // Set even when the queue is null or empty, so repeat is reported as handled
                // although nothing is shown or said and the turn is not finished.
                handled = true;
            }
        }
        return handled;
    }

    @Override
    protected boolean isWithoutAskingMsg() {
        return super.isWithoutAskingMsg();
    }

    @Override
    protected void displaySingleMessage(boolean fromSync) {
        super.displaySingleMessage(fromSync);
    }

    @Override
    void reply(String body) {
        super.reply(body);
    }

    @Override
    void call() {
        // currentAlert wins when it is set and is an SMS/MMS alert; the queue head is used
        // otherwise.
        if (currentAlert != null && AlertReadoutUtil.isSMSMMSAlert(currentAlert)) {

            // Dials the sender address using the listener's activity context, with this controller
            // and the listener passed along to the dial helper.
            DialUtil.dial(getListener().getActivityContext(), currentAlert.getAddress(), this, getListener(), false);

        } else if (alertQueue != null && !alertQueue.isEmpty()){
            // Falls back to the head of the queue, the same alert that repeat reads out.
            SMSMMSAlert currentMessage = alertQueue.get(0);
            DialUtil.dial(getListener().getActivityContext(), currentMessage.getAddress(), this, getListener(), false);

        } else {
            // Reached when neither currentAlert nor the queue supplies an alert. Only a warning is
            // logged and no dial takes place.
            log.warn("This should not be possible, replying to a null alert.");
        }
    }

    @Override
    public boolean isSilentMode() {
        return super.isSilentMode();
    }

    @Override
    public void setSilentMode(boolean silentMode) {
        super.setSilentMode(silentMode);
    }

    @Override
    public void setCurrentContactSearch(String currentContactSearch) {
        super.setCurrentContactSearch(currentContactSearch);
    }

    @Override
    public Map<String, StateController.Rule> getRules() {
        return super.getRules();
    }

    @Override
    protected boolean runFinalAction() {
        return super.runFinalAction();
    }

    @Override
    protected void showAndSay(int resId) {
        super.showAndSay(resId);
    }

    @Override
    protected Context getContext() {
        return super.getContext();
    }

    @Override
    protected void showAndSay(String s) {
        super.showAndSay(s);
    }

    @Override
    protected void show(String s) {
        super.show(s);
    }

    @Override
    protected void startRecording() {
        super.startRecording();
    }

    @Override
    protected IDialogFlow getFlow() {
        return super.getFlow();
    }

    @Override
    protected boolean isCalledFromMain() {
        return super.isCalledFromMain();
    }

    @Override
    protected void startActivityIfNeeded(CCFieldIds id, String... activityNames) {
        super.startActivityIfNeeded(id, activityNames);
    }

    @Override
    public boolean resolveConfirmation(VLAction action) {
        return super.resolveConfirmation(action);
    }

    @Override
    protected List<String> getActionConfirmationKeys() {
        return super.getActionConfirmationKeys();
    }

    @Override
    protected List<String> getActionDeclineKeys() {
        return super.getActionDeclineKeys();
    }

    @Override
    protected boolean runFinalActionAndCloseFlow() {
        return super.runFinalActionAndCloseFlow();
    }

    @Override
    protected boolean decline() {
        return super.decline();
    }

    @Override
    protected void cleanup() {
        super.cleanup();
    }

    /**
     * Passes command processing to the base class unchanged; cancel is intercepted earlier, in
     * executeAction.
     */
    @Override
    protected boolean processCommand(VLAction action, VVSActionHandlerListener listener) {
        return super.processCommand(action, listener);
    }
}
