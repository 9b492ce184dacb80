package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.CallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.CallStateNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.InCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.IncomingCallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.IncomingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.IncomingInCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.MultiInCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.OutgoingCallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.OutgoingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.OutgoingInCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.PreDialNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.SingleCallHoldNotification;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneService;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.LinkedHashMap;

/**
 * Turns the call states PhoneManager reports into call cards: ringing, dialing, pre-dial count,
 * active (one call, two calls, or a conference), a single held call, missed and ended calls.
 */
public abstract class CallStateNotificationReceiver implements INotificationReceiver, IPhoneStateListener {
    private static final String TAG = "[CallStateNotificationReceiver]";

    /** The last state of each call, by number, to tell a missed call from an ended one. */
    private final LinkedHashMap<String, PhoneCallData> mCalls = new LinkedHashMap<String, PhoneCallData>();
    private MultiInCallNotification mMultiInCallNotification;

    @Override
    public void register(Context context) {
        PhoneManager.getInstance(context).registerPhoneStateListener(this);
    }

    @Override
    public void unregister(Context context) {
        PhoneManager.getInstance(context).unRegisterPhoneStateListener(this);
        mCalls.clear();
        mMultiInCallNotification = null;
    }

    @Override
    public void onCallPreDial(PhoneCallData callData, int counter) {
        if (counter > 0) {
            callStatePreDialing(new PreDialNotification(callData, counter));
        }
    }

    @Override
    public void onCallDialingCancelled(PhoneCallData callData) {
        if (callData != null) {
            callStateEnded(new OutgoingCallEndedNotification(callData));
        }
    }

    @Override
    public void onCallDialing(PhoneCallData callData) {
        mCalls.put(callData.getNumber(), callData);
        callStateDialing(new OutgoingCallNotification(callData));
    }

    @Override
    public void onCallIncoming(PhoneCallData callData) {
        mCalls.put(callData.getNumber(), callData);
        callStateRinging(new IncomingCallNotification(callData));
    }

    @Override
    public void onCallWaiting(PhoneCallData callData) {
        onCallIncoming(callData);
    }

    @Override
    public void onCallActive(PhoneCallData callData) {
        mCalls.put(callData.getNumber(), callData);
        if (callData.getConfCallCount() > 1) {
            conferenceCallStarted(new ConferenceCallNotification(callData));
            return;
        }
        PhoneCallData other = getOtherConnectedCall(callData.getNumber());
        if (other != null) {
            mMultiInCallNotification = new MultiInCallNotification(inCall(callData), inCall(other));
            callStateMultiCall(mMultiInCallNotification);
        } else {
            callStateActive(inCall(callData));
        }
    }

    @Override
    public void onCallHolding(PhoneCallData callData) {
        mCalls.put(callData.getNumber(), callData);
        PhoneCallData other = getOtherConnectedCall(callData.getNumber());
        if (other != null) {
            mMultiInCallNotification = new MultiInCallNotification(inCall(other), inCall(callData));
            callStateMultiCall(mMultiInCallNotification);
        } else {
            callStateSingleCallHold(new SingleCallHoldNotification(callData));
        }
    }

    @Override
    public void onCallDisconnected(PhoneCallData callData) {
        PhoneCallData last = mCalls.remove(callData.getNumber());
        Log.d(TAG, "onCallDisconnected last state " + (last == null ? "none" : last.getState()));

        if (callData.isConfCallDisconnected() == 1 || callData.getConfCallCount() > 1) {
            conferenceCallEnded(new ConferenceCallEndedNotification(callData));
            mMultiInCallNotification = null;
            return;
        }
        if (mMultiInCallNotification != null) {
            multiCallEnded(mMultiInCallNotification);
            mMultiInCallNotification = null;
            PhoneCallData remaining = getOtherConnectedCall(callData.getNumber());
            if (remaining != null) {
                if (remaining.getState() == PhoneService.CALL_HOLDING) {
                    callStateSingleCallHold(new SingleCallHoldNotification(remaining));
                } else {
                    callStateActive(inCall(remaining));
                }
            }
        }
        if (last != null && (last.getState() == PhoneService.CALL_INCOMING || last.getState() == PhoneService.CALL_WAITING)) {
            // Never answered.
            callStateMissed(new CallStateNotification(callData));
            return;
        }
        if (callData.isIncoming()) {
            callStateEnded(new IncomingCallEndedNotification(callData));
        } else {
            callStateEnded(new OutgoingCallEndedNotification(callData));
        }
    }

    private static InCallNotification inCall(PhoneCallData callData) {
        return callData.isIncoming() ? new IncomingInCallNotification(callData) : new OutgoingInCallNotification(callData);
    }

    private PhoneCallData getOtherConnectedCall(String number) {
        for (PhoneCallData call : mCalls.values()) {
            if (!TextUtils.equals(call.getNumber(), number)
                    && (call.getState() == PhoneService.CALL_ACTIVE || call.getState() == PhoneService.CALL_HOLDING)) {
                return call;
            }
        }
        return null;
    }

    public abstract void callStateMissed(CallStateNotification callStateNotification);

    public abstract void callStateRinging(IncomingCallNotification callStateNotification);

    public abstract void callStateActive(InCallNotification inCallNotification);

    public abstract void callStateDialing(OutgoingCallNotification notification);

    public abstract void callStateEnded(CallEndedNotification notification);

    public abstract void callStateMultiCall(MultiInCallNotification multiInCallNotification);

    public abstract void multiCallEnded(MultiInCallNotification notification);

    public abstract void callStateSingleCallHold(SingleCallHoldNotification singleCallHoldNotification);

    public abstract void conferenceCallStarted(ConferenceCallNotification conferenceCallNotification);

    public abstract void conferenceCallEnded(ConferenceCallEndedNotification conferenceCallEndedNotification);

    public abstract void callStatePreDialing(PreDialNotification notification);
}
