package com.belviren.core.internal.dialogmanager;

import android.content.Intent;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.recognition.acceptedtext.AcceptedText;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * Runs a domain of the dialog over several turns: a handler hands it each action of the domain,
 * and it is kept as the ACTIVE_CONTROLLER state between turns. The widgets it shows send the
 * user's choices back through handleIntent; the client actions it queues report back to it.
 */
public abstract class Controller implements WidgetActionListener, DMAction.Listener {
    protected VLAction action;
    private VVSActionHandlerListener listener;
    /** How many actions this controller was given, i.e. the turn of the dialog it works in. */
    protected int turn = 0;

    /**
     * @return true when the controller goes on asynchronously
     */
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        this.action = action;
        this.listener = listener;
        turn++;
        return false;
    }

    public VLAction getAction() {
        return action;
    }

    public VVSActionHandlerListener getListener() {
        return listener;
    }

    /**
     * The client action registered for a type, set up with the activity context and this
     * controller as its listener.
     */
    protected <T extends DMAction> T getAction(DMActionType type, Class<T> actionClass) {
        T dmAction = CoreRegistrar.getAction(type, actionClass);
        dmAction.setContext(listener == null ? null : listener.getActivityContext()).setListener(this);
        return dmAction;
    }

    /** The client's text for a core string key, formatted with args. */
    protected String getString(ResourceIdProvider.string key, Object... args) {
        return CoreManager.resourceProvider().getString(key, args);
    }

    protected VVSActionHandler.Unified unified() {
        return new VVSActionHandler.Unified(listener);
    }

    protected void showSystemTurn(String displayText, String spokenText) {
        showSystemTurn(displayText, spokenText, false, null);
    }

    /**
     * Shows and speaks the system's turn.
     *
     * @param startReco true to listen to the user again after it
     * @param fieldID the dialog field of the next turn, or null to stay in this one
     */
    protected void showSystemTurn(String displayText, String spokenText, boolean startReco, DialogFieldID fieldID) {
        if (listener == null) {
            return;
        }
        listener.showBelvirenTextAndTTS(displayText, spokenText);
        if (fieldID != null) {
            listener.setFieldId(fieldID);
        }
        if (startReco) {
            listener.startReco();
        }
    }

    /** Tells the server which of the recognized choices the user took. */
    protected void sendAcceptedText(AcceptedText acceptedText) {
        DialogFlow.getInstance().sendAcceptedText(acceptedText);
    }

    /** Drops the task: the controller stops being the dialog's active one. */
    public void reset() {
        if (listener != null && listener.getState(DialogDataType.ACTIVE_CONTROLLER) == this) {
            listener.storeState(DialogDataType.ACTIVE_CONTROLLER, null);
        }
    }

    /** Handles an action of the screen (list position, ...); false when not handled. */
    public boolean handleLPAction(VLAction action) {
        return false;
    }

    @Override
    public void handleIntent(Intent intent, Object extra) throws IllegalArgumentException {
        throwUnknownActionException(intent == null ? null : intent.getAction());
    }

    protected void throwUnknownActionException(String intentAction) {
        throw new IllegalArgumentException("unknown action: " + intentAction);
    }

    @Override
    public void actionSuccess() {
        if (listener != null) {
            listener.asyncHandlerDone();
        }
    }

    @Override
    public void actionFail(String reason) {
        if (listener != null) {
            listener.asyncHandlerDone();
        }
    }

    @Override
    public void actionAbort() {
        if (listener != null) {
            listener.asyncHandlerDone();
        }
    }
}
