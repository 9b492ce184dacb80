/*
 * Car-mode notification handling is reached through a lazily created singleton. It answers status
 * questions (airplane mode, Bluetooth, whether a call notification is on top of
 * BargeInViewManager) and builds the list of apps shown for notification settings. onAppStarted
 * creates a CarModeNotificationManagerHelper, whose constructor registers the notification
 * listeners through registerABNR, and then prepares BargeInViewManager. onAppStopped undoes this
 * and clears the singleton. Receivers are registered and unregistered against the application
 * context from DLApplication, so registration and removal use the same context.
 */
package com.sec.android.automotive.drivelink.notification.backend;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.NotificationComparator;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.InCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.IncomingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.MultiInCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.OutgoingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.SingleCallHoldNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.INotificationReceiver;
import com.sec.android.automotive.drivelink.notification.backend.receiver.NotificationBarStatusReceiver;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;
import com.sec.android.automotive.drivelink.notification.runningapps.RunningAppsManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CarModeNotificationManager implements IBaseManager {

    /**
     * Set on the first getInstance and reset to null by onAppStopped, so the next getInstance
     * after a stop builds a new manager.
     */
    private static CarModeNotificationManager mInstance;

    private final String TAG = CarModeNotificationManager.class.getSimpleName();

    private TreeSet<ANotification> mNotiTree = null;
    private NotificationComparator mComparator = null;
    private CarModeNotificationManagerHelper mCarModeNotificationManagerHelper;

    /**
     * The set is ordered by NotificationComparator rather than by natural ordering, so two
     * notifications the comparator ranks as equal occupy a single slot.
     */
    private CarModeNotificationManager() {
        mComparator = new NotificationComparator();
        mNotiTree = new TreeSet<ANotification>(mComparator);
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from creating two managers.
     */
    public static CarModeNotificationManager getInstance() {
        if (mInstance == null) {
            synchronized (CarModeNotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new CarModeNotificationManager();
                }
            }
        }
        return mInstance;
    }

    public Context getmContext() {
        return DLApplication.getInstance().getApplicationContext();
    }

    /**
     * Registration is delegated to the receiver object itself. unregisterABNR must be given the
     * same object to undo it.
     */
    public void registerABNR(INotificationReceiver receiver) {
        receiver.register(DLApplication.getInstance().getApplicationContext());
    }

    public void unregisterABNR(INotificationReceiver aBNR) {
        aBNR.unregister(DLApplication.getInstance().getApplicationContext());
    }

    public void registerNotificationBarStatusReceiver(NotificationBarStatusReceiver receiver) {
        registerABNR(receiver);
    }

    public void unregisterNotificationBarStatusReceiver(NotificationBarStatusReceiver receiver) {
        unregisterABNR(receiver);
    }

    /**
     * Any nonzero stored value counts as on. A missing setting defaults to 0, which means off.
     */
    public boolean isAirplaneModeOn() {
        return Settings.System.getInt(DLApplication.getInstance().getApplicationContext()
                .getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isIncomingCallOnTop() {
        Log.d(TAG, "isIncomingCallOnTop called");
        ANotification topNotification = BargeInViewManager.getInstance().getTopLevelNotification();

        return (topNotification instanceof IncomingCallNotification);
    }

    /**
     * Covers incoming, outgoing, active, multi-call, single-hold and conference call
     * notifications, but not ended-call ones. A null top notification gives false.
     */
    public boolean isCallOnTop() {
        Log.d(TAG, "isCallOnTop called");

        ANotification topNotification = BargeInViewManager.getInstance().getTopLevelNotification();

        return topNotification instanceof IncomingCallNotification
                || topNotification instanceof InCallNotification
                || topNotification instanceof MultiInCallNotification
                || topNotification instanceof OutgoingCallNotification
                || topNotification instanceof SingleCallHoldNotification
                || topNotification instanceof ConferenceCallNotification;
    }

    /**
     * Builds the list in three passes: installed supported third-party messengers, then three
     * fixed native entries, then the remaining packages in the do-not-disturb app status map.
     * Entries from the first two passes pass 1 as the last constructor argument; those from the
     * map pass 0. Example: with two supported messengers of which one is installed, and a status
     * map of three installed packages of which one is a supported messenger, the result has 1 + 3
     * + 2 = 6 entries.
     */
    public List<AppInfo> getAvailableApps() {
        List<AppInfo> arrApp = new ArrayList<AppInfo>();
        Drawable iconImg = null;
        PackageManager pm = DLApplication.getInstance().getApplicationContext().getPackageManager();
        for (String value : NotificationUtil.supportedThirdPartyIMs) {
            try {
                ApplicationInfo ai = null;
                ai = pm.getApplicationInfo(value, 0);
                iconImg = pm.getApplicationIcon(ai);
                String appName = pm.getApplicationLabel(ai).toString();
                AppInfo newInfo = new AppInfo(appName, iconImg, value, 1);
                arrApp.add(newInfo);
            } catch (Exception e1) {
                Log.d(TAG, "Exception: "+e1);
            }
        }

        // If this lookup fails, iconImg stays null.
        iconImg = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo("com.samsung.android.calendar", 0);
            iconImg = pm.getApplicationIcon(ai);
        } catch (PackageManager.NameNotFoundException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        // This entry is added even when the lookup above failed, and then it has no icon.
        arrApp.add(new AppInfo("S Planner", iconImg, "S Planner", 1));
        arrApp.add(new AppInfo("Alarm", R.drawable.main_common_alarm_icon, "Alarm", 1));
        arrApp.add(new AppInfo("Messages", R.drawable.main_common_messages_icon, "Messages", 1));
        Map<String, Integer> availableApps = SettingsDNDHelper.getAvailableAppsStatus(DLApplication.getInstance().getApplicationContext());
        // The loop walks a copy, not the map object returned by SettingsDNDHelper.
        Map<String, Integer> tempAvailableApps = new HashMap<String, Integer>(availableApps);
        for (Map.Entry<String, Integer> entry : tempAvailableApps.entrySet()) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(entry.getKey(), 0);
                iconImg = pm.getApplicationIcon(ai);
                String appName = pm.getApplicationLabel(ai).toString();
                // Packages in the messenger list or in the native app list are not added again
                // here. Uninstalled packages throw before this check and are dropped.
                if (!NotificationUtil.supportedThirdPartyIMs.contains(entry.getKey()) && !NotificationUtil.mNativeApps.contains(entry.getKey())) {
                    AppInfo newInfo = new AppInfo(appName, iconImg, ai.packageName, 0);
                    arrApp.add(newInfo);
                }
            } catch (Exception el) {
                Log.d(TAG, "Exception: "+el);
            }
        }
        return arrApp;
    }

    /**
     * The helper is created first, so listeners are in place before first-access notifications are
     * blocked and before BargeInViewManager.init runs.
     */
    @Override
    public void onAppStarted() {
        Log.i(TAG,TAG + " is initialized!");

        mCarModeNotificationManagerHelper = new CarModeNotificationManagerHelper();

        BargeInViewManager.getInstance().blockFirstAccessNotifications();

        BargeInViewManager.getInstance().init();
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onAppStopped() {
        Context context = DLApplication.getInstance().getApplicationContext();
        // Stopping the list service and cancelling the status-bar notification with id 1 happen
        // only once initial setup has completed.
        if (SettingsManager.getInstance().getPersistenceHelper().getInitialSetupCompletedStatus()) {
            NotificationListManager.getInstance().stopService(context);
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.cancel(1);
            }
        }
        // The helper is destroyed and dropped before the view managers, so its listeners are
        // removed before BargeInViewManager and RunningAppsManager are torn down.
        if (mCarModeNotificationManagerHelper != null) {
            mCarModeNotificationManagerHelper.destroy();
            mCarModeNotificationManagerHelper = null;
        }
        BargeInViewManager.getInstance().destroy();
        RunningAppsManager.getInstance().destroy();
        // Cleared last, so a later getInstance starts from a fresh manager with no helper.
        mInstance = null;
    }
}
