package com.belviren.core.internal.associatedservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.ApplicationAdapter;

/**
 * Keeps the UI focus shared by this application and its associated applications: one holder at a
 * time. Taking the focus is broadcast with the taker's package; a holder that hears another
 * package take it loses it.
 */
public class UiFocusManager {

    private static final Logger log = Logger.getLogger(UiFocusManager.class);

    public static final String ACTION_UI_FOCUS_TAKEN = "com.belviren.associatedservice.action.UI_FOCUS_TAKEN";
    public static final String ACTION_UI_FOCUS_ABANDONED = "com.belviren.associatedservice.action.UI_FOCUS_ABANDONED";
    public static final String EXTRA_PACKAGE = "package";

    public static final int UI_FOCUS_LOST = 0;
    public static final int UI_FOCUS_GAINED = 1;

    public interface OnUiFocusChangeListener {
        void onUiFocusChange(int gainedOrLost);
    }

    private static UiFocusManager instance;

    private OnUiFocusChangeListener listener;
    private OnUiFocusChangeListener waiting;
    private String remoteHolder;
    private boolean receiverRegistered;

    public static synchronized UiFocusManager getInstance() {
        if (instance == null) {
            instance = new UiFocusManager();
        }
        return instance;
    }

    private UiFocusManager() {
    }

    public synchronized boolean remoteHasUiFocus() {
        registerReceiver();
        return remoteHolder != null;
    }

    public void requestUiFocus(OnUiFocusChangeListener newListener) {
        OnUiFocusChangeListener previous;
        synchronized (this) {
            registerReceiver();
            previous = listener;
            listener = newListener;
            remoteHolder = null;
        }
        log.debug("requestUiFocus()");
        if (previous != null && previous != newListener) {
            previous.onUiFocusChange(UI_FOCUS_LOST);
        }
        sendFocusBroadcast(ACTION_UI_FOCUS_TAKEN);
        if (newListener != null) {
            newListener.onUiFocusChange(UI_FOCUS_GAINED);
        }
    }

    /**
     * Waits while another package holds the focus: the listener takes the focus when that package
     * abandons it.
     */
    public synchronized void waitForUiFocus(OnUiFocusChangeListener waitingListener) {
        registerReceiver();
        waiting = waitingListener;
    }

    public void abandonUiFocus() {
        synchronized (this) {
            waiting = null;
            if (listener == null) {
                return;
            }
            listener = null;
        }
        log.debug("abandonUiFocus()");
        sendFocusBroadcast(ACTION_UI_FOCUS_ABANDONED);
    }

    private void sendFocusBroadcast(String action) {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_PACKAGE, context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_UI_FOCUS_TAKEN);
        filter.addAction(ACTION_UI_FOCUS_ABANDONED);
        context.registerReceiver(new FocusReceiver(), filter, Context.RECEIVER_EXPORTED);
        receiverRegistered = true;
    }

    private void onRemoteFocusBroadcast(String action, String packageName) {
        OnUiFocusChangeListener lost = null;
        OnUiFocusChangeListener waited = null;
        synchronized (this) {
            if (ACTION_UI_FOCUS_TAKEN.equals(action)) {
                remoteHolder = packageName;
                lost = listener;
                listener = null;
            } else if (packageName.equals(remoteHolder)) {
                remoteHolder = null;
                waited = waiting;
                waiting = null;
            }
        }
        if (lost != null) {
            log.debug("UI focus taken by " + packageName);
            lost.onUiFocusChange(UI_FOCUS_LOST);
        }
        if (waited != null) {
            requestUiFocus(waited);
        }
    }

    private class FocusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getStringExtra(EXTRA_PACKAGE);
            // Our own broadcasts come back too; only other packages move the focus.
            if (packageName == null || packageName.equals(context.getPackageName())) {
                return;
            }
            onRemoteFocusBroadcast(intent.getAction(), packageName);
        }
    }
}
