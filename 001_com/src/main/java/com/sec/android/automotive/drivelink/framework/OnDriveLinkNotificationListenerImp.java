/*
 * Relays notification events (calls, messages, battery, alarms, schedules, Bluetooth pairing and
 * many location-sharing states) to one client listener, and moves each delivery onto the handler
 * that getListenerHandler supplies. setDriveLinkListener stores the client in a single field that
 * every relay method reads, and events are dropped while that field is null. Each relay checks the
 * field, wraps its arguments in a Runnable and posts it. The Runnable checks the field again
 * before calling the same-named method on the client, so an event goes to whichever listener is
 * installed when it runs, not when it was posted.
 */
package com.sec.android.automotive.drivelink.framework;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlarmInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;

/**
 * This class receives events as an OnDriveLinkNotificationListener and forwards them to another
 * one. getListenerHandler is inherited from OnDriveLinkBaseListenerImp, and every relay depends on
 * it returning a handler that can post.
 */
public class OnDriveLinkNotificationListenerImp extends OnDriveLinkBaseListenerImp implements
        DriveLinkServiceInterface.OnDriveLinkNotificationListener {

    /**
     * This is the only downstream target. It is read on the calling thread before posting and
     * again inside each posted Runnable, and null means events are discarded.
     */
    private DriveLinkServiceInterface.OnDriveLinkNotificationListener mOnDriveLinkNotificationListener;

    @Override
    public void setDriveLinkListener(DriveLinkServiceInterface.OnDriveLinkBaseListener callback) {
        // The cast throws ClassCastException if the callback does not implement
        // OnDriveLinkNotificationListener. Passing null clears the target, which also silences
        // runnables that were posted earlier but have not yet run, because they read the field at
        // run time.
        mOnDriveLinkNotificationListener = (DriveLinkServiceInterface.OnDriveLinkNotificationListener)callback;
    }

    @Override
    public void onNotifyCallState(final DLCallInfo callInfo) {
        // Checking first avoids queueing work when nobody listens. The Runnable repeats the check
        // because setDriveLinkListener may clear the field between post and run.
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                // The Runnable field holds the same DLCallInfo reference, not a copy, so changes
                // the caller makes after posting are visible to the listener.
                DLCallInfo _callInfo = callInfo;
                @Override
                public void run() {
                        // Forwarding happens here, on the handler's thread, so the listener never
                        // runs on the thread that raised the event.
                        if (mOnDriveLinkNotificationListener != null)
                            mOnDriveLinkNotificationListener.onNotifyCallState(_callInfo);
                }});
        }
    }

    @Override
    public void onNotifyOutgoingCall() {
        // No payload is involved, so the Runnable captures nothing and only reads the listener
        // field when it runs.
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyOutgoingCall();
                }});
        }
    }

    @Override
    public void onNotifyReceivedMSG(final DLMSGInfo msgInfo) {
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                DLMSGInfo _msgInfo = msgInfo;
                @Override
                public void run() {
                    // Braces are used here because two statements depend on the check: the log
                    // line is written only when a listener is still present at run time.
                    if (mOnDriveLinkNotificationListener != null) {
                        // The log is written on the handler's thread just before forwarding, so it
                        // marks delivery rather than arrival.
                        Log.i("OnDriveLinkNotificationListenerImp", "[YANG] befor onNotifyReceivedMSG ");
                        mOnDriveLinkNotificationListener.onNotifyReceivedMSG(_msgInfo);
                    }
                }});
        }
    }
    @Override
    public void onNotifyLowBattery(final int level) {
        // The level is an int passed through unchanged. No range is enforced here, so any value,
        // including negatives, reaches the listener.
        if(mOnDriveLinkNotificationListener != null){
            getListenerHandler().post(new Runnable(){
                int _level = level;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLowBattery(_level);
                }});
        }
    }

    @Override
    public void onNotifyAlarm(final DLAlarmInfo alarmInfo) {
        // Alarm events follow the same check, post and re-check pattern, and the DLAlarmInfo
        // reference is kept as received.
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                DLAlarmInfo _alarmInfo = alarmInfo;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyAlarm(_alarmInfo);
                }});
        }
    }

    @Override
    public void onNotifySchedule(final DLSchedule scheduleInfo) {
        // Schedule events are forwarded with the same DLSchedule reference, and a null
        // scheduleInfo is passed on unchanged.
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                DLSchedule _scheduleInfo = scheduleInfo;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifySchedule(_scheduleInfo);
                }});
        }
    }

    @Override
    public void onNotifyLocationRequest(final DLMSGInfo msgInfo, final String url) {
        if(mOnDriveLinkNotificationListener != null) {
            // Both the message info and the URL are captured as received. A null url is not
            // filtered, so the listener must cope with it.
            getListenerHandler().post(new Runnable(){
                DLMSGInfo _msgInfo = msgInfo;
                String _url = url;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationRequest(_msgInfo, _url);
                }});
        }
    }

    @Override
    public void onNotifyLocationShare(final DLMSGInfo msgInfo, final String url) {
        if(mOnDriveLinkNotificationListener != null) {
            // This is the same relay as onNotifyLocationRequest, and it differs only in the
            // listener method it calls.
            getListenerHandler().post(new Runnable(){
                DLMSGInfo _msgInfo = msgInfo;
                String _url = url;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationShare(_msgInfo, _url);
                }});
        }
    }

    @Override
    public void onNotifyBTPairingRequest(final DLBTParingInfo btInfo) {
        if(mOnDriveLinkNotificationListener != null) {
            // The pairing info is captured by reference. Any reply to the pairing request has to
            // come from the listener, because this relay only passes the info on.
            getListenerHandler().post(new Runnable(){
                DLBTParingInfo _btInfo = btInfo;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyBTPairingRequest(_btInfo);
                }});
        }
    }

	@Override
    public void onNotifyDrabeFenSetup() {
        // onNotifyDrabeFenSetup and onNotifyDrabeFenShutDown each post their own Runnable, so two
        // calls in a row reach the listener as two separate tasks on the handler.
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyDrabeFenSetup();
                }});
        }
    }

    @Override
    public void onNotifyDrabeFenShutDown() {
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyDrabeFenShutDown();
                }});
        }
    }

    @Override
    public void onNotifyLocationGroupShareRequest(final DLMSGInfo msgInfo, final DLLocation location) {
        if(mOnDriveLinkNotificationListener != null) {
            // The message and the location are captured together in one Runnable, so the listener
            // always receives the pair from the same call.
            getListenerHandler().post(new Runnable(){
                DLMSGInfo _msgInfo = msgInfo;
                DLLocation _location = location;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationGroupShareRequest(_msgInfo, _location);
                }});
        }
    }

    @Override
    public void onNotifyLocationGroupDestinationChanged(final DLMSGInfo msgInfo, final DLLocation location) {
        if(mOnDriveLinkNotificationListener != null) {
            // This uses the same two-argument capture as onNotifyLocationGroupShareRequest, but
            // targets the destination-change callback.
            getListenerHandler().post(new Runnable(){
                DLMSGInfo _msgInfo = msgInfo;
                DLLocation _location = location;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationGroupDestinationChanged(_msgInfo, _location);
                }});
        }
    }

    @Override
    public void onNotifyLocationGroupSharingRequestSent() {
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationGroupSharingRequestSent();
                }});
        }
    }

    @Override
    public void onNotifyLocationGroupShareRequestIgnored() {
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationGroupShareRequestIgnored();
                }});
        }
    }

    @Override
    public void onNotifyLocationGroupDestinatiON_CHANGEdSent() {
        // The method name is used exactly as the interface declares it. Renaming it here alone
        // would break the @Override.
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationGroupDestinatiON_CHANGEdSent();
                }});
        }
    }

    @Override
    public void onNotifyLocationGroupSharingExpired() {
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationGroupSharingExpired();
                }});
        }
    }

    @Override
    public void onNotifyLocationRequestSent(final DLContact dlContact) {
        if(mOnDriveLinkNotificationListener != null) {
            // The contact is captured by reference and is delivered only if a listener is still
            // set when the Runnable runs.
            getListenerHandler().post(new Runnable(){
                DLContact _dlContact = dlContact;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationRequestSent(_dlContact);
                }});
        }
    }

    @Override
    public void onNotifyLocationRequestIgnored() {
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationRequestIgnored();
                }});
        }
    }

    @Override
    public void onNotifyLocationSharedIgnored() {
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationSharedIgnored();
                }});
        }
    }

    @Override
    public void onNotifyLocationShareSent(final String name) {
        if(mOnDriveLinkNotificationListener != null) {
            // The Runnable reads the final parameter name directly instead of copying it into a
            // field first. The effect is the same, because both hold the same String reference.
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationShareSent(name);
                }});
    }
    }

    @Override
    public void onNotifyLocationGroupSharingStopped(final String name) {
        if(mOnDriveLinkNotificationListener != null) {
            // Like onNotifyLocationShareSent, this captures name directly, and a null name is
            // forwarded as is.
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationGroupSharingStopped(name);
                }});
        }
    }

    @Override
    public void onNotifyLocationRequestWaiting(final DLContact dlContact) {
        if(mOnDriveLinkNotificationListener != null) {
            // This uses the same DLContact capture as onNotifyLocationRequestSent, but calls the
            // waiting callback.
            getListenerHandler().post(new Runnable(){
                DLContact _dlContact = dlContact;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationRequestWaiting(_dlContact);
                }});
        }
    }

    @Override
    public void onNotifyLocationShareEnded() {
        if(mOnDriveLinkNotificationListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationShareEnded();
                }});
        }
    }

    @Override
    public void onNotifyLocationGroupRequestIgnored() {
        if(mOnDriveLinkNotificationListener != null) {
            // This relay carries no payload. Its only condition is a non-null listener, checked
            // both at post time and at run time.
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationGroupRequestIgnored();
                }});
        }

    }

    @Override
    public void onNotifyLocationHasNoSamsungAccount(final DLMSGInfo msgInfo) {
        if(mOnDriveLinkNotificationListener != null) {
            // The message info is forwarded unchanged. This relay does no account check itself and
            // only reports the event it was given.
            getListenerHandler().post(new Runnable(){
                DLMSGInfo _msgInfo = msgInfo;
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationHasNoSamsungAccount(_msgInfo);
                }});
        }
    }

    @Override
    public void onNotifyLocationFailedRequestSent(final int msg) {
        if(mOnDriveLinkNotificationListener != null) {
            // The int msg is forwarded as received, and how it is interpreted is left to the
            // listener.
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkNotificationListener != null)
                        mOnDriveLinkNotificationListener.onNotifyLocationFailedRequestSent(msg);
                }});
        }
    }
}
