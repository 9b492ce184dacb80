/*
 * Collects events from the drive-link service, the message sending, sharing and home listeners,
 * and the voice UI into one list of NotificationItem objects ordered by priority, where index 0 is
 * the item on screen. After a change to the top item, notifyNewNotification either calls the
 * registered change listener or starts NotificationActivity, and the activity path waits while a
 * call is active, while the mic is busy, or while pending requests remain. A call going idle
 * resumes delivery through the PhoneStateListener, and the mic going idle resumes it through
 * mNotifyHandler after a 300 ms delay. The single shared instance holds the list, the pending
 * counter and the mic state, and createNotificationView maps the top item's type to its dialog
 * view.
 */
package com.sec.android.automotive.drivelink.notification;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlarmInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.location.LocationShareManager;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.notification.model.NotiGeneralMessageInfo;
import com.sec.android.automotive.drivelink.notification.model.NotiLocInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.notification.view.NotificationAlarmDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationBluetoothReqDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationChargerDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationFailedRequestLocationView;
import com.sec.android.automotive.drivelink.notification.view.NotificationGeneralMessage;
import com.sec.android.automotive.drivelink.notification.view.NotificationHasNotSamsungAccountView;
import com.sec.android.automotive.drivelink.notification.view.NotificationHomeDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocGroupShareLocChangedView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocShareChangedDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocShareGroupView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationExpired;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationRequestDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationSendRequestDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationShareDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationShareEnded;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationShareIgnoreDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationShareIgnoreInvitationDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationShared;
import com.sec.android.automotive.drivelink.notification.view.NotificationLocationWaitingRequestDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationMessageDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationMessageItem;
import com.sec.android.automotive.drivelink.notification.view.NotificationMusicView;
import com.sec.android.automotive.drivelink.notification.view.NotificationScheduleDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationSendingDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationSharingDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationSmartAlertDialogView;
import com.sec.android.automotive.drivelink.notification.view.NotificationView;
import com.sec.android.automotive.drivelink.settings.SamsungAccount;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One instance is registered as the callback for every listener interface it implements, so each
 * event, whatever its source, ends up in makeNotification or one of the add methods below.
 */
public class NotificationCenter implements DriveLinkServiceInterface.OnDriveLinkNotificationListener, NotificationSendingListener.OnMessageSendingNotiListener, OnMessageSharingNotiListener, OnSendInvitationListener, NotificationHomeListener.OnHomeNotiListener {
    /**
     * Type codes are stored in each NotificationItem and switched on in createNotificationView and
     * notifyNewNotification. Code 27 is private and is reached only through
     * onNotifyLocationHasNoSamsungAccount.
     */
    public static final int NOTI_TYPE_NONE = 0;
    public static final int NOTI_TYPE_CALL = 1;
    public static final int NOTI_TYPE_ALARM = 2;
    public static final int NOTI_TYPE_SMART_ALERT = 3;
    public static final int NOTI_TYPE_COMMUTE = 4;
    public static final int NOTI_TYPE_SCHEDULE = 5;
    public static final int NOTI_TYPE_MESSAGE = 6;
    public static final int NOTI_TYPE_LOC_SHARE_REQ = 7;
    public static final int NOTI_TYPE_LOC_SHARE_CONFIRM = 8;
    public static final int NOTI_TYPE_BT_REQ = 9;
    public static final int NOTI_TYPE_LOW_BATTERY = 10;
    public static final int NOTI_TYPE_MESSAGE_SENDING = 11;
    public static final int NOTI_TYPE_MESSAGE_SHARING = 12;
    public static final int NOTI_TYPE_LOC_SHARE_GROUP = 13;
    public static final int NOTI_TYPE_HOME = 14;
    public static final int NOTI_TYPE_MUSIC = 15;
    public static final int NOTI_TYPE_LOC_GROUP_SHARE_REQ = 16;
    public static final int NOTI_TYPE_LOC_SHARE_CHANGED = 17;
    public static final int NOTI_TYPE_LOC_GROUP_SHARE_STOP = 18;
    public static final int NOTI_TYPE_LOC_REQUEST = 19;
    public static final int NOTI_TYPE_LOC_REQUEST_WAITING = 20;
    public static final int NOTI_TYPE_LOC_SHARE_CHANGED_HOST = 21;
    public static final int NOTI_TYPE_LOC_SHARE_SENT = 22;
    public static final int NOTI_TYPE_LOC_SHARE_EXTEND = 23;
    public static final int NOTI_TYPE_LOC_SHARE_ENDED = 24;
    public static final int NOTI_TYPE_LOC_GROUP_REQUEST_IGNORED = 25;
    public static final int NOTI_TYPE_GENERAL_MESSAGE = 26;
    private static final int NOTI_TYPE_LOC_HAS_NO_SAMSUNG_ACCOUNT = 27;
    public static final int NOTI_TYPE_LOC_REQUEST_FAILED = 28;

    private static final String TAG = "[NotificationCenter]";

    private static volatile NotificationCenter _instance = null;
    private Context mContext = null;
    private List<NotificationItem> mNotiItems = null;
    private OnNotificationChangeListener mNotiChangeListener;
    private OnNotificationChangeListener mNotiMapChangeListener;
    /**
     * The Message.what used on mNotifyHandler to redeliver a notification that was held while the
     * mic was busy.
     */
    private static final int NOTIFY_PENDING_NOTIFICATION = 0;
    /**
     * Set in notifyNewNotification when the top item is held back because the mic is not idle, and
     * cleared in updateMicState once the mic returns to IDLE and a redelivery is queued.
     */
    private boolean hasPending = false;

    /**
     * Passed to every view built in createNotificationView. It is also read by isAppForeground.
     */
    private boolean multiMode = false;
    /**
     * Counts reasons to hold the notification activity back. It is guarded by this object's lock
     * in add, remove and reset, and any count above zero stops notifyNewNotification when no
     * change listener is set and the mic is idle.
     */
    private int mPendingReqCount = 0;

    // priority calculation
    private static int NOTI_PRIORITY_LEVEL_01 = 1;
    /**
     * A smaller number means a higher priority: addNotification keeps the list in ascending
     * priority, so level 1 items sit at the front. These fields are static but not final, so any
     * code can reassign them.
     */
    private static int NOTI_PRIORITY_LEVEL_02 = 2;
    private static int NOTI_PRIORITY_LEVEL_03 = 3;
    private static int NOTI_PRIORITY_LEVEL_04 = 4;
    private static int NOTI_PRIORITY_LEVEL_05 = 5;
    private static int NOTI_PRIORITY_LEVEL_06 = 6;
    private static int NOTI_PRIORITY_LEVEL_07 = 7;
    private static int NOTI_PRIORITY_LEVEL_08 = 8;
    private static int NOTI_PRIORITY_LEVEL_09 = 9;
    private static int NOTI_PRIORITY_LEVEL_10 = 10;
    public static int NOTI_PRIORITY_CALL_INCOMING = NOTI_PRIORITY_LEVEL_01; // call receiving
    public static int NOTI_PRIORITY_HOME = NOTI_PRIORITY_LEVEL_01;
    public static int NOTI_PRIORITY_CALL_PREPARE = NOTI_PRIORITY_LEVEL_02; // call dialing,incall
    public static int NOTI_PRIORITY_CALL_DIALING = NOTI_PRIORITY_LEVEL_02;
    public static int NOTI_PRIORITY_CALL_INCALL = NOTI_PRIORITY_LEVEL_02;
    public static int NOTI_PRIORITY_CALL_ENDCALL = NOTI_PRIORITY_LEVEL_02;
    public static int NOTI_PRIORITY_ALARM = NOTI_PRIORITY_LEVEL_03; // Alarm, Schedule
    public static int NOTI_PRIORITY_SCHEDULE = NOTI_PRIORITY_LEVEL_03;
    /**
     * The cut-off in notifyNewNotification: while the mic is busy, a top item with a priority
     * above this value is held back, and items at this value or below are still shown.
     */
    public static int NOTI_PRIORITY_STATUS_DIALOG = NOTI_PRIORITY_LEVEL_04;
    public static int NOTI_PRIORITY_SMART_ALERT = NOTI_PRIORITY_LEVEL_05;
    public static int NOTI_PRIORITY_COMMUTE = NOTI_PRIORITY_LEVEL_05;
    public static int NOTI_PRIORITY_MESSAGE = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_SHARE_REQ = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_GROUP_SHARE_REQ = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_SHARE_CONFIRM = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_SHARE_CHANGED = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_REQUEST = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_REQUEST_WAITING = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_SHARE_CHANGED_HOST = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_SHARE_SENT = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_SHARE_EXTEND = NOTI_PRIORITY_LEVEL_06;
    public static int NOTI_PRIORITY_LOC_SHARE_ENDED = NOTI_PRIORITY_LEVEL_06;

    public static int NOTI_PRIORITY_BT_REQ = NOTI_PRIORITY_LEVEL_07;
    public static int NOTI_PRIORITY_LOW_BATTERY = NOTI_PRIORITY_LEVEL_09;
    public static int NOTI_PRIORITY_STATUS_STANDBY = NOTI_PRIORITY_LEVEL_10;
    public static int NOTI_PRIORITY_OTHER = NOTI_PRIORITY_LEVEL_10;
    public static int NOTI_PRIORITY_MAX = NOTI_PRIORITY_LEVEL_10;


    /**
     * Columns for the CalendarAlerts query in getAlarmTimeList. Index 7, ALARM_TIME, is the only
     * column that code reads by position in this array.
     */
    private static final String[] ALERT_PROJECTION = new String[]{
            CalendarContract.CalendarAlerts._ID,                     // 0
            CalendarContract.CalendarAlerts.EVENT_ID,                // 1
            CalendarContract.CalendarAlerts.STATE,                   // 2
            CalendarContract.CalendarAlerts.TITLE,                   // 3
            CalendarContract.CalendarAlerts.EVENT_LOCATION,          // 4
            CalendarContract.CalendarAlerts.SELF_ATTENDEE_STATUS,    // 5
            CalendarContract.CalendarAlerts.ALL_DAY,                 // 6
            CalendarContract.CalendarAlerts.ALARM_TIME,              // 7
            CalendarContract.CalendarAlerts.MINUTES,                 // 8
            CalendarContract.CalendarAlerts.BEGIN,                   // 9
            CalendarContract.CalendarAlerts.END,                     // 10
            CalendarContract.CalendarAlerts.DESCRIPTION,             // 11
    };

    /**
     * Handler() with no Looper binds to the Looper of the thread that builds this object, so
     * NotificationCenter must be created on a thread that has one, usually the main thread.
     */
    private Handler mNotifyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case NOTIFY_PENDING_NOTIFICATION:
                        Log.w(TAG, "Notify pending notification Item");
                        // A held notification is redelivered with animation, going through every
                        // in-call, mic and pending check again.
                        notifyNewNotification(true);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Listens for call-state changes for as long as the instance is registered (constructor to
     * destroyInstance).
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // A call returning to idle releases every request held by the in-call check.
            // resetPendingReq sets the count to zero and redelivers at once.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (hasPendingReq()) {
                    resetPendingReq();
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Only updateMicState does any work. The other callbacks exist to satisfy the DLUiUpdater
     * interface.
     */
    DLUiUpdater mVoiceUiUpdate = new DLUiUpdater() {

        @Override
        public void displayUserTurn(CharSequence userTurn) {
        }

        @Override
        public void displaySystemTurn(CharSequence sysTurn) {
        }

        @Override
        public void displayError(CharSequence msg) {
        }

        @Override
        public GrammarContext getGrammarContext() {
            return null;
        }

        @Override
        public void updateMicState(MicState newState) {
            Log.d("UiUpdater", getClass().getSimpleName() + " - " + newState);

            // mMicState is the field that notifyNewNotification checks before starting the
            // notification activity.
            mMicState = newState;
            if (mMicState == MicState.IDLE) {
                if (hasPending) {
                    Log.w(TAG, "Notify Pending Item with Delay");
                    hasPending = false;
                    // Cancelling any queued message first leaves at most one redelivery scheduled,
                    // even when the mic cycles to IDLE more than once within 300 ms.
                    mNotifyHandler.removeMessages(NOTIFY_PENDING_NOTIFICATION);
                    mNotifyHandler.sendEmptyMessageDelayed(NOTIFY_PENDING_NOTIFICATION, 300);
                }
            }
        }

        @Override
        public MicState getMicState() {
            return null;
        }

        @Override
        public void setOnMicStateChangeListener(DLUiUpdater.OnMicStateChangeListener l) {
        }

        @Override
        public void handleUserCancel() {
        }

        @Override
        public void updateMicRMSChange(int rmsValue) {
        }

        @Override
        public void displayWidgetContent(CharSequence msg) {
        }

        @Override
        public void onClickable(boolean clickable) {
        }

        @Override
        public void onPhraseSpotterStateChanged(boolean changed) {
        }

        @Override
        public void onDisplayMic(boolean show) {
        }
    };

    //Voice Command
    private MicState mMicState = MicState.IDLE;

    /**
     * Implemented by the screen that shows notifications. bAnim says whether the new top item
     * should appear with animation.
     */
    public interface OnNotificationChangeListener {
        public void onNewNotification(boolean bAnim);
    }

    /**
     * Lets callers check for an existing instance without creating one, because getInstance with a
     * context builds one as a side effect.
     */
    public static boolean hasInstance() {
        return (_instance != null);
    }

    /**
     * Creates the instance lazily under the class lock. A null context never creates one and
     * returns whatever exists, possibly null. If the existing instance was built from a context
     * that is not a HomeActivity and the caller passes a HomeActivity, the old instance is torn
     * down and rebuilt on the new context, so it is bound to the home screen from then on. For
     * example, a first call from a Service followed by a call from HomeActivity yields two
     * distinct instances.
     */
    public static NotificationCenter getInstance(Context context) {
        if (_instance == null && context != null) {
            synchronized (NotificationCenter.class) {
                if (_instance == null && context != null) {
                    _instance = new NotificationCenter(context);
                    Log.w(TAG, "Notifcation Center Created.:" + context.toString());
                }
            }
        }

        if (_instance == null) {
            Log.e(TAG, "instance of NotificationCenter is null!!");
        }

        if (_instance != null && !HomeActivity.class.isInstance(_instance.mContext) &&
                HomeActivity.class.isInstance(context)) {
            // destroyInstance must run first so the old object's service, listener, voice UI and
            // telephony registrations are removed before the new constructor adds its own.
            // Otherwise both objects would receive events.
            destroyInstance();

            _instance = new NotificationCenter(context);
            _instance.mContext = context;
            Log.w(TAG, "Notifcation Center Context Reassigned.:" + _instance.mContext.toString() + " => " + context.toString());
        }

        return _instance;
    }

    /**
     * Reverses each registration made in the constructor, using the instance's own context for the
     * application context and the TelephonyManager. Calling it when no instance exists only logs
     * and sets the field to null.
     */
    public static void destroyInstance() {
        Log.w(TAG, "Notifcation Center Destroyed.");

        if (_instance != null) {
            DriveLinkServiceSingleton.getDriveLinkServiceInterface().setOnDriveLinkNotificationListener(null);
            DriveLinkServiceSingleton.getDriveLinkServiceInterface().unregisterNotification(_instance.mContext.getApplicationContext());
            NotificationSendingListener.getInstance().unregisterListener();
            MessageSharingNotification.getInstance().unregisterListener();
            NotificationHomeListener.getInstance().unregisterListener();

            DLAppUiUpdater.getInstance().removeVoiceUiUpdater(_instance.mVoiceUiUpdate);

            TelephonyManager telephoneMgr = (TelephonyManager) _instance.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops the call-state callbacks for this listener object.
            telephoneMgr.listen(_instance.mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        _instance = null;
    }

    /**
     * The list is wrapped by Collections.synchronizedList, so single calls are atomic, but every
     * scan or multi-step change below also holds synchronized(mNotiItems) to keep indexes valid
     * during the loop.
     */
    private NotificationCenter(Context context) {
        mContext = context;
        mNotiItems = new ArrayList<NotificationItem>();
        mNotiItems = Collections.synchronizedList(new ArrayList<NotificationItem>());

        // register notification
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().setOnDriveLinkNotificationListener(this);
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().registerNotification(mContext.getApplicationContext(), true, true, true, true, true);
        NotificationSendingListener.getInstance().registerListener(this);
        MessageSharingNotification.getInstance().registerListener(this);
        NotificationHomeListener.getInstance().registerListener(this);

        DLAppUiUpdater.getInstance().addVoiceUiUpdater(mVoiceUiUpdate);

        TelephonyManager telephoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephoneMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public boolean isMultiMode() {
        Log.d(TAG, "isMultiMode:" + multiMode);
        return multiMode;
    }

    /**
     * Only a change from multi mode back to normal mode, with items still queued, triggers a
     * redelivery, and it runs without animation. Setting the same value again does nothing.
     */
    public void setMultiMode(boolean bMulti) {
        boolean isOldMultiMode = multiMode;
        multiMode = bMulti;
        Log.w(TAG, "setMultiMode: old:" + isOldMultiMode + ", new:" + bMulti);

        if (isOldMultiMode != multiMode) {
            if (!multiMode && hasNotification()) {
                notifyNewNotification(false);
            }
        }
    }

    /**
     * Called when delivery must wait for something, for example from notifyNewNotification while a
     * call is active. Each call needs a matching removePendingReq, or resetPendingReq must clear
     * the count.
     */
    public synchronized void addPendingReq() {
        mPendingReqCount++;
        Log.i(TAG, "addPendingReq: " + mPendingReqCount);
    }

    /**
     * Decrements the count, clamps it at zero and delivers only when it reaches zero. Example: 2
     * becomes 1 and returns false with no delivery; 1 becomes 0 and delivers; 0 becomes -1, is
     * clamped to 0 and also delivers. The return value is notifyNewNotification's result.
     */
    public synchronized boolean removePendingReq() {
        boolean bNotify = false;

        mPendingReqCount--;
        Log.i(TAG, "removePendingReq: " + mPendingReqCount);

        if (mPendingReqCount < 0) {
            mPendingReqCount = 0;
        }

        if (mPendingReqCount == 0) {
            bNotify = notifyNewNotification(true);
        }

        return bNotify;
    }

    /**
     * Sets the count to zero unconditionally and delivers. The phone listener uses this when a
     * call ends.
     */
    public synchronized boolean resetPendingReq() {
        mPendingReqCount = 0;
        Log.i(TAG, "resetPendingReq: " + mPendingReqCount);
        return notifyNewNotification(true);
    }

    /**
     * Not synchronized, so it reads the int field without the lock that the writers hold.
     */
    public boolean hasPendingReq() {
        Log.i(TAG, "hasPendingReq: " + mPendingReqCount);
        return (mPendingReqCount > 0);
    }

    /**
     * The log line checks for null, but the return statement reads mNotiItems directly. The
     * constructor always assigns the list.
     */
    public boolean hasNotification() {
        if (mNotiItems != null) {
            Log.i(TAG, "hasNotification: size:" + mNotiItems.size() + ", isEmpty:" + mNotiItems.isEmpty());
        }
        return (!mNotiItems.isEmpty());
    }

    /**
     * Linear scan for any item of the given type. OnHomeState and
     * onNotifyLocationGroupSharingStopped use it so that only one item of their type is queued at
     * a time.
     */
    private boolean hasSameNotification(int notiType) {
        boolean hasType = false;
        synchronized (mNotiItems) {
            for (int index = 0; index < mNotiItems.size(); index++) {
                NotificationItem item = mNotiItems.get(index);
                if (item.getNotiType() == notiType) {
                    hasType = true;
                    break;
                }
            }
        }

        return hasType;
    }

    /**
     * A new view is built on each call, not cached. For NOTI_TYPE_LOC_SHARE_REQ with the waiting
     * flag set, the call removes the top item and returns null, and a type with no case in
     * createNotificationView also returns null.
     */
    public NotificationView getTopNotificationView() {
        NotificationView notiView = null;
        if (!mNotiItems.isEmpty()) {
            NotificationItem item = mNotiItems.get(0);
            notiView = createNotificationView(item);
        }

        return notiView;
    }

    /**
     * Does nothing when the list is empty. When the current top item is a message and the music
     * service exists, onPlaybackRequest(1) is called whichever item is being removed. The item is
     * matched with equals. No listener is notified, so the caller must move to the next item
     * itself.
     */
    public void removeNotification(NotificationItem item) {

        NotificationItem topItem = getTopNotificationItem();
        if (topItem != null) {
            if (MUSIC.getService() != null) {
                if (topItem != null && topItem.getNotiType() == NOTI_TYPE_MESSAGE) {
                    MUSIC.getService().onPlaybackRequest(1);
                }
            }
            if (mNotiItems != null) {
                Log.d(TAG, "removeNotification ++:" + mNotiItems.size());
                synchronized (mNotiItems) {
                    if (mNotiItems.remove(item)) {
                        Log.d(TAG, "Success to remove noti item.");
                    } else {
                        Log.e(TAG, "Fail to remove noti item.");
                    }
                }

                Log.d(TAG, "removeNotification --:" + mNotiItems.size());
            }
        }
    }

    /**
     * Puts the item at index 0 without regard to priority, so it displaces even a priority 1 item.
     * Both branches give the same list, and the method returns true for any non-null item.
     * Listeners are notified only when the top item actually changes.
     */
    public boolean addNotificationTop(NotificationItem newItem, boolean bAnim) {
        if (newItem == null) {
            return false;
        }

        boolean bAdded = false;
        NotificationItem oldItem = getTopNotificationItem();
        synchronized (mNotiItems) {
            if (mNotiItems.isEmpty()) {
                mNotiItems.add(newItem);
                bAdded = true;
            } else {
                mNotiItems.add(0, newItem);
                bAdded = true;
            }
        }

        NotificationItem newTopItem = getTopNotificationItem();
        if (checkChangeTopItems(oldItem, newTopItem)) {
            notifyNewNotification(bAnim);
        }
        return bAdded;
    }

    /**
     * Inserts newItem just before the first item that equals frontItem. If frontItem is not in the
     * list, nothing is inserted and the method returns false.
     */
    public boolean addNotificationFront(NotificationItem newItem, NotificationItem frontItem, boolean bAnim) {
        if (newItem == null || frontItem == null) {
            return false;
        }

        boolean bAdded = false;
        NotificationItem oldItem = getTopNotificationItem();
        synchronized (mNotiItems) {
            for (int index = 0; index < mNotiItems.size(); index++) {
                NotificationItem item = mNotiItems.get(index);
                if (item.equals(frontItem)) {
                    mNotiItems.add(index, newItem);
                    bAdded = true;
                    break;
                }
            }
        }

        NotificationItem newTopItem = getTopNotificationItem();
        if (checkChangeTopItems(oldItem, newTopItem)) {
            notifyNewNotification(bAnim);
        }
        return bAdded;
    }

    /**
     * Replaces the first item equal to oldItem at the same index. If oldItem is absent the list is
     * left unchanged, and checkChangeTopItems then reports no change.
     */
    public void changeNotification(NotificationItem newItem, NotificationItem oldItem, boolean bAnim) {
        if (newItem == null || oldItem == null) {
            return;
        }

        NotificationItem oldTopItem = getTopNotificationItem();
        synchronized (mNotiItems) {
            for (int index = 0; index < mNotiItems.size(); index++) {
                NotificationItem item = mNotiItems.get(index);
                if (item.equals(oldItem)) {
                    mNotiItems.set(index, newItem);
                    break;
                }
            }
        }

        NotificationItem newTopItem = getTopNotificationItem();
        if (checkChangeTopItems(oldTopItem, newTopItem)) {
            notifyNewNotification(bAnim);
        }
    }

    /**
     * There is a single listener slot, so registering replaces any listener already set without
     * notice.
     */
    public void registerOnNotificationChangeListener(OnNotificationChangeListener listener) {
        if (listener != null) {
            setOnNotificationChangeListener(listener);
        } else {
            Log.w(TAG, "NULL listener can't register. use unregister method instead of it.");
        }
    }

    /**
     * Clears the slot only when the caller passes the listener currently registered. A different
     * or stale listener leaves the current one in place.
     */
    public void unregisterOnNotificationChangeListener(OnNotificationChangeListener listener) {
        if (listener != null) {
            if (mNotiChangeListener == null || !mNotiChangeListener.equals(listener)) {
                Log.w(TAG, "another listener is already registered. now:" + mNotiChangeListener);
            } else {
                setOnNotificationChangeListener(null);
            }
        } else {
            Log.w(TAG, "NULL listener can't unregister. use listener that originally unregistered.");
        }
    }

    private void setOnNotificationChangeListener(OnNotificationChangeListener listener) {
        Log.i(TAG, "setOnNotificationChangeListener: Old:" + mNotiChangeListener + ", New:" + listener);

        mNotiChangeListener = listener;
    }

    /**
     * This second listener is called with animation at the start of each delivery, before the
     * in-call and mic checks. Passing null removes it.
     */
    public void setOnNotificationMapChangeListener(OnNotificationChangeListener listener) {
        mNotiMapChangeListener = listener;
    }

    /**
     * Index 0 is the visible item because every insertion path keeps the highest priority at the
     * front.
     */
    public NotificationItem getTopNotificationItem() {
        if (!mNotiItems.isEmpty()) {
            return mNotiItems.get(0);
        }
        return null;
    }

    /**
     * Reports a change only when a new top exists and differs from the old one by equals. Empty to
     * item is a change, and item to empty is not, so emptying the list never notifies.
     */
    private boolean checkChangeTopItems(NotificationItem oldItem, NotificationItem newItem) {
        boolean bChanged = false;
        if (oldItem == null && newItem == null) {
            bChanged = false;
        } else if (oldItem == null && newItem != null) {
            bChanged = true;
        } else if (oldItem != null && newItem == null) {
            bChanged = false;
        } else {
            if (!oldItem.equals(newItem)) {
                bChanged = true;
            }
        }
        return bChanged;
    }

    /**
     * Builds an item, inserts it by priority and delivers when it became the new top. When it
     * lands lower in the list, delivery is forced anyway if items exist and neither listener is
     * registered. For example, a priority 6 message queued behind an alarm that was never shown
     * still restarts delivery.
     */
    private void makeNotification(int type, int priority, Object obj) {
        Log.w(TAG, "makeNotification");
        NotificationItem noti = createNotificationItem(type, priority, obj);
        if (noti != null) {
            if (addNotification(noti)) {
                notifyNewNotification(true);
            } else {
                // no change notification, but notifcation is exist. It will be an error.
                if (hasNotification() && mNotiChangeListener == null && mNotiMapChangeListener == null) {
                    Log.w(TAG, "[WARNING!] Notifications are not showed up. notify now!");
                    notifyNewNotification(true);
                }
            }
        }
    }

    /**
     * A message item is built only from a DLMSGInfo payload and always uses NOTI_PRIORITY_MESSAGE.
     * Any other payload gives null, and makeNotification then drops the event. Other types use the
     * priority passed in, with the payload stored as is.
     */
    private NotificationItem createNotificationItem(int type, int priority, Object obj) {
        NotificationItem noti = null;
        switch (type) {
            case NOTI_TYPE_MESSAGE:
                if (DLMSGInfo.class.isInstance(obj)) {
                    noti = new NotificationMessageItem(type, NOTI_PRIORITY_MESSAGE, obj, mContext);
                }
                break;

            default:
                noti = new NotificationItem(type, priority, obj, mContext);
                break;
        }

        return noti;
    }

    /**
     * Types with no view, such as call, commute, NOTI_TYPE_LOC_GROUP_SHARE_STOP and unknown codes,
     * give null. Each view receives the item and the current multiMode.
     */
    private NotificationView createNotificationView(NotificationItem item) {
        NotificationView notiView = null;
        if (item == null) {
            return null;
        }

        switch (item.getNotiType()) {
            case NOTI_TYPE_CALL:
                break;
            case NOTI_TYPE_ALARM:
                notiView = new NotificationAlarmDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_SMART_ALERT:
                notiView = new NotificationSmartAlertDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_COMMUTE:
                break;
            case NOTI_TYPE_SCHEDULE:
                notiView = new NotificationScheduleDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_MESSAGE:
                notiView = new NotificationMessageDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_SHARE_REQ:
                // While a location request is waiting, an incoming share request is consumed here:
                // the flag is cleared, the item is removed and no view is returned.
                if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_LOCATION_SHARE_REQUEST_WAITING", false)) {
                    BaseSharedPreferences.getInstance(mContext).put("PREF_LOCATION_SHARE_REQUEST_WAITING", false);
                    removeNotification(item);
                } else {
                    notiView = new NotificationLocationShareDialogView(mContext, item, multiMode);
                }
                break;
            case NOTI_TYPE_LOC_SHARE_CONFIRM:
                notiView = new NotificationLocationRequestDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_BT_REQ:
                notiView = new NotificationBluetoothReqDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOW_BATTERY:
                notiView = new NotificationChargerDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_MESSAGE_SENDING:
                notiView = new NotificationSendingDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_MESSAGE_SHARING:
                notiView = new NotificationSharingDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_SHARE_GROUP:
                notiView = new NotificationLocShareGroupView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_HOME:
                notiView = new NotificationHomeDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_MUSIC:
                notiView = new NotificationMusicView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_SHARE_CHANGED:
                notiView = new NotificationLocShareChangedDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_GROUP_SHARE_REQ:
                notiView = new NotificationLocationShareIgnoreDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_REQUEST:
                notiView = new NotificationLocationSendRequestDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_REQUEST_WAITING:
                notiView = new NotificationLocationWaitingRequestDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_SHARE_CHANGED_HOST:
                notiView = new NotificationLocGroupShareLocChangedView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_SHARE_SENT:
                notiView = new NotificationLocationShared(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_SHARE_EXTEND:
                notiView = new NotificationLocationExpired(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_SHARE_ENDED:
                notiView = new NotificationLocationShareEnded(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_GROUP_REQUEST_IGNORED:
                notiView = new NotificationLocationShareIgnoreInvitationDialogView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_GENERAL_MESSAGE:
                notiView = new NotificationGeneralMessage(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_HAS_NO_SAMSUNG_ACCOUNT:
                notiView = new NotificationHasNotSamsungAccountView(mContext, item, multiMode);
                break;
            case NOTI_TYPE_LOC_REQUEST_FAILED:
                notiView = new NotificationFailedRequestLocationView(mContext, item, multiMode);
                break;
            default:
                break;
        }

        return notiView;
    }

    /**
     * Scans from the end for the last item whose priority is less than or equal to the new one and
     * inserts right after it, so equal priorities keep arrival order. Example: priorities
     * [1,3,6,9] plus a new 6 stops at index 2 and inserts at 3, giving [1,3,6,6,9]. If every item
     * has a larger number, or the list is empty, the index ends at -1 and the item goes to the
     * front.
     */
    private boolean addNotification(NotificationItem notiItem) {
        Log.d(TAG, "addNotification ++:" + mNotiItems.size());
        boolean bTopNotiChanged = false;

        if (notiItem == null) {
            return false;
        }

        // check top old noti item
        NotificationItem oldItem = getTopNotificationItem();

        synchronized (mNotiItems) {
            int index = 0;

            // insert after the last item whose priority is not lower
            for (index = (mNotiItems.size() - 1); index >= 0; index--) {
                NotificationItem item = mNotiItems.get(index);
                if (item.getPriority() <= notiItem.getPriority()) {
                    break;
                }
            }
            mNotiItems.add((index + 1), notiItem);

        }

        // check top new noti item
        NotificationItem newItem = getTopNotificationItem();

        // The return value tells makeNotification whether the visible item changed, which decides
        // whether it delivers right away.
        if (checkChangeTopItems(oldItem, newItem)) {
            bTopNotiChanged = true;
        }

        Log.d(TAG, "addNotification --:" + mNotiItems.size());
        return bTopNotiChanged;
    }

    /**
     * Removes every item of the given type. Stepping the index back after each removal makes the
     * loop revisit the slot that the next item shifted into.
     */
    private void removeNotification(int type) {
        if (mNotiItems != null) {
            Log.d(TAG, "removeNotification ++:" + mNotiItems.size());
            synchronized (mNotiItems) {
                for (int index = 0; index < mNotiItems.size(); index++) {
                    NotificationItem item = mNotiItems.get(index);
                    if (item.getNotiType() == type) {
                        mNotiItems.remove(index);
                        index--;

                        if (mNotiItems.isEmpty()) {
                            break;
                        }
                    }
                }
            }
            Log.d(TAG, "removeNotification --:" + mNotiItems.size());
        }
    }

    /**
     * Returns true only when the change listener was called or NotificationActivity was started.
     * An empty list returns false before any listener is called.
     */
    private boolean notifyNewNotification(boolean bAnim) {
        boolean bNotify = false;
        Log.w(TAG, "notifyNewNotification!");

        if (!hasNotification()) {
            Log.e(TAG, "There is no notification.");
            return bNotify;
        }

        // Delivery is happening now, so a redelivery queued by the mic-idle path would only repeat
        // it.
        if (mNotifyHandler.hasMessages(NOTIFY_PENDING_NOTIFICATION)) {
            Log.w(TAG, "remove NOTIFY_PENDING_NOTIFICATION");
            mNotifyHandler.removeMessages(NOTIFY_PENDING_NOTIFICATION);
        }

        if (mNotiMapChangeListener != null) {
            mNotiMapChangeListener.onNewNotification(true);
        }

        // If the voice UI updater list lost this updater, mic-idle callbacks were missed, so any
        // earlier hold is forgotten before the updater is added back.
        if (DLAppUiUpdater.getInstance() != null) {
            if (!DLAppUiUpdater.getInstance().isAddedVoiceUiUpdater(mVoiceUiUpdate)) {
                Log.w(TAG, "Voice Ui Updater removed. add again!.");
                hasPending = false;
                DLAppUiUpdater.getInstance().addVoiceUiUpdater(mVoiceUiUpdate);
            }
        }

        // A registered change listener takes every delivery, and the in-call, mic and
        // pending-request checks below apply only when no listener is set.
        if (mNotiChangeListener != null) {
            Log.w(TAG, "Send onNewNotification");
            mNotiChangeListener.onNewNotification(bAnim);
            bNotify = true;
        } else {
            // check in-call
            if (isInCallState()) {
                Log.w(TAG, "Now in-call state. pending new notification!");
                addPendingReq();
                return bNotify;
            }

            // check mic status
            if (mMicState != MicState.IDLE) {
                Log.w(TAG, "Mic State:" + mMicState + ", isInDmFlowChanging:" + IntegratedFlowManager.isInDmFlowChanging() + ", isIdle:" + CoreManager.dialogFlow().isIdle() + ", isAboutToStartUserFlowWithMic:" + CoreManager.dialogFlow().isAboutToStartUserFlowWithMic());

                // check index, compare with top
                NotificationItem topItem = getTopNotificationItem();
                // Example: with the mic busy, a message (priority 6) is held and marks the dialog
                // flow as changing, while an alarm (priority 3) falls through and starts the
                // activity.
                if (topItem != null && topItem.getPriority() > NOTI_PRIORITY_STATUS_DIALOG) {
                    Log.w(TAG, "Pending Notification, Type:" + topItem.getNotiType());
                    hasPending = true;
                    IntegratedFlowManager.setInDmFlowChanging(true);
                    return bNotify;
                }
            } else {
                // The mic is idle but earlier requests are still counted, so delivery waits for
                // removePendingReq to reach zero or for resetPendingReq.
                if (hasPendingReq()) {
                    Log.d("DEVTRACE", "DEVTRACE " + hasPendingReq());
                    Log.w(TAG, "Has Pending Request. pending it.");
                    return bNotify;
                }
            }
            // Start Dialog Activity
            NotificationItem notiItem = getTopNotificationItem();
            if (notiItem != null) {
                Log.d("DEVTRACE", "DEVTRACE " + notiItem.getNotiType());
            }
            // Home and music items are removed here instead of being started as the dialog
            // activity, and the next item, if any, is shown instead.
            if (notiItem.getNotiType() == NOTI_TYPE_HOME || notiItem.getNotiType() == NOTI_TYPE_MUSIC) {
                Log.d("DEVTRACE", "DEVTRACE remove noti");
                Log.e(TAG, "Remvoe noti:" + notiItem.getNotiType());
                removeNotification(notiItem);

                if (!hasNotification()) {
                    Log.e(TAG, "Notifification is empty.");
                    return bNotify;
                }
            }

            // Finishing the running instance first makes the new activity start from the current
            // top item.
            if (NotificationActivity.mNoti != null) {
                NotificationActivity.mNoti.finish();
            }
            Log.d("DEVTRACE", "DEVTRACE startInternalActivity!");
            Intent intent = new Intent(mContext, com.sec.android.automotive.drivelink.notification.NotificationActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            // CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the task.
            if (!Activity.class.isInstance(mContext)) {
                Log.w(TAG, "[Warning]adding New Task Flag!!!:" + mContext.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Log.w(TAG, "start NotificationActivity");
            IntegratedFlowManager.startInternalActivity(mContext, intent);
            bNotify = true;
        }

        return bNotify;
    }

    private boolean prepareNotiActivity = false;

    public void resetIsPrepareNotiActivity() {
        prepareNotiActivity = false;
    }

    /**
     * Reads at most five running tasks. The app counts as foreground when the first task belongs
     * to it, when multi mode is on and the multi-window screen is visible, or when the package
     * held in callPkgName sits just above the app in the order described below. Example: tasks
     * [callPkgName, app, other] fail the first check and then match the call-then-app rule.
     */
    private boolean isAppForeground() {
        boolean isForeground = false;

        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(5);
        if (taskInfos != null && !taskInfos.isEmpty()) {
            ArrayList<String> listPkgName = new ArrayList<String>();
            int count = 0;
            String appPkgName = mContext.getApplicationInfo().packageName;
            String callPkgName = "com.android.incallui";


            NavigationMap navigation = MapFactory.newNavigationMap();
            String naviPkgName = navigation.getNaviPackageName();

            for (ActivityManager.RunningTaskInfo task : taskInfos) {
                String pkgname = task.baseActivity.getPackageName();
                Log.w(TAG, "[" + count + "]PackageName:" + pkgname);
                // Only the first task can set isForeground here. Later tasks, including ones from
                // this app, are collected into listPkgName for the ordering rules.
                if (count == 0 && pkgname.equals(appPkgName)) {
                    Log.w(TAG, "1st app is carmode. app is foreground !!");
                    isForeground = true;
                    break;
                } else {
                    listPkgName.add(pkgname);
                }
                count++;
            }


            if (!isForeground && listPkgName.size() > 0) {
                // check multi mode
                if (isMultiMode() && MultiWindowActivity.isMultiWindowVisible()) {
                    Log.w(TAG, "carmode is in multiwindow mode and visible. app is foreground !!");
                    return true;
                }

                // check call & app
                if (listPkgName.size() >= 2 && listPkgName.get(0).equals(callPkgName) && listPkgName.get(1).equals(appPkgName)) {
                    Log.w(TAG, "1st:call, 2nd carmode. call in carmod. app is foreground !!");
                    return true;
                }

                // When the multi-window screen is running, two more orders count: the navigation
                // package, then the call package, then the app; or the call package at position 0
                // or 1 directly followed by the app.
                if (MultiWindowActivity.isMultiWindowRunning()) {
                    // check multiwindow & call & app
                    if (listPkgName.size() >= 3 && listPkgName.get(0).equals(naviPkgName) && listPkgName.get(1).equals(callPkgName) && listPkgName.get(2).equals(appPkgName)) {
                        Log.w(TAG, "call in multi-carmode (checked by pkg order). app is foreground !!");
                        return true;
                    }

                    if (listPkgName.contains(callPkgName)) {
                        int index = listPkgName.indexOf(callPkgName);
                        if ((index == 0 || index == 1) && (listPkgName.size() > index + 1) && listPkgName.get(index + 1).equals(appPkgName)) {
                            Log.w(TAG, "call in multi-carmode (checked by call & carmode order). app is foreground !!");
                            return true;
                        }
                    }
                }
            }
        }

        return isForeground;
    }

    /**
     * Any state other than CALL_STATE_IDLE counts, so both ringing and off-hook hold delivery.
     */
    private boolean isInCallState() {
        TelephonyManager telephoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return (telephoneMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE);
    }

    //////////////////////////////////////////////////////////
    //////// Interface process
    //////////////////////////////////////////////////////////

    @Override
    public void onNotifyCallState(DLCallInfo callInfo) {
        Log.w(TAG, "onNotifyCallState:");
    }

    @Override
    public void onNotifyOutgoingCall() {
        Log.w(TAG, "onNotifyOutgoingCall:");
    }

    /**
     * Null or UNKNOWN messages are dropped. The inbox and unread count are refreshed for every
     * valid message, even when the app is in the background and no notification is made.
     */
    @Override
    public void onNotifyReceivedMSG(DLMSGInfo msgInfo) {
        if (msgInfo == null || msgInfo.getMSGType() == DLMSGInfo.MSG_TYPE.UNKNOWN) {
            Log.e(TAG, "onNotifyReceivedMSG: msgInfo is null! or MSG Type is Unknown");
            return;
        }

        Log.w(TAG, "onNotifyReceivedMSG:");

        DLServiceManager.getInstance().updateInboxList();
        DLServiceManager.getInstance().updateUnreadMessageCount();

        if (msgInfo.getImage() == null) {
            Log.i(TAG, "msgInfo.getImage() = null");
        }

        if (isAppForeground()) {
            makeNotification(NOTI_TYPE_MESSAGE, NOTI_PRIORITY_MESSAGE, msgInfo);

        } else {
            // do nothing.
            Log.w(TAG, "App is background. Received Message skipped.");
        }
    }

    @Override
    public void onNotifyLowBattery(int level) {
        Log.w(TAG, "onNotifyLowBattery: " + level);
    }

    @Override
    public void onNotifyAlarm(DLAlarmInfo alarmInfo) {
        if (alarmInfo == null) {
            Log.e(TAG, "onNotifyAlarm: alarmInfo is null!");
            return;
        }

        makeNotification(NOTI_TYPE_ALARM, NOTI_PRIORITY_ALARM, alarmInfo);
    }

    @Override
    public void onNotifySchedule(DLSchedule scheduleInfo) {
        if (scheduleInfo == null) {
            Log.e(TAG, "onNotifySchedule: scheduleInfo is null!");
            return;
        }

        if (scheduleInfo.getStartDate() != null) {
            Log.w(TAG, "onNotifySchedule: StartDate: " + scheduleInfo.getStartDate().toString());
        }

        ArrayList<Integer> listAttendees = scheduleInfo.getAttendeesList();
        if (listAttendees != null && !listAttendees.isEmpty()) {
            for (Integer attendee : listAttendees) {
                Log.w(TAG, "attendee:" + attendee);
            }
        }

        // A schedule is shown only when one of its calendar alerts falls in the current minute, as
        // checked by isValidAlarm. Otherwise it is skipped, even in the foreground.
        if (isAppForeground() && isValidAlarm(scheduleInfo.getId())) {
            makeNotification(NOTI_TYPE_SCHEDULE, NOTI_PRIORITY_SCHEDULE, scheduleInfo);
        } else {
            // do nothing.
            Log.w(TAG, "App is background. Received Schedule skipped.");
        }
    }

    @Override
    public void OnMessageSendingState(NotificationSendigInfo sendInfo) {
        if (sendInfo == null) {
            Log.e(TAG, "OnMessageSendingState: sendInfo is null!");
            return;
        }

        Log.w(TAG, "OnMessageSendingState:" + sendInfo.getSendingType());

        // Sending type 1 goes straight to the front through addNotificationTop, bypassing priority
        // order and makeNotification's fallback. Every other value is queued by priority.
        if (sendInfo.getSendingType() == 1) {
            NotificationItem noti = createNotificationItem(NOTI_TYPE_MESSAGE_SENDING, NOTI_PRIORITY_MESSAGE, sendInfo);
            addNotificationTop(noti, true);
        } else {
            makeNotification(NOTI_TYPE_MESSAGE_SENDING, NOTI_PRIORITY_MESSAGE, sendInfo);
        }
    }

    @Override
    public void onNotifyBTPairingRequest(DLBTParingInfo btInfo) {
        Log.w(TAG, "onNotifyBTPairingRequest");
    }

    @Override
    public void onMessageSharingState(int isSending) {
        Log.w(TAG, "onMessageSharingState:" + isSending);
        makeNotification(NOTI_TYPE_MESSAGE_SHARING, NOTI_PRIORITY_MESSAGE, isSending);
    }

    @Override
    public void onSendInvitation(int total) {
        Log.w(TAG, "onSendInvitation:" + total);
        makeNotification(NOTI_TYPE_LOC_SHARE_GROUP, NOTI_PRIORITY_MESSAGE, total);
    }

    @Override
    public void onSendInvitationFinished() {
        Log.w(TAG, "onSendInvitationFinished:");
    }

    /**
     * msgInfo is dereferenced without a null check. Without the account, the sender is routed to
     * the no-account notification instead of a confirm dialog.
     */
    @Override
    public void onNotifyLocationRequest(DLMSGInfo msgInfo, String url) {
        Log.w(TAG, "onNotifyRequest:");
        if (SamsungAccount.hasSamsungAccount(mContext)) {
            NotiLocInfo locInfo = new NotiLocInfo(msgInfo.getName(), msgInfo.getPhoneNumber(), url);
            makeNotification(NOTI_TYPE_LOC_SHARE_CONFIRM, NOTI_PRIORITY_LOC_SHARE_CONFIRM, locInfo);
        } else {
            onNotifyLocationHasNoSamsungAccount(msgInfo);
        }
    }

    @Override
    public void onNotifyLocationShare(DLMSGInfo msgInfo, String url) {
        Log.w(TAG, "onNotifyShare:");

        // the waiting dialog is no longer needed once the share arrives
        NotificationItem topItem = getTopNotificationItem();
        if (topItem != null && topItem.getNotiType() == NOTI_TYPE_LOC_REQUEST_WAITING) {
            removeNotification(topItem);
        }

        // While this flag is set, the share is accepted at once without any dialog. The flag is
        // left set on this path.
        if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_LOCATION_SHARE_REQUEST_WAITING", false)) {
            LocationShareManager.getInstance().acceptLocationShared(mContext, msgInfo.getPhoneNumber(), url);
        } else {
            NotiLocInfo locInfo = new NotiLocInfo(msgInfo.getName(), msgInfo.getPhoneNumber(), url);
            makeNotification(NOTI_TYPE_LOC_SHARE_REQ, NOTI_PRIORITY_LOC_SHARE_REQ, locInfo);
        }
    }

    /**
     * With no change listener registered, notifyNewNotification removes a music item from the top
     * instead of starting the activity for it.
     */
    public void onNotifyMusic() {
        Log.w(TAG, "onNotifyMusic ");
        makeNotification(NOTI_TYPE_MUSIC, NOTI_PRIORITY_OTHER, null);
    }

    @Override
    public void onNotifyLocationGroupShareRequest(DLMSGInfo infoData, DLLocation location) {
        Log.w(TAG, "onNotifyLocationGroupShare:");

        NotiLocInfo locInfo = new NotiLocInfo(infoData.getName(), infoData.getPhoneNumber());

        if (SamsungAccount.hasSamsungAccount(mContext)) {
            // The dialog view reads its text from static fields, so setContent must run before
            // makeNotification can build and show the view.
            NotificationLocationShareIgnoreDialogView.setContent(locInfo.getName(), locInfo.getNumber());
            makeNotification(NOTI_TYPE_LOC_GROUP_SHARE_REQ, NOTI_PRIORITY_LOC_GROUP_SHARE_REQ, locInfo);
        } else {
            onNotifyLocationHasNoSamsungAccount(infoData);
        }
    }

    @Override
    public void onNotifyLocationGroupDestinationChanged(DLMSGInfo msgInfo, DLLocation location) {
        Log.w(TAG, "onNotifyGroupDestinationChanged:");


        // Empty strings stand in when no message info arrives, so NotiLocInfo and the view still
        // receive non-null text.
        String name = "";
        String phoneNumber = "";
        if (msgInfo != null) {
            name = msgInfo.getName();
            phoneNumber = msgInfo.getPhoneNumber();
        }

        NotiLocInfo locInfo = new NotiLocInfo(name, phoneNumber);
        NotificationLocShareChangedDialogView.setContent(locInfo.getName(), locInfo.getNumber(), location);
        makeNotification(NOTI_TYPE_LOC_SHARE_CHANGED, NOTI_PRIORITY_LOC_SHARE_CHANGED, locInfo);
    }

    @Override
    public void onNotifyLocationGroupDestinatiON_CHANGEdSent() {
        Log.w(TAG, "onNotifyLocationGroupDestinatiON_CHANGEdSent:");
        makeNotification(NOTI_TYPE_LOC_SHARE_CHANGED_HOST, NOTI_PRIORITY_LOC_SHARE_CHANGED_HOST, null);
    }

    @Override
    public void onNotifyLocationGroupShareRequestIgnored() {
        Log.w(TAG, "onNotifyLocationGroupShareRequestIgnored:");
        makeNotification(NOTI_TYPE_LOC_GROUP_REQUEST_IGNORED, NOTI_PRIORITY_MESSAGE, null);
    }

    @Override
    public void onNotifyLocationGroupSharingExpired() {
        Log.w(TAG, "onNotifyLocationGroupSharingExpired:");
        makeNotification(NOTI_TYPE_LOC_SHARE_EXTEND, NOTI_PRIORITY_LOC_SHARE_EXTEND, null);
    }

    @Override
    public void onNotifyLocationGroupSharingRequestSent() {
        Log.w(TAG, "onNotifyLocationGroupSharingRequestSent:");
    }

    @Override
    public void onNotifyLocationRequestIgnored() {
        Log.w(TAG, "onNotifyLocationRequestIgnored:");
        // The same string resource is passed for both text arguments.
        NotiGeneralMessageInfo notiInfo = new NotiGeneralMessageInfo(R.string.location_share_request_ignored, R.string.location_share_request_ignored, 3);
        makeNotification(NOTI_TYPE_GENERAL_MESSAGE, NOTI_PRIORITY_MESSAGE, notiInfo);
    }

    @Override
    public void onNotifyLocationSharedIgnored() {
        Log.w(TAG, "onNotifyLocationSharedIgnored:");
        NotiGeneralMessageInfo notiInfo = new NotiGeneralMessageInfo(R.string.location_shared_ignored, R.string.location_shared_ignored, 3);
        makeNotification(NOTI_TYPE_GENERAL_MESSAGE, NOTI_PRIORITY_MESSAGE, notiInfo);
    }

    @Override
    public void onNotifyLocationShareSent(String name) {
        Log.w(TAG, "onNotifyLocationShareSent:" + name);
        makeNotification(NOTI_TYPE_LOC_SHARE_SENT, NOTI_PRIORITY_LOC_SHARE_SENT, name);
    }

    @Override
    public void onNotifyLocationShareEnded() {
        Log.w(TAG, "onNotifyLocationShareEnded:");
        makeNotification(NOTI_TYPE_LOC_SHARE_ENDED, NOTI_PRIORITY_LOC_SHARE_ENDED, null);
    }

    @Override
    public void OnHomeState(int isAddHome) {
        Log.i(TAG, "OnHomeState:" + isAddHome);

        // Keeps at most one home item in the list, and later home events are dropped while one is
        // queued.
        if (!hasSameNotification(NOTI_TYPE_HOME)) {
            makeNotification(NOTI_TYPE_HOME, NOTI_PRIORITY_HOME, isAddHome);
        }
    }

    @Override
    public void onNotifyDrabeFenSetup() {
        Log.w(TAG, "onNotifyDrabeFenSetup:");
    }

    @Override
    public void onNotifyDrabeFenShutDown() {
        Log.w(TAG, "onNotifyDrabeFenShutDown:");
    }

    @Override
    public void onNotifyLocationGroupSharingStopped(String phoneNumber) {
        Log.i(TAG, "onNotifyLocationGroupSharingStopped:" + phoneNumber);
        // Only one stop notice is queued at a time. createNotificationView has no case for this
        // type, so getTopNotificationView returns null while it is on top.
        if (!hasSameNotification(NOTI_TYPE_LOC_GROUP_SHARE_STOP)) {
            makeNotification(NOTI_TYPE_LOC_GROUP_SHARE_STOP, NOTI_PRIORITY_MESSAGE, phoneNumber);
        }
    }

    @Override
    public void onNotifyLocationRequestSent(DLContact dlContact) {
        Log.w(TAG, "onNotifyLocationRequestSent:");
        // As with the other static setters, the contact is stored on the view class before the
        // item is queued.
        NotificationLocationSendRequestDialogView.setContact(dlContact);
        makeNotification(NOTI_TYPE_LOC_REQUEST, NOTI_PRIORITY_LOC_REQUEST, dlContact);
    }

    @Override
    public void onNotifyLocationRequestWaiting(DLContact dlContact) {
        Log.w(TAG, "onNotifyLocationRequestWaiting:");
        // Sets the flag that onNotifyLocationShare and the NOTI_TYPE_LOC_SHARE_REQ case of
        // createNotificationView read, and that createNotificationView clears.
        BaseSharedPreferences.getInstance(mContext).put("PREF_LOCATION_SHARE_REQUEST_WAITING", true);
        NotificationLocationWaitingRequestDialogView.setContact(dlContact);
        makeNotification(NOTI_TYPE_LOC_REQUEST_WAITING, NOTI_PRIORITY_LOC_REQUEST_WAITING, dlContact);
    }

    @Override
    public void onNotifyLocationGroupRequestIgnored() {
        Log.w(TAG, "onNotifyLocationGroupRequestIgnored:");
        NotiGeneralMessageInfo notiInfo = new NotiGeneralMessageInfo(R.string.noti_location_group_sharing_ignored, R.string.noti_location_group_sharing_ignored, 0);
        makeNotification(NOTI_TYPE_GENERAL_MESSAGE, NOTI_PRIORITY_MESSAGE, notiInfo);
    }

    @Override
    public void onNotifyLocationHasNoSamsungAccount(DLMSGInfo infoData) {
        Log.d("DEBUG", "onNotifyLocationHasNoSamsungAccount");
        String name = infoData.getName();
        NotificationHasNotSamsungAccountView.setContent(name);
        // The type code 27 is also passed as the priority. Being larger than any NOTI_PRIORITY
        // value, the item sorts after every item queued with a standard priority.
        makeNotification(NOTI_TYPE_LOC_HAS_NO_SAMSUNG_ACCOUNT, NOTI_TYPE_LOC_HAS_NO_SAMSUNG_ACCOUNT, name);
    }

    @Override
    public void onNotifyLocationFailedRequestSent(int stringId) {
        // As above, the value 28 used as priority puts the item at the back of the list. Only the
        // first text argument carries a resource id.
        makeNotification(NOTI_TYPE_LOC_REQUEST_FAILED, NOTI_TYPE_LOC_REQUEST_FAILED, new NotiGeneralMessageInfo(stringId, 0, 0));
    }

    /**
     * Succeeds only on an exact minute match. Example: at 10:15:40, an alert with ALARM_TIME
     * 10:15:00 truncates to the same minute count and passes, and one at 10:14:59 does not. A null
     * or empty alert list returns false.
     */
    private boolean isValidAlarm(long eventID) {
        long current_timeMinutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        ArrayList<Long> arr_alarm_timeMinutes = getAlarmTimeList(eventID);
        if (arr_alarm_timeMinutes != null && !arr_alarm_timeMinutes.isEmpty() &&
                arr_alarm_timeMinutes.contains(current_timeMinutes)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the alert times for one event in whole minutes since the epoch. It returns null when
     * there is no context, when the query returns no cursor or when the query finds no rows.
     */
    private ArrayList<Long> getAlarmTimeList(long eventID) {
        if (mContext == null) {
            return null;
        }
        ArrayList<Long> arrTime = new ArrayList<Long>();
        ContentResolver cr = mContext.getContentResolver();

        // The numeric event id is concatenated into the WHERE clause, and the query passes no
        // selection arguments.
        String selection = " " + CalendarContract.CalendarAlerts.EVENT_ID + " = " + eventID;

        Cursor alertCursor = cr.query(CalendarContract.CalendarAlerts.CONTENT_URI, ALERT_PROJECTION, selection, null, null);

        if (alertCursor == null) {
            Log.d(TAG, "No event");
            return null;
        } else if (alertCursor.getCount() == 0 && alertCursor != null) {
            alertCursor.close();
            return null;
        }
        if (alertCursor != null && alertCursor.moveToFirst()) {
            do {
                // ALARM_TIME is read as a string, parsed to epoch milliseconds and truncated to
                // minutes to match isValidAlarm's clock value.
                long alarmTime = Long.parseLong(alertCursor.getString(alertCursor
                        .getColumnIndex(ALERT_PROJECTION[7])));
                arrTime.add(TimeUnit.MILLISECONDS.toMinutes(alarmTime));
            } while (alertCursor.moveToNext());
        }
        if (alertCursor != null) {
            alertCursor.close();
        }
        return arrTime;
    }
}
