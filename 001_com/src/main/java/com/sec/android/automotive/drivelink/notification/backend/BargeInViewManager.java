package com.sec.android.automotive.drivelink.notification.backend;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.NotificationComparator;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.PlayTTSNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.CallStateNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.MultiInCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.NotificationBarStatusReceiver;
import com.sec.android.automotive.drivelink.notification.backend.view.NotiLinearLayout;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.IncomingMessageVoiceFlowTask;
import com.sec.android.automotive.drivelink.notification.backend.voice.VoiceTaskUpdateListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Queue of the car mode notifications (calls, messages, alarms, ...) and the barge-in card that
 * shows the top one. The top notification's voice flow (its CORBaseHandler chain) runs while its
 * card is shown; a dismissable card goes away by itself a while after its flow completed.
 * Notifications of a blocked kind are put aside until the block is lifted.
 */
public class BargeInViewManager {
    private static final String TAG = BargeInViewManager.class.getSimpleName();

    /** How long a dismissable card stays after its voice flow, in milliseconds. */
    private static final long DISMISS_DELAY = 5000;

    /** Actions of BargeInSallyService, the overlay service that shows the card. */
    public static final String ACTION_SHOW_BARGE_IN = "com.sec.android.automotive.drivelink.bargein.SHOW";
    public static final String ACTION_HIDE_BARGE_IN = "com.sec.android.automotive.drivelink.bargein.HIDE";
    private static final String BARGE_IN_SERVICE = "com.sec.android.automotive.drivelink.notification.backend.BargeInSallyService";

    private static BargeInViewManager sInstance;

    private Context mContext;
    private final NotificationTreeSet mNotiTree = new NotificationTreeSet(new NotificationComparator());

    private CallBlockNotificationBuilder mCallBlockingNotiBuilder = new CallBlockNotificationBuilder.Builder().build();
    private FirstAccessBlockNotificationBuilder mFirstAccessBlockingNotiBuilder = new FirstAccessBlockNotificationBuilder.Builder().build();
    private FirstAccessBlockNotificationBuilder mMessageBlockNotificationBuilder = new FirstAccessBlockNotificationBuilder.Builder().build();

    private final List<ANotification> mBlockedNotifications = new ArrayList<ANotification>();
    private final List<ANotification> mBlockedFirstAccessNotifications = new ArrayList<ANotification>();
    private final List<ANotification> mBlockedMessageNotifications = new ArrayList<ANotification>();

    /** The notification whose card is shown and whose voice flow runs. */
    private ANotification mShownNotification;
    private IncomingMessageVoiceFlowTask mVoiceFlowTask;
    private NotiLinearLayout mCurrentBargeInView;

    private Timer mDismissTimer;
    private DismissTimerTask mDismissTimerTask;

    private boolean mBargeInDetailMode = false;
    private boolean mConferenceCallInProgress = false;
    private boolean mHideBargeInNoti = false;
    private boolean mBackButtonEnabled = true;

    /**
     * Runs the voice flow when no card view follows it: a finished flow starts the dismiss timer
     * of a dismissable notification, a cancelled one clears it.
     */
    private final VoiceTaskUpdateListener mDefaultVoiceTaskListener = new VoiceTaskUpdateListener() {
        @Override
        public void onHandlerCompleted(ANotification notification, CORBaseHandler handler) {
        }

        @Override
        public void onCompletedTask(ANotification notification, CORBaseHandler handler) {
            resetDismissTimer(notification);
        }

        @Override
        public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
            clearBargeInNotification(notification);
        }
    };

    public static synchronized BargeInViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new BargeInViewManager();
        }
        return sInstance;
    }

    private BargeInViewManager() {
        mContext = DLApplication.getInstance().getApplicationContext();
    }

    public void init() {
        Log.i(TAG, "init");
        mContext = DLApplication.getInstance().getApplicationContext();
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        clearAllNotifications();
    }

    public NotificationTreeSet getmNotiTree() {
        return mNotiTree;
    }

    // ------------------------------------------------------------------ queue

    public synchronized void queueNotification(ANotification notification) {
        if (notification == null) {
            return;
        }
        Log.i(TAG, "queueNotification " + notification);
        mNotiTree.replace(notification);
    }

    /**
     * Queues the notification and shows the top of the queue.
     */
    public synchronized void queueNotificationAndSendBargeIn(ANotification notification) {
        queueNotification(notification);
        sendBargeIn();
    }

    /**
     * A new message card: put aside while messages are blocked, only queued while another message
     * is read out, else shown.
     */
    public synchronized void queueMessageNotification(MessageNotification notification) {
        if (notification == null) {
            Log.i(TAG, "queueMessageNotification: message filtered out");
            return;
        }
        if (mFirstAccessBlockingNotiBuilder.isMessageBlocked()) {
            mBlockedFirstAccessNotifications.add(notification);
        } else if (mMessageBlockNotificationBuilder.isMessageBlocked()) {
            mBlockedMessageNotifications.add(notification);
        } else if (mNotiTree.isMessageOnTop()) {
            queueNotification(notification);
        } else {
            queueNotificationAndSendBargeIn(notification);
        }
    }

    /**
     * Shows the top notification, unless it is shown already: the previous voice flow stops and
     * the top one's flow starts.
     */
    private void sendBargeIn() {
        ANotification top = mNotiTree.getTopNotification();
        if (top == null) {
            dismissBargeInView();
            return;
        }
        if (top == mShownNotification) {
            return;
        }
        Log.i(TAG, "sendBargeIn " + top);
        stopVoiceFlow();
        stopDismissTimer();
        mShownNotification = top;
        if (!mHideBargeInNoti) {
            sendToBargeInService(ACTION_SHOW_BARGE_IN);
        }
        sendBargeInChangedNotification();
        startVoiceFlow(top);
    }

    private void startVoiceFlow(ANotification notification) {
        CORBaseHandler handler = notification.getHandler();
        if (handler == null) {
            // Nothing to read out: the card only waits for its dismiss timer.
            resetDismissTimer(notification);
            return;
        }
        VoiceTaskUpdateListener listener = mCurrentBargeInView != null
                && mCurrentBargeInView.getNotification() == notification ? mCurrentBargeInView : mDefaultVoiceTaskListener;
        mVoiceFlowTask = new IncomingMessageVoiceFlowTask(mContext, notification, handler, listener);
        mVoiceFlowTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void stopVoiceFlow() {
        if (mVoiceFlowTask != null) {
            mVoiceFlowTask.setVoiceTaskUpdateListener(null);
            mVoiceFlowTask.cancel(true);
            mVoiceFlowTask = null;
        }
    }

    /**
     * Cancels the running voice flow of the shown card; its listener then clears the card.
     *
     * @return true when a flow was running and is cancelled
     */
    public synchronized boolean cancelHandler() {
        if (mVoiceFlowTask != null && mVoiceFlowTask.getStatus() != AsyncTask.Status.FINISHED
                && !mVoiceFlowTask.isCancelled()) {
            Log.i(TAG, "cancelHandler");
            IncomingMessageVoiceFlowTask task = mVoiceFlowTask;
            mVoiceFlowTask = null;
            return task.cancel(true);
        }
        return false;
    }

    /**
     * Removes the notification (or the one equal to it) from the queue; when it was shown, the
     * next one is shown.
     */
    public synchronized void clearBargeInNotification(ANotification notification) {
        if (notification == null) {
            return;
        }
        Log.i(TAG, "clearBargeInNotification " + notification);
        boolean removed = mNotiTree.remove(notification);
        if (mShownNotification != null && (mShownNotification == notification || mShownNotification.equals(notification))) {
            stopVoiceFlow();
            stopDismissTimer();
            mShownNotification = null;
            sendBargeIn();
        } else if (removed && mNotiTree.isEmpty()) {
            dismissBargeInView();
        }
    }

    public synchronized void dismissTopLevelNotification() {
        clearBargeInNotification(getTopLevelNotification());
    }

    public synchronized ANotification getTopLevelNotification() {
        return mNotiTree.getTopNotification();
    }

    public synchronized boolean isNotificationOnTop() {
        return mNotiTree.getTopNotification() != null;
    }

    public synchronized boolean hasNotifications() {
        return !mNotiTree.isEmpty();
    }

    /**
     * Whether a notification equal to this one is queued.
     */
    public synchronized boolean hasNotification(ANotification notification) {
        for (ANotification queued : mNotiTree) {
            if (queued.equals(notification)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the card; the queue stays.
     */
    public synchronized void dismissBargeInView() {
        Log.i(TAG, "dismissBargeInView");
        stopVoiceFlow();
        stopDismissTimer();
        mShownNotification = null;
        mBargeInDetailMode = false;
        sendToBargeInService(ACTION_HIDE_BARGE_IN);
        sendBargeInChangedNotification();
    }

    public synchronized void clearAllNotifications() {
        Log.i(TAG, "clearAllNotifications");
        mNotiTree.clear();
        mBlockedNotifications.clear();
        mBlockedFirstAccessNotifications.clear();
        mBlockedMessageNotifications.clear();
        dismissBargeInView();
    }

    public synchronized void removeAllCallNotificationsFromQueue() {
        removeFromQueue(CallStateNotification.class);
    }

    public synchronized void removeAllMultiInCallNotificationsFromQueue() {
        removeFromQueue(MultiInCallNotification.class);
    }

    /**
     * Removes every single and multi call card.
     */
    public synchronized void removeAllCallRelatedNotificationsFromQueue() {
        removeFromQueue(CallStateNotification.class);
        removeFromQueue(MultiInCallNotification.class);
    }

    private void removeFromQueue(Class<? extends ANotification> kind) {
        boolean shownRemoved = false;
        Iterator<ANotification> iterator = mNotiTree.iterator();
        while (iterator.hasNext()) {
            ANotification notification = iterator.next();
            if (kind.isInstance(notification)) {
                iterator.remove();
                shownRemoved |= notification == mShownNotification;
            }
        }
        if (shownRemoved) {
            stopVoiceFlow();
            stopDismissTimer();
            mShownNotification = null;
            sendBargeIn();
        }
    }

    // ------------------------------------------------------------------ dismiss timer

    /**
     * (Re)starts the dismiss timer of the shown notification.
     */
    public synchronized void resetDismissTimer(ANotification notification) {
        stopDismissTimer();
        if (notification == null) {
            return;
        }
        mDismissTimer = new Timer("BargeInDismissTimer", true);
        mDismissTimerTask = new DismissTimerTask(notification, this);
        mDismissTimer.schedule(mDismissTimerTask, DISMISS_DELAY);
    }

    public synchronized void stopDismissTimer() {
        if (mDismissTimerTask != null) {
            mDismissTimerTask.cancel();
            mDismissTimerTask = null;
        }
        if (mDismissTimer != null) {
            mDismissTimer.cancel();
            mDismissTimer = null;
        }
    }

    public synchronized boolean isTimerRunnuing() {
        return mDismissTimerTask != null;
    }

    /**
     * All calls are over and their cards gone.
     */
    public void informCallScreensClosed() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.sec.android.automotive.drivelink.CALL_SCREENS_CLOSED"));
    }

    /**
     * After an alarm or a reminder was snoozed: a short spoken and shown confirmation.
     */
    public void showSnoozeNotification(ANotification notification) {
        String message;
        if (notification instanceof AlarmData) {
            message = mContext.getString(com.sec.android.automotive.drivelink.R.string.alarm_snoozed);
        } else if (notification instanceof ReminderData) {
            message = mContext.getString(com.sec.android.automotive.drivelink.R.string.reminder_snoozed);
        } else {
            return;
        }
        queueNotificationAndSendBargeIn(new PlayTTSNotification(System.currentTimeMillis(), message, message));
    }

    // ------------------------------------------------------------------ blocking

    public CallBlockNotificationBuilder getCallBlockingNotiBuilder() {
        return mCallBlockingNotiBuilder;
    }

    public void setCallBlockingNotiBuilder(CallBlockNotificationBuilder builder) {
        mCallBlockingNotiBuilder = builder;
    }

    public FirstAccessBlockNotificationBuilder getFirstAccessBlockingNotiBuilder() {
        return mFirstAccessBlockingNotiBuilder;
    }

    public FirstAccessBlockNotificationBuilder getMessageBlockNotificationBuilder() {
        return mMessageBlockNotificationBuilder;
    }

    /**
     * A call card that may not barge in now (see getCallBlockingNotiBuilder).
     */
    public synchronized void addToBlockedNotification(ANotification notification) {
        mBlockedNotifications.remove(notification);
        mBlockedNotifications.add(notification);
    }

    public synchronized void removeFromBlockedNotification(ANotification notification) {
        mBlockedNotifications.remove(notification);
    }

    /**
     * While the first access screens show, messages, alarms, reminders and smart alerts wait.
     */
    public synchronized void blockFirstAccessNotifications() {
        mFirstAccessBlockingNotiBuilder = new FirstAccessBlockNotificationBuilder.Builder().blockMessage().blockAlarm()
                .blockReminder().blockSmartAlert().build();
    }

    public synchronized void unblockFirstAccessNotifications() {
        mFirstAccessBlockingNotiBuilder = new FirstAccessBlockNotificationBuilder.Builder().build();
        releaseBlocked(mBlockedFirstAccessNotifications);
    }

    public List<ANotification> getBlockedFirstAccessNotifications() {
        return mBlockedFirstAccessNotifications;
    }

    /**
     * While the message screens show, new messages wait.
     */
    public synchronized void blockMessageNotifications() {
        mMessageBlockNotificationBuilder = new FirstAccessBlockNotificationBuilder.Builder().blockMessage().build();
    }

    public synchronized void unblockMessageNotifications() {
        mMessageBlockNotificationBuilder = new FirstAccessBlockNotificationBuilder.Builder().build();
        releaseBlocked(mBlockedMessageNotifications);
    }

    public List<ANotification> getBlockedMessageNotifications() {
        return mBlockedMessageNotifications;
    }

    /**
     * Drops the notifications put aside during the first access screens.
     */
    public synchronized void clearFAProcessedNotification() {
        mBlockedFirstAccessNotifications.clear();
    }

    private void releaseBlocked(List<ANotification> blocked) {
        if (blocked.isEmpty()) {
            return;
        }
        for (ANotification notification : blocked) {
            queueNotification(notification);
        }
        blocked.clear();
        sendBargeIn();
    }

    // ------------------------------------------------------------------ card state

    public boolean isBargeInDetailMode() {
        return mBargeInDetailMode;
    }

    public void setBargeInDetailMode() {
        mBargeInDetailMode = true;
    }

    /**
     * The detail card goes back to its compact form.
     */
    public void minimizeDetailLayout() {
        if (mBargeInDetailMode) {
            mBargeInDetailMode = false;
            if (mShownNotification != null && !mHideBargeInNoti) {
                sendToBargeInService(ACTION_SHOW_BARGE_IN);
            }
        }
    }

    public boolean isConferenceCallInProgress() {
        return mConferenceCallInProgress;
    }

    public void setConferenceCallInProgress(boolean conferenceCallInProgress) {
        mConferenceCallInProgress = conferenceCallInProgress;
    }

    /**
     * A full screen of another app is on top: the card is hidden, not cleared.
     */
    public void setHideBargeInNoti(boolean hide) {
        mHideBargeInNoti = hide;
        if (hide) {
            sendToBargeInService(ACTION_HIDE_BARGE_IN);
        } else if (mShownNotification != null) {
            sendToBargeInService(ACTION_SHOW_BARGE_IN);
        }
    }

    public void handleBackButtonState(boolean enabled) {
        mBackButtonEnabled = enabled;
        if (mCurrentBargeInView != null) {
            if (enabled) {
                mCurrentBargeInView.enableBackButton();
            } else {
                mCurrentBargeInView.disableBackButton();
            }
        }
    }

    public boolean isBackButtonEnabled() {
        return mBackButtonEnabled;
    }

    /**
     * Moves the knob focus inside the card: rotate and directions move it, push clicks it.
     */
    public void handleKnobKeyEvent(KnobEvent knobEvent) {
        NotiLinearLayout view = mCurrentBargeInView;
        if (view == null || knobEvent == null) {
            return;
        }
        View focused = view.findFocus();
        switch (knobEvent) {
            case KNOB_PUSH:
                if (focused != null) {
                    focused.performClick();
                }
                break;
            case KNOB_ROTATE_RIGHT:
            case KNOB_RIGHT:
            case KNOB_DOWN:
                moveFocus(focused, View.FOCUS_FORWARD, view.getDefaultFocusView());
                break;
            default:
                moveFocus(focused, View.FOCUS_BACKWARD, view.getDefaultFocusView());
                break;
        }
    }

    private void moveFocus(View focused, int direction, View defaultView) {
        if (focused == null) {
            if (defaultView != null) {
                defaultView.requestFocus();
            }
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null) {
            next.requestFocus();
        }
    }

    public NotiLinearLayout getCurrentBargeInView() {
        return mCurrentBargeInView;
    }

    /**
     * Set by BargeInSallyService when it shows or removes a card.
     */
    void setCurrentBargeInView(NotiLinearLayout view) {
        mCurrentBargeInView = view;
        // the card, shown once its flow runs, follows that flow (a button tapped while it runs)
        if (view != null && mVoiceFlowTask != null && view.getNotification() == mShownNotification) {
            mVoiceFlowTask.setVoiceTaskUpdateListener(view);
        }
    }

    ANotification getShownNotification() {
        return mShownNotification;
    }

    /**
     * The display was rotated or the bar moved: the card is laid out again.
     */
    public void dirtyHackForNotiSallyServiceRotate() {
        if (mShownNotification != null && !mHideBargeInNoti) {
            sendToBargeInService(ACTION_SHOW_BARGE_IN);
        }
    }

    private void sendToBargeInService(String action) {
        Intent intent = new Intent(action);
        intent.setClassName(mContext, BARGE_IN_SERVICE);
        mContext.startService(intent);
    }

    /**
     * Tells NotificationBarStatusReceivers whether a card is shown.
     */
    public void sendBargeInChangedNotification() {
        Intent intent = new Intent(NotificationBarStatusReceiver.ACTION_BARGE_IN_BAR_STATUS);
        intent.putExtra(NotificationBarStatusReceiver.EXTRA_BAR_BUSY, mShownNotification != null);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
