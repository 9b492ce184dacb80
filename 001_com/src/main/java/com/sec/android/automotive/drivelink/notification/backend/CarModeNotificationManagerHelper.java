/*
 * Holds the notification listeners and broadcast receivers registered while car mode runs. The
 * constructor always registers the app, IM and call-state listeners, and registers the message,
 * alarm and reminder listeners according to the do-not-disturb settings. It then listens for a
 * language-change broadcast, notification-list updates and global bar position changes. A
 * "NotificationListUpdated" local broadcast reruns the settings check, so those three listeners
 * follow later settings changes. Each listener field is null exactly when that listener is not
 * registered, so repeated register or unregister calls do nothing extra. destroy removes
 * everything and is called from CarModeNotificationManager.onAppStopped.
 */
package com.sec.android.automotive.drivelink.notification.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.Listeners.AlarmNotificationListener;
import com.sec.android.automotive.drivelink.notification.backend.Listeners.AppNotificationBroadcastListener;
import com.sec.android.automotive.drivelink.notification.backend.Listeners.CallStateNotificationListener;
import com.sec.android.automotive.drivelink.notification.backend.Listeners.IMMessageBroadcastListener;
import com.sec.android.automotive.drivelink.notification.backend.Listeners.MessageBroadcastListener;
import com.sec.android.automotive.drivelink.notification.backend.Listeners.RCSMessageBroadcastListener;
import com.sec.android.automotive.drivelink.notification.backend.Listeners.ReminderNotificationListener;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.HashMap;
import java.util.Map;

public class CarModeNotificationManagerHelper {

    private static String TAG = "[CarModeNotificationManagerHelper]";

    /**
     * Registered on the application context rather than through LocalBroadcastManager. On receipt
     * it calls the same BargeInViewManager method that globalBarPositionChangedReceiver calls in
     * landscape.
     */
    BroadcastReceiver mLanguageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "mLanguageChangedReceiver : onReceive()");
            BargeInViewManager.getInstance().dirtyHackForNotiSallyServiceRotate();
        }
    };

    /**
     * Non-null exactly while the message listeners are registered. rcsMessageBroadcastListener is
     * created and removed together with it and has no null check of its own.
     */
    private MessageBroadcastListener mMessageBroadcastListener = null;

    private RCSMessageBroadcastListener rcsMessageBroadcastListener = null;

    private IMMessageBroadcastListener mIMMessageBroadcastListener = null;
    private AppNotificationBroadcastListener mAppNotificationBroadcastListener = null;

    private CallStateNotificationListener mCallStateNotificationListener = null;

    private ReminderNotificationListener mReminderNotificationListener = null;
    private AlarmNotificationListener mAlarmNotificationListener = null;

    /**
     * Application context from DLApplication. It is set first in the constructor because every
     * registration below uses it.
     */
    private Context mContext = null;

    /**
     * Acts only in landscape; in portrait the broadcast is just logged. A null mContext skips it
     * entirely.
     */
    BroadcastReceiver globalBarPositionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "globalBarPositionChangedReceiver : onReceive()");
            if (mContext != null) {
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Log.i(TAG, "globalBarPositionChangedReceiver : onReceive() ORIENTATION_LANDSCAPE");
                    BargeInViewManager.getInstance().dirtyHackForNotiSallyServiceRotate();
                } else {
                    Log.i(TAG, "globalBarPositionChangedReceiver : onReceive() ORIENTATION_PORTRAIT");
                }
            }
        }
    };

    /**
     * Re-evaluates which notification listeners are registered whenever the notification list is updated.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBroadcastListener();
        }
    };

    /**
     * Order matters: mContext must be set before anything registers. The listener fields are
     * initialised to null before this body runs, so each register call here creates its listener.
     */
    public CarModeNotificationManagerHelper() {
        mContext = DLApplication.getInstance().getApplicationContext();

        updateBroadcastListener();
        registerAppsBroadcastListener();
        registerIMMessageBroadcastListener();
        mCallStateNotificationListener = new CallStateNotificationListener();
        CarModeNotificationManager.getInstance().registerABNR(mCallStateNotificationListener);

        mContext.registerReceiver(mLanguageChangedReceiver, new IntentFilter("com.samsung.CarMode.LANGUAGE_CHANGED"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("NotificationListUpdated"));

        LocalBroadcastManager.getInstance(mContext).registerReceiver(globalBarPositionChangedReceiver,
                new IntentFilter("GlobalBarPositionChanged"));
    }

    /**
     * With do-not-disturb on, the message, alarm and reminder listeners are all removed. With it
     * off, each follows its entry in the app status map. Messages registers for any value other
     * than 0, while Alarm and the calendar entry register only for exactly 1; a missing key
     * unregisters. Example: a map with Messages=2 and Alarm=2 registers the message listeners and
     * unregisters the alarm listener.
     */
    private void updateBroadcastListener() {
        Log.d(TAG, "UpdateRegisterAvilableApps ");

        if (!SettingsManager.getInstance().getPersistenceHelper().isDoNotDisturbOn()) {
            Log.d(TAG, "Dnd is OFF!");
            Map<String, Integer> availableApps = SettingsDNDHelper.getAvailableAppsStatus(mContext);
            Map<String, Integer> tempAvailableApps = new HashMap<String, Integer>(availableApps);

            // Message, Alarm and S Planner are native apps. So their status should be taken from the app status list
            if (tempAvailableApps.containsKey("Messages") && !tempAvailableApps.get("Messages").equals(0)) {
                registerMessageBroadcastListener();
            } else {
                unregisterMessageBroadcastListener();
            }
            if (tempAvailableApps.containsKey("Alarm") && tempAvailableApps.get("Alarm").equals(1)) {
                registerAlaramBroadcastListener();
            } else {
                unregisterAlaramBroadcastListener();
            }
            if (tempAvailableApps.containsKey("S Planner") && tempAvailableApps.get("S Planner").equals(1)) {
                registerSplanerBroadcastListener();
            } else {
                unregisterSplanerBroadcastListener();
            }
        } else {
            Log.d(TAG, "Dnd is ON!");
            unregisterMessageBroadcastListener();
            unregisterAlaramBroadcastListener();
            unregisterSplanerBroadcastListener();
        }
    }

    /**
     * Creates and registers only when none is held, so repeated calls from updateBroadcastListener
     * never register a second alarm listener.
     */
    public void registerAlaramBroadcastListener() {
        if (mAlarmNotificationListener == null) {
            Log.d(TAG, "registerAlaramBroadcastListener");
            mAlarmNotificationListener = new AlarmNotificationListener();
            CarModeNotificationManager.getInstance().registerABNR(mAlarmNotificationListener);
        }
    }

    public void registerSplanerBroadcastListener() {
        if (mReminderNotificationListener == null) {
            Log.d(TAG, "registerSplanerBroadcastListener");
            mReminderNotificationListener = new ReminderNotificationListener();
            CarModeNotificationManager.getInstance().registerABNR(mReminderNotificationListener);
        }
    }

    /**
     * The SMS and RCS listeners are registered as a pair under the single check on
     * mMessageBroadcastListener.
     */
    public void registerMessageBroadcastListener() {
        Log.d(TAG, "registerMessageBroadcastListener!");
        if (mMessageBroadcastListener == null) {
            mMessageBroadcastListener = new MessageBroadcastListener();
            CarModeNotificationManager.getInstance().registerABNR(mMessageBroadcastListener);

            rcsMessageBroadcastListener = new RCSMessageBroadcastListener();
            CarModeNotificationManager.getInstance().registerABNR(rcsMessageBroadcastListener);
        }
    }

    public void registerAppsBroadcastListener() {
        Log.d(TAG, "Register AppNotificationBroadcastListener");
        if (mAppNotificationBroadcastListener == null) {
            Log.d(TAG, "mAppNotificationBroadcastListener");
            mAppNotificationBroadcastListener = new AppNotificationBroadcastListener();
            CarModeNotificationManager.getInstance().registerABNR(mAppNotificationBroadcastListener);
        }
    }

    public void registerIMMessageBroadcastListener() {
        Log.d(TAG, "registerIMMessageBroadcastListeners!");
        if (mIMMessageBroadcastListener == null) {
            mIMMessageBroadcastListener = new IMMessageBroadcastListener();
            CarModeNotificationManager.getInstance().registerABNR(mIMMessageBroadcastListener);
        }
    }

    public void unregisterIMMessageBroadcastListener() {
        Log.d(TAG, "unregisterIMMessageBroadcastListeners!");
        if (mIMMessageBroadcastListener != null) {
            CarModeNotificationManager.getInstance().unregisterABNR(mIMMessageBroadcastListener);
            mIMMessageBroadcastListener = null;
        }
    }

    /**
     * Removes both listeners of the pair. The RCS one is reached only when the message listener is
     * non-null, which matches how the pair was registered.
     */
    public void unregisterMessageBroadcastListener() {
        if (mMessageBroadcastListener != null) {
            Log.d(TAG, "unregisterMessageBroadcastListener");
            CarModeNotificationManager.getInstance().unregisterABNR(mMessageBroadcastListener);
            mMessageBroadcastListener = null;

            CarModeNotificationManager.getInstance().unregisterABNR(rcsMessageBroadcastListener);
            rcsMessageBroadcastListener = null;
        }
    }

    public void unregisterAlaramBroadcastListener() {
        Log.d(TAG, "unregisterAlaramBroadcastListener!");
        if (mAlarmNotificationListener != null) {
            CarModeNotificationManager.getInstance().unregisterABNR(mAlarmNotificationListener);
            mAlarmNotificationListener = null;
        }
    }

    public void unregisterSplanerBroadcastListener() {
        Log.d(TAG, "unregisterSplanerBroadcastListener!");
        if (mReminderNotificationListener != null) {
            CarModeNotificationManager.getInstance().unregisterABNR(mReminderNotificationListener);
            mReminderNotificationListener = null;
        }
    }

    public void unRegisterAppsBroadcastListener() {
        Log.d(TAG, "mAppNotificationBroadcastListener");
        if (mAppNotificationBroadcastListener != null) {
            CarModeNotificationManager.getInstance().unregisterABNR(mAppNotificationBroadcastListener);
            mAppNotificationBroadcastListener = null;
        }
    }

    /**
     * Unregisters every listener, then the two local receivers, then the context receiver. The
     * context receiver field is nulled, so a repeated destroy skips unregistering it again.
     */
    public void destroy() {
        Log.d(TAG, "destroy!");
        unregisterMessageBroadcastListener();
        unregisterAlaramBroadcastListener();
        unregisterSplanerBroadcastListener();
        unRegisterAppsBroadcastListener();
        unregisterIMMessageBroadcastListener();
        if (mCallStateNotificationListener != null) {
            CarModeNotificationManager.getInstance().unregisterABNR(mCallStateNotificationListener);
            mCallStateNotificationListener = null;
        }

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(globalBarPositionChangedReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        if (mLanguageChangedReceiver != null) {
            mContext.unregisterReceiver(mLanguageChangedReceiver);
            mLanguageChangedReceiver = null;
        }
    }
}
