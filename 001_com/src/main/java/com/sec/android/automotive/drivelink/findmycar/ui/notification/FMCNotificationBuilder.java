/*
 * Shows, cancels and restores the two parking-location notifications, one for a saved location and
 * one for a failed save. showNotification gets a notification from notificationFactory, posts it
 * under the type's id and stores true under the type's preference tag.
 * cancelParkingInfoNotification removes it by the same id and stores false.
 * restoreNotificationAfterReboot reads those stored flags and reposts each type last marked
 * visible. Showing and cancelling must therefore go through this class for the stored flags to
 * match what is on screen.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.FindMyCarNotificationCenter;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Find My Car Notification Builder.
 * <p/>
 * Builds, shows and cancels the notifications for each
 * {@link com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationType}.
 * Notifications are created through the notificationFactory method.
 */

public class FMCNotificationBuilder {
    private static final String TAG = FMCNotificationBuilder.class.getSimpleName();

    /**
     * Nothing is posted and the stored flag is left unchanged when the factory returns no
     * notification for the type, which is also the case for a null type.
     */
    public static void showNotification(Context pContext, FMCNotificationType pNotificationType) {

        NotificationManager mNotificationManager = FindMyCarNotificationCenter.getInstance()
                .getNotificationManager(pContext);

        Notification mNotification = notificationFactory(pContext, pNotificationType);
        if (mNotification == null) {
            Log.e(TAG, "Create Notification error");
            return;
        }
        // mId allows you to update the notification later on.
        int mId = pNotificationType.getId();
        // FLAG_NO_CLEAR is OR-ed in after building, so the flags set by the builder are kept and a
        // clear-all from the shade does not remove the notification.
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
        mNotificationManager.notify(mId, mNotification);
        // The flag is written only after notify, so it records true only for a notification that
        // was actually posted; restoreNotificationAfterReboot relies on this value.
        refreshNotificationVisibleStatus(pContext, pNotificationType, true);
    }

    /**
     * Maps each type to its builder; any other value, null included, yields null, which
     * showNotification logs as an error.
     */
    private static Notification notificationFactory(Context pContext,
            FMCNotificationType pNotificationType) {
        if (FMCNotificationType.FAILED.equals(pNotificationType)) {
            return createFailedLocationNotification(pContext);

        } else if (FMCNotificationType.SAVED.equals(pNotificationType)) {
            return createSavedLocationNotification(pContext);
        }

        return null;
    }

    private static Notification createFailedLocationNotification(Context pContext) {

        Notification.Builder mNotificationBuilder;

        // From Android O a notification needs a channel, so the builder gets the channel id; older
        // releases build without one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotificationBuilder = new Notification.Builder(pContext.getApplicationContext(),
                    "com.sec.android.automotive.drivelink.notification.channel.FIND_MY_CAR");
        } else {
            mNotificationBuilder = new Notification.Builder(pContext.getApplicationContext());
        }

        Intent mIntent = FindMyCarManager.getInstance().getFindMyCarViewModelaunchIntent();
        Intent mDismissIntent = FindMyCarManager.getInstance()
                .getFindMyCarDismissSavedNotiIntent(98);

        PendingIntent mNotificationPendingIntent = PendingIntent.getActivity(pContext, 0,
                mIntent, 0);
        // FLAG_CANCEL_CURRENT cancels any earlier matching broadcast pending intent and replaces
        // it with this one.
        PendingIntent mDismissPendingIntent = PendingIntent.getBroadcast(pContext, 0,
                mDismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Icon mIcon = Icon.createWithResource(pContext, R.drawable.ic_popup);

        Notification.Action.Builder mDismissActionBuilder = new Notification.Action.Builder(mIcon,
                pContext.getResources().getString(R.string.iu_dismiss),
                mDismissPendingIntent);

        // Auto-cancel is on here, so tapping the failed notification removes it; the saved
        // notification below keeps auto-cancel off.
        mNotificationBuilder.setContentIntent(mNotificationPendingIntent)
                .setSmallIcon(R.drawable.dl_icon)
                .setTicker(pContext.getResources().getString(R.string.app_name))
                .setContentTitle(pContext.getResources().getString(R.string.iu_failed))
                .setContentText(pContext.getResources()
                        .getString(R.string.dialog_pick_up_the_phone_settings))
                .setAutoCancel(true)
                .addAction(mDismissActionBuilder.build());

        return mNotificationBuilder.build();
    }


    /**
     * Builds the saved-location notification. Its body opens the view-mode intent, it carries Edit
     * and Dismiss actions, and it stays shown after a tap.
     */
    private static Notification createSavedLocationNotification(Context pContext) {

        Notification.Builder mNotificationBuilder;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotificationBuilder = new Notification.Builder(pContext.getApplicationContext(),
                    "com.sec.android.automotive.drivelink.notification.channel.FIND_MY_CAR");
        } else {
            mNotificationBuilder = new Notification.Builder(pContext.getApplicationContext());
        }

        Intent mIntent = FindMyCarManager.getInstance().getFindMyCarViewModelaunchIntent();
        Intent mEditModeIntent = FindMyCarManager.getInstance().getFindMyCarEditModeLaunchIntent();
        Intent mDismissIntent = FindMyCarManager.getInstance()
                .getFindMyCarDismissSavedNotiIntent(99);


        PendingIntent mNotificationPendingIntent = PendingIntent.getActivity(pContext, 0,
                mIntent, 0);
        PendingIntent mEditPendingIntent = PendingIntent.getActivity(pContext, 0,
                mEditModeIntent, 0);
        // Unlike the failed notification, this dismiss broadcast uses no flags, so an existing
        // matching pending intent is reused as it is.
        PendingIntent mDismissPendingIntent = PendingIntent.getBroadcast(pContext, 0,
                mDismissIntent, 0);

        Icon mIcon = Icon.createWithResource(pContext, R.drawable.ic_popup);

        Notification.Action.Builder mEditActionBuilder = new Notification.Action.Builder(mIcon,
                pContext.getResources().getString(R.string.iu_edit),
                mEditPendingIntent);
        Notification.Action.Builder mDismissActionBuilder = new Notification.Action.Builder(mIcon,
                pContext.getResources().getString(R.string.iu_dismiss),
                mDismissPendingIntent);

        // The same string is used as content text and as BigTextStyle text, so the collapsed and
        // expanded views read alike.
        mNotificationBuilder.setContentIntent(mNotificationPendingIntent)
                .setSmallIcon(R.drawable.dl_icon)
                .setTicker(pContext.getResources().getString(R.string.app_name))
                .setContentTitle(pContext.getResources().getString(R.string.iu_saved))
                .setContentText(
                        pContext.getResources().getString(R.string.tap_for_more_information))
                .setStyle(new Notification.BigTextStyle().bigText(pContext.getResources()
                        .getString(R.string.tap_for_more_information)))
                .setAutoCancel(false)
                .addAction(mEditActionBuilder.build())
                .addAction(mDismissActionBuilder.build());

        return mNotificationBuilder.build();
    }

    /**
     * Cancels with the type's id, the same id showNotification posted with, then stores false so
     * the notification is not reposted after a reboot.
     */
    public static void cancelParkingInfoNotification(Context pContext,
            FMCNotificationType pNotificationType) {
        FindMyCarNotificationCenter.getInstance()
                .getNotificationManager(pContext)
                .cancel(pNotificationType.getId());
        refreshNotificationVisibleStatus(pContext, pNotificationType, false);
    }

    /**
     * Writes the visibility flag under the type's tag; a null type writes nothing.
     */
    private static void refreshNotificationVisibleStatus(Context pContext,
            FMCNotificationType pNotificationType, boolean isVisible) {
        if (pNotificationType != null) {
            CommonSharedPreferences.getInstance().put(pNotificationType.getTag(), isVisible);
        }
    }

    /**
     * Reposts each type whose stored flag is true, with false as the default when nothing was
     * stored. SAVED is shown before FAILED, and each repost stores true again.
     */
    public static void restoreNotificationAfterReboot(Context pContext) {
        if (CommonSharedPreferences.getInstance()
                .getValue(FMCNotificationType.SAVED.getTag(), false)) {
            showNotification(pContext, FMCNotificationType.SAVED);
        }
        if (CommonSharedPreferences.getInstance()
                .getValue(FMCNotificationType.FAILED.getTag(), false)) {
            showNotification(pContext, FMCNotificationType.FAILED);
        }
    }
}
