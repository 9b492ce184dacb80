/*
 * Drives a chain of notification dialogs on an Activity and reports the outcome to that Activity's
 * Handler. showNextNotification asks the shared container for the next NotificationPopUp, builds
 * an AlertDialog from it and shows it. The accept, decline and cancel listeners settle the
 * notification, remove it from the container and call showNextNotification again, so dialogs
 * appear one after another. When the container has nothing left, ACCEPTED is posted to the
 * Handler, while a decline or cancel on a notification whose exitOnDecline is true posts CANCELED
 * and ends the chain. The stored showing_notifications setting tracks whether the chain is running
 * and is cleared when a result is sent or showing fails.
 */
package com.ixnotec.sample.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.notification.NotificationPopUp;
import com.belviren.core.internal.notification.NotificationPopUpFactory;
import com.belviren.core.internal.notification.NotificationPopUpManagerInterface;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.StringUtils;

public class NotificationPopUpManager implements NotificationPopUpManagerInterface {
    private static Logger log = Logger.getLogger(NotificationPopUpManager.class);
    String LOG_TAG = "NotificationPopUpManager";
    private Handler activityHandler;
    private Activity context;
    /**
     * Static, so every manager shares one container, and each constructor or hasNotifications call
     * replaces it for all of them.
     */
    private static SampleNotificationPopUpContainer container;
    /**
     * The dialog on screen, or null after dismissNotifications or a failed show; the listeners use
     * it to close the dialog before the next one is built.
     */
    private AlertDialog currentDialog = null;
    /**
     * Result codes posted to activityHandler as the what value of an empty message through
     * sendResult.
     */
    public static final int ACCEPTED = 1;
    public static final int DECLINED = 2;
    public static final int CANCELED = 3;

    public NotificationPopUpManager(Activity ctx, Handler handler, NotificationPopUpFactory factory) {
        activityHandler = handler;
        context = ctx;
        container = new SampleNotificationPopUpContainer(factory);
    }

    /**
     * Only dialogs built after this call use the new Activity; a dialog already showing keeps the
     * Activity it was built with.
     */
    public void setContext(Activity ctx) {
        context = ctx;
    }

    /**
     * Rebuilds the shared container from the factory, then decides exactly as needNotifications
     * does.
     */
    public boolean hasNotifications(NotificationPopUpFactory factory) {
        container = new SampleNotificationPopUpContainer(factory);
        return needNotifications();
    }

    /**
     * Notifications are needed while tos_accepted is false or unset; the answer is also stored as
     * showing_notifications, so showingNotifications reports it afterwards.
     */
    public boolean needNotifications() {
        boolean showingNotifications = false;
        if (!Settings.getBoolean("tos_accepted", false)) {
            showingNotifications = true;
        }
        setShowingNotifications(showingNotifications);
        return showingNotifications;
    }

    public boolean showingNotifications() {
        return Settings.getBoolean("showing_notifications", false);
    }

    private boolean setShowingNotifications(boolean showingNotifications) {
        Settings.setBoolean("showing_notifications", showingNotifications);
        return showingNotifications;
    }

    /**
     * False both when no dialog was built and when the last one was dismissed or cancelled.
     */
    public boolean existDialog() {
        return currentDialog != null && currentDialog.isShowing();
    }

    public void showNextNotification() {
        log.debug("Trying to show next available notification");
        // A finishing Activity cannot host a dialog, so the chain stops with the flag cleared and
        // no result is sent to the Handler.
        if (context.isFinishing()) {
            log.error("Failed to show notification activity is finishing");
            setShowingNotifications(false);
        } else if (!container.needNextNotification() && existDialog()) {
            //We will go here when we already have a notification on screen
            log.debug("Already showing notification");
            // Reached when the container reports no status change and a dialog is already up; the
            // flag is set again and no second dialog is built.
            setShowingNotifications(true);
            //Now dialog is already showing don't need to do anything here
        } else {
            // Example: before the terms are accepted the container returns a SampleNotification,
            // its dialog is shown and the chain waits for a listener; after acceptance it returns
            // null and ACCEPTED is sent.
            NotificationPopUp notification = container.getNextNotification();
            if (notification != null) {
                setShowingNotifications(true);
                currentDialog = buildAlertNotificationDialog(notification);
                try {
                    // show throws BadTokenException when the Activity's window token is no longer
                    // valid; the dialog is dropped and the flag cleared, so existDialog stays
                    // false.
                    currentDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    log.error("Failed to show notification, stackTrace: "+ Log.getStackTraceString(e));
                    //context is not valid
                    currentDialog = null;
                    setShowingNotifications(false);
                    return;
                }
                log.debug("Have notification to show. Showing notification: " + notification);
            } else {
                // An empty container ends the chain as a success, so the Handler gets ACCEPTED
                // even when no dialog was shown.
                log.debug("No notifications to show, sending msg to continue work");
                //We'll get here when we don't have any notifications to show
                sendResult(ACCEPTED);
            }
        }
    }

    public void showNotification(NotificationPopUp notificationPopUp, Activity activity) {
    }

    /**
     * Clears the flag before posting, so code handling the message already sees
     * showingNotifications() as false.
     */
    public void sendResult(int value) {
        setShowingNotifications(false);
        activityHandler.sendEmptyMessage(value);
    }

    /**
     * Nulling the field keeps existDialog false, so the next showNextNotification builds a fresh
     * dialog.
     */
    public void dismissNotifications() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * A button is added only when its text is not null or whitespace, so a dialog may have two,
     * one or no buttons; a cancel is routed to CancelListener whether or not there are buttons.
     */
    private AlertDialog buildAlertNotificationDialog(NotificationPopUp ntfc) {
        log.debug("Building notification to show");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(ntfc.getTitle());

        builder.setView(new NotificationDialogView(context, ntfc.getNotificationText()));
        if (!StringUtils.isNullOrWhiteSpace(ntfc.getPositiveButton())) {
            builder.setPositiveButton(ntfc.getPositiveButton(), new AcceptListener(ntfc));
        }
        if (!StringUtils.isNullOrWhiteSpace(ntfc.getNegativeButton())) {
            builder.setNegativeButton(ntfc.getNegativeButton(), new DeclineListener(ntfc));
        }
        builder.setOnCancelListener(new CancelListener(ntfc));
        builder.setOnKeyListener(new KeyListener());
        return builder.create();
    }

    class KeyListener implements DialogInterface.OnKeyListener {

        /**
         * Returning true consumes SEARCH and MENU; every other key, BACK included, keeps its
         * normal dialog handling.
         */
        @Override
        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            log.debug("Key on dialog: " + i);
            //EATING MENU AND SEARCH BUTTONS
            return i == KeyEvent.KEYCODE_SEARCH || i == KeyEvent.KEYCODE_MENU;
        }
    }

    /**
     * Settles a cancelled notification like a button press: decline when it requires action,
     * accept otherwise.
     */
    class CancelListener implements DialogInterface.OnCancelListener {
        private NotificationPopUp notificationPopUp;

        public CancelListener(NotificationPopUp notification) {
            this.notificationPopUp = notification;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            log.debug("Notification was canceled:" + notificationPopUp);
            if (notificationPopUp.actionRequired()) {
                notificationPopUp.decline();
            } else {
                notificationPopUp.accept();
            }

            // exitOnDecline decides whether a cancel ends the whole chain with CANCELED or moves
            // on to the next notification.
            if (notificationPopUp.exitOnDecline()) {
                sendResult(CANCELED);
            } else {
                currentDialog.dismiss();
                container.removeNotificationFromContainer(notificationPopUp);
                showNextNotification();
            }
        }


    }

    /**
     * Same continuation as CancelListener, but the notification is always declined.
     */
    class DeclineListener implements DialogInterface.OnClickListener {
        private NotificationPopUp notificationPopUp;

        public DeclineListener(NotificationPopUp notification) {
            this.notificationPopUp = notification;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            log.debug("Notification was declined:" + notificationPopUp);
            notificationPopUp.decline();
            if (notificationPopUp.exitOnDecline()) {
                sendResult(CANCELED);
            } else {
                currentDialog.dismiss();
                container.removeNotificationFromContainer(notificationPopUp);
                showNextNotification();
            }
        }
    }

    class AcceptListener implements DialogInterface.OnClickListener {
        /**
         * Shadows the outer log, so these messages are logged under AcceptListener.
         */
        private Logger log = Logger.getLogger(AcceptListener.class);
        private NotificationPopUp notificationPopUp;

        public AcceptListener(NotificationPopUp notification) {
            this.notificationPopUp = notification;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            log.debug("Notification was accepted:" + notificationPopUp);
            // Accepting never ends the chain; for a SampleNotification accept sets the container's
            // static flagShown, so the following showNextNotification finds nothing and sends
            // ACCEPTED.
            notificationPopUp.accept();
            if (existDialog()) {
                currentDialog.dismiss();
            }
            container.removeNotificationFromContainer(notificationPopUp);
            showNextNotification();
        }
    }
}
