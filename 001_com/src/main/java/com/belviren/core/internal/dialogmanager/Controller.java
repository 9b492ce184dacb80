package com.belviren.core.internal.dialogmanager;

import android.content.Intent;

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
public abstract class Controller extends VVSActionHandler implements WidgetActionListener {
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
        VVSActionHandlerListener listener = getListener();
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
        VVSActionHandlerListener listener = getListener();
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
}
