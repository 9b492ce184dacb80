/*
 * Holds a notification's type code and sent time; GearProtocol fills it from an incoming JSON
 * message through fromJson and reads the getters to build the outgoing "findmycar-notifi-message"
 * JSON.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.notification;

import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage {


    private static final String TAG = "FMCGear." + NotificationMessage.class.getSimpleName();

    private int notificationType;

    private String notificationSentTime;

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }


    public String getNotificationSentTime() {
        return notificationSentTime;
    }

    public void setNotificationSentTime(String notificationSentTime) {
        this.notificationSentTime = notificationSentTime;
    }

    /**
     * Returns false for a null object or a missing or mistyped key, and true only when both fields
     * were read.
     */
    public boolean fromJson(JSONObject itemJSON) {
        // Check if the JSON Object is valid
        if (itemJSON == null) {
            return false;
        }

        try {
            // Read the received information
            this.notificationType = itemJSON.getInt("notifiType");
            // Runs after the type is stored, so if "notifiSentTime" is missing, the new type stays
            // while the old time is kept.
            this.notificationSentTime = itemJSON.getString("notifiSentTime");
        } catch (JSONException ex) {
            Log.w(TAG, "fromJson error: " + ex.getMessage());
            return false;
        }
        return true;
    }

}
