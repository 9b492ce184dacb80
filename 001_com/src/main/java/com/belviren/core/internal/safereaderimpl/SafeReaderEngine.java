package com.belviren.core.internal.safereaderimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.safereader.ISafeReaderAlertHandler;
import com.belviren.core.internal.safereader.SafeReaderAlert;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Hears incoming text messages while safe reading is on and hands each one, as an alert, to the
 * registered alert handlers, which read it out. With priority it hears them before other
 * receivers.
 */
public final class SafeReaderEngine {
    private static final Logger log = Logger.getLogger(SafeReaderEngine.class);
    private static final int HIGH_PRIORITY = IntentFilter.SYSTEM_HIGH_PRIORITY - 1;

    private static SafeReaderEngine instance;

    private final Context context;
    private final List<ISafeReaderAlertHandler> handlers = new ArrayList<ISafeReaderAlertHandler>();
    private boolean priority;
    private boolean reading;

    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (parts == null || parts.length == 0) {
                return;
            }
            StringBuilder body = new StringBuilder();
            for (SmsMessage part : parts) {
                if (part != null && part.getMessageBody() != null) {
                    body.append(part.getMessageBody());
                }
            }
            SmsMessage first = parts[0];
            SMSMMSAlert alert = new SMSMMSAlert(-1, first.getTimestampMillis(), first.getOriginatingAddress(), null,
                    body.toString(), first.getPseudoSubject(), "SMS");
            LinkedList<SafeReaderAlert> alerts = new LinkedList<SafeReaderAlert>();
            alerts.add(alert);
            deliver(alerts);
        }
    };

    private SafeReaderEngine(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized SafeReaderEngine getInstance(Context context) {
        if (instance == null) {
            instance = new SafeReaderEngine(context);
        }
        return instance;
    }

    public synchronized void registerAlertHandler(ISafeReaderAlertHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void unregisterAlertHandler(ISafeReaderAlertHandler handler) {
        handlers.remove(handler);
    }

    /** Whether messages are heard before other receivers; takes effect at the next start. */
    public synchronized void setPriority(boolean priority) {
        this.priority = priority;
    }

    public synchronized void startSafeReading() {
        if (reading) {
            return;
        }
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (priority) {
            filter.setPriority(HIGH_PRIORITY);
        }
        context.registerReceiver(smsReceiver, filter);
        reading = true;
        log.debug("safe reading started");
    }

    public synchronized void stopSafeReading() {
        if (!reading) {
            return;
        }
        context.unregisterReceiver(smsReceiver);
        reading = false;
        log.debug("safe reading stopped");
    }

    public synchronized boolean isSafeReading() {
        return reading;
    }

    private void deliver(LinkedList<SafeReaderAlert> alerts) {
        List<ISafeReaderAlertHandler> current;
        synchronized (this) {
            current = new ArrayList<ISafeReaderAlertHandler>(handlers);
        }
        for (ISafeReaderAlertHandler handler : current) {
            handler.handleAlert(new LinkedList<SafeReaderAlert>(alerts));
        }
    }
}
