package com.belviren.core.internal.dialogmanager.vvs;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.dialogmanager.Controller;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.sdk.recognition.VLAction;

/**
 * Carries out one action the server sent for a dialog turn. The dialog flow makes a handler of the
 * class registered for the action's key and calls executeAction; a handler that returns true works
 * on asynchronously and calls asyncHandlerDone on the listener when it is done. A handler hears
 * the outcome of the client actions it queued through getAction.
 */
public abstract class VVSActionHandler implements DMAction.Listener {

    /**
     * Shows the system's side of a turn the same way on every screen: the text shown is spoken.
     * Handlers and controllers reach it through unified().
     */
    public static class Unified {
        private final VVSActionHandlerListener listener;

        public Unified(VVSActionHandlerListener listener) {
            this.listener = listener;
        }

        public void showSystemTurn(String text) {
            if (listener != null) {
                listener.showBelvirenTextAndTTS(text, text);
            }
        }

        /** Shows and speaks the client's text for a core string key. */
        public void showSystemTurn(ResourceIdProvider.string key) {
            showSystemTurn(CoreManager.resourceProvider().getString(key));
        }
    }

    protected VLAction action;
    private VVSActionHandlerListener listener;
    /** How many actions this handler was given, i.e. the turn of the dialog it works in. */
    protected int turn = 0;

    /**
     * @return true when the handler goes on asynchronously, false when it is done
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
     * The client action registered for a type, set up with the activity context and this handler
     * as its listener.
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

    protected Unified unified() {
        return new Unified(listener);
    }

    /**
     * The controller of a class that carries out the task: the active one of the dialog when it is
     * of that class, so a task keeps its state across turns, else a new one. A controller makes
     * itself the active one when it runs.
     */
    protected <T extends Controller> T getController(Class<T> controllerClass) {
        Object active = listener == null ? null : listener.getState(DialogDataType.ACTIVE_CONTROLLER);
        if (active != null && active.getClass() == controllerClass) {
            return controllerClass.cast(active);
        }
        try {
            return controllerClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException("cannot make " + controllerClass.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot make " + controllerClass.getName(), e);
        }
    }

    /**
     * Drops the task this handler works on. A handler that keeps the dialog going for its widget
     * ends it here; the base handler keeps nothing going.
     */
    public void reset() {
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
