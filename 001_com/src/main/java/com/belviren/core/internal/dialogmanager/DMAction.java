package com.belviren.core.internal.dialogmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;

/**
 * An action the dialog carries out on the client (dial, open an app, play music, ...). It is set
 * up with a context and a listener, then queued: execute runs on the main thread and reports the
 * outcome to the listener.
 */
public abstract class DMAction {

    /** Hears how an action ended. */
    public interface Listener {
        void actionSuccess();

        void actionFail(String reason);

        void actionAbort();
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private Context context;
    private Listener listener;
    private VVSActionHandlerListener actionHandlerListener;

    public DMAction setContext(Context context) {
        this.context = context;
        return this;
    }

    public DMAction setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** The flow of the turn that queued the action, for actions that speak or go on with the dialog. */
    public DMAction setActionHandlerListener(VVSActionHandlerListener actionHandlerListener) {
        this.actionHandlerListener = actionHandlerListener;
        return this;
    }

    public VVSActionHandlerListener getActionHandlerListener() {
        return actionHandlerListener;
    }

    public Context getContext() {
        return context;
    }

    public Listener getListener() {
        return listener;
    }

    /** Runs the action on the main thread, after what is already queued there. */
    public void queue() {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    protected abstract void execute();
}
