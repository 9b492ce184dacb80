/*
 * Turns system broadcasts into DriveLink notifications: the receivers built in initialize all post
 * Messages to one shared Handler, which routes each message code to a Notify method. Most of those
 * methods add the contact name or image from the content manager and then call the mediator's
 * notification listener. registerNotification stores one flag per category plus the Context used
 * for those lookups, and registers the receivers; the Notify methods check those flags before
 * passing anything on. initialize must run before registerNotification, because registration does
 * nothing while the receivers are still null. unregisterNotification, which terminate also calls,
 * reverses the registration.
 */
package com.sec.android.automotive.drivelink.framework.manager.notification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.content.calllog.DLCallLogImpl;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLAlarmInfoImp;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLBroadcastReceiver;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLCallInfoImp;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLMMSBroadcastReceiver;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLMSGInfoImp;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.MediaBroadcastReceiver;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.PrivateModeBroadcastReceiver;

public class NotificationManager extends BaseManager {
    /**
     * When the default SMS package equals this name on KitKat or later, registration listens for
     * the vendor message action instead of the standard SMS action, and does not register the MMS
     * receiver.
     */
    static final String NATIVE_MSG_APP = "com.android.mms";
    private DLBroadcastReceiver mDLBroadcastReceiver = null;
    private DLMMSBroadcastReceiver mDLMMSBroadcastReceiver = null;
    private MediaBroadcastReceiver mMediaBroadcastReceiver = null;
    private PrivateModeBroadcastReceiver mPrivateBroadcastReceiver = null;
    private Context mContext = null;

    /**
     * These flags are only set in registerNotification and are checked inside the Notify methods,
     * so a receiver can be registered while its events are still dropped.
     */
    private boolean mRegisterCall = false;
    private boolean mRegisterMsg = false;
    private boolean mRegisterLocation = false;
    private boolean mRegisterBTConnect = false;
    private boolean mRegisterAlarm = false;
    /**
     * Guards unregisterNotification so receivers are only unregistered after a completed
     * registration.
     */
    private boolean mIsRegisted = false;
    /**
     * True only when the MMS receiver was really registered, which happens only on the
     * standard-SMS path, so unregistering skips it otherwise.
     */
    private boolean mRegisterMms = false;

    /**
     * Receivers are deliberately left null here; they are created in initialize, so registration
     * before initialize is a no-op.
     */
    public NotificationManager() {
        mDLBroadcastReceiver = null;
        mDLMMSBroadcastReceiver = null;
        mIsRegisted = false;
    }

    @Override
    public boolean initialize(Context context) {
        super.initialize(context);
        mDLBroadcastReceiver = new DLBroadcastReceiver(mNotificationHandler);
        mDLMMSBroadcastReceiver = new DLMMSBroadcastReceiver(mNotificationHandler);
        mMediaBroadcastReceiver = new MediaBroadcastReceiver(mNotificationHandler);
        mPrivateBroadcastReceiver = new PrivateModeBroadcastReceiver(mNotificationHandler);
        return true;
    }

    @Override
    public void terminate(Context context) {
        unregisterNotification(context);
        mDLBroadcastReceiver = null;
        mDLMMSBroadcastReceiver = null;
        mMediaBroadcastReceiver = null;
        mIsRegisted = false;
        mContext = null;
        super.terminate(context);
    }

    /**
     * Reached only from the Handler for the idle, ringing and offhook codes; it writes the state
     * and the looked-up display name into the caller's callInfo before passing that same object
     * on.
     */
    public void NotifyInCallState(DLCallInfo.CALL_STATE state, DLCallInfoImp callInfo) {
        if (!mRegisterCall) {
            Log.i("", "[DLNOTI] NotifyInCallState : mRegisterCall == false");
        } else {
            callInfo.setCallState(state);
            callInfo.setName(getMediator().getContentManager().getDisplayName(mContext, callInfo.getPhoneNumber()));
            getMediator().getOnDriveLinkNotificationListener().onNotifyCallState(callInfo);
        }
    }

    public void NotifyOutCallState() {
        if (!mRegisterCall) {
            Log.i("", "[DLNOTI] NotifyOutCallState : mRegisterCall == false");
        } else {
            getMediator().getOnDriveLinkNotificationListener().onNotifyOutgoingCall();
        }
    }

    /**
     * The display name is looked up once and used both for the listener and for the call log
     * entry, which is added only after the listener has been told.
     */
    public void NotifyMSGSMS(DLMSGInfoImp msgInfo) {
        if (!mRegisterMsg) {
            Log.i("", "[DLNOTI] NotifyMSGSMS : mRegisterMsg == false");
        } else {
            Log.i("", "[DLNOTI] NotifyMSGSMS setting start  ");
            String name = getMediator().getContentManager().getDisplayName(mContext, msgInfo.getPhoneNumber());

            msgInfo.setName(name);
            msgInfo.setImage(getMediator().getContentManager().getContactImageFromPhoneNumber(mContext, msgInfo.getPhoneNumber()));

            msgInfo.setMSGType(DLMSGInfo.MSG_TYPE.SMS);
            getMediator().getOnDriveLinkNotificationListener().onNotifyReceivedMSG(msgInfo);
            addCallLogForRecommand(DLCallLog.LOG_TYPE.LOG_TYPE_SMS, name, msgInfo.getPhoneNumber());
        }
    }

    /**
     * Unlike the SMS path, this checks that the mediator and content manager exist and logs a
     * warning, dropping the message, when either is null.
     */
    public void NotifyMSGMMS(DLMSGInfoImp msgInfo) {
        if (!mRegisterMsg) {
            Log.i("", "[DLNOTI] NotifyMSGMMS : mRegisterMsg == false");
        } else if (getMediator() != null && getMediator().getContentManager() != null) {
            String name = getMediator().getContentManager().getDisplayName(mContext, msgInfo.getPhoneNumber());

            msgInfo.setName(name);
            msgInfo.setImage(getMediator().getContentManager().getContactImageFromPhoneNumber(mContext, msgInfo.getPhoneNumber()));

            msgInfo.setMSGType(DLMSGInfo.MSG_TYPE.MMS);
            getMediator().getOnDriveLinkNotificationListener().onNotifyReceivedMSG(msgInfo);
            addCallLogForRecommand(DLCallLog.LOG_TYPE.LOG_TYPE_MMS, name, msgInfo.getPhoneNumber());
        } else {
            Log.w("", "Mediator or ContentManager is null! ignore this message!!!!");
        }

    }

    /**
     * Not gated by any flag: the level comes straight from msg.arg1 and is always forwarded.
     */
    public void NotifyBattery(int level) {
        getMediator().getOnDriveLinkNotificationListener().onNotifyLowBattery(level);
    }

    public void NotifyAlarm(DLAlarmInfoImp alarmInfo) {
        if (!mRegisterAlarm) {
            Log.i("", "[DLNOTI] NotifyAlarm : mRegisterAlarm == false");
        } else {
            Log.i("", "[DLNOTI] NotifyAlarm] : " + alarmInfo.getAlertTime() + " active : " + alarmInfo.getSNZActive());
            getMediator().getOnDriveLinkNotificationListener().onNotifyAlarm(alarmInfo);
        }
    }

    /**
     * Shares the alarm flag with NotifyAlarm; eventID arrives in msg.arg1 and is used to load the
     * schedule, and an id that loads no schedule is silently dropped.
     */
    public void NotifySchedule(int eventID) {
        if (!mRegisterAlarm) {
            Log.i("", "[DLNOTI] NotifySchedule : mRegisterAlarm == false");
        } else {
            DLSchedule schedule = getMediator().getContentManager().getSchedule(mContext, eventID);
            if (schedule != null) {
                Log.i("", "[DLNOTI] NotifySchedule] : " + schedule.getTitle());
                getMediator().getOnDriveLinkNotificationListener().onNotifySchedule(schedule);
            }
        }
    }

    /**
     * Not gated; sets only the name, with no image, and hands the message to the location manager
     * instead of the notification listener.
     */
    public void NotifyLocation(DLMSGInfoImp msgInfo) {
        String name = getMediator().getContentManager().getDisplayName(mContext, msgInfo.getPhoneNumber());
        msgInfo.setName(name);
        getMediator().getLocationManager().notifyLocationMSG(msgInfo);
    }

    /**
     * Drops the event without logging when location sharing was not requested at registration.
     */
    public void NotifyLocationShare(DLMSGInfoImp msgInfo, String msg) {
        if (mRegisterLocation) {
            msgInfo.setImage(getMediator().getContentManager().getContactImageFromPhoneNumber(mContext, msgInfo.getPhoneNumber()));
            getMediator().getOnDriveLinkNotificationListener().onNotifyLocationShare(msgInfo, msg);
        }
    }

    public void NotifyLocationRequest(DLMSGInfoImp msgInfo, String msg) {
        if (mRegisterLocation) {
            msgInfo.setImage(getMediator().getContentManager().getContactImageFromPhoneNumber(mContext, msgInfo.getPhoneNumber()));
            getMediator().getOnDriveLinkNotificationListener().onNotifyLocationRequest(msgInfo, msg);
        }
    }

    /**
     * Forwards pairing requests only if btConnect was true at the last registration; otherwise
     * nothing is logged.
     */
    public void NotifyBTConnectionRequest(DLBTParingInfo btInfo) {
        if (mRegisterBTConnect) {
            getMediator().getOnDriveLinkNotificationListener().onNotifyBTPairingRequest(btInfo);
        }
    }

    /**
     * Both DrabeFen notifications pass straight to the listener with no flag check.
     */
    public void NotifyDrabeFenSetup() {
        getMediator().getOnDriveLinkNotificationListener().onNotifyDrabeFenSetup();
    }

    public void NotifyDrabeFenShutDown() {
        getMediator().getOnDriveLinkNotificationListener().onNotifyDrabeFenShutDown();
    }

    /**
     * Synchronized with unregisterNotification, so flags, mContext and receiver registration
     * change as one step. Each call overwrites every flag and the stored context.
     */
    public synchronized void registerNotification(Context context, boolean call, boolean msg, boolean btConnect, boolean locationShare, boolean alarm) {
        // The private mode receiver is not part of this null check, even though it is registered
        // further down.
        if (mDLBroadcastReceiver != null && mDLMMSBroadcastReceiver != null && mMediaBroadcastReceiver != null) {

            Log.i("", "[DLNOTI] registerNotification] : ");
            mRegisterCall = call;
            mRegisterMsg = msg;
            mRegisterLocation = locationShare;
            mRegisterBTConnect = btConnect;
            mRegisterAlarm = alarm;
            mContext = context;
            IntentFilter filter = new IntentFilter();

            // Example: on KitKat or later with com.android.mms as the default SMS app, only the
            // vendor action goes into the shared filter and mRegisterMms stays false; with any
            // other default app, the standard SMS action is added and a second receiver is
            // registered for MMS WAP push.
            if (mRegisterMsg) {
                // Any exception from looking up the default SMS package or from registering the
                // MMS receiver is only logged; registration of the other filters goes on.
                try {
                    String nDefaultSmsApplication = Telephony.Sms.getDefaultSmsPackage(context);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && NATIVE_MSG_APP.equals(nDefaultSmsApplication)) {
                        filter.addAction("com.samsung.mms.RECEIVED_MSG");
                    } else {
                        filter.addAction(android.provider.Telephony.Sms.Intents.SMS_RECEIVED_ACTION);

                        IntentFilter mmsfilter = IntentFilter.create(DLIntentActionType.ACTION_MMS_RECEIVED, DLIntentActionType.MIME_TYPE);
                        context.registerReceiver(mDLMMSBroadcastReceiver, mmsfilter);
                        mRegisterMms = true;
                        mDLMMSBroadcastReceiver.setContext(mContext);
                    }

                } catch (Exception e) {
                    Log.e("registerNotification", " [DLNOTI] Exception E :: " + e);
                }

            }

            if (mRegisterCall) {
            }
            
            // One flag enables both clock alarms and calendar alerts, matching the mRegisterAlarm
            // checks in NotifyAlarm and NotifySchedule.
            if (mRegisterAlarm) {
                filter.addAction(DLIntentActionType.ACTION_ALARM_ALERT);
                filter.addAction(DLIntentActionType.ACTION_SCHEDULE_ALERT);
            }
            
            // Added whatever the flags say, so the main receiver is registered even when every
            // category is off.
            filter.addAction("android.intent.action.BATTERY_CHANGED");
            filter.addAction("android.media.AUDIO_BECOMING_NOISY");

            // The context is given to the receiver only after it is registered, and mContext was
            // already set above for the content lookups.
            context.registerReceiver(mDLBroadcastReceiver, filter);
            mDLBroadcastReceiver.setContext(mContext);

            // Because a data scheme is added below, this filter matches only intents whose data
            // URI uses the file scheme; the private mode actions listed here therefore match only
            // such intents, and plain private mode broadcasts reach the separate receiver below.
            IntentFilter mediaFilter = new IntentFilter();
            mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            mediaFilter.addAction(NotificationType.ACTION_PRIVATE_MODE_OFF_INTENT);
            mediaFilter.addAction(NotificationType.ACTION_PRIVATE_MODE_ON_INTENT);
            mediaFilter.addDataScheme("file");
            context.registerReceiver(mMediaBroadcastReceiver, mediaFilter);

            IntentFilter privateModeFilter = new IntentFilter();
            privateModeFilter.addAction(NotificationType.ACTION_PRIVATE_MODE_OFF_INTENT);
            privateModeFilter.addAction(NotificationType.ACTION_PRIVATE_MODE_ON_INTENT);
            context.registerReceiver(mPrivateBroadcastReceiver, privateModeFilter);

            // Set only after every receiver is registered, which lets unregisterNotification know
            // there is something to undo.
            mIsRegisted = true;
        }
    }

    /**
     * The context passed here must be the one the receivers were registered with, because
     * unregisterReceiver throws for a receiver that is not registered on it.
     */
    public synchronized void unregisterNotification(Context context) {
        if (mIsRegisted == false) {
            Log.i("", "[DLNOTI] unregisterNotification] : mIsRegisted == false");
        } else {
            // Cleared before unregistering, so a second call logs and returns even if one of the
            // calls below throws.
            mIsRegisted = false;
            Log.i("", "[DLNOTI] unregisterNotification] : ");
            context.unregisterReceiver(mDLBroadcastReceiver);
            if (mRegisterMms) {
                mRegisterMms = false;
                context.unregisterReceiver(mDLMMSBroadcastReceiver);
            }
            context.unregisterReceiver(mMediaBroadcastReceiver);
            context.unregisterReceiver(mPrivateBroadcastReceiver);
            // After this, content lookups in the Notify methods get a null context until the next
            // registration.
            mContext = null;
        }
    }

    /**
     * Created in a field initializer with the no-argument constructor, so it uses the Looper of
     * the thread that constructs the manager, and all dispatch runs there.
     */
    private final Handler mNotificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what holds a NotificationType code; msg.obj must be the matching info type for
            // the cast, and msg.arg1 carries the battery level or the calendar event id. Codes
            // with no case, such as NOTI_LOCATION, go to default and are ignored.
            switch (msg.what) {
            case NotificationType.NOTI_CALL_IDLE:
                NotifyInCallState(DLCallInfo.CALL_STATE.STATE_IDLE, (DLCallInfoImp) msg.obj);
                break;
            case NotificationType.NOTI_CALL_RINGING:
                NotifyInCallState(DLCallInfo.CALL_STATE.STATE_RINGING, (DLCallInfoImp) msg.obj);
                break;
            case NotificationType.NOTI_CALL_OFFHOOK:
                NotifyInCallState(DLCallInfo.CALL_STATE.STATE_OFFHOOK, (DLCallInfoImp) msg.obj);
                break;
            case NotificationType.NOTI_MSG_SMS:
                NotifyMSGSMS((DLMSGInfoImp) msg.obj);
                break;
            case NotificationType.NOTI_MSG_MMS:
                NotifyMSGMMS((DLMSGInfoImp) msg.obj);
                break;
            case NotificationType.NOTI_LOCATION_MSG:
                NotifyLocation((DLMSGInfoImp) msg.obj);
                break;
            case NotificationType.NOTI_BATTERY_LOW:
                NotifyBattery(msg.arg1);
                break;
            case NotificationType.NOTI_ALARM:
                NotifyAlarm((DLAlarmInfoImp) msg.obj);
                break;
            case NotificationType.NOTI_SCHEDULE:
                NotifySchedule(msg.arg1);
                break;
            case NotificationType.NOTI_OUTGOING_CALL:
                NotifyOutCallState();
                break;
            // The audio-becoming-noisy code pauses the remote music player, whatever flags were
            // registered.
            case NotificationType.ACTION_AUDIO_BECOMING_NOISY:
                Log.i("NotificationManager", "ACTION_AUDIO_BECOMING_NOISY");
                getMediator().getOnDriveLinkMusicRemotePlayerListener().onMusicRemotePlayerPause();
                break;
            // Both mount and private mode on renew the music list; bad removal and private mode
            // off take different eject paths in the music player manager.
            case NotificationType.ACTION_MEDIA_MOUNTED:
                Log.i("NotificationManager", "ACTION_MEDIA_MOUNTED");
                getMediator().getMusicPlayerManager().handleMusicListRenew();
                break;
            // Unmount and eject are only logged.
            case NotificationType.ACTION_MEDIA_UNMOUNTED:
                Log.i("NotificationManager", "ACTION_MEDIA_UNMOUNTED");
                break;
            case NotificationType.ACTION_MEDIA_EJECT:
                Log.i("NotificationManager", "ACTION_MEDIA_EJECT");
                break;
            case NotificationType.ACTION_MEDIA_BAD_REMOVAL:
                Log.i("NotificationManager", "ACTION_MEDIA_BAD_REMOVAL");
                getMediator().getMusicPlayerManager().handleSDCardEject();
                break;
            case NotificationType.ACTION_PRIVATE_MODE_ON:
                Log.i("NotificationManager", "ACTION_PRIVATE_MODE_ON");
                getMediator().getMusicPlayerManager().handleMusicListRenew();
                break;
            case NotificationType.ACTION_PRIVATE_MODE_OFF:
                Log.i("NotificationManager", "ACTION_PRIVATE_MODE_OFF");
                getMediator().getMusicPlayerManager().handleMediaEject();
                break;
            default:
                break;
            }
        }

    };

    /**
     * Records each received SMS or MMS as an incoming entry stamped with the current time, using
     * the stored mContext, so it depends on a prior registration having set that context.
     */
    private void addCallLogForRecommand (DLCallLog.LOG_TYPE type, String name, String num) {
        DLCallLogImpl calllog = new DLCallLogImpl(
                DLCallLog.CALLLOG_TYPE.INCOMING_TYPE,
                type,
                name,
                num,
                null,
                System.currentTimeMillis());

        getMediator().getContentManager().addDLCallMessageLogData(mContext, calllog);
    }

    /**
     * The group-sharing methods from here down forward to the listener with no mRegisterLocation
     * check, unlike NotifyLocationShare and NotifyLocationRequest.
     */
    public void NotifyLocationGroupShareRequest(DLMSGInfoImp msgInfo, DLLocation msg) {
        Log.i("", "[DLNOTI] NotifyLocationGroupShareRequest : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationGroupShareRequest(msgInfo, msg);
    }

    public void NotifyLocationGroupDestinationChanged(DLMSGInfoImp msgInfo, DLLocation msg) {
        Log.i("", "[DLNOTI] NotifyLocationGroupDestinationChanged : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationGroupDestinationChanged(msgInfo, msg);
    }

    public void NotifyLocationGroupSharingRequestSent() {
        Log.i("", "[DLNOTI] NotifyLocationGroupSharingRequestSent : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationGroupSharingRequestSent();
    }

    public void NotifyLocationGroupShareRequestIgnored() {
        Log.i("", "[DLNOTI] NotifyLocationGroupShareRequestIgnored : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationGroupShareRequestIgnored();
    }

    public void NotifyLocationGroupDestinatiON_CHANGEdSent() {
        Log.i("", "[DLNOTI] NotifyLocationGroupDestinatiON_CHANGEdSent : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationGroupDestinatiON_CHANGEdSent();
    }


    public void NotifyLocationGroupSharingExpired() {
        Log.i("", "[DLNOTI] NotifyLocationGroupSharingExpired : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationGroupSharingExpired();
    }

    public void NotifyLocationRequestSent(DLContact contact) {
        Log.i("", "[DLNOTI] NotifyLocationRequestSent : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationRequestSent(contact);

    }
    /**
     * Takes the DLMSGInfo interface instead of the implementation type, and logs nothing.
     */
    public void onNotifyLocationHasNoSamsungAccount(DLMSGInfo msgInfo) {
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationHasNoSamsungAccount(msgInfo);

    }
    public void NotifyLocationRequestIgnored() {
        Log.i("", "[DLNOTI] NotifyLocationRequestIgnored : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationRequestIgnored();
    }

    public void NotifyLocationShareSent(String name) {
        Log.i("", "[DLNOTI] NotifyLocationShareSent : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationShareSent(name);
    }

    public void NotifyLocationStopGroupSharing(DLMSGInfoImp msgInfo) {
        Log.i("", "[DLNOTI] NotifyLocationStopGroupSharing : ");
        // Example: a name of null or "" makes the listener receive the phone number instead; any
        // other name is passed as is.
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationGroupSharingStopped(msgInfo.getName() != null && !msgInfo.getName().equals("") ? msgInfo.getName() : msgInfo.getPhoneNumber());
    }
    public void NotifyLocationGroupRequestIgnored() {
        Log.i("", "[DLNOTI] NotifyLocationGroupRequestIgnored : ");
        getMediator().getOnDriveLinkNotificationListener().onNotifyLocationGroupRequestIgnored();
    }
}
