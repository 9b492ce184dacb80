/*
 * Reacts to each call-state change by updating the barge-in notification queue held by
 * BargeInViewManager and, in some states, the system status bar. Most handlers follow one pattern:
 * if the keyguard is locked, the call screen is launched. The notification is then either queued
 * with a barge-in or, when the call blocking builder blocks that kind of call, added to the
 * blocked list. Conference state is shared through the manager's conference-in-progress flag,
 * which conferenceCallStarted sets and conferenceCallEnded clears; callStateEnded returns early
 * while it is set. The missed and multi-call-ended handlers remove their notification from both
 * the blocked list and the barge-in queue.
 */
package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import com.samsung.vsf.sharedlib30.database.CarmodeBgHandlerThread;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.global.CarmodeForegroundCheckService;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.NotificationUtil;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.CallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.CallStateNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.InCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.IncomingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.MultiInCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.OutgoingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.PreDialNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.SingleCallHoldNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.CallStateNotificationReceiver;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

public class CallStateNotificationListener extends CallStateNotificationReceiver
{

    /**
     * The application context is taken once when the listener is created. It is used for system
     * services, keyguard checks and status bar notifications.
     */
    private Context mContext = DLApplication.getInstance().getApplicationContext();

    @Override
    public void callStateMissed(final CallStateNotification callStateNotification)
    {
        Log.i("[CallStateNotificationListener]", "callStateMissed()");

        // The missed call is dropped from both the blocked list and the barge-in queue, so it
        // leaves no pending entry in either, and nothing is queued in its place.
        BargeInViewManager.getInstance().removeFromBlockedNotification(callStateNotification);
        BargeInViewManager.getInstance().clearBargeInNotification(callStateNotification);

        NotificationManager lNotMngr = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != lNotMngr)
        {
            // This cancels the call notification that NotificationUtil posts, with no tag.
            lNotMngr.cancel(NotificationUtil.CALL_NOTIFICATION_ID);
        }
    }

    @Override
    public void callStateRinging(final IncomingCallNotification callStateNotification)
    {
        Log.i("[CallStateNotificationListener]", "callStateRinging()");

        // With the keyguard locked, the call screen is launched first, in addition to the barge-in
        // sent below.
        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // Detail mode is switched on before queuing. Unlike the other call states, an incoming
        // call is never diverted to the blocked list, because no blocking flag is checked here.
        BargeInViewManager.getInstance().setBargeInDetailMode();
        BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(callStateNotification);
        Log.i("[CallStateNotificationListener]",
                "isIncomingCallOnTop returns "
                        + CarModeNotificationManager.getInstance().isIncomingCallOnTop());
    }

    @Override
    public void callStateActive(final InCallNotification inCallNotification)
    {
        Log.i("[CallStateNotificationListener]", "callStateActive()");

        // On any display other than the default one, the ongoing-call status bar notification is
        // posted. The channel is created first because, on newer Android versions, a notification
        // posted to a channel that does not exist is not shown.
        if (MultiDisplayUtils.getInstance().getDisplayID() != Display.DEFAULT_DISPLAY)
        {
            // The work is posted to the shared background looper, so it runs asynchronously after
            // this callback continues with the keyguard and queue steps.
            new Handler(CarmodeBgHandlerThread.getLooper())
                    .post(new Runnable() {
                        @Override
                        public void run()
                        {
                            NotificationUtil.createCallNotificationChannel(mContext);
                            NotificationUtil.postStatusBarCallNotification(
                                    inCallNotification.getNumber(), true, mContext);
                        }
                    });
        }

        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // Ongoing-call blocking is read from the call blocking builder on every state change, so
        // successive states of the same call can alternate between queued and blocked.
        if (!BargeInViewManager.getInstance().getCallBlockingNotiBuilder().isOngoingCallBlocked())
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateActive() queueing notification");
            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(inCallNotification);

        }
        else
        {
            // Remove the old call notification and add it to
            // blocked notification queue
            BargeInViewManager.getInstance().clearBargeInNotification(inCallNotification);
            BargeInViewManager.getInstance().addToBlockedNotification(inCallNotification);
        }
    }

    @Override
    public void callStateDialing(final OutgoingCallNotification notification)
    {
        Log.i("[CallStateNotificationListener]", "callStateDialing()");

        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // Dialing uses the outgoing-call flag. When it is blocked, unlike callStateActive, no
        // barge-in already shown is cleared before the notification is parked.
        if (!BargeInViewManager.getInstance().getCallBlockingNotiBuilder().isOutgoingCallBlocked())
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateCalling() queueing notification");
            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(notification);
        }
        else
        {
            BargeInViewManager.getInstance().addToBlockedNotification(notification);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sec.android.automotive.drivelink.notification.backend.receiver.CallStateNotificationReceiver
     * #callStateEnded
     * (com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call
     * .CallEndedNotification)
     */
    @Override
    public void callStateEnded(final CallEndedNotification notification)
    {
        Log.i("[CallStateNotificationListener]", "callStateEnded()");

        // The last call is over: its ongoing status bar notification (see callStateActive) goes.
        if (PhoneManager.getInstance().getTotalCallCount() == 0)
        {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(NotificationUtil.CALL_NOTIFICATION_ID);
        }

        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // While a conference is running, ended events are ignored here; conferenceCallEnded clears
        // call notifications once it resets the flag.
        if (BargeInViewManager.getInstance().isConferenceCallInProgress())
        {
            return;
        }
        // If a notification is on top, the ended notification is queued with a barge-in at once,
        // before the blocking checks below run.
        if (BargeInViewManager.getInstance().isNotificationOnTop())
        {
            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(notification);
        }

        // Once past the conference check, the ended call is removed from the blocked list whether
        // or not end-call notifications are blocked.
        BargeInViewManager.getInstance().removeFromBlockedNotification(notification);
        // With end-call blocking on, this method does nothing further, and any barge-in queued
        // just above is left as it is.
        if (!BargeInViewManager.getInstance().getCallBlockingNotiBuilder().isEndCallBlocked())
        {

            // The method acts only on an ended notification the manager already holds; otherwise
            // it just logs.
            if (BargeInViewManager.getInstance().hasNotification(notification))
            {
                Log.d("[CallStateNotificationListener]",
                        "If there is no matching Notificaton to callEnded Notification, "
                                + "Do not add teh Notification");
                final SettingsManager instance = SettingsManager.getInstance();

                // If the warning screen is not done or initial setup is incomplete, the ended
                // notification is cleared rather than shown.
                if (WarningScreenPref.isWarningDone()
                        && instance.getPersistenceHelper().getInitialSetupCompletedStatus())
                {
                    ANotification topLevelNotification = BargeInViewManager.getInstance()
                            .getTopLevelNotification();
                    // It is re-sent as a barge-in only when it is already the top-level
                    // notification and no calls remain. For example, with one call still active
                    // the count is 1, so the else branch clears it instead.
                    if (topLevelNotification != null
                            && topLevelNotification.equals(notification)
                            && PhoneManager.getInstance().getTotalCallCount() == 0)
                    {
                        Log.d("[CallStateNotificationListener]",
                                "callstateended toplevelnotification equals callEndedNotification");
                        BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(
                                notification);
                    }
                    else
                    {
                        Log.d("[CallStateNotificationListener]",
                                "callstateended toplevelnotification not equals callEndedNotification or call is ongoing");
                        Log.d("[CallStateNotificationListener]",
                                "active call count: " + PhoneManager.getInstance().getTotalCallCount());
                        BargeInViewManager.getInstance().clearBargeInNotification(notification);
                    }
                }
                else
                {
                    Log.d("[CallStateNotificationListener]",
                            "callstateended in FAScreen dont send call ended");
                    BargeInViewManager.getInstance().clearBargeInNotification(notification);
                }
            }
            else
            {
                Log.d("[CallStateNotificationListener]",
                        "callstateended End Call notification is not present in queue");
            }
        }
        else
        {
            Log.d("[CallStateNotificationListener]", "callstateended End Call is blocked");
        }
    }

    @Override
    public void callStateMultiCall(final MultiInCallNotification multiInCallNotification)
    {
        Log.i("[CallStateNotificationListener]",
                "callstatemulticall()");

        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // Multi-call, single-call hold and conference-started all share the ongoing-call flag with
        // callStateActive.
        if (!BargeInViewManager.getInstance().getCallBlockingNotiBuilder().isOngoingCallBlocked())
        {
            Log.i("[CallStateNotificationListener]",
                    "callstatemulticall queued");
            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(multiInCallNotification);

        }
        else
        {
            BargeInViewManager.getInstance().addToBlockedNotification(multiInCallNotification);
        }
    }

    @Override
    public void multiCallEnded(MultiInCallNotification notification)
    {
        Log.i("[CallStateNotificationListener]",
                "multicallStateEnded()");

        // Drops the multi-call notification from both the blocked list and the barge-in queue,
        // queuing nothing in its place.
        BargeInViewManager.getInstance().removeFromBlockedNotification(notification);
        BargeInViewManager.getInstance().clearBargeInNotification(notification);
    }

    @Override
    public void callStateSingleCallHold(
            final SingleCallHoldNotification singleCallHoldNotification)
    {
        Log.i("[CallStateNotificationListener]",
                "callStateSingleCallHold()");

        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // When ongoing calls are blocked, the hold notification is parked, and any barge-in
        // already shown for the call is not cleared here.
        if (!BargeInViewManager.getInstance().getCallBlockingNotiBuilder().isOngoingCallBlocked())
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateSingleCallHold() queueing notification");
            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(
                    singleCallHoldNotification);

        }
        else
        {
            BargeInViewManager.getInstance().addToBlockedNotification(singleCallHoldNotification);
        }
    }

    @Override
    public void conferenceCallStarted(final ConferenceCallNotification conferenceCallNotification)
    {
        Log.i("[CallStateNotificationListener]",
                "conferenceCallStarted()");

        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // The conference flag is set first, so callStateEnded returns early until
        // conferenceCallEnded clears it. Multi-in-call and other call-related entries are then
        // purged, leaving the conference notification as the only call entry queued or blocked
        // below.
        BargeInViewManager.getInstance().setConferenceCallInProgress(true);
        BargeInViewManager.getInstance().removeAllMultiInCallNotificationsFromQueue();

        BargeInViewManager.getInstance().removeAllCallRelatedNotificationsFromQueue();

        if (!BargeInViewManager.getInstance().getCallBlockingNotiBuilder().isOngoingCallBlocked())
        {
            Log.i("[CallStateNotificationListener]",
                    "conferenceCallStarted() queueing notification");
            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(
                    conferenceCallNotification);

        }
        else
        {
            BargeInViewManager.getInstance().addToBlockedNotification(conferenceCallNotification);
        }
    }

    @Override
    public void conferenceCallEnded(
            final ConferenceCallEndedNotification conferenceCallEndedNotification)
    {
        Log.i("[CallStateNotificationListener]",
                "conferenceCallEnded()");

        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // Clearing the flag lets callStateEnded act again. The queue is then purged of call
        // notifications and call-related entries, and the ended conference is removed from the
        // blocked list; no ended notification is queued.
        BargeInViewManager.getInstance().setConferenceCallInProgress(false);
        BargeInViewManager.getInstance().removeAllCallNotificationsFromQueue();
        BargeInViewManager.getInstance().removeFromBlockedNotification(
                conferenceCallEndedNotification);
        BargeInViewManager.getInstance().removeAllCallRelatedNotificationsFromQueue();

    }

    @Override
    public void callStatePreDialing(final PreDialNotification notification)
    {
        Log.i("[CallStateNotificationListener]",
                "callStatePreDialing()");

        if (CarmodeForegroundCheckService.isKeyguardLocked(mContext))
        {
            Log.i("[CallStateNotificationListener]",
                    "callStateRinging() screen locked launching call screen");
            PhoneManager.getInstance().launchCallScreen();
        }

        // Pre-dialing uses the same outgoing-call flag as dialing, so both are blocked or shown
        // together.
        if (!BargeInViewManager.getInstance().getCallBlockingNotiBuilder().isOutgoingCallBlocked())
        {
            Log.i("[CallStateNotificationListener]",
                    "callStatePreDialing() queueing notification");

            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(notification);

        }
        else
        {
            BargeInViewManager.getInstance().addToBlockedNotification(notification);
        }
    }
}
