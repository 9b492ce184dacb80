/*
 * Translates local smart-alert broadcasts into typed notification objects. getIntentFilter defers
 * to SmartAlertHelper for the actions, and onReceive asks the same helper to parse the broadcast
 * into a SmartIncident. It then logs a usage entry and dispatches on the incident type to one of
 * five abstract callbacks, one per notification class, leaving subclasses to decide what to do
 * with each kind.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert.SmartAlertAccidentNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert.SmartAlertConstructionNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert.SmartAlertEventNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert.SmartAlertRoadClosureNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert.SmartAlertTrafficFlowNotification;
import com.sec.android.automotive.drivelink.notification.backend.smartalert.SmartAlertHelper;
import com.sec.android.automotive.drivelink.common.Logging;

public abstract class SmartAlertNotificaitonReceiver extends AbstractLocalBroadcastNotificationReceiver {

    private static final String TAG = SmartAlertNotificaitonReceiver.class.getSimpleName();

    public SmartAlertNotificaitonReceiver() {
    }

    @Override
    public IntentFilter getIntentFilter() {
        // The actions listened for are exactly those in SmartAlertHelper's filter; this class adds
        // none of its own.
        return SmartAlertHelper.getIntentFilterForRegisteringLBSmartAlert();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(TAG, "onReceive()");
        // Logging is obtained with the notification manager's context before any static
        // Logging.insertLog call in the switch below.
        Logging.getInstance(CarModeNotificationManager.getInstance().getmContext());
        // A null result from the helper skips all logging and dispatch.
        SmartAlertHelper.SmartIncident smartIncident = SmartAlertHelper.getIncidentFromIntent(intent);
        if(null != smartIncident){
            Log.d(TAG, "smartIncidentType: " + smartIncident.getIncidentType());
            Log.d(TAG, "backup miles: " + smartIncident.getBackupMilesOfIncident());
            Log.d(TAG, "delay: " + smartIncident.delayDueToIncident());
            Log.d(TAG, "distance: " + smartIncident.getDistanceToIncident());
            Log.d(TAG, "latitude: " + smartIncident.getLatitudeOfIncident());
            Log.d(TAG, "longitude: " + smartIncident.getLongitudeOfLocation());
            // Type codes map to callbacks as 4 accident, 1 construction, 3 traffic flow, 2 event
            // and 20 road closure. Each case records a usage entry under the same code with its
            // own label before calling back, and any other type is dropped with no entry and no
            // callback.
            switch(smartIncident.getIncidentType()){
                case 4:
                    Logging.insertLog("CM50", "Smart_Alert_Accident", 0);
                    onAccidentIncident(new SmartAlertAccidentNotification(smartIncident));
                    break;
                case 1:
                    Logging.insertLog("CM50", "Smart_Alert_Construction", 0);
                    onConstructionIncident(new SmartAlertConstructionNotification(smartIncident));
                    break;
                case 3:
                    Logging.insertLog("CM50", "Smart_Alert_Traffic_Flow", 0);
                    onTrafficFlowIncident(new SmartAlertTrafficFlowNotification(smartIncident));
                    break;
                case 2:
                    Logging.insertLog("CM50", "Smart_Alert_Event", 0);
                    onEventIncident(new SmartAlertEventNotification(smartIncident));
                    break;
                case 20:
                    Logging.insertLog("CM50", "Smart_Alert_Road_Closure", 0);
                    onRoadClosureIncident(new SmartAlertRoadClosureNotification(smartIncident));
                    break;
                default: break;
            }
        }
    }

    /**
     * Each callback receives a new notification wrapping the parsed incident; exactly one runs per
     * broadcast of a recognized type, and none runs for any other type.
     */
    public abstract void onAccidentIncident(final SmartAlertAccidentNotification smartAlertAccidentNotification);
    public abstract void onConstructionIncident(final SmartAlertConstructionNotification smartAlertConstructionNotification);
    public abstract void onTrafficFlowIncident(final SmartAlertTrafficFlowNotification smartAlertTrafficFlowNotification);
    public abstract void onEventIncident(final SmartAlertEventNotification smartAlertEventNotification);
    public abstract void onRoadClosureIncident(final SmartAlertRoadClosureNotification smartAlertRoadClosureNotification);
}
