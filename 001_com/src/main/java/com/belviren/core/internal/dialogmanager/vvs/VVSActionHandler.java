package com.belviren.core.internal.dialogmanager.vvs;

import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.sdk.recognition.VLAction;

/**
 * Carries out one action the server sent for a dialog turn. The dialog flow makes a handler of the
 * class registered for the action's key and calls executeAction; a handler that returns true works
 * on asynchronously and calls asyncHandlerDone on the listener when it is done. A handler hears
 * the outcome of the client actions it queued through getAction.
 */
public abstract class VVSActionHandler implements DMAction.Listener {
    private VLAction action;
    private VVSActionHandlerListener listener;

    /**
     * @return true when the handler goes on asynchronously, false when it is done
     */
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        this.action = action;
        this.listener = listener;
        return false;
    }

    public VLAction getAction() {
        return action;
    }

    public VVSActionHandlerListener getListener() {
        return listener;
    }

    /**
     * The client action registered for a type, set up with the activity context and this handler
     * as its listener.
     */
    protected <T extends DMAction> T getAction(DMActionType type, Class<T> actionClass) {
        T dmAction = CoreRegistrar.getAction(type, actionClass);
        dmAction.setContext(listener == null ? null : listener.getActivityContext()).setListener(this);
        return dmAction;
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
